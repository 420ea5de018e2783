// Stand-in for a layout manager's child bounds helper (R8-renamed).
package n;

import android.view.View;

public interface c0_2 {
    int f();

    int g(View child);

    View p(int index);

    int q();

    int t(View child);
}
