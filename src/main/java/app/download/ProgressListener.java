package app.download;

public interface ProgressListener {
    void onProgress(long done, long total);
}
