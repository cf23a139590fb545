/*
 * Handles server replies and annotation events for the Reader screen, with one action code per
 * instance choosing how JSON replies and auth errors are treated. Code 0 handles a stream reply
 * that opens the book. Code 2 handles a user-data reply that stores the credentials and session
 * and then initializes the reader. Other codes close the reader. Acting as annotation listener, it
 * opens a menu on long press only once the reader is authenticated; the book-return callback posts
 * the current page and passes the reply to ReaderResponseHandler code 4.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.epapyrus.plugpdf.core.annotation.AnnotEventListener;
import com.epapyrus.plugpdf.core.annotation.BaseAnnot;
import com.epapyrus.plugpdf.core.viewer.ReaderView;
import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

import java.util.HashMap;

import org.json.JSONObject;

import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import events.AppEventBus;
import okhttp3.FormBody;
import reader.dialog.AnnotMenuDialog;
import reader.dialog.ReaderListener2;

public final class ReaderAnnotCallbackHandler implements JsonResponseListener, AnnotEventListener, ReaderListener2 {
    public final int action;
    public final Reader reader;

    public ReaderAnnotCallbackHandler(Reader reader, int i) {
        this.action = i;
        this.reader = reader;
    }

    @Override // app.download.JsonResponseListener
    public final void onAuthError(JSONObject json) {
        int action = this.action;
        Reader reader = this.reader;
        // Code 2 closes the reader without a message; code 0 and every other code show a short
        // snackbar and broadcast a logout.
        switch (action) {
            case 0:
                Snackbar.make(reader.rootView, reader.getString(R.string.error_authentication), -1).show();
                // The logout is sent through the local broadcast manager, so only receivers inside
                // this app get it.
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(reader.activity));
                return;
            case 2:
                reader.finish();
                return;
            default:
                Snackbar.make(reader.rootView, reader.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(reader.activity));
                return;
        }
    }

    @Override // com.epapyrus.plugpdf.core.annotation.AnnotEventListener
    public final boolean onDoEditMenu(BaseAnnot baseAnnot, int i, int i2) {
        return false;
    }

    @Override // reader.dialog.ReaderListener2
    public final void onBookReturn() {
        Reader reader = this.reader;
        // An unauthenticated reader has nothing to return on the server, so it simply closes.
        if (!reader.isAuthenticated) {
            reader.finish();
            return;
        }
        // Cleared before the post, because the return is being made here.
        reader.returnBookOnExit = false;
        reader.progressLayout.setVisibility(0);
        reader.contentLayout.setVisibility(8);
        reader.progressText.setText(reader.getString(R.string.returning_book));
        FormBody.Builder returnForm = new FormBody.Builder();
        returnForm.add("id_konten", reader.contentId);
        returnForm.add("id_baca", reader.readId);
        // Sends the current page index as a decimal string alongside the content and read ids.
        returnForm.add("page_index", String.valueOf(reader.readerView.getPageIdx()));
        FormBody body = returnForm.build();
        reader.api.postAsync("https://ebooks.example/api/wl/bookReturn", body, new ReaderResponseHandler(reader, 4), null);
    }

    @Override // reader.dialog.ReaderListener2
    public final void onDismiss() {
    }

    @Override // app.download.JsonResponseListener
    public final void onResponse(JSONObject json) {
        int action = this.action;
        Reader reader = this.reader;
        switch (action) {
            case 0:
                try {
                    // Only code 200 counts as success. Any other code shows the server's "msg" in
                    // the warning layout and leaves the reader open.
                    if (json.getInt("code") == 200) {
                        // Set before the stream opens; long-press menus and book return check this
                        // flag.
                        reader.isAuthenticated = true;
                        reader.progressLayout.setVisibility(8);
                        Reader.openStream(reader, json.getJSONObject("data").getString("stream"));
                    } else {
                        reader.warningLayout.setVisibility(0);
                        reader.warningText.setText(json.getString("msg"));
                    }
                } catch (Exception e) {
                    // A missing key or a non-object "data" throws JSONException and lands here,
                    // showing a snackbar and the reader's error state.
                    Snackbar.make(reader.rootView, reader.getString(R.string.error_requesting_token), -1).show();
                    Reader.showError(reader);
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    if (json.getInt("code") == 200) {
                        JSONObject data = json.getJSONObject("data");
                        String userId = data.getString("id_user");
                        String username = data.getString("username");
                        String name = data.getString("nama");
                        String level = data.getString("level");
                        // The expiry value is read and not kept, but a missing key still throws
                        // and sends control to the catch, which closes the reader.
                        data.getString("tgl_berakhir");
                        String photoUrl = data.getString("url_foto");
                        String token = data.getString("token");
                        // The credential array is ordered "1", user id, username, name, level,
                        // photo URL; it holds no token.
                        reader.api.insertCredential(new String[]{"1", userId, username, name, level, photoUrl});
                        // The session map carries the token as well, keyed by the same names the
                        // server used.
                        HashMap map = new HashMap();
                        map.put("nama", name);
                        map.put("token", token);
                        map.put("id_user", userId);
                        map.put("username", username);
                        map.put("level", level);
                        map.put("url_foto", photoUrl);
                        reader.api.saveUserSession(map);
                        // The reader is initialized only after the credentials and session are
                        // stored.
                        reader.initReader();
                    } else {
                        Toast.makeText(reader.activity, reader.getString(R.string.error_sso_token), 0).show();
                        reader.finish();
                    }
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    reader.finish();
                }
                break;
            default:
                reader.finish();
                break;
        }
    }

    @Override // com.epapyrus.plugpdf.core.annotation.AnnotEventListener
    public final boolean onLongPressDown(BaseAnnot baseAnnot) {
        Reader reader = this.reader;
        // While unauthenticated, a long press is ignored. Both paths return false.
        if (reader.isAuthenticated) {
            Reader reader2 = reader.activity;
            ReaderView readerView = reader.readerView;
            // ResponseHandler code 13 wraps this handler and is given to the menu dialog as its
            // holder.
            ResponseHandler responseHandler = new ResponseHandler(13, this);
            AnnotMenuDialog annotMenuDialog = new AnnotMenuDialog(reader2);
            annotMenuDialog.readerView = readerView;
            annotMenuDialog.annot = baseAnnot;
            // The menu layout is inflated with no parent and used as the dialog's view; its three
            // buttons are looked up from it.
            View menuView = LayoutInflater.from(reader2).inflate(R.layout.annotation_menu_dialog, null);
            annotMenuDialog.setView(menuView);
            annotMenuDialog.cancelButton = (ImageButton) menuView.findViewById(R.id.btnCloseMenu);
            annotMenuDialog.editButton = (LinearLayout) menuView.findViewById(R.id.btnSendAnnotation);
            annotMenuDialog.deleteButton = (LinearLayout) menuView.findViewById(R.id.btnDeleteAnnotation);
            LibraryDatabase.getInstance(reader2);
            annotMenuDialog.holder = responseHandler;
            annotMenuDialog.create().show();
            return false;
        }
        return false;
    }

    @Override // com.epapyrus.plugpdf.core.annotation.AnnotEventListener
    public final boolean onTapUp(BaseAnnot baseAnnot) {
        return false;
    }
}
