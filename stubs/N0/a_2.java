// Stand-in for the analytics SDK's stored strings (R8-renamed).
package N0;

import android.content.Context;

public final class a_2 {
    public static String g(Context context, String key, String defaultValue) {
        return W0.a_2.a(context).getString(key, defaultValue);
    }
}
