/*
 * Builds a SQLite table, files, that lists sticker folders and files with content URIs under this
 * module's provider authority. Creation drops and recreates the table, then fills it from the
 * statements in the asset stickers.sql or, when that asset cannot be opened, by a recursive walk
 * of the asset tree. Any version change reruns creation, so the table is rebuilt from packaged
 * assets, not migrated; instances come from newInstance.
 */
package drarorel.palmeralabs.com.temaplatestickers.Model;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import drarorel.palmeralabs.com.temaplatestickers.BuildConfig;

import java.io.IOException;
import java.io.InputStream;

public class DataBaseModel extends SQLiteOpenHelper {

    private final String DROP_TABLE_FILES = "DROP TABLE IF EXISTS \"" + TABLE_FILES + "\";";
    private final String CREATE_TABLE_FILES = "CREATE TABLE `" + TABLE_FILES + "` (`" + COLUMN_ID_ROW + "` INTEGER PRIMARY KEY AUTOINCREMENT," +
            "`" + COLUMN_NAME_FILE + "` TEXT," +
            "`" + COLUMN_TYPE_FILE + "` TEXT," +
            "`" + COLUMN_PARENT + "` TEXT," +
            "`" + COLUMN_URI + "` TEXT" +
            ");";

    /*//////////////////////////////////////////////////////////Constant Variables//////////////////////////////////////////////////////*/
    public static String FILE_DB = "stickers.sql";
    private static String DATABASE_NAME = "stickers.db";
    /*table*/
    public static final String TABLE_FILES = "files";
    public static final String COLUMN_ID_ROW = "_id";
    public static final String COLUMN_NAME_FILE = "file_name";
    public static final String COLUMN_TYPE_FILE = "type";
    public static final String COLUMN_PARENT = "parent";
    public static final String COLUMN_URI = "uri";

    private Context context;

    private DataBaseModel(Context context) {
        // DATABASE_VERSION is 2 here; raising it makes SQLiteOpenHelper call onUpgrade, which
        // rebuilds the table.
        super(context, DATABASE_NAME, null, BuildConfig.DATABASE_VERSION.intValue());
        this.context = context;


    }

    public static DataBaseModel newInstance(Context context) {
        return new DataBaseModel(context);
    }

    /**
     * Strings stored in the type column: FOLDER maps to "folder" and FILE maps to "file".
     */
    public enum TYPE_FILE {
        FOLDER(0),
        FILE(1);
        String value = "";

        TYPE_FILE(int i) {
            switch (i) {
                case 0:
                    value = "folder";
                    break;
                case 1:
                    value = "file";
                    break;
            }
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DROP_TABLE_FILES);
        sqLiteDatabase.execSQL(CREATE_TABLE_FILES);

        // Null means stickers.sql could not be opened, so the asset walk from the root is used
        // instead.
        if (loadDataFromAsset(FILE_DB) != null) {
            Log.d("INIT DB","init");
            readSQLFile(sqLiteDatabase);
        }else
            readAssets("","",sqLiteDatabase);


    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        if (oldVersion != newVersion) {
            onCreate(sqLiteDatabase);
        }
    }

    private void readAssets(String path,String parent,SQLiteDatabase sqLiteDatabase) {
        Resources resources = context.getResources();
        try {
            String[] files = resources.getAssets().list(path);
            // Example: path "a/b" gives folder_name "a/b/", segments ["a","b"] and parentPath "a";
            // the root "" gives "", so the root folder row has an empty name and parent.
            String folder_name = path.length() > 0 ? path + "/" : path ;
            String[] segments = folder_name.split("/");
            String parentPath = segments.length > 1 ? segments[segments.length-2] : "";
            // Each directory gets one folder row named by the caller's parent argument, with a uri
            // ending in a slash.
            sqLiteDatabase.execSQL("INSERT INTO "+TABLE_FILES +"( file_name,parent,uri,type) values(?, ?, ?, ? );",
                    new Object[]{parent, parentPath, BuildConfig.CONTENT_PROVIDER_URI +folder_name, TYPE_FILE.FOLDER.getValue()});
            for (String f : files) {
                String filePath = folder_name.length() == 0 ? f : folder_name + f;

                /*read files in folder*/
                int entries = resources.getAssets().list(filePath).length;
                // An entry whose own listing is empty is stored as a file row under the current
                // folder; otherwise it is recursed into with its name as the new parent.
                if (entries > 0)
                    readAssets(filePath,f,sqLiteDatabase);
                else {
                    sqLiteDatabase.execSQL("INSERT INTO "+TABLE_FILES +"( file_name,parent,uri,type) values(?, ?, ?, ? );",
                            new Object[]{f, parent, BuildConfig.CONTENT_PROVIDER_URI +folder_name+f, TYPE_FILE.FILE.getValue()});

                }


            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void readSQLFile(SQLiteDatabase sqLiteDatabase) {

        String sql = loadDataFromAsset(FILE_DB);
        if (sql == null)
            return;
        // Statements are split on every semicolon; one that fails is logged with the whole script
        // and skipped, so later ones still run.
        String[] querys = sql.split(";");
        for (String query : querys) {
            Log.d("INIT DB", query);
            try {
                sqLiteDatabase.execSQL(query);
            } catch (Exception e) {
                Log.d("queryDB", sql + " Exception ->  Type: " + e.toString());
            }
        }
    }

    public String loadDataFromAsset(String file) {
        try {
            InputStream is = context.getAssets().open(file);
            // The asset is read into one buffer sized by available() and decoded with the default
            // charset; an IOException, such as a missing asset, yields null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            return new String(buffer);

        } catch (IOException ex) {
            return null;
        }
    }


}
