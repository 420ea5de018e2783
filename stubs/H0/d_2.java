// Stand-in for the analytics SDK's log (R8-renamed).
package H0;

import android.util.Log;

public final class d_2 {
    public static void m(String tag, String message) {
        Log.d(tag, message);
    }

    public static void r(String message) {
        Log.e("MobclickRT", message);
    }
}
