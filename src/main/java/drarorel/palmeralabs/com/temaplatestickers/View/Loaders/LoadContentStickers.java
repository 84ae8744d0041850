/*
 * Background loader that scans installed packages for content providers built from the same
 * sticker template, excluding this app's own, and collects a display name and content URI for each
 * non-empty sticker source they expose. Results go into two parallel lists, with names and URIs at
 * the same index, which are appended to PLApplication's shared lists and returned in a map under
 * the keys "folder" and "uri". The lists persist across loads, so once anything has been found,
 * later loads return the same map without rescanning.
 */
package drarorel.palmeralabs.com.temaplatestickers.View.Loaders;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

import drarorel.palmeralabs.com.temaplatestickers.BuildConfig;
import drarorel.palmeralabs.com.temaplatestickers.Model.DataBaseModel;
import drarorel.palmeralabs.com.temaplatestickers.PLApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoadContentStickers extends AsyncTaskLoader<HashMap<String,ArrayList<String>>> {
    private ArrayList<String> folderNames = new ArrayList<>();
    private ArrayList<String> uriList = new ArrayList<>();
    private HashMap<String,ArrayList<String>> resultMap = new HashMap<>();
    Context mContext;
    public LoadContentStickers(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    public HashMap<String,ArrayList<String>> loadInBackground() {

        // If the scan found nothing, the next load scans again; otherwise the earlier result is
        // returned and the shared lists are not appended to again.
        if (folderNames.size() > 0)
            return resultMap;
        else {
            getContentProviders();
            PLApplication.folders_list.addAll(folderNames);
            PLApplication.uri_content_list.addAll(uriList);
            resultMap.put("folder", folderNames);
            resultMap.put("uri", uriList);
            return resultMap;
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
    }

public void getContentProviders() {
    try {
        try {
            final PackageManager pm = PLApplication.getAppContext().getPackageManager();
            List<PackageInfo> packageList = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
            for (PackageInfo pi : packageList) {
                ProviderInfo[] infos = pi.providers;
                // PackageManager.GET_PROVIDERS fills providers; packages that declare none leave
                // it null and are skipped.
                if (infos!=null)
                for (ProviderInfo pro : infos) {
                    // only sticker providers of other apps, not this app's own provider
                    if (pro.authority == null || pro.authority.contains( BuildConfig.CONTENT_PROVIDER_URI.substring(10,78)) || !pro.authority.contains("palmeralabs.template.com.ContentProvider.AssetsProvider")) {
                        continue;
                    }
                    try {
                    String path = "content://" + pro.authority + "/files";
                    // An exception from a query skips the rest of this provider only.
                    Cursor cursor = PLApplication.getAppContext().getContentResolver().query(Uri.parse(path), null, null, null, null);
                    if (cursor != null) {
                        // Only a query that returns rows adds an entry; the app label is the name,
                        // so a provider with rows in both /files and /stickers/files appears twice
                        // under the same label.
                        if (cursor.getCount() > 0) {
                            uriList.add(path);
                             folderNames.add(pm.getApplicationLabel(pi.applicationInfo).toString());
                        }
                        cursor.close();
                    }

                    String path_sticker = "content://" + pro.authority + "/stickers/files";
                    Cursor stickers_cursor = PLApplication.getAppContext().getContentResolver().query(Uri.parse(path_sticker), null, null, null, null);
                    if (stickers_cursor != null) {
                        if (stickers_cursor.getCount() > 0) {
                            uriList.add(path_sticker);
                             folderNames.add(pm.getApplicationLabel(pi.applicationInfo).toString());
                        }
                        stickers_cursor.close();
                    }

                    String folders_path = "content://" + pro.authority + "/stickers/folders"; //Personalizados
                    Cursor folders_cursor = PLApplication.getAppContext().getContentResolver().query(Uri.parse(folders_path), null, null, null, null);
                    if (folders_cursor != null) {
                        if (folders_cursor.getCount() > 0) {
                            // Each row of stickers/folders names a custom folder; its files URI is
                            // added without being queried, paired with the raw folder name.
                            int index = folders_cursor.getColumnIndex(DataBaseModel.COLUMN_NAME_FILE);
                            while (folders_cursor.moveToNext()) {

                                String folder_select = folders_cursor.getString(index);
                                uriList.add("content://" + pro.authority + "/" + folder_select + "/files");
                                folderNames.add(folder_select);
                            }
                        }
                        folders_cursor.close();
                    }
                    } catch (Exception e) {
                        // a provider that refuses or fails is skipped, and the scan goes on
                    }
                }
            }
        }catch (Exception e){
            // Failures outside the per-provider block, such as listing packages, end the scan but
            // keep whatever was already collected.
            System.out.println("EXCEPTIO LEYENDO PAQUETES");
        }finally {
            System.out.println("FINLY LEYENDO PAQUETES");
        }
    }catch (Throwable e){}

}

}
