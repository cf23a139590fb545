package app.ui;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Main;

import java.util.ArrayList;

import dialogs.Dialog;
import okhttp3.FormBody;
import reader.dialog.PartnerListener;
import reader.dialog.ProgressDialogBuilder;
import tasks.CompletionListener;
import tasks.TaskResult;
import util.AppUtils;

public final class ScanResultHandler implements PartnerListener, CompletionListener {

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

        activity.appSession.fetchGet(qrData,
                new TaskCallback(8, this),
                progressDialog);
    }

    @Override
    public final void onComplete(TaskResult task) {
        if (task.isSuccessful()) {
            String firebaseToken = (String) task.getResult();

            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();

            keys.add(androidx.fragment.app.t0_2.o("token", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            // Adds the encoded token to the values and builds the form body
            FormBody requestBody = AppUtils.addAndBuildForm(values,
                    androidx.fragment.app.t0_2.o(firebaseToken, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91),
                    keys, values);

            activity.appSession.postAsync("https://books.example/api/wl/updateFirebaseToken", requestBody,
                    new TaskCallback(9, this), null);
        }
    }
}
