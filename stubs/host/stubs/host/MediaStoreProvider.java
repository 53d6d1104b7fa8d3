// Stand-in for Android's media provider (MediaStore, authority "media"), which Robolectric lacks:
// the device's gallery as rows of images and videos, their files under external storage.
package stubs.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Rows are kept in SQLite (selections work as on a device); a uri names a volume, a kind (images,
 * video; "file" for all) and optionally a row: content://media/<volume>/<kind>/media[/<id>]. A
 * row's file is at _data, by default external storage/<relative_path>/<_display_name>.
 */
public final class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, relative_path TEXT, _data TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** The uri's kind and row, and the caller's selection. */
    private static String where(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        String where = "file".equals(path.get(1)) ? "1" : "kind = " + DatabaseUtils.sqlEscapeString(path.get(1));
        if (path.size() > 3) {
            where += " AND _id = " + Long.parseLong(path.get(3));
        }
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("kind", uri.getPathSegments().get(1));
        if (!row.containsKey("date_added")) {
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        if (!row.containsKey("_data")) {
            File folder = new File(Environment.getExternalStorageDirectory(), String.valueOf(row.getAsString("relative_path")));
            row.put("_data", new File(folder, row.getAsString("_display_name")).getPath());
        }
        long id = db.insert("files", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return values.size() == 0 ? 0 : db.update("files", values, where(uri, selection), selectionArgs);
    }

    /** Deletes the rows and their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor files = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (files.moveToNext()) {
                new File(files.getString(0)).delete();
            }
        }
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /** The row's file, its folder made when missing. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}
