// Stand-in for the Honor OAID device service, for tries and tests: answers on the caller's callback
// with an id computed from the device.
package device;

import android.os.Binder;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.UUID;

public class HonorOaidService extends Binder {
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) return false;
        Parcel answer = Parcel.obtain();
        try {
            answer.writeString(UUID.nameUUIDFromBytes(("honor" + Build.FINGERPRINT).getBytes()).toString());
            data.readStrongBinder().transact(FIRST_CALL_TRANSACTION, answer, null, FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        reply.writeNoException();
        return true;
    }
}
