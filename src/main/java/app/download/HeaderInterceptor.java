package app.download;

import android.content.SharedPreferences;

import androidx.appcompat.widget.a0_2;
import androidx.appcompat.widget.f4_2;

import callbacks.ApiCallback;

import interception.InterceptorChain;

import okhttp3.c0_2;
import okhttp3.j0_2;
import okhttp3.n0_2;
import okhttp3.o0_2;

import config.PartnerConfig;

public final class HeaderInterceptor implements c0_2 {
    public int kind;
    public final Object params;

    public HeaderInterceptor(LibraryDatabase libraryDatabase, int type) {
        this(type != 1 ? 0 : 1, libraryDatabase);
    }

    @Override // okhttp3.c0_2
    public final o0_2 a(InterceptorChain chain) {
        a0_2 request = chain.request;
        int kind = this.kind;
        Object obj = this.params;
        switch (kind) {
            case 0:
                LibraryDatabase libraryDatabase = (LibraryDatabase) obj;
                j0_2 builder = request.k();
                builder.c("CLIENTID", String.valueOf(PartnerConfig.clientId));
                builder.c("UUID", libraryDatabase.getUuid());
                builder.c("OS", "ANDROID");
                builder.c("VERSIONCODE", Integer.toString(80));
                builder.c("MAXCONTENT", libraryDatabase.prefs.getString("MAXCONTENT", "3"));
                builder.c("MAXDAY", libraryDatabase.prefs.getString("MAXDAY", "7"));
                builder.c("USERNAME", libraryDatabase.prefs.getString("USERNAME", "-"));
                builder.c("USERID", libraryDatabase.prefs.getString("USERID", "-"));
                builder.c("KEY", libraryDatabase.prefs.getString("KEY", "-"));
                builder.c("USERLEVEL", libraryDatabase.prefs.getString("USERLEVEL", "0"));
                return chain.proceed(builder.b());
            case 1:
                LibraryDatabase basicDatabase = (LibraryDatabase) obj;
                j0_2 basicBuilder = request.k();
                basicBuilder.c("CLIENTID", String.valueOf(PartnerConfig.clientId));
                basicBuilder.c("UUID", basicDatabase.getUuid());
                basicBuilder.c("OS", "ANDROID");
                basicBuilder.c("VERSIONCODE", Integer.toString(80));
                return chain.proceed(basicBuilder.b());
            default:
                f4_2 holder = (f4_2) obj;
                LibraryDatabase trackedDatabase = (LibraryDatabase) holder.g;
                trackedDatabase.getClass();
                j0_2 trackedBuilder = request.k();
                trackedBuilder.c("CLIENTID", String.valueOf(PartnerConfig.clientId));
                trackedBuilder.c("UUID", trackedDatabase.getUuid());
                trackedBuilder.c("OS", "ANDROID");
                trackedBuilder.c("VERSIONCODE", Integer.toString(80));
                trackedBuilder.c("MAXCONTENT", trackedDatabase.prefs.getString("MAXCONTENT", "3"));
                trackedBuilder.c("MAXDAY", trackedDatabase.prefs.getString("MAXDAY", "7"));
                SharedPreferences sharedPreferences = trackedDatabase.prefs;
                trackedBuilder.c("USERNAME", sharedPreferences.getString("USERNAME", "-"));
                trackedBuilder.c("USERID", sharedPreferences.getString("USERID", "-"));
                trackedBuilder.c("KEY", sharedPreferences.getString("KEY", "-"));
                trackedBuilder.c("USERLEVEL", sharedPreferences.getString("USERLEVEL", "0"));
                o0_2 response = chain.proceed(trackedBuilder.b());
                n0_2 responseBuilder = response.G();
                // wrap the body so download progress is reported while it is read
                responseBuilder.g = new ProgressResponseBody(response.i, (ApiCallback) holder.b);
                return responseBuilder.a();
        }
    }

    public HeaderInterceptor(int kind, Object params) {
        this.kind = kind;
        this.params = params;
    }
}
