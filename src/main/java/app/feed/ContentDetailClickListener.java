/*
 * Handles a tap on a content row's detail action: it shows a please-wait dialog, posts the row's
 * content id as a form field to the detailKonten endpoint, and hands the response to a PageHandler
 * built from the row index and the adapter, with the dialog passed along to postAsync.
 */
package app.feed;

import android.view.View;


import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

import androidx.appcompat.app.AlertDialog;
import app.event.AppEventBus;
import app.reader.PageHandler;
import reader.dialog.ProgressDialogBuilder;

public final class ContentDetailClickListener implements View.OnClickListener {
    public final KalimatAdapter host;
    public final String contentId;
    /**
     * Row position, passed unchanged to PageHandler together with the adapter.
     */
    public final int index;

    public ContentDetailClickListener(int index, KalimatAdapter host, String contentId) {
        this.host = host;
        this.contentId = contentId;
        this.index = index;
    }
    @Override
    public void onClick(View view) {
        KalimatAdapter parent = host;
        ProgressDialogBuilder builder = new ProgressDialogBuilder(parent.context);
        builder.setMessage(parent.context.getString(R.string.please_wait));
        AlertDialog dialog = builder.create();
        // The dialog is shown before the request starts and is not kept here; it goes to postAsync
        // with the request.
        dialog.show();

        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String id = contentId;
        // Encodes the form field name and value into the request body
        names.add(HttpUrl.Companion.canonicalize$okhttp("id_konten", 0, 9, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        // The name range 0..9 spans all nine characters of id_konten, and the value range
        // 0..id.length() spans the whole content id, so contentId must be non-null.
        FormBody requestBody = AppEventBus.buildFormBody(values,
                HttpUrl.Companion.canonicalize$okhttp(id, 0, id.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null), names, values);
        parent.session.postAsync("https://portal.example/api/wl/detailKonten", requestBody, new PageHandler(index, parent), dialog);
    }
}
