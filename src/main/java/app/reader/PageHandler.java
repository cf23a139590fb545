/*
 * Serves two roles depending on how it is built. As a Glide transcoder it compresses a Bitmap to
 * bytes, using payload as the compress format and page as the quality. As a JSON listener it holds
 * a KalimatAdapter in payload and a page number in page, and opens the Reader at that page when a
 * reply succeeds. hasNext instead treats payload as a List and page as an index into it.
 */
package app.reader;

import common.AppEventBus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import app.download.JsonResponseListener;
import app.feed.KalimatAdapter;

import com.bumptech.glide.load.engine.Resource;


import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import id.weldelin.kbk3440316.main.Reader;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONObject;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class PageHandler implements ResourceTranscoder<Bitmap, byte[]>, JsonResponseListener {
    public int page;
    public Object payload;


    public static PageHandler create() {
        return new PageHandler(3);
    }

    @Override // app.download.JsonResponseListener
    public final void onAuthError(JSONObject response) {
        // Passes BROADCAST_LOGOUT and the LocalBroadcastManager of the adapter's context to
        // AppEventBus.broadcast.
        AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((KalimatAdapter) this.payload).context));
    }

    public final boolean hasNext() {
        return this.page < ((List) this.payload).size();
    }

    @Override // app.download.JsonResponseListener
    public final void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") == 200) {
                JSONObject data = response.getJSONObject("data");
                // The target page and the adapter's keyword are added to the reply's data, which
                // goes to Reader as a JSON string together with read_mode true.
                data.put("page_goto", this.page);
                data.put("keyword", (String) ((KalimatAdapter) this.payload).keyword);
                String dataJson = data.toString();
                Intent intent = new Intent(((KalimatAdapter) this.payload).context, Reader.class);
                intent.putExtra("read_mode", true);
                intent.putExtra("data", dataJson);
                ((KalimatAdapter) this.payload).context.startActivity(intent);
                return;
            }
            // Any other code is shown as a short toast (duration 0 is Toast.LENGTH_SHORT);
            // exceptions such as a missing data key are logged under [BOOKSHELF].
            Toast.makeText(((KalimatAdapter) this.payload).context, response.getString("code"), 0).show();
        } catch (Exception e) {
            AppEventBus.logError(e, "[BOOKSHELF]");
        }
    }

    @Override // transcoding.ResourceEncoder
    public final Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.payload, this.page, byteArrayOutputStream);
        // The source bitmap resource is recycled once its bytes are written, so callers must not
        // use it after transcoding.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

    public PageHandler(int page, Object payload) {
        this.page = page;
        this.payload = payload;
    }

    public PageHandler(int page, Object[] payload) {
        this.page = page;
        this.payload = payload;
    }

    public PageHandler(int type) {
        initByType(type);
    }


    public PageHandler() {
    }

    private void initWith(int page, Object payload) {
        this.payload = payload;
        this.page = page;
    }

    private void initByType(int type) {
        // Type 7 leaves page at 0 and payload null; every other type sets JPEG at quality 100.
        if (type != 3) {
            if (type != 7) {
                initWith(100, Bitmap.CompressFormat.JPEG);
                return;
            }
            return;
        }
        initWith(100, Bitmap.CompressFormat.JPEG); // create()'s transcoder: JPEG at quality 100
    }
}
