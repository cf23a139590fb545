package app.ui;

import android.speech.tts.TextToSpeech;

import id.weldelin.kbk3440316.main.Reader;

import java.util.Locale;

/** Sets the book's language on the reader's TextToSpeech; once ready it is the reader's textToSpeech. */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final Reader reader;

    public TtsInitListener(Reader reader) {
        this.reader = reader;
    }

    @Override
    public final void onInit(int status) {
        Reader reader = this.reader;
        if (status == TextToSpeech.SUCCESS && reader.tts != null) {
            reader.tts.setLanguage(new Locale(reader.language));
            reader.textToSpeech = reader.tts;
        }
    }
}
