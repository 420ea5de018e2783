package openid;

import android.content.Context;
import android.database.Cursor;

/** The system's OpenID provider: whether it is installed, and the id it answers. */
public final class OpenIdManager {
    static final String AUTHORITY = "com.meizu.flyme.openidsdk";
    private static final OpenIdManager instance = new OpenIdManager();
    public final OpenIdCache cache = new OpenIdCache("oaid");
    private Boolean supported;

    public static OpenIdManager getInstance() {
        return instance;
    }

    /** Looks once; force looks again. */
    public synchronized boolean isSupported(Context context, boolean force) {
        // Null means not yet known; the check runs again after resetSupport or when forced.
        if (supported == null || force) {
            // True only when a content provider with this authority resolves.
            supported = context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
        }
        return supported;
    }

    public synchronized void resetSupport(Context context) {
        supported = null;
    }

    /** The first row's value, code and expired columns. */
    public static OpenIdResult parseCursor(Cursor cursor) {
        OpenIdResult result = new OpenIdResult();
        // An empty cursor leaves the defaults: null value, code 0 and expireTime 0.
        if (cursor.moveToFirst()) {
            // A missing column throws IllegalArgumentException instead of reading index -1.
            result.value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            result.code = cursor.getInt(cursor.getColumnIndexOrThrow("code"));
            result.expireTime = cursor.getLong(cursor.getColumnIndexOrThrow("expired"));
        }
        return result;
    }
}
