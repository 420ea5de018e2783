// Stand-in for Flutter's mouse cursor plugin (R8-renamed): sets the view's system cursor.
package r1;

import android.view.PointerIcon;
import android.view.View;

public class k_2 {
    public final View b;

    public k_2(View view) {
        b = view;
    }

    public void a(String kind) {
        if (kind == null) throw new IllegalArgumentException("no cursor kind");
        int type = kind.equals("click") ? PointerIcon.TYPE_HAND
                : kind.equals("text") ? PointerIcon.TYPE_TEXT : PointerIcon.TYPE_ARROW;
        b.setPointerIcon(PointerIcon.getSystemIcon(b.getContext(), type));
    }
}
