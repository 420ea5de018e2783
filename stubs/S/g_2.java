// Stand-in for an AndroidX TextView helper (R8-renamed): holds its view.
package S;

import android.widget.TextView;

public class g_2 {
    public final TextView a;

    public g_2(TextView view) {
        a = view;
    }
}
