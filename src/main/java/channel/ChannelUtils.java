package channel;

import android.content.Context;
import android.preference.PreferenceManager;

public final class ChannelUtils {
    /** A string stored in the app's default preferences, or null. */
    public static String readString(Context context, String name) {
        // Gives null when nothing was ever stored under this name.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(name, null);
    }
}
