/*
 * Background loader that queries this app's own sticker provider and builds parallel lists of
 * display names and content URIs for each source that has rows. It checks the base files list,
 * then stickers/files, then each custom folder named in the folders list, in that order. Like the
 * content loader, it appends its lists to PLApplication's shared lists and returns them under
 * "folder" and "uri", returning the cached map on later loads once anything was found.
 */
package drarorel.palmeralabs.com.temaplatestickers.View.Loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

import drarorel.palmeralabs.com.temaplatestickers.BuildConfig;
import drarorel.palmeralabs.com.temaplatestickers.Model.DataBaseModel;
import drarorel.palmeralabs.com.temaplatestickers.PLApplication;
import drarorel.palmeralabs.com.temaplatestickers.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadStickers extends AsyncTaskLoader<HashMap<String, ArrayList<String>>> {

    private ArrayList<String> folders_list = new ArrayList<>();
    private ArrayList<String> uri_content_list = new ArrayList<>();
    private HashMap<String, ArrayList<String>> map = new HashMap<>();
    Context mContext;

    public LoadStickers(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public HashMap<String, ArrayList<String>> loadInBackground() {

        // An empty first result leads to a full requery and another append on the next load.
        if (folders_list.size() > 0)
            return map;
        else {
            load_folders();
            PLApplication.folders_list.addAll(folders_list);
            PLApplication.uri_content_list.addAll(uri_content_list);
            map.put("folder", folders_list);
            map.put("uri", uri_content_list);
            return map;

        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
    }

    public void load_folders() {
        System.out.println("BuildConfig.CONTENT_PROVIDER_URI________________________---"+BuildConfig.CONTENT_PROVIDER_URI);
        /*obtenemos los stickers desarrollados desde android studio*/
        Cursor cursor = PLApplication.getAppContext().getContentResolver().query(Uri.parse(BuildConfig.CONTENT_PROVIDER_URI + "files"), null, null, null, null);

        if (cursor.getCount() > 0) {
            // The base files source is labelled with app_name and the stickers/files source with
            // gccl_app_name.
            folders_list.add(PLApplication.getStringPL(R.string.app_name));
            uri_content_list.add(BuildConfig.CONTENT_PROVIDER_URI + "files");
        }
        cursor.close();

        cursor = PLApplication.getAppContext().getContentResolver().query(Uri.parse(BuildConfig.CONTENT_PROVIDER_URI + "stickers/files"), null, null, null, null);
        if (cursor!=null)
        if (cursor.getCount() > 0) {
            folders_list.add(PLApplication.getStringPL(R.string.gccl_app_name));
            uri_content_list.add(BuildConfig.CONTENT_PROVIDER_URI + "stickers/files");
        }
        if (cursor != null)
            cursor.close();

        /*obtenemos los stickers personalizados*/
        Cursor folders_cursor = PLApplication.getAppContext().getContentResolver().query(Uri.parse(BuildConfig.CONTENT_PROVIDER_URI + "folders"), null, null, null, null);
        if (folders_cursor != null) {
            if (folders_cursor.getCount() > 0) {
                int index = folders_cursor.getColumnIndex(DataBaseModel.COLUMN_NAME_FILE);
                // The count check above guarantees a first row, so moveToFirst followed by
                // do-while visits every folder row once.
                folders_cursor.moveToFirst();
                do {
                    String folder_select = folders_cursor.getString(index);
                    // Unlike stickers/folders in the other loader, each custom folder is queried
                    // here and kept only when its files URI returns rows; the folder name read
                    // from file_name is also its label.
                    Cursor cursor1 = PLApplication.getAppContext().getContentResolver().query(Uri.parse(BuildConfig.CONTENT_PROVIDER_URI + folder_select + "/files"), null, null, null, null);
                    if (cursor1!=null)
                    if (cursor1.getCount() > 0) {
                        folders_list.add(folder_select);
                        uri_content_list.add(BuildConfig.CONTENT_PROVIDER_URI + folder_select + "/files");
                    }
                    if (cursor1 != null)
                        cursor1.close();
                } while (folders_cursor.moveToNext());
            }
            folders_cursor.close();
        }
    }
}
