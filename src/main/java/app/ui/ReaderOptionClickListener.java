/*
 * Carries out the reader option picked in the options dialog. Each instance holds the action
 * number ReaderOptionsAdapter gave its row and reaches the Reader through the adapter's public
 * field. Most actions call a static Reader helper with a fixed code; the text-to-speech actions
 * work on the reader's views directly.
 */
package app.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

// The action selects which reader option row was tapped; each one closes the options dialog first.
public final class ReaderOptionClickListener implements View.OnClickListener {
    public final int action;
    public final ReaderOptionsAdapter adapter;
    public ReaderOptionClickListener(ReaderOptionsAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }
    @Override public final void onClick(View view) {
        Reader reader = this.adapter.reader;
        switch (this.action) {
            // Actions 0 to 2 and 14 to 16 are the citation rows and pass codes 12 to 17 to
            // applyCitationStyle; the adapter binds 0, 1 and 2 to the MLA, APA and IEEE rows.
            case 0: reader.optionsDialog.dismiss(); Reader.applyCitationStyle(this.adapter.reader, 12); return;
            case 1: reader.optionsDialog.dismiss(); Reader.applyCitationStyle(this.adapter.reader, 16); return;
            case 2: reader.optionsDialog.dismiss(); Reader.applyCitationStyle(this.adapter.reader, 17); return;
            // Actions 3 to 5 come from the display page's horizontal, vertical and thumbnail rows.
            case 3: reader.optionsDialog.dismiss(); Reader.setDisplayMode(this.adapter.reader, 7); return;
            case 4: reader.optionsDialog.dismiss(); Reader.setDisplayMode(this.adapter.reader, 8); return;
            case 5: reader.optionsDialog.dismiss(); Reader.setDisplayMode(this.adapter.reader, 10); return;
            case 6: {
                reader.optionsDialog.dismiss();
                Reader ttsReader = this.adapter.reader;
                try {
                    // Speaks the text of the page now shown; queue mode 0 replaces anything still
                    // being spoken.
                    int i = ttsReader.readerView.getPageIdx();
                    String pageText = ttsReader.readerView.getDocument().getPageText(i);
                    // A page whose text is blank gets a not-supported snackbar instead of speech.
                    if (pageText.trim().length() > 0) { ttsReader.textToSpeech.speak(pageText, 0, null, null); return; }
                    Snackbar.make(ttsReader.contentLayout, ttsReader.getString(R.string.warning_tts_not_supported), -1).show();
                } catch (Exception e) {
                    // Any failure while reading the page or starting speech shows the failure
                    // snackbar on the reader view.
                    Snackbar.make(ttsReader.readerView, ttsReader.getString(R.string.tts_failed), -1).show();
                    e.printStackTrace();
                    return;
                }
                return;
            }
            // Opens the TTS setup panel in place of the controls and shows the current ttsValue.
            case 7: reader.optionsDialog.dismiss(); Reader setupReader = this.adapter.reader; setupReader.ttsSetupLayout.setVisibility(0); setupReader.controlsLayout.setVisibility(8); setupReader.ttsValueText.setText(String.valueOf(setupReader.ttsValue)); return;
            // The annotation codes follow the action order except that 11 sends 3 and 13 sends 5,
            // so match rows by code, not by position.
            case 8: reader.optionsDialog.dismiss(); Reader.setAnnotationMode(this.adapter.reader, 1); return;
            case 9: reader.optionsDialog.dismiss(); Reader.setAnnotationMode(this.adapter.reader, 2); return;
            case 10: reader.optionsDialog.dismiss(); Reader.setAnnotationMode(this.adapter.reader, 4); return;
            case 11: reader.optionsDialog.dismiss(); Reader.setAnnotationMode(this.adapter.reader, 3); return;
            case 12: reader.optionsDialog.dismiss(); Reader.setAnnotationMode(this.adapter.reader, 6); return;
            case 13: reader.optionsDialog.dismiss(); Reader.setAnnotationMode(this.adapter.reader, 5); return;
            case 14: reader.optionsDialog.dismiss(); Reader.applyCitationStyle(this.adapter.reader, 13); return;
            case 15: reader.optionsDialog.dismiss(); Reader.applyCitationStyle(this.adapter.reader, 14); return;
            // Any unlisted action, including the 16 bound to citationHRV, sends citation code 15.
            default: reader.optionsDialog.dismiss(); Reader.applyCitationStyle(this.adapter.reader, 15);
        }
    }
}
