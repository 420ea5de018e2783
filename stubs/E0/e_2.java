// Stand-in for the analytics SDK's session manager (R8-renamed): the session an event belongs to,
// kept in the SDK's preferences across starts.
package E0;

import android.content.Context;

public final class e_2 {
    private static final e_2 a = new e_2();
    private String b;

    public static e_2 c() {
        return a;
    }

    /** The stored session id, or "" when none. */
    public static String t(Context context) {
        return N0.a_2.g(context, "session_id", "");
    }

    /** Continues the stored session. */
    public synchronized String m(String storedId) {
        b = storedId;
        return b;
    }

    /** Starts a session at the event's time unless one is running. */
    public synchronized String e(long eventTime) {
        if (b == null) b = Long.toHexString(eventTime);
        return b;
    }

    public static void u(Context context) {
        W0.a_2.a(context).edit().putString("session_id", a.b).commit();
    }
}
