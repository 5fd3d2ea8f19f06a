/*
 * Stand-in for the device's media store: a ContentProvider for MediaStore.AUTHORITY that keeps the
 * rows inserted into it in memory. The app doesn't register it; the host (Start, the tests) does,
 * with Robolectric.setupContentProvider.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    private final List<ContentValues> rows = new ArrayList<ContentValues>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Keeps the row and answers content://media/external/images/media/N, N counting from 1.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size());
    }

    /**
     * Answers the projection's columns from the row the uri names.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentValues row = row(uri);
        String[] columns = projection != null ? projection : row.keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] values = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            values[i] = row.get(columns[i]);
        }
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(row(uri).getAsString(MediaStore.Images.Media.DATA));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    private ContentValues row(Uri uri) {
        return rows.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public String getType(Uri uri) {
        return row(uri).getAsString(MediaStore.Images.Media.MIME_TYPE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
