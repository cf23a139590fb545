package app.download;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

import id.weldelin.kbk3440316.utilities.BatchDownloader;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;
import support.App;

/** Borrowed books downloaded for offline reading. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Test
    public void aDownloadBrokenOffLeavesNoPartialBook() throws Exception {
        Application app = App.start();
        File book = new File(app.getFilesDir(), "1.pdf");
        Source brokenOff = new Source() { // the first bytes of the book, then the connection drops
            boolean sent;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                if (sent) throw new IOException("connection reset");
                sent = true;
                sink.writeUtf8("%PDF-1.4");
                return 8;
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        };
        Response response = new Response.Builder().request(new Request.Builder().url("https://books.example/stream/1").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(Okio.buffer(brokenOff), MediaType.get("application/pdf"), -1)).build();
        new DownloadCallback(new BatchDownloader(app), book).onResponse(null, response);
        assertFalse(book.exists());
    }
}
