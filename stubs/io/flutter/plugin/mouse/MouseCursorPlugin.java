// Stand-in for Flutter's MouseCursorPlugin: sets the view's system cursor.
package io.flutter.plugin.mouse;

import android.view.PointerIcon;
import android.view.View;

public class MouseCursorPlugin {
    public final View view;

    public MouseCursorPlugin(View view) {
        this.view = view;
    }

    public void activateSystemCursor(String kind) {
        if (kind == null) throw new IllegalArgumentException("no cursor kind");
        // Maps only click and text; Flutter maps many more kinds.
        int type = kind.equals("click") ? PointerIcon.TYPE_HAND
                : kind.equals("text") ? PointerIcon.TYPE_TEXT : PointerIcon.TYPE_ARROW;
        view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), type));
    }
}
