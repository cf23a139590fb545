/*
 * Handles the text-to-speech dialog's buttons. Mode 0 closes it, mode 1 sends a check request for
 * the content to the server, and any other mode speaks the dialog's text or, with no engine, shows
 * a notice. Every branch dismisses the dialog last.
 */
package reader.dialog;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import callbacks.ApiCallback;
import app.ui.ResponseHandler;
import app.ui.TextSelectionHandler;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

public final class TtsDialogClickListener implements View.OnClickListener {
    public final TextToSpeechDialog owner;
    public final int mode;

    public TtsDialogClickListener(TextToSpeechDialog dialog, int i) {
        this.mode = i;
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        TextToSpeechDialog dialog = this.owner;
        switch (i) {
            case 0:
                dialog.dialog.dismiss();
                return;
            case 1:
                // The holder's target must be a TextSelectionHandler whose reader supplies the
                // content id, the page count and the HTTP client. The dialog text goes to the
                // ApiCallback, not into the form.
                ResponseHandler responseHandler = dialog.holder;
                okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
                formBuilder.add("type", "check");
                Reader reader = ((TextSelectionHandler) responseHandler.target).reader;
                formBuilder.add("id_konten", reader.contentId);
                formBuilder.add("total", String.valueOf(reader.readerView.getPageCount()));
                okhttp3.FormBody body = formBuilder.build();
                reader.apiClient.postAsync("https://books.example/api/wl/copyTextInfo", body, new ApiCallback(responseHandler, dialog.text, 20), null);
                dialog.dialog.dismiss();
                return;
            default:
                TextToSpeech textToSpeech = dialog.tts;
                if (textToSpeech != null) {
                    // Queue mode 0 is QUEUE_FLUSH, so any speech already playing is dropped for
                    // this text.
                    textToSpeech.speak(dialog.text, 0, null, null);
                } else {
                    // The Snackbar is anchored on the clicked view with length -1, the short
                    // duration.
                    Snackbar.make(view, dialog.context.getString(R.string.text_to_speech_prohibited), -1).show();
                }
                dialog.dialog.dismiss();
                return;
        }
    }
}
