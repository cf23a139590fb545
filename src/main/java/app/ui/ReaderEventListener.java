package app.ui;

import android.content.IntentFilter;
import android.util.Log;
import android.view.MotionEvent;

import com.epapyrus.plugpdf.core.viewer.BasePlugPDFDisplay;
import com.epapyrus.plugpdf.core.viewer.DocumentState;
import com.epapyrus.plugpdf.core.viewer.ReaderListener;

import broadcast.AuthHelper;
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
        if (reader.isLoaded) {
            reader.interactionFlag = 1;
            if (reader.isSyncEnabled) {
                ReaderTimer timer = reader.idleTimer;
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
        if (reader.isFirstLoad && reader.isLoaded) {
            reader.toolbar.hide();
            reader.isFirstLoad = false;
            okhttp3.v_2 vVar = new okhttp3.v_2();
            vVar.a("page", "1");
            vVar.a("limit", "100");
            reader.apiClient.sendPost("https://library.example/api/wl/friendList", vVar.b(), new ReaderResponseHandler(this.reader, 5), null);
            if (reader.lastPage == 0 || reader.targetPage != 0) {
                if (reader.targetPage != 0) {
                    reader.readerView.goToPage(reader.targetPage);
                    Reader.openTarget(0, reader, reader.targetData);
                }
            } else {
                reader.readerView.goToPage(reader.lastPage);
            }
            if (reader.hasAnnotationFile) {
                try {
                    if (reader.annotationFile != null && reader.annotationFile.exists()) {
                        reader.readerView.getDocument().importAnnotFromXFDF(reader.annotationFile.getPath());
                    }
                } catch (Exception e) {
                    Log.e("[APP]", "ANNOTATION FILE ERROR");
                    e.printStackTrace();
                }
            }
            if (reader.isSyncEnabled) {
                reader.isReceiverRegistered = true;
                AuthHelper.getInstance(reader.activity).registerReceiver(reader.newAnnotationReceiver, new IntentFilter("BROADCAST_NEW_ANNOTATION"));
            }
        }
        if (reader.textToSpeech != null && reader.textToSpeech.isSpeaking()) {
            reader.textToSpeech.stop();
        }
    }

    @Override
    public final void onSingleTapUp(MotionEvent motionEvent) {
        Reader reader = this.reader;
        if (reader.toolbar.getVisibility() == 8) {
            if (!reader.isAnnotating) {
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
        if (reader.isSyncEnabled) {
            reader.minuteTimer = new ReaderTimer(reader, 60000L, 0);
            reader.idleTimer = new ReaderTimer(reader, 1800000L, 1);
            reader.minuteTimer.start();
            reader.idleTimer.start();
        }
    }
}
