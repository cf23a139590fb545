package app.download;

import android.widget.ProgressBar;
import android.widget.TextView;

import callbacks.ApiCallback;

/** Shows the progress of the annotation download on the main thread. */
public final class ProgressUpdateTask implements Runnable {
    public final ApiCallback owner;
    public final long done, total;

    public ProgressUpdateTask(ApiCallback apiCallback, long done, long total) {
        this.owner = apiCallback;
        this.done = done;
        this.total = total;
    }

    @Override
    public final void run() {
        DownloadTask task = (DownloadTask) owner.holder;
        int percent = (int) (done * 100 / total);
        if (task.e != null) {
            ((ProgressBar) task.e).setProgress(percent);
        }
        if (task.c != null) {
            ((TextView) task.c).setText(percent + "%");
        }
    }
}
