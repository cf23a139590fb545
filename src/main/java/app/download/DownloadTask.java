package app.download;

/**
 * The reader's annotation download: a = the Reader, b = its progress listener (ApiCallback kind 25), c = the percent
 * TextView, client = the OkHttpClient, e = the ProgressBar, f = the target File, g = the LibraryDatabase.
 */
public final class DownloadTask {
    public Object a_3, b, c, client, e, f, g;
}
