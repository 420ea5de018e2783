// Stand-in for the Samsung device id service, for tries and tests: replies with an id computed from
// the device.
package device;

import android.os.Binder;
import android.os.Build;
import android.os.Parcel;
import java.util.UUID;

public class SamsungDeviceIdService extends Binder {
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != FIRST_CALL_TRANSACTION) return false;
        reply.writeNoException();
        reply.writeString(UUID.nameUUIDFromBytes(("samsung" + Build.FINGERPRINT).getBytes()).toString());
        return true;
    }
}
