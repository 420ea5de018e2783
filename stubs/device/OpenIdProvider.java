// Stand-in for the system's OpenID provider (authority com.meizu.flyme.openidsdk), for tries and
// tests: answers the id asked for, computed from the device, valid for a day.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import java.util.UUID;

public class OpenIdProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value", "code", "expired"});
        String id = UUID.nameUUIDFromBytes((args[0] + Build.FINGERPRINT).getBytes()).toString();
        cursor.addRow(new Object[]{id, 1000, System.currentTimeMillis() + 86_400_000L});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
