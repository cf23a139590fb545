package app.download;

import java.io.IOException;

import dialogs.BaseDialog;
import dialogs.Dialog;

import okhttp3.internal.connection.i_2;
import okhttp3.l_2;
import okhttp3.o0_2;
import okhttp3.r0_2;

import payment.bank.ui.MainThreadTask;

public final class DialogCallback implements l_2 {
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
    public final void c(IOException exception) {
        int mode = this.mode;
        LibraryDatabase libraryDatabase = this.host;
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
    public final void g(i_2 call, o0_2 response) {
        r0_2 updateMessage = response.i;
        int mode = this.mode;
        LibraryDatabase libraryDatabase = this.host;
        BaseDialog baseDialog = this.dialog;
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
        if (response.F() && updateMessage != null) {
            String text = updateMessage.H();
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
        c(new IOException("Failed"));
    }
}
