/*
 * Writes a callback binder into a first-call transaction to the remote service. The reply holds
 * only a possible exception, which readException rethrows. The id itself arrives later, when the
 * service calls back into OaidCallbackStub.onTransact.
 */
package vendor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Asks the Honor OAID service for the id; the service answers on the callback. */
public final class OaidStub implements OaidBinder {
    private final IBinder remote;

    public OaidStub(IBinder remote) {
        this.remote = remote;
    }

    public void requestOaid(OaidCallbackStub callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The callback is written as a strong binder, so the service gets a live reference it
            // can call back on.
            data.writeStrongBinder(callback);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
