/*
 * Answers content queries on DataBaseModel's files table by reading only the URI path: its last
 * segment picks folder rows or file rows, and the segment before it, if any, picks the parent. The
 * database helper is made once in onCreate and every query reads through it. Inserts, deletes,
 * updates and type lookups change nothing and return null or 0.
 */
package drarorel.palmeralabs.com.temaplatestickers.ContentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import drarorel.palmeralabs.com.temaplatestickers.Model.DataBaseModel;

import java.util.List;

/**
 * Serves the files table: "[folder/]files" gives the files and "[folder/]folders" the folders
 * whose parent is that folder, "" when there is none.
 */
public class AssetsProvider extends ContentProvider {

    private DataBaseModel data_base;

    @Override
    public boolean onCreate() {
        data_base = DataBaseModel.newInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        // Any last segment other than "folders" selects files, so "beach/files" and
        // "beach/anything" both return the beach files. A URI with no path segments throws at
        // path.get(-1).
        String type = path.get(path.size() - 1).equals("folders") ? DataBaseModel.TYPE_FILE.FOLDER.getValue() : DataBaseModel.TYPE_FILE.FILE.getValue();
        // With a single segment the parent is "", so "files" gives the top-level rows. Only the
        // second-to-last segment counts, so "a/b/files" uses parent "b".
        String parent = path.size() > 1 ? path.get(path.size() - 2) : "";
        return data_base.getReadableDatabase().query(DataBaseModel.TABLE_FILES, null,
                DataBaseModel.COLUMN_TYPE_FILE + " = ? AND " + DataBaseModel.COLUMN_PARENT + " = ?",
                new String[]{type, parent}, null, null, null);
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
