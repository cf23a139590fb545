/*
 * Builds the text-to-speech action dialog and, on create, wires its close, check and speak buttons
 * to TtsDialogClickListener modes 0, 1 and 2. The caller sets every public field before create();
 * the listener later reads context, tts, text, holder and dialog.
 */
package reader.dialog;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.ui.ResponseHandler;

public final class TextToSpeechDialog extends AlertDialog.Builder {
    public Context context;
    /**
     * May stay null; the speak action then shows a Snackbar instead of speaking.
     */
    public TextToSpeech tts;
    public String text;
    public ResponseHandler holder;
    public AlertDialog dialog;
    public View view;

    public ImageButton closeButton;
    public LinearLayout checkButton;
    public LinearLayout speakButton;

    public TextToSpeechDialog(Context context) {
        super(context);
    }

    @Override // m.j_2
    public final AlertDialog create() {
        this.dialog = super.create();
        // Color 0 is fully transparent, which removes the window's default background.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TtsDialogClickListener listener = new TtsDialogClickListener(this, 0);
        closeButton.setOnClickListener(listener);
        TtsDialogClickListener listener2 = new TtsDialogClickListener(this, 1);
        checkButton.setOnClickListener(listener2);
        TtsDialogClickListener listener3 = new TtsDialogClickListener(this, 2);
        speakButton.setOnClickListener(listener3);
        return this.dialog;
    }
}
