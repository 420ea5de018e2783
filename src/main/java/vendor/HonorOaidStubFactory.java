/*
 * Wraps a bound service binder in a new OaidStub client.
 */
package vendor;

import android.os.IBinder;

public final class HonorOaidStubFactory {
    public static OaidBinder asInterface(IBinder binder) {
        return new OaidStub(binder);
    }
}
