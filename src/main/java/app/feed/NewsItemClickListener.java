/*
 * Opens the news detail screen for one row. On click it copies every key and value of the row's
 * map into Intent extras and starts NewsDetail from the adapter's context. Modes 0 and 1 take
 * separate branches that build the same Intent.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk3440316.main.NewsDetail;

import java.util.HashMap;
import java.util.Iterator;

public final class NewsItemClickListener implements View.OnClickListener {
    /**
     * The row map itself, as passed in. Entries changed after construction are what the click
     * sends.
     */
    public final HashMap extras;
    public final int mode;
    public final NewsAdapter adapterHolder;

    public NewsItemClickListener(NewsAdapter adapterHolder, HashMap<String, String> hashMap, int i) {
        this.mode = i;
        this.adapterHolder = adapterHolder;
        this.extras = hashMap;
    }

    @Override
    public final void onClick(View view) {
        int item = this.mode;
        HashMap<String, String> hashMap = this.extras;
        NewsAdapter adapter;
        if (item == 0) {
            adapter = this.adapterHolder;
            Intent intent = new Intent(adapter.context, NewsDetail.class);
            // Each value goes in as a String extra under its own key, so the extras carry the
            // feed's keys, such as title and tgl.
            Iterator<String> params = hashMap.keySet().iterator();
            while (params.hasNext()) {
                String key = (String) params.next();
                intent.putExtra(key, hashMap.get(key));
            }
            adapter.context.startActivity(intent);
            return;
        }
        adapter = this.adapterHolder;
        Intent intent2 = new Intent(adapter.context, NewsDetail.class);
        Iterator<String> params2 = hashMap.keySet().iterator();
        while (params2.hasNext()) {
            String key2 = (String) params2.next();
            intent2.putExtra(key2, hashMap.get(key2));
        }
        adapter.context.startActivity(intent2);
    }
}
