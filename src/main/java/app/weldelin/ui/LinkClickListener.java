/*
 * When clicked, opens the row's "android_uri" value with an ACTION_VIEW intent started from the
 * host's context. If no activity can handle it, a short toast shows the activity_not_found string.
 * When the map has no "android_uri" key, a click does nothing.
 */
package app.weldelin.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import id.weldelin.kbk3440316.R;

import java.util.HashMap;

public final class LinkClickListener implements View.OnClickListener {

    // 0 also logs and shows the uri when no activity can open it
    public final int kind;
    public final LinkHost host;
    public final HashMap item;
    
    /**
     * Only the "android_uri" entry of item is read, and only at click time, so the map may still
     * change after construction.
     */
    public LinkClickListener(LinkHost host, HashMap item, int kind){
        this.kind = kind;
        this.host = host;
        this.item = item;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:

                if (this.item.containsKey("android_uri")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse((String) this.item.get("android_uri")));
                        // startActivity throws ActivityNotFoundException when no installed app
                        // resolves the uri, and the catch turns that into toasts rather than a
                        // crash.
                        this.host.context.startActivity(intent);
                    }catch(android.content.ActivityNotFoundException ex){
                            Toast.makeText(this.host.context,this.host.context.getString(R.string.activity_not_found),Toast.LENGTH_SHORT).show();

                            // The uri is written to the debug log under the tag as written, and
                            // then shown as a second toast.
                            Log.d("URLnya = ",(String) this.item.get("android_uri"));
                            Toast.makeText(this.host.context,(CharSequence) this.item.get("android_uri"),Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            default:

                if (this.item.containsKey("android_uri")) {
                    // Here the uri is parsed before the try, so the catch covers only the failure
                    // to find an activity.
                    Uri uri = Uri.parse((String) this.item.get("android_uri"));
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(uri);
                        this.host.context.startActivity(intent);
                    }catch(android.content.ActivityNotFoundException ex){
                            Toast.makeText(this.host.context,this.host.context.getString(R.string.activity_not_found),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    
}
