package app.download;

import interception.InterceptorChain;

import java.util.HashMap;

import okhttp3.c0_2;
import okhttp3.j0_2;
import okhttp3.o0_2;

public final class ParamsInterceptor implements c0_2 {
    public final LibraryDatabase host;
    public final HashMap params;

    public ParamsInterceptor(LibraryDatabase libraryDatabase, HashMap hashMap) {
        this.host = libraryDatabase;
        this.params = hashMap;
    }

    @Override // okhttp3.c0_2
    public final o0_2 a(InterceptorChain chain) {
        j0_2 builder = chain.request.k();
        HashMap hashMap = this.params;
        builder.c("CLIENTID", (String) hashMap.get("id_mitra"));
        builder.c("UUID", this.host.getUuid());
        builder.c("OS", "ANDROID");
        builder.c("VERSIONCODE", (String) hashMap.get("kode_versi"));
        builder.c("MAXCONTENT", (String) hashMap.get("max_konten"));
        builder.c("MAXDAY", (String) hashMap.get("max_hari"));
        builder.c("USERNAME", (String) hashMap.get("username"));
        builder.c("USERID", (String) hashMap.get("id_user"));
        builder.c("KEY", (String) hashMap.get("token"));
        builder.c("USERLEVEL", (String) hashMap.get("level"));
        return chain.proceed(builder.b());
    }
}
