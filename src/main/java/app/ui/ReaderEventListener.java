/*
 * Reacts to events from the PlugPDF reader view on behalf of the Reader activity, reading and
 * changing its fields directly. onLoadFinish marks the document as loaded and, when discussion is
 * enabled, starts a one-minute and a thirty-minute ReaderTimer. A scroll sets interactionFlag,
 * restarts the idle timer and stops speech. A page change sets the flag and stops speech if it is
 * speaking. The first page change after loading also does one-time setup: it hides the toolbar,
 * posts a page-1, limit-100 request, jumps to the right page, imports annotations and registers
 * for new-annotation broadcasts.
 */
package app.ui;

import android.content.IntentFilter;
import android.util.Log;
import android.view.MotionEvent;

import com.epapyrus.plugpdf.core.viewer.BasePlugPDFDisplay;
import com.epapyrus.plugpdf.core.viewer.DocumentState;
import com.epapyrus.plugpdf.core.viewer.ReaderListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import id.weldelin.kbk3440316.main.Reader;

public final class ReaderEventListener implements ReaderListener {
    public final Reader reader;

    public ReaderEventListener(Reader reader) {
        this.reader = reader;
    }

    @Override
    public final void onSearchFinish(boolean z) {
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final void onDoubleTapUp(MotionEvent motionEvent) {
    }

    @Override
    public final void onChangeZoom(double d) {
    }

    @Override
    public final void onChangeDisplayMode(BasePlugPDFDisplay.PageDisplayMode pageDisplayMode, int i) {
        Reader reader = this.reader;
        reader.readerView.setPageDisplayMode(pageDisplayMode);
        reader.readerView.goToPage(i);
    }

    @Override
    public final void onScroll(int i, int i2) {
        Reader reader = this.reader;
        // Scrolls before onLoadFinish are ignored, so idleTimer, which is only created there, is
        // never touched before it exists.
        if (reader.isLoaded) {
            reader.interactionFlag = 1;
            if (reader.discussionEnabled) {
                ReaderTimer timer = reader.idleTimer;
                // Cancel followed by start restarts the thirty-minute idle countdown from zero on
                // every scroll.
                timer.cancel();
                timer.start();
            }
            if (reader.textToSpeech != null) {
                reader.textToSpeech.stop();
            }
        }
    }

    @Override
    public final void onGoToPage(int i, int i2) {
        Reader reader = this.reader;
        reader.interactionFlag = 1;
        // isFirstLoad is cleared inside this block, so it runs only once: on the first page change
        // after the document has loaded.
        if (reader.isFirstLoad && reader.isLoaded) {
            reader.toolbar.hide();
            reader.isFirstLoad = false;
            okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
            form.add("page", "1");
            form.add("limit", "100");
            reader.apiClient.postAsync("https://library.example/api/wl/friendList", form.build(), new ReaderResponseHandler(this.reader, 5), null);
            // gotoPage wins over pageIndex. With gotoPage 5, the view jumps to 5 and searchWords
            // runs for keyword. With gotoPage 0 and pageIndex 3, it jumps to 3. With both at 0,
            // nothing moves.
            if (reader.pageIndex == 0 || reader.gotoPage != 0) {
                if (reader.gotoPage != 0) {
                    reader.readerView.goToPage(reader.gotoPage);
                    Reader.searchWords(0, reader, reader.keyword);
                }
            } else {
                reader.readerView.goToPage(reader.pageIndex);
            }
            if (reader.hasAnnot) {
                try {
                    // The XFDF file is imported only if it exists, and an import failure is logged
                    // while the document stays open.
                    if (reader.annotFile != null && reader.annotFile.exists()) {
                        reader.readerView.getDocument().importAnnotFromXFDF(reader.annotFile.getPath());
                    }
                } catch (Exception e) {
                    Log.e("[APP]", "ANNOTATION FILE ERROR");
                    e.printStackTrace();
                }
            }
            if (reader.discussionEnabled) {
                // The flag is set and returnReceiver is registered only here, once per load,
                // through LocalBroadcastManager for BROADCAST_NEW_ANNOTATION.
                reader.discussionChanged = true;
                LocalBroadcastManager.getInstance(reader.activity).registerReceiver(reader.returnReceiver, new IntentFilter("BROADCAST_NEW_ANNOTATION"));
            }
        }
        if (reader.textToSpeech != null && reader.textToSpeech.isSpeaking()) {
            reader.textToSpeech.stop();
        }
    }

    @Override
    public final void onSingleTapUp(MotionEvent motionEvent) {
        Reader reader = this.reader;
        // 8 is View.GONE. A tap shows a hidden toolbar unless editMode is on, and hides a visible
        // one.
        if (reader.toolbar.getVisibility() == 8) {
            if (!reader.editMode) {
                reader.toolbar.show();
            }
        } else {
            reader.toolbar.hide();
        }
    }

    @Override
    public final void onLoadFinish(DocumentState.OPEN open) {
        Reader reader = this.reader;
        reader.isLoaded = true;
        if (reader.discussionEnabled) {
            // 60000 ms is one minute and 1800000 ms is thirty minutes, and the last argument sets
            // each timer's mode.
            reader.minuteTimer = new ReaderTimer(reader, 60000L, 0);
            reader.idleTimer = new ReaderTimer(reader, 1800000L, 1);
            reader.minuteTimer.start();
            reader.idleTimer.start();
        }
    }
}
