/*
 * Binder passed to the OAID service so it can answer later. A first-call transaction carries the
 * id as a string, which overwrites OaidManager.cachedOaid unless it is null.
 */
package vendor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import app.oaid.core.OaidManager;

/** Receives the Honor OAID service's answer into OaidManager.cachedOaid. */
public final class OaidCallbackStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Other transaction codes return false, so the binder framework treats them as not
        // handled.
        if (code != FIRST_CALL_TRANSACTION) return false;
        String oaid = data.readString();
        if (oaid != null) OaidManager.cachedOaid = oaid;
        return true;
    }
}
