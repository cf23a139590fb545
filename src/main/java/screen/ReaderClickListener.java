package screen;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

/**
 * Reader buttons: 0 warning button (close the reader), 1 tools button (open the tools sheet), 2 close the tools sheet,
 * 3 read-aloud play/pause of the current page, 4 leave the read-aloud screen.
 */
public final class ReaderClickListener implements View.OnClickListener {
    public final Reader reader;
    public final int kind;

    public ReaderClickListener(Reader reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Reader reader = this.reader;
        switch (kind) {
            case 0:
                reader.finish();
                return;
            case 1:
                reader.bottomSheet.show();
                return;
            case 2:
                reader.bottomSheet.dismiss();
                return;
            case 3:
                if (reader.textToSpeech == null) {
                    Snackbar.make(view, reader.getString(R.string.text_to_speech_prohibited), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (reader.textToSpeech.isSpeaking()) {
                    stopSpeaking();
                    return;
                }
                int page = reader.readerView.getPageIdx();
                String text = reader.readerView.getDocument().getPageText(page);
                if (text.trim().length() == 0) {
                    Snackbar.make(view, reader.getString(R.string.warning_tts_not_supported), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                reader.ttsValue = page + 1;
                reader.ttsValueText.setText(String.valueOf(reader.ttsValue));
                reader.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                reader.playIcon.setVisibility(View.INVISIBLE);
                reader.circle1.startAnimation(reader.blink1);
                reader.circle2.startAnimation(reader.blink2);
                reader.circle3.startAnimation(reader.blink3);
                return;
            default:
                if (reader.textToSpeech != null) {
                    stopSpeaking();
                }
                reader.ttsView.setVisibility(View.GONE);
                reader.readerContainer.setVisibility(View.VISIBLE);
                return;
        }
    }

    private void stopSpeaking() {
        Reader reader = this.reader;
        reader.textToSpeech.stop();
        reader.playIcon.setVisibility(View.VISIBLE);
        reader.circle1.clearAnimation();
        reader.circle2.clearAnimation();
        reader.circle3.clearAnimation();
    }
}
