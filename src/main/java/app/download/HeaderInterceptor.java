/*
 * Adds client and session headers to outgoing OkHttp requests, choosing the header set by the kind
 * field. Each kind first passes the request through LibraryDatabase.redirect, then sets the client
 * ID, device UUID, OS and a fixed version code. Kind 0 and any kind other than 1 also copy user,
 * limit and key values from the database's SharedPreferences. Any kind other than 0 or 1 expects
 * params to be a DownloadTask and also wraps the response body so the download reports progress.
 */
package app.download;

import android.content.SharedPreferences;

import java.io.IOException;

import callbacks.ApiCallback;

import okhttp3.Interceptor;

import okhttp3.Request;
import okhttp3.Response;

import config.PartnerConfig;

public final class HeaderInterceptor implements Interceptor {
    public int kind;
    public final Object params;

    /**
     * Maps type 1 to kind 1 (basic headers only) and every other type to kind 0 (full session
     * headers); the arguments reach the (kind, params) constructor in swapped order.
     */
    public HeaderInterceptor(LibraryDatabase libraryDatabase, int type) {
        this(type != 1 ? 0 : 1, libraryDatabase);
    }

    @Override // okhttp3.c0_2
    public final Response intercept(Chain chain) throws IOException {
        Request request = LibraryDatabase.redirect(chain.request());
        int kind = this.kind;
        Object obj = this.params;
        switch (kind) {
            case 0:
                LibraryDatabase libraryDatabase = (LibraryDatabase) obj;
                Request.Builder builder = request.newBuilder();
                builder.header("CLIENTID", String.valueOf(PartnerConfig.clientId));
                builder.header("UUID", libraryDatabase.getUuid());
                builder.header("OS", "ANDROID");
                builder.header("VERSIONCODE", Integer.toString(80));
                // Stored preferences win; without them the defaults are sent, e.g. no saved
                // USERNAME gives the header USERNAME: -, and no saved MAXDAY gives MAXDAY: 7.
                builder.header("MAXCONTENT", libraryDatabase.prefs.getString("MAXCONTENT", "3"));
                builder.header("MAXDAY", libraryDatabase.prefs.getString("MAXDAY", "7"));
                builder.header("USERNAME", libraryDatabase.prefs.getString("USERNAME", "-"));
                builder.header("USERID", libraryDatabase.prefs.getString("USERID", "-"));
                builder.header("KEY", libraryDatabase.prefs.getString("KEY", "-"));
                builder.header("USERLEVEL", libraryDatabase.prefs.getString("USERLEVEL", "0"));
                return chain.proceed(builder.build());
            // Sends only the client and device headers, with no user session values.
            case 1:
                LibraryDatabase basicDatabase = (LibraryDatabase) obj;
                Request.Builder basicBuilder = request.newBuilder();
                basicBuilder.header("CLIENTID", String.valueOf(PartnerConfig.clientId));
                basicBuilder.header("UUID", basicDatabase.getUuid());
                basicBuilder.header("OS", "ANDROID");
                basicBuilder.header("VERSIONCODE", Integer.toString(80));
                return chain.proceed(basicBuilder.build());
            default:
                // Reached for any kind other than 0 or 1; params must then be a DownloadTask, or
                // this cast throws ClassCastException.
                DownloadTask holder = (DownloadTask) obj;
                LibraryDatabase trackedDatabase = (LibraryDatabase) holder.g;
                // Throws NullPointerException here if the database is null, before any header is
                // built.
                trackedDatabase.getClass();
                Request.Builder trackedBuilder = request.newBuilder();
                trackedBuilder.header("CLIENTID", String.valueOf(PartnerConfig.clientId));
                trackedBuilder.header("UUID", trackedDatabase.getUuid());
                trackedBuilder.header("OS", "ANDROID");
                trackedBuilder.header("VERSIONCODE", Integer.toString(80));
                trackedBuilder.header("MAXCONTENT", trackedDatabase.prefs.getString("MAXCONTENT", "3"));
                trackedBuilder.header("MAXDAY", trackedDatabase.prefs.getString("MAXDAY", "7"));
                SharedPreferences sharedPreferences = trackedDatabase.prefs;
                trackedBuilder.header("USERNAME", sharedPreferences.getString("USERNAME", "-"));
                trackedBuilder.header("USERID", sharedPreferences.getString("USERID", "-"));
                trackedBuilder.header("KEY", sharedPreferences.getString("KEY", "-"));
                trackedBuilder.header("USERLEVEL", sharedPreferences.getString("USERLEVEL", "0"));
                Response response = chain.proceed(trackedBuilder.build());
                Response.Builder responseBuilder = response.newBuilder();
                // wrap the body so download progress is reported while it is read
                responseBuilder.body(new ProgressResponseBody(response.body(), (ApiCallback) holder.b));
                return responseBuilder.build();
        }
    }

    public HeaderInterceptor(int kind, Object params) {
        this.kind = kind;
        this.params = params;
    }
}
