// Replacement of the app's backend server for tests and the Robolectric start; not the real server.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The endpoints under {@code /api/wl/} and the in-memory state they work on. The state is the data file's JSON object;
 * each collection (users, books, pinjam = loans, baca = reading sessions, troli = cart, ...) is a JSONArray of records.
 */
abstract class Api {
    /** The whole state: the data file's collections plus the ones made at run time. Tests may read and change it. */
    public JSONObject state;
    /** Live session tokens (the KEY header) -> {id_user, id_mitra}. */
    public final Map<String, JSONObject> sessions = new HashMap<>();
    /** Uploaded files by path under /files/ ("upload/x.jpg", "anotasi/token"). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Days added to today's date (lets a test move the clock for due dates and memberships). */
    public int dayOffset;
    final SecureRandom random = new SecureRandom();
    int seq = 1000;

    public abstract String url();

    /** One request: the endpoint name (first segment after /api/wl/), the rest of the path, fields, files, headers. */
    static final class Req {
        String name, arg = "";
        final Map<String, String> headers = new HashMap<>(), fields = new HashMap<>(), fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JSONObject json, sess, user;
        String token = "-";

        /** The first non-empty field among the names given, or "". */
        String field(String... keys) {
            for (String k : keys) {
                String v = fields.get(k);
                if (v != null && !v.isEmpty()) return v;
            }
            return "";
        }

