// Stand-in for the analytics SDK's preferences (R8-renamed).
package W0;

import android.content.Context;
import android.content.SharedPreferences;
import prefs.PrefsHelper;

public final class a_2 {
    public static SharedPreferences a(Context context) {
        return PrefsHelper.getPrefs(context);
    }
}
