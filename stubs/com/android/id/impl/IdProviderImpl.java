// Stand-in for the system's OAID provider class that IdentifierHolder finds by reflection: an id
// computed from the device and the asking package.
package com.android.id.impl;

import android.content.Context;
import android.os.Build;
import java.util.UUID;

public class IdProviderImpl {
    public String getOAID(Context context) {
        return UUID.nameUUIDFromBytes((context.getPackageName() + Build.FINGERPRINT).getBytes()).toString();
    }
}
