package app.feed;

import android.view.View;


import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

import okhttp3.FormBody;

import androidx.appcompat.app.AlertDialog;
import app.reader.PageHandler;
import reader.dialog.ProgressDialogBuilder;

public final class ContentDetailClickListener implements View.OnClickListener {
    public final KalimatAdapter host;
    public final String contentId;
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
        dialog.show();

        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String id = contentId;
        // Encodes the form field name and value into the request body
        FormBody requestBody = new FormBody.Builder().add("id_konten", id).build();
        parent.session.postAsync("https://portal.example/api/wl/detailKonten", requestBody, new PageHandler(index, parent), dialog);
    }
}