        int intField(String key, int def) {
            try {
                return (int) Double.parseDouble(field(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final Set<String> OPEN = new HashSet<>(Arrays.asList("checkAppVersion", "autoLogin", "executeLogin",
            "executeLoginGoogle", "simpleRegistration", "forgotPassword", "executeLogout"));

    static final String[][] CITE = {
            {"apa_style", "%1$s. (%4$s). %2$s. %3$s."}, {"mla_style", "%1$s. %2$s. %3$s, %4$s."},
            {"chicago_style", "%1$s. %2$s. %3$s, %4$s."}, {"turabian_style", "%1$s, %2$s (%3$s, %4$s)."},
            {"harvard_style", "%1$s (%4$s) %2$s. %3$s."}, {"ieee_style", "%1$s, %2$s. %3$s, %4$s."}};

    static final String[][] PROFILE_LABELS = {{"no_telepon", "Nomor telepon"}, {"id_provinsi", "Provinsi"},
            {"id_kota", "Kota/Kabupaten"}, {"id_kecamatan", "Kecamatan"}, {"id_kelurahan", "Kelurahan"},
            {"alamat", "Alamat"}, {"tgl_lahir", "Tanggal lahir"}, {"pendidikan", "Pendidikan"}, {"pekerjaan", "Pekerjaan"}};

    /** Answers one request; null when the endpoint is unknown. */
    JSONObject call(Req r) throws Exception {
        expireLoans();
        r.sess = sessions.get(r.token);
        r.user = r.sess == null ? null : one("users", "id_user", r.sess.optString("id_user"));
        if (r.user == null && !OPEN.contains(r.name)) return fail(401, "Sesi Anda telah berakhir, silakan masuk kembali");
        JSONObject u = r.user, b = book(r.field("id_konten", "id_content"));
        String uid = u == null ? "" : u.getString("id_user");
        switch (r.name) {
            // ---- start and session ----
            case "checkAppVersion": return checkAppVersion(r);
            case "autoLogin": {
                JSONObject tokens = state.getJSONObject("login_tokens");
                JSONObject who = one("users", "id_user", tokens.optString(r.arg));
                if (r.arg.isEmpty() || who == null) return fail(400, "Tautan masuk tidak valid atau sudah dipakai");
                tokens.remove(r.arg);
                return login(who, "", "Berhasil masuk");
            }
            case "checkLoginCredentials":
                if (!uid.equals(r.field("id_user"))) return fail(401, "Data masuk tidak cocok dengan sesi");
                return ok("Sesi masih berlaku", "data", session(u, r.token), "profile_complete", missingField(u) == null ? "1" : "0");
            case "executeLogin": {
                JSONObject who = userByName(r.field("username", "email").trim());
                if (r.field("username", "email").isEmpty() || r.field("password").isEmpty()) return fail(400, "Username dan kata sandi wajib diisi");
                if (who == null || !who.getString("pass").equals(hash(who.getString("salt"), r.field("password"))))
                    return fail(400, "Username atau kata sandi salah");
                return login(who, "", "Berhasil masuk");
            }
            case "executeLoginGoogle": {
                if (settings().optInt("google_signin") != 1) return fail(403, "Masuk dengan Google tidak tersedia");
                String email = r.field("email").trim().toLowerCase(), gid = r.field("id", "id_token", "google_id");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(400, "Email akun Google tidak valid");
                JSONObject who = userByName(email);
                if (who == null) who = newUser(email, r.field("nama", "fullname", "name").isEmpty() ? email : r.field("nama", "fullname", "name"), "", token());
                else if (!who.optString("google_id").isEmpty() && !gid.isEmpty() && !gid.equals(who.optString("google_id")))
                    return fail(400, "Akun Google tidak cocok dengan akun terdaftar");
                if (!gid.isEmpty()) who.put("google_id", gid);
                return login(who, "", "Berhasil masuk dengan Google");
            }
            case "executeLogout":
                return ok(sessions.remove(r.token) != null ? "Berhasil keluar" : "Tidak ada sesi aktif");
            case "simpleRegistration": return register(r);
            case "forgotPassword": {
                JSONObject who = userByName(r.field("email").trim());
                if (who == null || r.field("email").isEmpty()) return fail(404, "Email tidak terdaftar");
                add("reset_password", obj("id_user", who.getString("id_user"), "token", token(), "tgl", today()));
                return ok("Tautan untuk mengatur ulang kata sandi sudah dikirim ke " + who.getString("email"));
            }
            case "updateFirebaseToken": u.put("fcm_token", r.field("token")); return ok("Token tersimpan");
            case "deleteUsers":
                drop("users", u);
                sessions.values().removeIf(s -> uid.equals(s.optString("id_user")));
                for (JSONObject l : list("pinjam", "id_user", uid, "aktif", "1")) l.put("aktif", "0");
                for (JSONObject t : list("troli", "id_user", uid)) drop("troli", t);
                return ok("Akun Anda telah dihapus");
            case "loginMitra": {
                JSONObject m = one("mitra", "id_mitra", r.field("id_mitra"));
                if (m == null) return fail(404, "Perpustakaan mitra tidak ditemukan");
                String st = m.getJSONObject("anggota").optString(uid, "-");
                if (!st.equals("1")) return fail(403, st.equals("0") ? "Keanggotaan Anda masih menunggu persetujuan" : "Anda belum terdaftar di perpustakaan ini");
                JSONObject res = login(u, m.getString("id_mitra"), "Berhasil masuk ke " + m.getString("nama_mitra"));
                res.getJSONObject("data").put("id_mitra", m.getString("id_mitra"));
                res.put("app", obj("kode", m.optString("kode"), "max_hari", settings().getString("max_hari"), "max_konten", settings().getString("max_konten"),
                        "fitur_donasi", str(settings().optInt("fitur_donasi")), "kode_versi", settings().optString("kode_versi"), "nama", m.getString("nama_mitra")));
                return res;
            }
            case "daftarMitra": {
                JSONObject m = one("mitra", "id_mitra", r.field("id_mitra"));
                if (m == null) return fail(404, "Perpustakaan mitra tidak ditemukan");
                String st = m.getJSONObject("anggota").optString(uid, "-");
                if (!st.equals("-")) return fail(400, st.equals("1") ? "Anda sudah menjadi anggota" : "Pendaftaran Anda sedang diproses");
                boolean auto = m.optInt("otomatis") == 1;
                m.getJSONObject("anggota").put(uid, auto ? "1" : "0");
                return ok(auto ? "Anda sekarang anggota " + m.getString("nama_mitra") : "Pendaftaran terkirim, menunggu persetujuan");
            }
            case "promo": {
                String uri = state.optJSONObject("promo") == null ? "" : state.getJSONObject("promo").optString(r.arg.isEmpty() ? r.field("kode") : r.arg);
                return uri.isEmpty() ? fail(404, "Kode promo tidak dikenal") : ok("OK", "android_uri", uri);
            }
            // ---- profile ----
            case "userProfile":
                return ok("OK", "data", profile(u), "prodi", u.optString("prodi", "-"), "books_read", str(booksRead(uid).size()),
                        "books_quote", str(list("kutipan", "id_user", uid).size()), "total_donasi", donor(uid) == null ? 0 : donor(uid).optInt("total"));
            case "totalBookRead": return ok("OK", "total", booksRead(uid).size());
            case "listBookRead": return page(r, booksRead(uid), "A", 10);
            case "generateQR": return ok("OK", "qr", u.getString("qr"));
            case "updatePhotoProfile": {
                if (!r.files.containsKey("photo")) return fail(400, "Foto belum dipilih");
                String link = save(r.files.get("photo"), "foto" + uid + "_" + next() + ".jpg");
                u.put("url_foto", link);
                return ok("Foto profil diperbarui", "url", link);
            }
            case "updateBiodata": case "updateAddress": return updateProfile(r, u);
            case "updatePassword":
                if (r.field("password").length() < 8) return fail(400, "Kata sandi minimal 8 karakter");
                u.put("pass", hash(u.getString("salt"), r.field("password")));
                return ok("Kata sandi diperbarui");
            case "checkProfile": {
                String f = missingField(u);
                if (f == null) return ok("Profil sudah lengkap", "profile_complete", "1", "field", "", "label", "", "data", new JSONArray());
                JSONArray opts = new JSONArray();
                String level = f.startsWith("id_") ? f.substring(3) : "";
                String parent = level.equals("kota") ? "id_provinsi" : level.equals("kecamatan") ? "id_kota" : level.equals("kelurahan") ? "id_kecamatan" : "";
                for (JSONObject w : list("wilayah", "level", level))
                    if (parent.isEmpty() || w.optString("induk").equals(u.optString(parent))) opts.put(row(w, "id", "nama"));
                return ok("Lengkapi profil Anda", "profile_complete", "0", "field", f, "label", label(f), "type", level.isEmpty() ? "text" : "select", "data", opts);
            }
            case "listProvinsi": case "listKota": case "listKecamatan": case "listKelurahan": {
                String level = r.name.substring(4).toLowerCase();
                String parent = r.field("induk", "id_provinsi", "id_kota", "id_kecamatan", "id");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject w : list("wilayah", "level", level))
                    if (level.equals("provinsi") || w.optString("induk").equals(parent)) rows.add(row(w, "id", "nama"));
                return ok("OK", "total", rows.size(), "data", array(rows));
            }
            case "submitBookRequest": {
                if (r.field("judul").trim().isEmpty()) return fail(400, "Judul buku wajib diisi");
                add("permintaan_buku", obj("id_user", uid, "judul", r.field("judul").trim(), "penulis", r.field("penulis"), "penerbit", r.field("penerbit"),
                        "tahun", r.field("tahun"), "isbn", r.field("isbn"), "tgl", today()));
                return ok("Permintaan buku \"" + r.field("judul").trim() + "\" sudah kami terima");
            }
            case "generateProdi": {
                String nim = r.field("nim"), prodi = nim.length() >= 4 ? state.getJSONObject("prodi").optString(nim.substring(2, 4)) : "";
                if (prodi.isEmpty()) return fail(404, "NIM tidak dikenali");
                u.put("nim", nim).put("prodi", prodi);
                return ok("OK", "prodi", prodi);
            }
            // ---- partners and quotes ----
            case "friendList": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject f : list("teman", "id_user", uid)) {
                    JSONObject who = one("users", "id_user", f.getString("id_friend"));
                    if (who != null) rows.add(obj("id_friend", who.getString("id_user"), "id_user", who.getString("id_user"), "nama", who.getString("nama"),
                            "username", who.getString("username"), "url_foto", foto(who)));
                }
                return page(r, rows, "S", 10);
            }
            case "addFriendList": {
                JSONObject who = one("users", "qr", r.field("qr").trim());
                if (who == null) return fail(404, "Kode QR tidak dikenal");
                String fid = who.getString("id_user");
                if (fid.equals(uid)) return fail(400, "Tidak dapat menambahkan diri sendiri");
                if (one("teman", "id_user", uid, "id_friend", fid) != null) return fail(400, who.getString("nama") + " sudah menjadi teman baca Anda");
                add("teman", obj("id_user", uid, "id_friend", fid));
                add("teman", obj("id_user", fid, "id_friend", uid));
                return ok(who.getString("nama") + " ditambahkan sebagai teman baca");
            }
            case "deleteFriendList": {
                String fid = r.field("id_friend", "id_user", "id");
                JSONObject f = one("teman", "id_user", uid, "id_friend", fid);
                if (f == null) return fail(404, "Teman baca tidak ditemukan");
                drop("teman", f);
                drop("teman", one("teman", "id_user", fid, "id_friend", uid));
                return ok("Teman baca dihapus");
            }
            case "userSendAnnot": {
                String fid = r.field("id_friend");
                if (one("teman", "id_user", uid, "id_friend", fid) == null) return fail(403, "Penerima bukan teman baca Anda");
                if (!r.files.containsKey("annot")) return fail(400, "Anotasi tidak ada");
                String t = token();
                files.put("anotasi/" + t, r.files.get("annot"));
                add("anotasi_teman", obj("dari", uid, "untuk", fid, "id_konten", r.field("id_content", "id_konten"),
                        "filename", r.field("filename").isEmpty() ? r.fileNames.get("annot") : r.field("filename"), "file", url() + "/files/anotasi/" + t, "tgl", today()));
                return ok("Anotasi terkirim ke " + one("users", "id_user", fid).getString("nama"));
            }
            case "listQuote": {
                Map<String, Integer> count = new LinkedHashMap<>();
                for (JSONObject q : list("kutipan", "id_user", uid)) count.merge(q.getString("id_konten"), 1, Integer::sum);
                List<JSONObject> rows = new ArrayList<>();
                for (Map.Entry<String, Integer> e : count.entrySet())
                    if (book(e.getKey()) != null) rows.add(bookRow(book(e.getKey())).put("total", str(e.getValue())));
                return page(r, rows, "A", 10);
            }
            case "detailQuote": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject q : list("kutipan", "id_user", uid, "id_konten", r.field("id_konten")))
                    rows.add(row(q, "id_kutipan", "id_konten", "nomor_halaman", "catatan", "tgl"));
                return ok("OK", "total", rows.size(), "data", array(rows));
            }
            case "copyTextInfo": {
                if (b == null) return fail(404, "Buku tidak ditemukan");
                int quota = quota(b, r.intField("total", 0)), used = list("kutipan", "id_user", uid, "id_konten", b.getString("id")).size();
                if (!r.field("type").equals("input")) return ok("OK", "sisa", Math.max(0, quota - used), "kuota", quota, "terpakai", used);
                if (loan(uid, b) == null) return fail(403, "Pinjam buku ini terlebih dahulu");
                if (used >= quota) return fail(400, "Kuota salin untuk buku ini sudah habis");
                if (r.field("text").trim().isEmpty()) return fail(400, "Teks yang disalin kosong");
                add("kutipan", obj("id_kutipan", next(), "id_user", uid, "id_konten", b.getString("id"), "nomor_halaman", r.field("page"), "catatan", r.field("text"), "tgl", today()));
                return ok("Teks tersalin dan disimpan sebagai kutipan", "sisa", quota - used - 1, "kuota", quota, "terpakai", used + 1);
            }
            // ---- home, lists, news, search ----
            case "initialData": return initialData(r);
            case "donasiBeranda": {
                List<JSONObject> rows = booksRead(uid);
                return ok("OK", "total", rows.size(), "data", array(rows.subList(0, Math.min(10, rows.size()))));
            }
            case "listHomepageDetail": {
                JSONObject sec = one("sections", "id_homepage", r.field("id_homepage"));
                return sec == null ? fail(404, "Bagian tidak ditemukan") : page(r, sectionBooks(r, sec), "A", 50);
            }
            case "kontenKategori": case "kontenPenerbit": {
                String key = r.name.equals("kontenKategori") ? "id_kategori" : "id_penerbit", want = r.field(key);
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject x : visibleBooks(r)) if (want.isEmpty() || want.equals(x.optString(key))) rows.add(bookRow(x));
                return page(r, rows, "A", 20);
            }
            case "listIntegrasi": {
                List<JSONObject> rows = list("integrasi");
                return ok("OK", "total", rows.size(), "data", array(rows));
            }
            case "news": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject n : list("news")) rows.add(newsRow(n));
                rows.sort((x, y) -> y.optString("tgl").compareTo(x.optString("tgl")));
                return page(r, rows, "S", 50);
            }
            case "newsDetail": {
                JSONObject n = one("news", "id", r.field("id"));
                return n == null ? fail(404, "Berita tidak ditemukan") : ok("OK", "data", newsRow(n));
            }
            case "searching": case "searchingKalimat": {
                String kw = r.field("keyword").trim().toLowerCase();
                if (kw.isEmpty()) return fail(400, "Kata kunci pencarian kosong");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject x : visibleBooks(r)) {
                    if (r.name.equals("searching")) {
                        String hay = (x.optString("judul") + "\n" + x.optString("penulis") + "\n" + x.optString("penerbit") + "\n" + x.optString("isbn")).toLowerCase();
                        if (hay.contains(kw)) rows.add(bookRow(x));
                        continue;
                    }
                    JSONArray pages = x.getJSONArray("kalimat");
                    for (int i = 0; i < pages.length(); i++)
                        if (pages.getString(i).toLowerCase().contains(kw))
                            rows.add(bookRow(x).put("kalimat", pages.getString(i)).put("page_index", str(i)).put("halaman", str(i + 1)).put("keyword", r.field("keyword").trim()));
                }
                return page(r, rows, "T", 50);
            }
            // ---- book ----
            case "detailKonten": return b == null ? fail(404, "Buku tidak ditemukan") : ok("OK", "data", detail(b, uid));
            case "shareKonten": return b == null ? fail(404, "Buku tidak ditemukan") : ok("OK", "url", url() + "/buku/" + b.getString("id"));
            case "donaturKonten": return b == null ? fail(404, "Buku tidak ditemukan") : ok("OK", "total", donors(b).length(), "data", donors(b));
            case "getRate": {
                if (b == null) return fail(404, "Buku tidak ditemukan");
                return ok("OK", "rate", stars(b), "nilai", average(b), "jumlah", list("rating", "id_konten", b.getString("id")).size(),
                        "total", list("rating", "id_konten", b.getString("id"), "id_user", uid).size(), "baca", list("baca", "id_user", uid, "id_konten", b.getString("id")).size());
            }
            case "setRate": {
                if (b == null) return fail(404, "Buku tidak ditemukan");
                double v;
                try { v = Double.parseDouble(r.field("rate")); } catch (NumberFormatException e) { v = -1; }
                if (v <= 0 || v > 50) return fail(400, "Nilai harus 1 sampai 5 bintang");
                if (list("pinjam", "id_user", uid, "id_konten", b.getString("id")).isEmpty()) return fail(403, "Pinjam buku ini sebelum memberi nilai");
                JSONObject rt = one("rating", "id_user", uid, "id_konten", b.getString("id"));
                if (rt == null) rt = add("rating", obj("id_user", uid, "id_konten", b.getString("id")));
                rt.put("rate", v);
                return ok("Terima kasih atas penilaian Anda", "rate", stars(b));
            }
            case "ulasanBukuAdd": {
                if (b == null) return fail(404, "Buku tidak ditemukan");
                String text = r.field("ulasan").trim();
                if (text.length() < 20) return fail(400, "Ulasan minimal 20 karakter");
                JSONObject rv = one("ulasan", "id_user", uid, "id_konten", b.getString("id"));
                if (rv == null) rv = add("ulasan", obj("id_ulasan", next(), "id_user", uid, "id_konten", b.getString("id")));
                rv.put("ulasan", text).put("tgl", today());
                return ok("Ulasan Anda tersimpan");
            }
            case "ulasanBukuData": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject rv : list("ulasan", "id_konten", r.field("id_konten"))) {
                    JSONObject who = one("users", "id_user", rv.getString("id_user"));
                    JSONObject rt = one("rating", "id_user", rv.getString("id_user"), "id_konten", rv.getString("id_konten"));
                    rows.add(0, row(rv, "id_ulasan", "id_user", "ulasan", "tgl").put("nama", who == null ? "-" : who.getString("nama"))
                            .put("url_foto", who == null ? img("user.png") : foto(who)).put("rate", str(rt == null ? 0 : Math.round(rt.optDouble("rate") / 10))));
                }
                return page(r, rows, "S", 10);
            }
            // ---- loans and reading ----
            case "requestPinjam": return borrow(b, u);
            case "listPinjam": case "storeUserKonten": case "syncPinjam": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject l : list("pinjam", "id_user", uid, "aktif", "1"))
                    if (!r.name.equals("storeUserKonten") || visible(r, book(l.getString("id_konten")))) rows.add(loanRow(l));
                return page(r, rows, "S", 100);
            }
            case "listKoleksi": {
                Map<String, JSONObject> seen = new LinkedHashMap<>();
                for (JSONObject l : list("pinjam", "id_user", uid))
                    if (book(l.getString("id_konten")) != null) seen.put(l.getString("id_konten"), bookRow(book(l.getString("id_konten"))).put("tgl_pinjam", l.getString("tgl_pinjam")));
                return page(r, new ArrayList<>(seen.values()), "S", 20);
            }
            case "returnPinjam": {
                JSONObject l = one("pinjam", "id_pinjam", r.field("id_pinjam"), "id_user", uid, "aktif", "1");
                if (l == null) return fail(404, "Pinjaman tidak ditemukan atau sudah dikembalikan");
                endLoan(l, -1);
                return ok("Buku \"" + book(l.getString("id_konten")).getString("judul") + "\" sudah dikembalikan");
            }
            case "requestBaca": {
                if (b == null) return fail(404, "Buku tidak ditemukan");
                JSONObject l = loan(uid, b);
                if (l == null) return fail(403, "Pinjam buku ini terlebih dahulu");
                JSONObject rd = one("baca", "id_user", uid, "id_konten", b.getString("id"), "aktif", "1");
                long now = System.currentTimeMillis();
                if (rd == null) rd = add("baca", obj("id_baca", next(), "id_user", uid, "id_konten", b.getString("id"), "mulai", now, "terakhir", now,
                        "durasi", 0, "page_index", l.optInt("page_index"), "aktif", "1"));
                JSONObject d = detail(b, uid);
                return ok("OK", "id_baca", rd.getString("id_baca"), "id_pinjam", l.getString("id_pinjam"), "tgl_kembali", l.getString("tgl_kembali"),
                        "copyTextInfo", d.getInt("copyTextInfo"), "copyDaftarPustaka", d.getInt("copyDaftarPustaka"), "bacakan", d.getInt("bacakan"),
                        "bahasa", d.getString("bahasa"), "page_index", rd.optInt("page_index"), "nama_anotasi", d.getString("nama_anotasi"), "file_anotasi", d.getString("file_anotasi"));
            }
            case "requestReadToken": {
                if (b == null) return fail(404, "Buku tidak ditemukan");
                JSONObject l = loan(uid, b);
                if (l == null) return fail(403, "Pinjam buku ini terlebih dahulu");
                String t = token();
                add("stream", obj("token", t, "id_user", uid, "id_konten", b.getString("id")));
                return ok("OK", "data", obj("stream", url() + "/files/stream/" + t, "berlaku_sampai", l.getString("tgl_kembali")));
            }
            case "updateDurasiBaca": {
                JSONObject rd = one("baca", "id_baca", r.field("id_baca"), "id_user", uid, "aktif", "1");
                if (rd == null) return fail(404, "Sesi baca tidak ditemukan");
                tick(rd, r.intField("page_index", rd.optInt("page_index")));
                return ok("OK", "durasi", rd.getLong("durasi"));
            }
            case "bookReturn": {
                JSONObject rd = one("baca", "id_baca", r.field("id_baca"), "id_user", uid);
                String bid = rd != null ? rd.getString("id_konten") : r.field("id_konten");
                int pg = r.intField("page_index", rd == null ? 0 : rd.optInt("page_index"));
                if (rd != null && rd.optString("aktif").equals("1")) { tick(rd, pg); rd.put("aktif", "0"); }
                JSONObject l = one("pinjam", "id_user", uid, "id_konten", bid, "aktif", "1");
                if (l == null && rd == null) return fail(404, "Tidak ada pinjaman untuk buku ini");
                if (l != null) endLoan(l, pg);
                return ok(l != null ? "Buku berhasil dikembalikan" : "Buku sudah dikembalikan sebelumnya");
            }
            case "saveAnotasiUpload": {
                if (b == null) return fail(404, "Buku tidak ditemukan");
                if (!r.files.containsKey("file_anotasi")) return fail(400, "Berkas anotasi tidak ada");
                JSONObject a = one("anotasi", "id_user", uid, "id_konten", b.getString("id"));
                if (a == null) a = add("anotasi", obj("id_user", uid, "id_konten", b.getString("id")));
                else files.remove("anotasi/" + a.getString("token"));
                String t = token(), fn = r.fileNames.get("file_anotasi");
                files.put("anotasi/" + t, r.files.get("file_anotasi"));
                a.put("token", t).put("nama", fn == null || fn.isEmpty() || fn.contains("/") ? uid + b.getString("id") + ".xfdf" : fn);
                return ok("Anotasi tersimpan");
            }
            // ---- donation ----
            case "listTroli": {
                List<JSONObject> rows = cart(uid);
                int sum = 0;
                for (JSONObject x : rows) sum += x.getInt("sub_total");
                return ok("OK", "total", sum, "count", rows.size(), "show", rows.size(), "data", array(rows));
            }
            case "addTroli": {
                if (b == null) return fail(404, "Buku tidak ditemukan");
                if (b.optInt("harga") <= 0) return fail(400, "Buku ini tidak menerima donasi");
                int qty = r.intField("qty", 1);
                if (qty < 1 || qty > 100) return fail(400, "Jumlah buku harus 1 sampai 100");
                JSONObject t = one("troli", "id_user", uid, "id_konten", b.getString("id"));
                if (t == null) t = add("troli", obj("id_troli", next(), "id_user", uid, "id_konten", b.getString("id"), "qty", 0));
                t.put("qty", t.getInt("qty") + qty);
                return ok("Ditambahkan ke keranjang donasi", "count", list("troli", "id_user", uid).size());
            }
            case "deleteTroli": {
                JSONObject t = one("troli", "id_troli", r.field("id_troli", "id"), "id_user", uid);
                if (t == null) return fail(404, "Barang tidak ada di keranjang");
                if (r.intField("qty", 0) > 0) t.put("qty", r.intField("qty", 0));
                else drop("troli", t);
                return ok(r.intField("qty", 0) > 0 ? "Jumlah diperbarui" : "Dihapus dari keranjang");
            }
            case "listOpsiDonasi": {
                if (b == null || b.optInt("harga") <= 0) return fail(400, "Buku ini tidak menerima donasi");
                List<JSONObject> rows = new ArrayList<>();
                JSONArray opts = settings().getJSONArray("opsi_donasi");
                for (int i = 0; i < opts.length(); i++) {
                    int q = opts.getInt(i);
                    rows.add(obj("id", str(q), "qty", str(q), "harga", str(q * b.getInt("harga")), "nama", q + " buku - Rp " + money(q * b.getInt("harga"))));
                }
                return ok("OK", "total", rows.size(), "data", array(rows));
            }
            case "listPayment": case "metodePembayaran": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject m : list("pembayaran"))
                    rows.add(new JSONObject(m.toString()).put("logo", img("bayar" + m.getString("id") + ".png")).put("choose", rows.isEmpty() ? "1" : "0"));
                return ok("OK", "total", rows.size(), "data", array(rows));
            }
            case "checkOutToken": case "checkOutTokenDonasiPoin": return checkout(r, uid);
            case "listTransaksi": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject t : list("transaksi", "id_user", uid)) {
                    JSONObject first = t.getJSONArray("data").getJSONObject(0);
                    rows.add(0, row(t, "id_po", "nomor_po", "jenis", "grand_total", "status", "date").put("judul", first.optString("judul"))
                            .put("img_file", first.optString("img_file")).put("tgl", t.getString("date")).put("status_text", statusText(t.getInt("status"))));
                }
                return page(r, rows, "S", 20);
            }
            case "detailTransaksi": {
                JSONObject t = one("transaksi", "id_po", r.field("id_po"), "id_user", uid);
                if (t == null) return fail(404, "Transaksi tidak ditemukan");
                JSONObject pay = row(t, "nomor_po", "date", "result_midtrans", "provider", "name");
                for (String k : new String[]{"total_harga", "diskon_rupiah", "grand_total", "fee", "status"}) pay.put(k, t.getInt(k));
                String cara = obj("transaction_details", obj("order_id", t.getString("nomor_po"), "gross_amount", t.getInt("grand_total"))).toString();
                return ok("OK", "jenis", t.getString("jenis"), "payment", pay, "cara_bayar", cara, "data", t.getJSONArray("data"));
            }
            case "listDonatur": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject d : list("donatur")) if (d.optInt("total") > 0) rows.add(donorRow(d));
                return page(r, rows, "S", 20);
            }
            case "detailDonatur": {
                JSONObject d = donor(r.field("id_donatur", "id", "id_user"));
                if (d == null) return fail(404, "Donatur tidak ditemukan");
                List<JSONObject> rows = new ArrayList<>();
                JSONObject given = d.optJSONObject("buku") == null ? new JSONObject() : d.getJSONObject("buku");
                for (Iterator<String> it = given.keys(); it.hasNext(); ) {
                    String id = it.next();
                    if (book(id) != null) rows.add(bookRow(book(id)).put("total", str(given.getInt(id))));
                }
                return ok("OK", "data", donorRow(d).put("data", array(rows)));
            }
            case "reportDonatur": {
                JSONObject d = donor(r.field("id_donatur", "id", "id_user"));
                String why = r.field("alasan", "laporan", "report", "text", "pesan").trim();
                if (d == null) return fail(404, "Donatur tidak ditemukan");
                if (why.isEmpty()) return fail(400, "Isi alasan laporan");
                add("laporan", obj("id_user", uid, "id_donatur", d.getString("id_user"), "alasan", why, "tgl", today()));
                return ok("Laporan Anda sudah kami terima");
            }
            case "profilDonatur": {
                JSONObject d = donor(uid);
                if (d == null) return ok("Belum ada profil donatur", "total", 0, "data", new JSONObject());
                return ok("OK", "total", 1, "data", row(d, "nama", "jabatan", "deskripsi").put("foto", d.optString("foto", img("user.png"))));
            }
            case "updateProfilDonatur": {
                if (r.field("nama").trim().isEmpty()) return fail(400, "Nama donatur wajib diisi");
                JSONObject d = donor(uid);
                if (d == null) d = add("donatur", obj("id_user", uid, "buku", new JSONObject(), "poin", 0, "total", 0));
                d.put("nama", r.field("nama").trim()).put("jabatan", r.field("jabatan")).put("deskripsi", r.field("deskripsi"));
                if (r.files.containsKey("foto")) d.put("foto", save(r.files.get("foto"), "donatur" + uid + "_" + next() + ".jpg"));
                return ok("Profil donatur disimpan");
            }
            default: return null;
        }
    }

    // ---------------------------------------------------------------- endpoint bodies

    JSONObject checkAppVersion(Req r) throws JSONException {
        JSONObject s = settings();
        if (!r.field("os").equalsIgnoreCase("ANDROID")) return fail(400, "Sistem operasi tidak didukung");
        if (r.intField("versi", 0) < s.getInt("min_versi"))
            return fail(400, "Versi aplikasi " + r.field("versi") + " sudah tidak didukung, silakan perbarui aplikasi");
        if (!s.getString("kode").equals(r.field("kode"))) return fail(300, "Kode aplikasi tidak dikenal, memakai pengaturan bawaan");
        return ok("OK", "google_signin", s.getInt("google_signin"), "url_privacy_policy", url() + s.getString("url_privacy_policy"),
                "url_sso", s.getString("url_sso"), "max_hari", s.getString("max_hari"), "max_konten", s.getString("max_konten"),
                "daftar_pekerjaan", s.getString("daftar_pekerjaan"), "daftar_identitas", s.getString("daftar_identitas"),
                "fitur_donasi", s.getInt("fitur_donasi"), "id_tipe", s.getString("id_tipe"),
                "url_logo_login", img("logo_login.png"), "url_logo", img("logo.png"), "versi_terbaru", s.getString("kode_versi"));
    }

    JSONObject register(Req r) throws Exception {
        String email = r.field("email").trim().toLowerCase(), name = r.field("fullname").trim(), g = r.field("gender");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(400, "Format email tidak valid");
        if (r.field("password").length() < 8) return fail(400, "Kata sandi minimal 8 karakter");
        if (name.isEmpty()) return fail(400, "Nama lengkap wajib diisi");
        if (!g.equals("L") && !g.equals("P")) return fail(400, "Jenis kelamin harus L atau P");
        if (userByName(email) != null) return fail(400, "Email " + email + " sudah terdaftar");
        JSONObject u = newUser(email, name, g, r.field("password"));
        u.put("no_telepon", r.field("phone"));
        String[][] extra = {{"education", "pendidikan"}, {"occupation", "pekerjaan"}, {"card_type", "jenis_identitas"}, {"card_number", "nomor_identitas"}};
        for (String[] e : extra) if (!r.field(e[0]).isEmpty()) u.put(e[1], r.field(e[0]));
        if (r.files.containsKey("id_card")) u.put("kartu_identitas", save(r.files.get("id_card"), "kartu" + u.getString("id_user") + ".jpg"));
        return ok("Pendaftaran berhasil. Silakan masuk dengan email " + email, "id", u.getString("id_user"));
    }

    JSONObject updateProfile(Req r, JSONObject u) throws Exception {
        String[][] fields = {{"fullname", "nama"}, {"nama", "nama"}, {"mobile_phone", "no_telepon"}, {"phone", "no_telepon"},
                {"no_telepon", "no_telepon"}, {"gender", "gender"}, {"tgl_lahir", "tgl_lahir"}, {"education", "pendidikan"},
                {"pendidikan", "pendidikan"}, {"occupation", "pekerjaan"}, {"pekerjaan", "pekerjaan"}, {"alamat", "alamat"},
                {"id_provinsi", "id_provinsi"}, {"id_kota", "id_kota"}, {"id_kecamatan", "id_kecamatan"}, {"id_kelurahan", "id_kelurahan"}};
        JSONObject changes = new JSONObject();
        for (String[] f : fields) {
            String v = r.field(f[0]).trim();
            if (v.isEmpty()) continue;
            if (f[1].equals("gender") && !v.equals("L") && !v.equals("P")) return fail(400, "Jenis kelamin harus L atau P");
            if (f[1].startsWith("id_") && one("wilayah", "id", v, "level", f[1].substring(3)) == null) return fail(400, label(f[1]) + " tidak dikenal");
            changes.put(f[1], v);
        }
        if (changes.length() == 0) return fail(400, "Tidak ada data yang diubah");
        for (Iterator<String> it = changes.keys(); it.hasNext(); ) {
            String k = it.next();
            u.put(k, changes.getString(k));
        }
        return ok("Profil diperbarui", "profile_complete", missingField(u) == null ? "1" : "0");
    }

    JSONObject initialData(Req r) throws Exception {
        String uid = r.user.getString("id_user"), mitra = r.sess.optString("id_mitra");
        List<JSONObject> banners = new ArrayList<>();
        for (JSONObject x : list("banners")) banners.add(obj("url_banner", img(x.getString("gambar")), "url_link", x.getString("url_link")));
        List<JSONObject> partners = new ArrayList<>();
        if (mitra.isEmpty()) for (JSONObject m : list("mitra")) {
            int members = 0, books = 0;
            JSONObject in = m.getJSONObject("anggota");
            for (Iterator<String> it = in.keys(); it.hasNext(); ) if (in.getString(it.next()).equals("1")) members++;
            for (JSONObject x : list("books", "mitra", m.getString("id_mitra"))) books++;
            partners.add(obj("id_mitra", m.getString("id_mitra"), "nama_mitra", m.getString("nama_mitra"), "logo_login", img("mitra" + m.getString("id_mitra") + ".png"),
                    "koleksi", str(books), "users", str(members), "terdaftar", in.optString(uid, "-")));
        }
        Map<String, Long> time = new HashMap<>();
        for (JSONObject rd : list("baca")) time.merge(rd.getString("id_user"), rd.optLong("durasi"), Long::sum);
        List<JSONObject> readers = new ArrayList<>();
        for (Map.Entry<String, Long> e : time.entrySet()) {
            JSONObject who = one("users", "id_user", e.getKey());
            if (who != null && e.getValue() > 0)
                readers.add(obj("id_user", e.getKey(), "nama", who.getString("nama"), "durasi", duration(e.getValue()), "detik", str(e.getValue()), "photo", foto(who)));
        }
        readers.sort((x, y) -> Long.compare(Long.parseLong(y.optString("detik")), Long.parseLong(x.optString("detik"))));
        List<JSONObject> recommended = new ArrayList<>();
        for (JSONObject x : visibleBooks(r)) recommended.add(bookRow(x).put("skor", average(x) * 100 + list("pinjam", "id_konten", x.getString("id")).size()));
        recommended.sort((x, y) -> Double.compare(y.optDouble("skor"), x.optDouble("skor")));
        recommended = recommended.subList(0, Math.min(5, recommended.size()));
        for (JSONObject x : recommended) x.remove("skor");
        List<JSONObject> sections = new ArrayList<>();
        for (JSONObject sec : list("sections")) {
            List<JSONObject> rows = sectionBooks(r, sec);
            if (!rows.isEmpty()) sections.add(obj("id_homepage", sec.getString("id_homepage"), "judul", sec.getString("judul"), "title", sec.getString("judul"),
                    "total", rows.size(), "data", array(rows)));
        }
        JSONArray sort = new JSONArray(), order = settings().getJSONArray("urutan_beranda");
        for (int i = 0; i < order.length(); i++) sort.put(obj("type", order.getInt(i)));
        return ok("OK", "banner", obj("total", banners.size(), "data", array(banners)), "mitra_anak", array(partners),
                "top_reader", obj("total", readers.size(), "data", array(readers.subList(0, Math.min(10, readers.size())))),
                "menu", obj("data_departemen", state.getJSONArray("departemen")),
                "recommended", obj("total", recommended.size(), "data", array(recommended)),
                "menu_integrasi", array(list("integrasi")), "homepage", obj("total", sections.size(), "data", array(sections)), "sort", sort);
    }

    JSONObject borrow(JSONObject b, JSONObject u) throws Exception {
        if (b == null) return fail(404, "Buku tidak ditemukan");
        String uid = u.getString("id_user");
        JSONObject l = loan(uid, b);
        String msg = "Buku ini sedang Anda pinjam";
        if (l == null) {
            if (u.optString("tgl_berakhir").compareTo(today()) < 0) return fail(403, "Masa keanggotaan Anda berakhir pada " + u.optString("tgl_berakhir"));
            if (stock(b) <= 0) return fail(400, "Stok buku \"" + b.getString("judul") + "\" sedang habis");
            int max = settings().optInt("max_konten", 2);
            if (list("pinjam", "id_user", uid, "aktif", "1").size() >= max)
                return fail(400, "Anda sudah meminjam " + max + " buku. Kembalikan salah satu terlebih dahulu");
            l = add("pinjam", obj("id_pinjam", next(), "id_user", uid, "id_konten", b.getString("id"), "tgl_pinjam", today(),
                    "tgl_kembali", day(settings().optInt("max_hari", 7)), "aktif", "1", "page_index", lastPage(uid, b)));
            msg = "Buku berhasil dipinjam";
        }
        return ok(msg + " sampai " + l.getString("tgl_kembali"), "id_pinjam", l.getString("id_pinjam"), "tgl_kembali", l.getString("tgl_kembali"), "data", detail(b, uid));
    }

    JSONObject checkout(Req r, String uid) throws Exception {
        JSONObject pay = one("pembayaran", "id", r.field("id_payment"));
        if (pay == null) return fail(400, "Metode pembayaran tidak dikenal");
        JSONArray lines = new JSONArray();
        int sum = 0;
        String kind = r.name.equals("checkOutToken") ? "DONASI_BELI" : "DONASI_POIN";
        if (kind.equals("DONASI_POIN")) {
            sum = r.intField("nilai", 0);
            if (sum < settings().optInt("min_donasi_poin", 1)) return fail(400, "Nilai donasi minimal Rp " + money(settings().optInt("min_donasi_poin", 1)));
            lines.put(obj("judul", "Donasi poin", "qty", "1", "harga", str(sum), "sub_total", sum));
        } else {
            JSONArray asked = r.json != null && r.json.optJSONArray("data") != null ? r.json.getJSONArray("data") : null;
            List<JSONObject> items = new ArrayList<>();
            if (asked != null) for (int i = 0; i < asked.length(); i++) items.add(asked.getJSONObject(i));
            else items = list("troli", "id_user", uid);
            for (JSONObject it : items) {
                JSONObject bk = book(it.optString("id_konten"));
                int q = it.optInt("qty", 1);
                if (bk == null || bk.optInt("harga") <= 0 || q < 1) return fail(400, "Barang donasi tidak valid: " + it.optString("id_konten"));
                lines.put(obj("id_konten", bk.getString("id"), "judul", bk.getString("judul"), "penulis", bk.getString("penulis"), "img_file", cover(bk),
                        "qty", str(q), "harga", str(bk.getInt("harga")), "sub_total", q * bk.getInt("harga")));
                sum += q * bk.getInt("harga");
            }
            if (lines.length() == 0) return fail(400, "Keranjang donasi kosong");
            if (asked == null) for (JSONObject t : list("troli", "id_user", uid)) drop("troli", t);
        }
        int fee = pay.optInt("fee") + (int) Math.round(sum * pay.optDouble("persen", 0) / 100);
        String id = next(), t = token();
        add("transaksi", obj("id_po", id, "nomor_po", "PO-" + today().replace("-", "") + "-" + id, "id_user", uid, "jenis", kind, "data", lines,
                "total_harga", sum, "diskon_rupiah", 0, "fee", fee, "grand_total", sum + fee, "date", today(), "provider", pay.getString("provider"),
                "name", pay.getString("nama"), "id_payment", pay.getString("id"), "status", 0, "result_midtrans", "", "token", t));
        return ok("Silakan selesaikan pembayaran", "id_po", id, "token", t, "url", url() + "/bayar/" + t, "grand_total", sum + fee);
    }

    /** Test hook (the payment provider's notice): marks a transaction paid and credits the donation. */
    public synchronized boolean markPaid(String idPo) throws Exception {
        JSONObject t = one("transaksi", "id_po", idPo);
        if (t == null || t.getInt("status") == 2) return false;
        t.put("status", 2).put("result_midtrans", obj("transaction_status", "settlement", "order_id", t.getString("nomor_po")).toString());
        String uid = t.getString("id_user");
        JSONObject d = donor(uid);
        if (d == null) {
            JSONObject who = one("users", "id_user", uid);
            d = add("donatur", obj("id_user", uid, "nama", who == null ? "-" : who.getString("nama"), "jabatan", "", "deskripsi", "", "buku", new JSONObject(), "poin", 0, "total", 0));
        }
        d.put("total", d.optInt("total") + 1);
        JSONArray lines = t.getJSONArray("data");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i), bk = book(line.optString("id_konten"));
            if (bk == null) { d.put("poin", d.optInt("poin") + line.getInt("sub_total")); continue; }
            int q = line.getInt("qty");
            bk.put("qty", bk.optInt("qty") + q).put("donasi", bk.optInt("donasi") + q);
            d.getJSONObject("buku").put(bk.getString("id"), d.getJSONObject("buku").optInt(bk.getString("id")) + q);
        }
        return true;
    }

    /** Test hook: a one-time token for autoLogin/{t}. */
    public synchronized String issueLoginToken(String idUser) throws JSONException {
        String t = token();
        state.getJSONObject("login_tokens").put(t, idUser);
        return t;
    }

    // ---------------------------------------------------------------- records and rows

    JSONObject login(JSONObject u, String mitra, String msg) throws JSONException {
        String t = token();
        sessions.put(t, obj("id_user", u.getString("id_user"), "id_mitra", mitra));
        return ok(msg, "data", session(u, t), "profile_complete", missingField(u) == null ? "1" : "0");
    }

    JSONObject session(JSONObject u, String t) throws JSONException {
        return row(u, "id_user", "username", "nama", "level", "tgl_berakhir").put("url_foto", foto(u)).put("token", t)
                .put("profile_complete", missingField(u) == null ? "1" : "0");
    }

    JSONObject profile(JSONObject u) throws JSONException {
        return row(u, "id_user", "username", "email", "nama", "gender", "no_telepon", "tgl_berakhir", "tgl_lahir", "alamat", "id_provinsi",
                "id_kota", "id_kecamatan", "id_kelurahan", "pendidikan", "pekerjaan", "prodi").put("mobile_phone", u.optString("no_telepon")).put("url_foto", foto(u));
    }

    JSONObject newUser(String email, String name, String gender, String password) throws JSONException {
        int max = 0;
        for (JSONObject x : list("users")) max = Math.max(max, x.optInt("id_user"));
        String salt = token();
        return add("users", obj("id_user", str(max + 1), "username", email, "email", email, "nama", name, "gender", gender, "no_telepon", "",
                "level", "1", "tgl_berakhir", day(365), "qr", "QR-" + token().substring(0, 10).toUpperCase(), "salt", salt, "pass", hash(salt, password)));
    }

    JSONObject userByName(String name) {
        for (JSONObject x : list("users"))
            if (!name.isEmpty() && (name.equalsIgnoreCase(x.optString("username")) || name.equalsIgnoreCase(x.optString("email")))) return x;
        return null;
    }

    String missingField(JSONObject u) throws JSONException {
        JSONArray need = settings().optJSONArray("profil_wajib");
        for (int i = 0; need != null && i < need.length(); i++) if (u.optString(need.getString(i)).isEmpty()) return need.getString(i);
        return null;
    }

    static String label(String field) {
        for (String[] l : PROFILE_LABELS) if (l[0].equals(field)) return l[1];
        return field;
    }

    JSONObject book(String id) { return id == null || id.isEmpty() ? null : one("books", "id", id); }

    boolean visible(Req r, JSONObject b) {
        return b != null && b.optString("mitra").equals(r.sess == null ? "" : r.sess.optString("id_mitra"));
    }

    List<JSONObject> visibleBooks(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : list("books")) if (visible(r, b)) out.add(b);
        return out;
    }

    List<JSONObject> sectionBooks(Req r, JSONObject sec) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray ids = sec.getJSONArray("buku");
        for (int i = 0; i < ids.length(); i++) if (visible(r, book(ids.getString(i)))) rows.add(bookRow(book(ids.getString(i))));
        return rows;
    }

    int stock(JSONObject b) { return b.optInt("qty") - list("pinjam", "id_konten", b.optString("id"), "aktif", "1").size(); }

    JSONObject loan(String uid, JSONObject b) { return one("pinjam", "id_user", uid, "id_konten", b.optString("id"), "aktif", "1"); }

    int lastPage(String uid, JSONObject b) {
        JSONObject last = null;
        for (JSONObject rd : list("baca", "id_user", uid, "id_konten", b.optString("id")))
            if (last == null || rd.optLong("terakhir") >= last.optLong("terakhir")) last = rd;
        return last == null ? 0 : last.optInt("page_index");
    }

    int quota(JSONObject b, int pages) throws JSONException {
        int n = pages > 0 ? pages : b.getJSONArray("kalimat").length();
        return Math.max(1, (int) Math.ceil(n * settings().optInt("persen_salin", 10) / 100.0));
    }

    double average(JSONObject b) {
        double sum = 0;
        List<JSONObject> all = list("rating", "id_konten", b.optString("id"));
        for (JSONObject x : all) sum += x.optDouble("rate");
        return all.isEmpty() ? 0 : sum / all.size() / 10;
    }

    int stars(JSONObject b) { return (int) Math.round(average(b)); }

    void tick(JSONObject rd, int page) throws JSONException {
        long now = System.currentTimeMillis();
        rd.put("durasi", rd.optLong("durasi") + Math.max(0, now - rd.optLong("terakhir", now)) / 1000).put("terakhir", now).put("page_index", page);
    }

    void endLoan(JSONObject l, int page) throws JSONException {
        l.put("aktif", "0").put("tgl_dikembalikan", today());
        if (page >= 0) l.put("page_index", page);
        for (JSONObject rd : list("baca", "id_user", l.getString("id_user"), "id_konten", l.getString("id_konten"), "aktif", "1")) {
            tick(rd, page >= 0 ? page : rd.optInt("page_index"));
            rd.put("aktif", "0");
        }
    }

    /** Loans past their due date end by themselves. */
    void expireLoans() throws JSONException {
        for (JSONObject l : list("pinjam", "aktif", "1")) if (l.optString("tgl_kembali").compareTo(today()) < 0) endLoan(l, -1);
    }

    /** The user's books with reading time, the most recently read first. */
    List<JSONObject> booksRead(String uid) throws JSONException {
        Map<String, long[]> seen = new LinkedHashMap<>();
        for (JSONObject rd : list("baca", "id_user", uid)) {
            long[] v = seen.computeIfAbsent(rd.optString("id_konten"), k -> new long[2]);
            v[0] += rd.optLong("durasi");
            v[1] = Math.max(v[1], rd.optLong("terakhir"));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, long[]> e : seen.entrySet())
            if (book(e.getKey()) != null) rows.add(bookRow(book(e.getKey())).put("durasi", duration(e.getValue()[0])).put("terakhir", str(e.getValue()[1])));
        rows.sort((x, y) -> Long.compare(Long.parseLong(y.optString("terakhir")), Long.parseLong(x.optString("terakhir"))));
        return rows;
    }

    JSONObject bookRow(JSONObject b) throws JSONException {
        String id = b.getString("id");
        return obj("id_konten", id, "id", id, "judul", b.optString("judul"), "penulis", b.optString("penulis"), "nama", b.optString("penulis"),
                "penerbit", b.optString("penerbit"), "id_penerbit", b.optString("id_penerbit"), "tahun_terbit", b.optString("tahun_terbit"),
                "isbn", b.optString("isbn"), "id_kategori", b.optString("id_kategori"), "img_file", cover(b), "cover_file", cover(b),
                "stok", str(stock(b)), "qty", str(b.optInt("qty")), "total", str(b.optInt("donasi")), "harga", str(b.optInt("harga")),
                "sinopsis", b.optString("sinopsis"), "rate", str(stars(b)));
    }

    /** The book as DetailBook and Reader read it (metadata, citations, reading permissions, the user's loan). */
    JSONObject detail(JSONObject b, String uid) throws JSONException {
        JSONObject d = bookRow(b);
        for (String[] c : CITE) d.put(c[0], String.format(c[1], b.optString("penulis"), b.optString("judul"), b.optString("penerbit"), b.optString("tahun_terbit")));
        JSONObject a = one("anotasi", "id_user", uid, "id_konten", b.getString("id")), l = loan(uid, b);
        int left = quota(b, 0) - list("kutipan", "id_user", uid, "id_konten", b.getString("id")).size();
        d.put("halaman_romawi", b.optInt("halaman_romawi")).put("jumlah_halaman", b.getJSONArray("kalimat").length())
                .put("bahasa", b.optString("bahasa", "id")).put("bacakan", b.optInt("bacakan")).put("copyDaftarPustaka", b.optInt("salin_pustaka"))
                .put("copyTextInfo", Math.max(0, left)).put("nama_anotasi", a == null ? "0" : a.getString("nama"))
                .put("file_anotasi", a == null ? "0" : url() + "/files/anotasi/" + a.getString("token"))
                .put("dipinjam", l == null ? "0" : "1").put("id_pinjam", l == null ? "" : l.getString("id_pinjam"))
                .put("tgl_kembali", l == null ? "" : l.getString("tgl_kembali")).put("donatur", donors(b));
        JSONObject cat = null;
        JSONArray deps = state.getJSONArray("departemen");
        for (int i = 0; i < deps.length(); i++) {
            JSONArray cats = deps.getJSONObject(i).getJSONArray("data_kategori");
            for (int j = 0; j < cats.length(); j++) if (cats.getJSONObject(j).optString("id_kategori").equals(b.optString("id_kategori"))) cat = cats.getJSONObject(j);
        }
        return d.put("kategori", cat == null ? "" : cat.optString("nama_kategori"));
    }

    JSONObject loanRow(JSONObject l) throws JSONException {
        JSONObject b = book(l.getString("id_konten"));
        long left = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(today()), LocalDate.parse(l.getString("tgl_kembali")));
        return (b == null ? new JSONObject() : bookRow(b)).put("id_pinjam", l.getString("id_pinjam")).put("id_konten", l.getString("id_konten"))
                .put("tgl_pinjam", l.getString("tgl_pinjam")).put("tgl_kembali", l.getString("tgl_kembali")).put("sisa_hari", str(left))
                .put("page_index", str(l.optInt("page_index")));
    }

    JSONObject newsRow(JSONObject n) throws JSONException {
        return row(n, "id", "type", "title", "tgl", "nama", "news").put("tgl_tayang", n.optString("tgl"))
                .put("pic_header", img("berita" + n.getString("id") + ".png")).put("pic_thumbnail", img("berita" + n.getString("id") + "_kecil.png"));
    }

    List<JSONObject> cart(String uid) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : list("troli", "id_user", uid)) {
            JSONObject b = book(t.getString("id_konten"));
            if (b == null) continue;
            rows.add(obj("id_troli", t.getString("id_troli"), "id_konten", b.getString("id"), "judul", b.getString("judul"), "penulis", b.optString("penulis"),
                    "img_file", cover(b), "qty", str(t.getInt("qty")), "harga", str(b.getInt("harga")), "sub_total", t.getInt("qty") * b.getInt("harga")));
        }
        return rows;
    }

    JSONObject donor(String uid) { return uid.isEmpty() ? null : one("donatur", "id_user", uid); }

    JSONObject donorRow(JSONObject d) throws JSONException {
        int books = 0;
        JSONObject given = d.optJSONObject("buku") == null ? new JSONObject() : d.getJSONObject("buku");
        for (Iterator<String> it = given.keys(); it.hasNext(); ) books += given.getInt(it.next());
        String photo = d.optString("foto", img("user.png"));
        return row(d, "nama", "jabatan", "deskripsi").put("id_donatur", d.getString("id_user")).put("foto", photo).put("url_photo", photo)
                .put("qty", str(books)).put("poin", str(d.optInt("poin")));
    }

    JSONArray donors(JSONObject b) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject d : list("donatur")) {
            int q = d.optJSONObject("buku") == null ? 0 : d.getJSONObject("buku").optInt(b.getString("id"));
            if (q > 0) out.put(obj("id_donatur", d.getString("id_user"), "nama", d.optString("nama"), "qty", str(q), "url_photo", d.optString("foto", img("user.png"))));
        }
        return out;
    }

    static String statusText(int status) {
        return status == 0 ? "Menunggu pembayaran" : status == 1 ? "Menunggu konfirmasi" : status == 2 ? "Lunas" : status == 9 ? "Dibatalkan" : "-";
    }

    // ---------------------------------------------------------------- helpers

    JSONObject settings() throws JSONException { return state.getJSONObject("settings"); }

    /** A list answer with the paging counters the endpoint's caller reads: A = total (rows in page) + count (all rows);
     *  S = show (rows in page) + total and count (all rows); T = total_show (rows in page) + total_rows (all rows). */
    static JSONObject page(Req r, List<JSONObject> rows, String style, int defLimit) throws JSONException {
        int limit = Math.max(1, r.intField("limit", defLimit)), from = Math.min(rows.size(), (Math.max(1, r.intField("page", 1)) - 1) * limit);
        List<JSONObject> part = rows.subList(from, Math.min(rows.size(), from + limit));
        JSONObject res = ok(rows.isEmpty() ? "Data tidak ditemukan" : "OK", "data", array(part));
        if (style.equals("A")) return res.put("total", part.size()).put("count", rows.size());
        if (style.equals("S")) return res.put("show", part.size()).put("total", rows.size()).put("count", rows.size());
        return res.put("total_show", part.size()).put("total_rows", rows.size());
    }

    JSONArray arr(String name) {
        JSONArray a = state.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            try { state.put(name, a); } catch (JSONException e) { throw new IllegalStateException(e); }
        }
        return a;
    }

    /** Records of a collection whose fields equal the key/value pairs given. */
    List<JSONObject> list(String name, String... kv) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = arr(name);
        outer:
        for (int i = 0; i < a.length(); i++) {
            JSONObject x = a.optJSONObject(i);
            for (int k = 0; x != null && k + 1 < kv.length; k += 2) if (!x.optString(kv[k]).equals(kv[k + 1])) continue outer;
            if (x != null) out.add(x);
        }
        return out;
    }

    JSONObject one(String name, String... kv) {
        List<JSONObject> l = list(name, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    JSONObject add(String name, JSONObject rec) { arr(name).put(rec); return rec; }

    void drop(String name, JSONObject rec) {
        JSONArray a = arr(name);
        for (int i = a.length() - 1; i >= 0; i--) if (a.opt(i) == rec) a.remove(i);
    }

    static JSONObject obj(Object... kv) throws JSONException {
        JSONObject j = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) j.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return j;
    }

    static JSONObject ok(String msg, Object... kv) throws JSONException {
        JSONObject j = obj("code", 200, "msg", msg);
        for (int i = 0; i + 1 < kv.length; i += 2) j.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return j;
    }

    static JSONObject fail(int code, String msg) throws JSONException { return obj("code", code, "msg", msg); }

    /** A copy of some fields as strings ("" when missing). */
    static JSONObject row(JSONObject src, String... keys) throws JSONException {
        JSONObject j = new JSONObject();
        for (String k : keys) j.put(k, src.isNull(k) ? "" : String.valueOf(src.opt(k)));
        return j;
    }

    static JSONArray array(List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject x : l) a.put(x);
        return a;
    }

    static String str(Object o) { return String.valueOf(o); }

    static String money(int v) { return String.format("%,d", v).replace(',', '.'); }

    static String duration(long seconds) { return seconds / 3600 + " jam " + seconds % 3600 / 60 + " menit"; }

    String today() { return LocalDate.now().plusDays(dayOffset).toString(); }

    String day(int plus) { return LocalDate.parse(today()).plusDays(plus).toString(); }

    String next() { return String.valueOf(++seq); }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String img(String name) { return url() + "/files/img/" + name; }

    String cover(JSONObject b) { return url() + "/files/cover/" + b.optString("id") + ".png"; }

    String foto(JSONObject u) { return u.optString("url_foto").isEmpty() ? img("user.png") : u.optString("url_foto"); }

    String save(byte[] bytes, String name) {
        files.put("upload/" + name, bytes);
        return url() + "/files/upload/" + name;
    }
}
