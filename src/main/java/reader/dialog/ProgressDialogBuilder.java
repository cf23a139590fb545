package reader.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import id.weldelin.kbk3440316.R;

/** The modal "please wait" dialog shown while a request runs. */
public final class ProgressDialogBuilder extends AlertDialog.Builder {
    public final View view;
    public final TextView messageText;

    public ProgressDialogBuilder(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        messageText = view.findViewById(R.id.progressText);
        setView(view);
        setCancelable(false);
    }

    public final void setMessage(String message) {
        messageText.setText(message);
    }

    public final void setMessageText(String message) {
        messageText.setText(message);
    }
}
