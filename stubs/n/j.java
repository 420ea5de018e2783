// Stand-in for AppCompat's action menu presenter (R8-renamed): h its menu, j its callback.
package n;

import m.n_2;
import m.z_2;

public class j {
    public n_2 h;
    public z_2 j;
    public boolean overflowShowing;

    public boolean f() {
        return overflowShowing;
    }
}
