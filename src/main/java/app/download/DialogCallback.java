package app.download;

import java.io.IOException;

import android.app.Dialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import payment.bank.ui.MainThreadTask;

/**
 * Posts results to the main thread, dismissing an optional dialog on response. The mode picks the
 * task kind: mode 0 uses 8 or 9, mode 1 uses 10 or 11, any other mode uses 12 or 13.
 */
public final class DialogCallback implements Callback {
    public final Dialog dialog;
    public final int mode;
    public final LibraryDatabase host;
    public final JsonResponseListener listener;

    public DialogCallback(LibraryDatabase libraryDatabase, Dialog dialog, JsonResponseListener jsonResponseListener, int mode) {
        this.mode = mode;
        this.host = libraryDatabase;
        this.dialog = dialog;
        this.listener = jsonResponseListener;
    }

    @Override // okhttp3.l_2
    public final void onFailure(Call call, IOException exception) {
        int mode = this.mode;
        LibraryDatabase libraryDatabase = this.host;
        // Failures only post a task carrying the exception. This method never dismisses the dialog
        // itself.
        switch (mode) {
            case 0:
                MainThreadTask firstTask = new MainThreadTask(8, this, exception);
                libraryDatabase.getClass();
                LibraryDatabase.runOnMainThread(firstTask);
                return;
            case 1:
                MainThreadTask secondTask = new MainThreadTask(10, this, exception);
                libraryDatabase.getClass();
                LibraryDatabase.runOnMainThread(secondTask);
                return;
            default:
                MainThreadTask defaultTask = new MainThreadTask(12, this, exception);
                libraryDatabase.getClass();
                LibraryDatabase.runOnMainThread(defaultTask);
                return;
        }
    }

    @Override // okhttp3.l_2
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        int mode = this.mode;
        LibraryDatabase libraryDatabase = this.host;
        Dialog baseDialog = this.dialog;
        // The dialog is dismissed for every mode before success is checked, so it also closes when
        // the response fails.
        switch (mode) {
            case 0:
                if (baseDialog != null) {
                    baseDialog.dismiss();
                    break;
                }
                break;
            case 1:
                if (baseDialog != null) {
                    baseDialog.dismiss();
                    break;
                }
                break;
            default:
                if (baseDialog != null) {
                    baseDialog.dismiss();
                    break;
                }
                break;
        }
        // Only a 2xx response with a body counts as success. body.string() reads the whole body
        // into memory and closes it, so this path needs no explicit close.
        if (response.isSuccessful() && body != null) {
            String text = body.string();
            switch (mode) {
                case 0:
                    MainThreadTask firstTask = new MainThreadTask(9, this, text);
                    libraryDatabase.getClass();
                    LibraryDatabase.runOnMainThread(firstTask);
                    return;
                case 1:
                    MainThreadTask secondTask = new MainThreadTask(11, this, text);
                    libraryDatabase.getClass();
                    LibraryDatabase.runOnMainThread(secondTask);
                    return;
                default:
                    MainThreadTask defaultTask = new MainThreadTask(13, this, text);
                    libraryDatabase.getClass();
                    LibraryDatabase.runOnMainThread(defaultTask);
                    return;
            }
        }
        // Non-2xx responses and missing bodies are closed here, then reported through onFailure
        // with a generic IOException. Listeners therefore see a single failure path.
        response.close();
        onFailure(call, new IOException("Failed"));
    }
}
