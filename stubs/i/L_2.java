// Stand-in for AppCompat's ToolbarActionBar (R8-renamed): a wraps the toolbar, b the window callback.
package i;

import android.view.Window;
import androidx.appcompat.widget.Toolbar;

public class L_2 {
    public final Wrapper a;
    public final Window.Callback b;

    public L_2(Toolbar toolbar, Window.Callback callback) {
        a = new Wrapper(toolbar);
        b = callback;
    }

    public static class Wrapper {
        public final Toolbar a;

        Wrapper(Toolbar toolbar) {
            a = toolbar;
        }
    }
}
