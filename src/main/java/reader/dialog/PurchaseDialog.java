package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.callback.CallbackHandler;
import app.download.LibraryDatabase;
import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;

/**
 * Donates a book: shows itself, loads the server's options (CallbackHandler 24), lets the number of copies be picked
 * (selectedValue) and adds it to the donation cart.
 */
public final class PurchaseDialog {
    public final Context context;
    public final String contentId;
    public final EditText input;
    public final View chooseButton, submitButton;
    public final Dialog dialog;
    public String selectedValue;

    public PurchaseDialog(Context context, String contentId) {
        this.context = context;
        this.contentId = contentId;
        View view = LayoutInflater.from(context).inflate(R.layout.purchase_dialog, null);
        input = view.findViewById(R.id.input);
        chooseButton = view.findViewById(R.id.btnChoose);
        submitButton = view.findViewById(R.id.btnSubmit);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
        FormBody body = new FormBody.Builder().add("id_konten", contentId).build();
        LibraryDatabase.getInstance(context).postAsync("https://library.example/api/wl/listOpsiDonasi", body, new CallbackHandler(24, this), null);
    }
}
