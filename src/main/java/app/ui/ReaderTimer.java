package app.ui;

import android.os.CountDownTimer;

import id.weldelin.kbk3440316.main.Reader;

import okhttp3.FormBody;

/**
 * Kind 0: the reading-time tick. When the reader was used during the last period it reports the page to the server
 * (the answer, TaskCallback 11, starts the next tick); otherwise it starts the next tick at once.
 * Kind 1: the idle timer (restarted on every scroll); when it runs out the reader is closed.
 */
public final class ReaderTimer extends CountDownTimer {
    public final Reader reader;
    public final int kind;

    public ReaderTimer(Reader reader, long millis, int kind) {
        super(millis, millis);
        this.reader = reader;
        this.kind = kind;
        if (kind == 0) {
            reader.player = this;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        Reader reader = this.reader;
        if (kind != 0) {
            reader.finish();
            return;
        }
        if (reader.interactionFlag == 0) {
            start();
            return;
        }
        reader.interactionFlag = 0;
        FormBody.Builder form = new FormBody.Builder();
        form.add("id_baca", String.valueOf(reader.readId));
        form.add("page_index", String.valueOf(reader.readerView.getPageIdx()));
        reader.apiClient.postAsync("https://books.example/api/wl/updateDurasiBaca", form.build(), new TaskCallback(11, new ReaderHolder(reader)), null);
    }
}
