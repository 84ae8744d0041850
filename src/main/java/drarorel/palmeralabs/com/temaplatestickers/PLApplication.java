/*
 * Keeps the application context in a static field, set in onCreate, so static helpers can read
 * string resources and write default shared preferences without being passed a Context. It also
 * carries static fields that other classes fill and read.
 */
package drarorel.palmeralabs.com.temaplatestickers;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * Holds the flavour's values and the sticker sources that the loaders gather: folders_list has
 * the labels and uri_content_list the query URIs, index by index.
 */
public class PLApplication extends Application {

    public static String in_app_no_ads_sku;
    public static String pk_r_p;
    public static ArrayList<String> folders_list = new ArrayList<>();
    public static ArrayList<String> uri_content_list = new ArrayList<>();

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext, getStringPL and save_string all read this field, so they only work once
        // onCreate has run.
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getStringPL(int id) {
        return context.getString(id);
    }

    public static void save_string(String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
