// Stand-in for the analytics SDK's dispatcher (R8-renamed): hands an event to the sender.
package N0;

import android.content.Context;
import org.json.JSONObject;

public final class e_2 {
    public static void f(Context context, int what, C0.c_2 sender, JSONObject event) {
        sender.keep(what, event);
    }
}
