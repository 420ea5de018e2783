// Stand-in for the analytics SDK's sender setup (R8-renamed): gives the sender its context.
package C0;

import android.content.Context;

public final class b_2 {
    public static void d(Context context) {
        if (context != null) c_2.a.context = context.getApplicationContext();
    }
}
