/*
 * Fills a list view from PLApplication.folders_list and runs two loaders in a chain. LoadStickers
 * runs first, and its completion callback refreshes the list and starts LoadContentStickers, whose
 * own callback refreshes it again. The loaders never hand their results to the adapter. The
 * adapter is always rebuilt from the shared static list, so the rows end up in the order the
 * loaders appended them.
 */
package drarorel.palmeralabs.com.temaplatestickers.View;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import drarorel.palmeralabs.com.temaplatestickers.PLApplication;
import drarorel.palmeralabs.com.temaplatestickers.R;
import drarorel.palmeralabs.com.temaplatestickers.View.Loaders.LoadContentStickers;
import drarorel.palmeralabs.com.temaplatestickers.View.Loaders.LoadStickers;

import java.util.ArrayList;

/**
 * Lists the labels of every sticker source that the loaders gather in PLApplication.folders_list.
 */
public class StickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        // The adapter starts with an empty list of its own. It is final so that both completion
        // lambdas can capture it.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.stickers_list)).setAdapter(adapter);

        // Both loaders append to the same static lists, so the second starts only when the first
        // has completed; the list is refreshed each time.
        final LoadContentStickers content_loader = new LoadContentStickers(this);
        // The ids 1 and 0 only tag each loader's completion reports.
        content_loader.registerListener(1, (loader, data) -> refresh(adapter));
        LoadStickers stickers_loader = new LoadStickers(this);
        stickers_loader.registerListener(0, (loader, data) -> {
            refresh(adapter);
            content_loader.forceLoad();
        });
        // No LoaderManager drives these loaders, so nothing starts them except this explicit
        // forceLoad and the one in the callback.
        stickers_loader.forceLoad();
    }

    private void refresh(ArrayAdapter<String> adapter) {
        // Clearing first keeps repeated refreshes from duplicating rows. Row i corresponds to
        // PLApplication.uri_content_list at the same index.
        adapter.clear();
        adapter.addAll(PLApplication.folders_list);
    }
}
