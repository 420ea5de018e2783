// Stand-in for the analytics SDK's sender (R8-renamed): keeps each event with its kind for upload.
package C0;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class c_2 {
    public static final c_2 a = new c_2();
    public Context context;
    public final List<Object[]> pending = new ArrayList<>();

    public synchronized void keep(int what, JSONObject event) {
        pending.add(new Object[]{what, event});
    }
}
