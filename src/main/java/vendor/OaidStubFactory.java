/*
 * Wraps a bound service binder in a new OaidInterface client.
 */
package vendor;

import android.os.IBinder;

public final class OaidStubFactory {
    public static OaidInterface asInterface(IBinder binder) {
        return new OaidInterface(binder);
    }
}
