// Stand-in for AppCompat's SubMenuBuilder (R8-renamed): A its parent menu, B its item.
package m;

import android.view.MenuItem;

public class G_2 extends n_2 {
    public final n_2 A;
    public final MenuItem B;

    public G_2(n_2 parent, MenuItem item) {
        super(parent.getContext());
        A = parent;
        B = item;
    }

    @Override
    public n_2 k() {
        return A.k();
    }
}
