/*
 * Handles JSON replies and the friend-picked callback for the Reader screen, with the action code
 * choosing the behavior. Code 2 covers the reply to sending an annotation to a friend; every other
 * code treats the reply as book data to load. onAnnotationSent serializes the selected annotation
 * to a JSON file in the app's files directory and uploads it as a multipart form with the friend's
 * id. It creates a new handler with code 2 to receive the reply, and that reply clears
 * selectedAnnot.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.epapyrus.plugpdf.core.annotation.BaseAnnot;
import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

import app.weldelin.ui.ActivityCallback;
import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Dialog;
import events.AppEventBus;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import reader.dialog.ProgressDialogBuilder;

public final class ReaderCallbackHandler implements JsonResponseListener, ActivityCallback {
    public final int action;
    public final Reader reader;

    public ReaderCallbackHandler(Reader reader, int i) {
        this.action = i;
        this.reader = reader;
    }

    @Override // app.download.JsonResponseListener
    public final void onRemoveFriend(String message, String detail) {
    }

    @Override // app.download.JsonResponseListener
    public final void onAuthError(JSONObject json) {
        int action = this.action;
        Reader reader = this.reader;
        // Code 2 anchors the snackbar on readerView, while other codes anchor it on rootView; both
        // broadcast a logout.
        switch (action) {
            case 2:
                Snackbar.make(reader.readerView, reader.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(reader.activity));
                return;
            default:
                Snackbar.make(reader.rootView, reader.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(reader.activity));
                return;
        }
    }

    @Override // app.weldelin.ui.ActivityCallback
    public final void onAnnotationSent(String friendId) {
        Reader reader = this.reader;
        // The partner sheet is dismissed first, even when no annotation is selected. In that case
        // nothing else happens.
        reader.readingPartnerSheet.dismiss();
        BaseAnnot baseAnnot = reader.selectedAnnot;
        if (baseAnnot != null) {
            try {
                JSONObject annotJson = LibraryDatabase.annotToJson(baseAnnot);
                // Adds the page index and content id to the annotation's JSON.
                annotJson.put("pageIdx", reader.readerView.getPageIdx());
                annotJson.put("id_content", reader.contentId);
                // The name joins the user id and the annotation object id. For example, user "12"
                // and object "7" give "127.json".
                String fileName = reader.api.getUserId() + baseAnnot.getObjID() + ".json";
                Context context = reader.activity;
                File file = new File(context.getFilesDir() + "/" + fileName);
                // Any older file with this name is removed before writing.
                if (file.exists()) {
                    file.delete();
                }
                LibraryDatabase libraryDatabase = reader.api;
                String annotText = annotJson.toString();
                FileOutputStream stream = libraryDatabase.context.openFileOutput(fileName, 0);
                // try-with-resources closes the writer before the request body is built, so the
                // upload reads the complete text.
                try (OutputStreamWriter writer = new OutputStreamWriter(stream)) {
                writer.write(annotText);
                writer.close();
                }
                // The body reads from the file written above, sent as application/json.
                RequestBody annotBody = RequestBody.create(file, MediaType.get("application/json"));
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                multipartBuilder.setType(MultipartBody.FORM);
                multipartBuilder.addFormDataPart("id_content", reader.contentId);
                // The form carries the content id, the annotation file part, the friend id and the
                // file name.
                multipartBuilder.addFormDataPart("annot", file.getName(), annotBody);
                multipartBuilder.addFormDataPart("id_friend", friendId);
                multipartBuilder.addFormDataPart("filename", fileName);
                MultipartBody multipartBody = multipartBuilder.build();
                ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(context);
                progressDialogBuilder.setMessage(reader.getString(R.string.sending_annotation));
                Dialog sendingDialog = progressDialogBuilder.create();
                sendingDialog.show();
                reader.api.postAsync("https://ebooks.example/api/wl/userSendAnnot", multipartBody, new ReaderCallbackHandler(reader, 2), sendingDialog);
            } catch (Exception e) {
                Snackbar.make(reader.readerView, reader.getString(R.string.error_send_annotation), -1).show();
                e.printStackTrace();
            }
        }
    }

    @Override // app.download.JsonResponseListener
    public final void onResponse(JSONObject json) {
        int action = this.action;
        Reader reader = this.reader;
        switch (action) {
            case 2:
                try {
                    // Cleared before the code is checked, so even a failed send drops the
                    // selection.
                    reader.selectedAnnot = null;
                    if (json.getInt("code") == 200) {
                        Toast.makeText(reader.activity, reader.getString(R.string.send_annotation_success), 0).show();
                    } else {
                        Toast.makeText(reader.activity, json.getString("msg"), 0).show();
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    // On code 200, bookJson and isAuthenticated are set before readBookData and
                    // openBook, which run in that order.
                    if (json.getInt("code") == 200) {
                        reader.bookJson = json.getJSONObject("data");
                        reader.isAuthenticated = true;
                        reader.readBookData();
                        reader.openBook();
                        break;
                    } else {
                        // A non-200 code shows a short toast and closes the reader.
                        Toast.makeText(reader.activity, reader.getString(R.string.content_unavailable), 0).show();
                        reader.finish();
                        break;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(reader.activity, reader.getString(R.string.content_unavailable), Toast.LENGTH_SHORT).show(); // an unreadable answer
                    reader.finish();
                }
                break;
        }
    }
}
