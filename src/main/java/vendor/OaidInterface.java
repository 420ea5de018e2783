/*
 * Sends one empty first-call transaction to the remote service and reads the reply's string as the
 * id. reply.readException rethrows any error the service wrote before the string. Both parcels are
 * recycled in finally, even when transact or readException throws.
 */
package vendor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client of the Samsung device id service. */
public final class OaidInterface {
    private final IBinder remote;

    public OaidInterface(IBinder remote) {
        this.remote = remote;
    }

    public String getOaid() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
