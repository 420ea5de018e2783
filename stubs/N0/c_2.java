// Stand-in for the analytics SDK's install id (R8-renamed): made once and kept in its preferences.
package N0;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public final class c_2 {
    public static synchronized String b(Context context) {
        SharedPreferences prefs = W0.a_2.a(context);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).commit();
        }
        return id;
    }
}
