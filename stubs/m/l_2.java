// Stand-in for AppCompat's MenuBuilder.Callback (R8-renamed).
package m;

import android.view.MenuItem;

public interface l_2 {
    boolean c(n_2 menu, MenuItem item);

    void i(n_2 menu);
}
