// Replacement of the app's backend server for tests and the Robolectric start; not the real server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's backend as an in-process HTTP server on 127.0.0.1: {@code /api/wl/<name>} answers JSON computed from the
 * in-memory state (see {@link Api}); {@code /files/...} serves covers and pictures, uploads, saved annotations and book
 * PDFs (made from each book's sentences); {@code /bayar/<token>} is the payment page. Usage:
 * {@code Backend server = Backend.start(); String base = server.url(); ... server.stop();}
 */
public final class Backend extends Api {
    /** A 480x480 PNG, one solid blue-grey square, served for every picture (logos, photos, banners, news). */
    static final byte[] PICTURE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAeAAAAHgAQMAAABHGizWAAAAA1BMVEVFWmTboGJuAAAAM0lEQVR42u3BMQEAAADCoPVPbQwfoAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAB4GnJgAAFv+CCIAAAAAElFTkSuQmCC");
    /** A 330x450 PNG, one solid teal rectangle, served for every book cover. */
    static final byte[] COVER = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAUoAAAHCAQMAAACzBBLzAAAAA1BMVEUAeWuD50e1AAAAKUlEQVR42u3BAQEAAACCIP+vbkhAAQAAAAAAAAAAAAAAAAAAAAAAwLsBS5YAAR+uprgAAAAASUVORK5CYII=");

    HttpServer http;
    ExecutorService pool;
    String base;

    /** Binds 127.0.0.1 on a free port and seeds the state from the data file. */
    public static Backend start() throws IOException {
        return start(0);
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.load();
        b.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        b.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        b.http.setExecutor(b.pool);
        b.http.createContext("/", b::handle);
        b.http.start();
        b.base = "http://127.0.0.1:" + b.http.getAddress().getPort();
        return b;
    }

    @Override
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the backend alone (port as the first argument, default a free one) and prints its URL. */
    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.url());
        Thread.currentThread().join();
    }

    /** Reads the data file: system property kbk.backend.data, else stubs/backend/data.json, else the classpath. */
    void load() throws IOException {
        String name = System.getProperty("kbk.backend.data", "stubs/backend/data.json");
        byte[] data = null;
        if (new File(name).isFile()) data = Files.readAllBytes(new File(name).toPath());
        for (String res : new String[]{"/backend/data.json", "/data.json"}) {
            if (data != null) break;
            try (InputStream in = Backend.class.getResourceAsStream(res)) {
                if (in != null) data = in.readAllBytes();
            }
        }
        if (data == null) throw new IOException("backend data file not found: " + name);
        try {
            state = new JSONObject(new String(data, StandardCharsets.UTF_8));
            for (JSONObject u : list("users")) {
                String salt = token();
                u.put("salt", salt).put("pass", hash(salt, u.optString("password"))).remove("password");
            }
            if (state.optJSONObject("login_tokens") == null) state.put("login_tokens", new JSONObject());
        } catch (Exception e) {
            throw new IOException("bad backend data file " + name, e);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            int at = path.indexOf("/api/wl/");
            if (at >= 0) {
                Req r = parse(ex, path.substring(at + 8));
                JSONObject res;
                synchronized (this) {
                    res = call(r);
                }
                if (res == null) {
                    status = 404;
                    res = fail(404, "Endpoint tidak dikenal: " + r.name);
                }
                out = res.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                synchronized (this) {
                    out = path.startsWith("/files/") ? file(path.substring(7)) : path.startsWith("/bayar/") ? payPage(path.substring(7)) : null;
                }
                type = path.endsWith(".png") ? "image/png" : path.startsWith("/files/stream/") ? "application/pdf"
                        : path.startsWith("/bayar/") ? "text/html; charset=utf-8" : "application/octet-stream";
                if (out == null) {
                    status = 404;
                    type = "text/plain";
                    out = "Not found".getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = ("{\"code\":500,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }

    /** Splits the path after /api/wl/ into the name and the rest, and reads headers, query, form, multipart or JSON. */
    static Req parse(HttpExchange ex, String tail) throws Exception {
        Req r = new Req();
        int slash = tail.indexOf('/');
        r.name = slash < 0 ? tail : tail.substring(0, slash);
        r.arg = slash < 0 ? "" : URLDecoder.decode(tail.substring(slash + 1), "UTF-8");
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
            if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toUpperCase(), h.getValue().get(0));
        r.token = r.headers.getOrDefault("KEY", "-");
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = r.headers.getOrDefault("CONTENT-TYPE", "").toLowerCase();
        if (ct.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.headers.get("CONTENT-TYPE"));
            if (m.find()) multipart(body, m.group(1), r);
        } else if (ct.contains("json") && body.length > 0) {
            r.json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            for (Iterator<String> it = r.json.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = r.json.get(k);
                if (!(v instanceof JSONObject) && !(v instanceof JSONArray)) r.fields.put(k, String.valueOf(v));
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    static void form(String s, Req r) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, gap, start), next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (name != null && fileName != null) {
                r.files.put(name, content);
                r.fileNames.put(name, fileName);
            } else if (name != null) {
                r.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** /files/<kind>/<name>: stream/<token> = the book's PDF while the loan is live; cover/ = a book cover, img/ = a picture. */
    byte[] file(String key) throws Exception {
        if (files.containsKey(key)) return files.get(key);
        if (key.startsWith("cover/")) return COVER;
        if (key.startsWith("img/")) return PICTURE;
        if (key.startsWith("stream/")) {
            JSONObject s = one("stream", "token", key.substring(7));
            JSONObject b = s == null ? null : book(s.getString("id_konten"));
            if (b == null || loan(s.getString("id_user"), b) == null) return null;
            List<String> pages = new ArrayList<>();
            JSONArray k = b.getJSONArray("kalimat");
            for (int i = 0; i < k.length(); i++) pages.add(k.getString(i));
            return pdf(b.getString("judul"), pages);
        }
        return null;
    }

    byte[] payPage(String token) throws Exception {
        JSONObject t = one("transaksi", "token", token);
        if (t == null) return null;
        return ("<html><body><h1>Pembayaran " + t.getString("nomor_po") + "</h1><p>" + t.getString("name") + "</p><p>Total Rp "
                + money(t.getInt("grand_total")) + "</p><p>" + statusText(t.getInt("status")) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A small valid PDF with one page per sentence (Helvetica, wrapped lines). */
    static byte[] pdf(String title, List<String> pages) {
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(4 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 36 550 Td (" + esc(title + " - " + (i + 1)) + ") Tj T* T*");
            StringBuilder line = new StringBuilder();
            for (String w : pages.get(i).split(" ")) {
                if (line.length() + w.length() > 55) {
                    text.append(" (").append(esc(line.toString().trim())).append(") Tj T*");
                    line.setLength(0);
                }
                line.append(w).append(' ');
            }
            String stream = text.append(" (").append(esc(line.toString().trim())).append(") Tj ET").toString();
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objs.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        }
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static String esc(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) sb.append(c > 126 ? '?' : c == '(' || c == ')' || c == '\\' ? "\\" + c : String.valueOf(c));
        return sb.toString();
    }
}
