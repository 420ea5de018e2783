// Stand-in for Flutter's keyboard channel handler and message reply (R8-renamed).
package D;

import app.referrer.ReferrerTracker;
import java.util.HashMap;
import java.util.Map;
import s1.e_2;
import s1.o_2;
import s1.p_2;
import s1.q_2;
import s1.x_2;

public class c_2 implements p_2 {
    final Object a;

    /** owner: the keyboard's ReferrerTracker, or the binary reply that a message answer goes to. */
    public c_2(Object owner) {
        a = owner;
    }

    public void onMethodCall(o_2 call, q_2 result) {
        if (!"getKeyboardState".equals(call.a)) {
            result.notImplemented();
            return;
        }
        // The keyboard's key handler is its pressed keys; none while no handler is set.
        Object keys = ((ReferrerTracker) a).getTarget();
        result.success(keys instanceof Map ? keys : new HashMap<>());
    }

    public void t(Object reply) {
        ((e_2) a).a(x_2.a.encode(reply));
    }
}
