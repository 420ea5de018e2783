// Stand-in for a layout manager's layout params (R8-renamed): a is the child's decor insets.
package c0;

import android.graphics.Rect;
import android.view.ViewGroup;

public class v_2 extends ViewGroup.MarginLayoutParams {
    public final Rect a = new Rect();

    public v_2(int width, int height) {
        super(width, height);
    }
}
