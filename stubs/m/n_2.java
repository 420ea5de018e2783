// Stand-in for AppCompat's MenuBuilder (R8-renamed), over the framework's.
package m;

import android.content.Context;
import com.android.internal.view.menu.MenuBuilder;

public class n_2 extends MenuBuilder {
    public n_2(Context context) {
        super(context);
    }

    public n_2 k() {
        return this;
    }

    public void c(boolean closeAllMenus) {
        close(closeAllMenus);
    }
}
