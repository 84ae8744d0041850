/*
 * Finds the package's launcher activity, builds it in Robolectric and then builds whatever
 * activity it started next. It waits until the background pool and main looper have been quiet for
 * a while, then prints each list row beside the URI at the same index in
 * PLApplication.uri_content_list.
 */
package drarorel.palmeralabs.com.flavorstickers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import drarorel.palmeralabs.com.temaplatestickers.PLApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the app in its host, Robolectric, as the launcher does and prints each source that the
 * sticker screen lists, with its URI. Run it with: mvn -B -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity app = start(launch);
        // Under Robolectric, startActivity only records the intent, so the screen the launcher
        // hands on to has to be built here from that intent.
        Activity screen = start(shadowOf(app).getNextStartedActivity());

        // The loaders run on AsyncTask's pool and report on the main looper: wait until both are quiet.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The loop needs five checks in a row with no active or queued task, about 100 ms of
        // quiet, before it stops. One busy check resets the count. It gives up after 500 rounds,
        // roughly 10 seconds.
        for (int quiet = 0, i = 0; quiet < 5 && i < 500; i++) {
            Thread.sleep(20);
            // Idling the main looper delivers the finished loaders' callbacks, and one of those
            // callbacks queues the second loader.
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
        }

        ListView list = screen.findViewById(R.id.stickers_list);
        // This relies on rows and URIs sharing indexes. If the list has more rows than the URI
        // list, get throws.
        for (int i = 0; i < list.getCount(); i++)
            System.out.println(list.getItemAtPosition(i) + "  " + PLApplication.uri_content_list.get(i));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // setup() takes the activity through create, start and resume, so its onCreate work has
        // already begun when it returns.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }
}
