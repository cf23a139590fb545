/*
 * When text is selected in the PDF reader, opens a TextToSpeechDialog that holds the text and the
 * reader's TextToSpeech engine. In every case it switches the reader back to VIEW gestures and
 * returns false.
 */
package app.ui;

import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.epapyrus.plugpdf.core.annotation.tool.AnnotToolSelect;
import com.epapyrus.plugpdf.core.gesture.BaseGestureProcessor;

import reader.dialog.TextToSpeechDialog;
import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

import java.util.List;

public final class TextSelectionHandler implements AnnotToolSelect.TextSelectListener {
    public final Reader reader;

    public TextSelectionHandler(Reader reader) {
        this.reader = reader;
    }

    @Override
    public final boolean onSelectedText(List list, String string) {
        // An empty or whitespace-only selection opens no dialog and only switches the gestures
        // back.
        if (string.trim().length() > 0) {
            Reader reader = this.reader;
            // The dialog's context, holder, views, text and speech engine are all assigned
            // directly before create() and show(), with a mode-14 ResponseHandler as its holder.
            ResponseHandler responseHandler = new ResponseHandler(14, this);
            TextToSpeech textToSpeech = reader.textToSpeech;
            TextToSpeechDialog textToSpeechDialog = new TextToSpeechDialog(reader.activity);
            textToSpeechDialog.context = reader.activity;
            textToSpeechDialog.holder = responseHandler;
            textToSpeechDialog.view = LayoutInflater.from(reader.activity).inflate(R.layout.text_select_dialog, null);
            textToSpeechDialog.setView(textToSpeechDialog.view);
            textToSpeechDialog.closeButton = (ImageButton) textToSpeechDialog.view.findViewById(R.id.btnCloseMenu);
            textToSpeechDialog.checkButton = (LinearLayout) textToSpeechDialog.view.findViewById(R.id.btnCopyText);
            textToSpeechDialog.speakButton = (LinearLayout) textToSpeechDialog.view.findViewById(R.id.btnTextToSpeech);
            textToSpeechDialog.text = string;
            textToSpeechDialog.tts = textToSpeech;
            textToSpeechDialog.create().show();
            // editMode is cleared so that a later single tap in ReaderEventListener can show the
            // toolbar again.
            reader.editMode = false;
            reader.readerView.changeGestureType(BaseGestureProcessor.GestureType.VIEW);
            return false;
        }
        this.reader.readerView.changeGestureType(BaseGestureProcessor.GestureType.VIEW);
        return false;
    }
}
