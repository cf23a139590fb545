/*
 * Handles two results for the Main activity. A scanned QR code has its text fetched as a GET
 * request while a progress dialog is shown. A completed string task has its result posted to the
 * server as the token form field. Both requests report back through TaskCallback instances (modes
 * 8 and 9) that wrap this handler.
 */
package app.ui;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Main;

import java.util.ArrayList;

import android.app.Dialog;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import reader.dialog.PartnerListener;
import reader.dialog.ProgressDialogBuilder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import util.AppUtils;

public final class ScanResultHandler implements PartnerListener, OnCompleteListener<String> {

    public final Main activity;

    public ScanResultHandler(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanResult(String qrData) {
        ProgressDialogBuilder progressBuilder = new ProgressDialogBuilder(activity.activity);
        progressBuilder.setMessage(activity.getString(R.string.scanning));

        Dialog progressDialog = progressBuilder.create();
        progressDialog.show();

        // The scanned text is used directly as the request address, and the progress dialog is
        // passed along with the request.
        activity.appSession.fetchGet(qrData,
                new TaskCallback(8, this),
                progressDialog);
    }

    @Override
    public final void onComplete(Task<String> task) {
        // A failed task is ignored and no request is sent.
        if (task.isSuccessful()) {
            String firebaseToken = (String) task.getResult();

            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();

            // The end index 5 is the length of "token"; the encoding follows form rules, as with
            // FormBody.Builder.add.
            keys.add(HttpUrl.Companion.canonicalize$okhttp("token", 0, 5, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
            // Adds the encoded token to the values and builds the form body
            FormBody requestBody = AppUtils.addAndBuildForm(values,
                    HttpUrl.Companion.canonicalize$okhttp(firebaseToken, 0, firebaseToken.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null),
                    keys, values);

            activity.appSession.postAsync("https://books.example/api/wl/updateFirebaseToken", requestBody,
                    new TaskCallback(9, this), null);
        }
    }
}
