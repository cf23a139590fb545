package callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Callback;

import org.json.JSONObject;

import app.download.JsonResponseListener;
import app.feed.LoanFragment;
import app.ui.DetailBookClickListener;
import app.ui.ResponseHandler;
import app.ui.TextSelectionHandler;
import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;
import reader.dialog.CopyTextDialog;
import reader.dialog.RequestBuilder;

/**
 * One callback class for several requests and image loads; kind selects what it does:
 * 15 the returnPinjam answer (holder LoanFragment); 17 the checkProfile answer (target RequestBuilder);
 * 20 the copy-quota check (holder ui.ResponseHandler(14, TextSelectionHandler), target the selected text);
 * 21 the recorded copy (holder the kind-20 callback, target the page label); 23/24 the splash logo load;
 * 25 holds the annotation download's progress views (holder DownloadTask, target ReaderCallbackHandler).
 */
public final class ApiCallback implements JsonResponseListener, Callback {
    public final Object holder;
    public final Object target;
    public Object text;
    public final int kind;

    public ApiCallback(Object holder, Object target, int kind) {
        this.holder = holder;
        this.target = target;
        this.kind = kind;
    }

    public final Reader reader() {
        if (kind == 20) {
            return ((TextSelectionHandler) ((ResponseHandler) holder).target).reader;
        }
        return (Reader) ((ApiCallback) holder).target;
    }

    public final Context context() {
        switch (kind) {
            case 15:
                return ((LoanFragment) holder).context;
            case 17:
                return ((DetailBookClickListener) holder).detailBook.activity;
            default:
                return reader().activity;
        }
    }

    @Override
    public final void onAuthError(JSONObject response) {
        if (kind == 20 || kind == 21) {
            Snackbar.make(reader().rootView, reader().getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        }
        LocalBroadcastManager.getInstance(context()).sendBroadcast(new Intent("BROADCAST_LOGOUT"));
    }

    @Override
    public final void onResponse(JSONObject response) {
        switch (kind) {
            case 15:
                LoanFragment.onReturned((LoanFragment) holder, response);
                return;
            case 17:
                ((RequestBuilder) target).onProfileChecked(response);
                return;
            case 20:
            case 21:
                Reader reader = reader();
                if (response.optInt("code") != 200) {
                    Snackbar.make(reader.rootView, response.optString("msg"), Snackbar.LENGTH_SHORT).show();
                } else if (kind == 20) {
                    ApiCallback copy = new ApiCallback(holder, reader, 21);
                    copy.text = target;
                    new CopyTextDialog(reader, response.optInt("sisa"), (String) target, copy).create().show();
                } else {
                    ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(reader.bookTitle, (String) ((ApiCallback) holder).text));
                    Snackbar.make(reader.rootView, reader.getString(R.string.copy_to_clipboard), Snackbar.LENGTH_SHORT).show();
                }
                return;
            default:
        }
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(Exception e) {
    }
}
