/*
 * Sets the same session headers as the full mode of HeaderInterceptor, but takes every value
 * except the UUID from a caller-supplied map instead of stored preferences, after passing the
 * request through LibraryDatabase.redirect.
 */
package app.download;

import java.io.IOException;

import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ParamsInterceptor implements Interceptor {
    public final LibraryDatabase host;
    public final HashMap params;

    public ParamsInterceptor(LibraryDatabase libraryDatabase, HashMap hashMap) {
        this.host = libraryDatabase;
        this.params = hashMap;
    }

    @Override // okhttp3.c0_2
    public final Response intercept(Chain chain) throws IOException {
        Request.Builder builder = LibraryDatabase.redirect(chain.request()).newBuilder();
        HashMap hashMap = this.params;
        // Each map value is cast to String, so a non-String value throws ClassCastException, and a
        // missing key gives null, which OkHttp's header() rejects with an exception.
        builder.header("CLIENTID", (String) hashMap.get("id_mitra"));
        builder.header("UUID", this.host.getUuid());
        builder.header("OS", "ANDROID");
        builder.header("VERSIONCODE", (String) hashMap.get("kode_versi"));
        builder.header("MAXCONTENT", (String) hashMap.get("max_konten"));
        builder.header("MAXDAY", (String) hashMap.get("max_hari"));
        builder.header("USERNAME", (String) hashMap.get("username"));
        builder.header("USERID", (String) hashMap.get("id_user"));
        builder.header("KEY", (String) hashMap.get("token"));
        builder.header("USERLEVEL", (String) hashMap.get("level"));
        return chain.proceed(builder.build());
    }
}
