// Stand-in for a layout manager (R8-renamed) over a laid-out ViewGroup: f its width.
package c0;

import android.view.View;
import android.view.ViewGroup;

public class u_2 {
    public final ViewGroup a;
    public int f;

    public u_2(ViewGroup group) {
        a = group;
        f = group.getWidth();
    }

    public int s() {
        return a.getPaddingLeft();
    }

    public int t() {
        return a.getPaddingRight();
    }

    public View o(int index) {
        return a.getChildAt(index);
    }
}
