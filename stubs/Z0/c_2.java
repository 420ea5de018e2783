// Stand-in for the analytics SDK's session check (R8-renamed): whether a session is stored.
package Z0;

import android.content.Context;
import android.text.TextUtils;

public final class c_2 {
    public static boolean n(Context context) {
        return !TextUtils.isEmpty(E0.e_2.t(context));
    }
}
