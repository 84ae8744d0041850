/*
 * Tests the app end to end under Robolectric: the launcher storing flavour values and handing on
 * to the sticker screen, the two loaders that gather sticker sources, and AssetsProvider serving
 * rows built either from the SQL script or from a walk of the asset folders. PLApplication's lists
 * and DataBaseModel.FILE_DB are static and outlive each test, so they are cleared before every
 * test and reset after it. install_other_sticker_app registers a second provider under another
 * authority, which stands for another installed sticker app.
 */
package drarorel.palmeralabs.com.temaplatestickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import drarorel.palmeralabs.com.flavorstickers.App;
import drarorel.palmeralabs.com.temaplatestickers.ContentProvider.AssetsProvider;
import drarorel.palmeralabs.com.temaplatestickers.Model.DataBaseModel;
import drarorel.palmeralabs.com.temaplatestickers.View.Loaders.LoadContentStickers;
import drarorel.palmeralabs.com.temaplatestickers.View.Loaders.LoadStickers;
import drarorel.palmeralabs.com.temaplatestickers.View.StickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerAppTest {

    private static final String OTHER = "content://palmeralabs.template.com.ContentProvider.AssetsProvider.other";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clear_sources() {
        // The loaders append to these static lists, so without this each test would see the
        // previous tests' entries.
        PLApplication.folders_list.clear();
        PLApplication.uri_content_list.clear();
    }

    @After
    public void restore_script() {
        // One test points FILE_DB at a script that does not exist. Restoring it keeps later tests
        // on the real script.
        DataBaseModel.FILE_DB = "stickers.sql";
    }

    @Test
    public void launch_stores_the_flavour_values_and_hands_on_to_the_sticker_screen() {
        // setup() runs the launcher's whole lifecycle, so its values are already stored and the
        // next activity already recorded when this returns.
        Activity app = Robolectric.buildActivity(App.class).setup().get();

        // This comes from the flavour's BuildConfig, not from the template package's one.
        assertEquals(drarorel.palmeralabs.com.flavorstickers.BuildConfig.pk_r_p, PLApplication.pk_r_p);
        assertEquals("no_ads", PLApplication.in_app_no_ads_sku);
        assertEquals(PLApplication.pk_r_p, PreferenceManager.getDefaultSharedPreferences(context).getString("pk_r_p", null));
        assertEquals("no_ads", PreferenceManager.getDefaultSharedPreferences(context).getString("in_app_no_ads_sku", null));
        assertEquals(StickerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The launcher finishes itself after handing on, so it does not stay in the back stack.
        assertTrue(app.isFinishing());
    }

    @Test
    public void sticker_screen_lists_the_sources_of_both_loaders() throws InterruptedException {
        // The other app is installed before the screen starts, so the second loader can find its
        // provider.
        install_other_sticker_app();
        Intent next = shadowOf(Robolectric.buildActivity(App.class).setup().get()).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(StickerActivity.class, next).setup().get().findViewById(R.id.stickers_list);
        // Waits up to 500 rounds of 10 ms for the five expected rows, idling the looper so the
        // loader callbacks are delivered. It stops as soon as five rows are there.
        for (int i = 0; i < 500 && list.getCount() < 5; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<Object> labels = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            labels.add(list.getItemAtPosition(i));
        // This app's three sources come first and the other app's two follow, because the second
        // loader only starts after the first one finishes. Both of the other app's sources carry
        // its application label.
        assertEquals(Arrays.asList("Stickers", "More stickers", "beach", "Other stickers", "Other stickers"), labels);
    }

    @Test
    public void own_sources_are_the_top_files_the_stickers_folder_and_each_custom_folder_with_files() {
        // An extra top-level folder with no files. Its absence from the expected labels shows that
        // folders without files are not listed as sources.
        ContentValues empty = new ContentValues();
        empty.put(DataBaseModel.COLUMN_NAME_FILE, "empty");
        empty.put(DataBaseModel.COLUMN_PARENT, "");
        empty.put(DataBaseModel.COLUMN_TYPE_FILE, "folder");
        DataBaseModel model = DataBaseModel.newInstance(context);
        model.getWritableDatabase().insert(DataBaseModel.TABLE_FILES, null, empty);
        model.close();

        // loadInBackground is called directly, so it runs on the test thread and needs no looper
        // idling.
        HashMap<String, ArrayList<String>> sources = new LoadStickers(context).loadInBackground();

        // Labels and URIs pair by index: "Stickers" with "files", "More stickers" with
        // "stickers/files" and "beach" with "beach/files".
        assertEquals(Arrays.asList("Stickers", "More stickers", "beach"), sources.get("folder"));
        assertEquals(Arrays.asList(BuildConfig.CONTENT_PROVIDER_URI + "files", BuildConfig.CONTENT_PROVIDER_URI + "stickers/files",
                BuildConfig.CONTENT_PROVIDER_URI + "beach/files"), sources.get("uri"));
        // Besides returning the result, the loader also appends the labels to the shared static
        // list.
        assertEquals(sources.get("folder"), PLApplication.folders_list);
    }

    @Test
    public void other_apps_sticker_providers_are_found_and_this_apps_own_is_skipped() {
        install_other_sticker_app();

        // Both providers are installed at this point, but only the other authority is reported, so
        // the loader skips this app's own provider.
        HashMap<String, ArrayList<String>> sources = new LoadContentStickers(context).loadInBackground();

        assertEquals(Arrays.asList("Other stickers", "Other stickers"), sources.get("folder"));
        assertEquals(Arrays.asList(OTHER + "/files", OTHER + "/stickers/files"), sources.get("uri"));
        assertEquals(sources.get("uri"), PLApplication.uri_content_list);
    }

    @Test
    public void provider_serves_the_files_and_folders_under_a_folder_from_the_sql_script() {
        // The helper goes through the ContentResolver, so each path is parsed by
        // AssetsProvider.query. Here "beach/files" asks for file rows whose parent is "beach".
        assertEquals(Arrays.asList("blue.png", "purple.png"), column("beach/files", DataBaseModel.COLUMN_NAME_FILE));
        assertEquals(Arrays.asList("orange.png", "red.png"), column("files", DataBaseModel.COLUMN_NAME_FILE));
        // Without a parent segment, "folders" returns only the folders at the top level.
        assertEquals(Arrays.asList("beach"), column("folders", DataBaseModel.COLUMN_NAME_FILE));
    }

    @Test
    public void without_the_sql_script_the_asset_folders_are_walked() {
        // The name points at no asset, so the database falls back to walking the asset folders.
        DataBaseModel.FILE_DB = "missing.sql";

        List<String> uris = column("files", DataBaseModel.COLUMN_URI);

        // After the walk, each file's URI is the provider base plus its asset path. The SQL script
        // itself is listed as an ordinary top-level file.
        assertTrue(uris.contains(BuildConfig.CONTENT_PROVIDER_URI + "red.png"));
        assertTrue(uris.contains(BuildConfig.CONTENT_PROVIDER_URI + "stickers.sql"));
    }

    @Test
    public void database_is_rebuilt_when_its_version_changes() {
        // Empties the table and sets the stored version to 1, so the next open sees an older
        // version.
        DataBaseModel model = DataBaseModel.newInstance(context);
        SQLiteDatabase db = model.getWritableDatabase();
        db.delete(DataBaseModel.TABLE_FILES, null, null);
        db.setVersion(1);
        model.close();

        // The beach files coming back after the table was emptied shows that the version change
        // rebuilt the rows.
        assertEquals(Arrays.asList("blue.png", "purple.png"), column("beach/files", DataBaseModel.COLUMN_NAME_FILE));
    }

    /**
     * Collects one column from every row the provider returns for the given path.
     * getColumnIndexOrThrow fails the test if the column is absent, and try-with-resources closes
     * the cursor.
     */
    private List<String> column(String path, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(BuildConfig.CONTENT_PROVIDER_URI + path), null, null, null, null)) {
            while (cursor.moveToNext())
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
        }
        return values;
    }

    /** Another installed app whose provider serves the same table under its own authority. */
    private void install_other_sticker_app() {
        ProviderInfo provider = new ProviderInfo();
        // The provider and package share one package name, so the loader can match the provider to
        // its owning app and its label.
        provider.authority = OTHER.substring("content://".length());
        provider.packageName = "other.stickers";
        // The other authority is served by this same AssetsProvider class, so it returns the same
        // table as this app's own provider.
        provider.name = AssetsProvider.class.getName();
        PackageInfo info = new PackageInfo();
        info.packageName = "other.stickers";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "other.stickers";
        // nonLocalizedLabel is what the package manager reports as the app label, and that label
        // becomes the label of each of its sources.
        info.applicationInfo.nonLocalizedLabel = "Other stickers";
        info.providers = new ProviderInfo[]{provider};
        // Installing through the shadow package manager makes the package and its provider visible
        // to package queries.
        shadowOf(context.getPackageManager()).installPackage(info);
        // create(provider) attaches the provider instance to that authority, so queries for OTHER
        // reach it through the ContentResolver.
        Robolectric.buildContentProvider(AssetsProvider.class).create(provider);
    }
}
