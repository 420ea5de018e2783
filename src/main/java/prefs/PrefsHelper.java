/*
 * Opens one private preferences file through the application context, so any Context passed in
 * reaches the same file.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    /** The SDK's own preferences. */
    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
    }
}
