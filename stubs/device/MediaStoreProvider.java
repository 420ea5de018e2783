// Stand-in for the system's MediaStore downloads provider (authority "media"), for tries and tests:
// rows in a SQLite table, files under the app's cache. The caller registers it; the manifest never does.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "downloads";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.openOrCreateDatabase(new File(getContext().getCacheDir(), "media.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS downloads (_id INTEGER PRIMARY KEY, _display_name TEXT,"
                + " _size INTEGER DEFAULT 0, date_modified INTEGER, owner_package_name TEXT,"
                + " relative_path TEXT DEFAULT 'Download/', mime_type TEXT)");
        return true;
    }

    private File file(String id) {
        return new File(getContext().getCacheDir(), "media/" + id);
    }

    private static String[] id(Uri uri) {
        return new String[]{uri.getLastPathSegment()};
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("owner_package_name")) row.put("owner_package_name", getContext().getPackageName());
        row.put("date_modified", System.currentTimeMillis() / 1000);
        String path = row.getAsString("relative_path");
        if (path != null && !path.endsWith("/")) row.put("relative_path", path + "/");
        long rowId = db.insert(TABLE, null, row);
        // Every insert goes into one table and gets an external Downloads URI, whatever collection
        // or volume the caller's URI named.
        return rowId < 0 ? null : ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, rowId);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Sizes follow the files, which callers write through openFile.
        try (Cursor rows = db.query(TABLE, new String[]{"_id"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                ContentValues size = new ContentValues();
                size.put("_size", file(rows.getString(0)).length());
                db.update(TABLE, size, "_id = ?", new String[]{rows.getString(0)});
            }
        }
        boolean item = uri.getPathSegments().size() > 2;
        return db.query(TABLE, projection, item ? "_id = ?" : selection, item ? id(uri) : args, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Selection and args are ignored; only the row named by the URI's last segment changes,
        // whereas MediaStore applies a selection on a collection URI.
        return db.update(TABLE, values, "_id = ?", id(uri));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Here too, selection is ignored: only the URI's row and its cached file are removed.
        file(uri.getLastPathSegment()).delete();
        return db.delete(TABLE, "_id = ?", id(uri));
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = db.query(TABLE, new String[]{"mime_type"}, "_id = ?", id(uri), null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = file(uri.getLastPathSegment());
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
