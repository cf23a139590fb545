package com.koushikdutta.async;

import id.weldelin.kbk3440316.main.ReadingPartner;

import app.ui.PartnerResponseHandler;
import app.ui.TaskCallback;
import okhttp3.FormBody;

/**
 * App code that R8 merged under this library name (AndroidAsync itself is not used). Kind 6: the citation-copy holder
 * of the Reader (f = Reader, d = clip label, e = citation). Kind 7: the confirm action of "remove reading partner"
 * (f = the ReadingPartner's TaskCallback, d = friend id, e = action), run by ConfirmDialog's positive button.
 */
public final class f0_2 implements Runnable {
    public final int kind;
    public final Object f;
    public final Object d;
    public final Object e;

    public f0_2(int kind, Object owner, Object first, Object second) {
        this.kind = kind;
        this.f = owner;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void run() {
        if (kind == 7) {
            ReadingPartner partner = (ReadingPartner) ((TaskCallback) f).target;
            FormBody.Builder form = new FormBody.Builder();
            form.add("id_friend", (String) d);
            form.add("action", (String) e);
            partner.api.postAsync("https://books.example/api/wl/deleteFriendList", form.build(), new PartnerResponseHandler(partner, 1), null);
        }
    }
}
