package app.download;

import callbacks.ApiCallback;

import okhttp3.d0_2;
import okhttp3.r0_2;

import streaming.BufferedInput;
import streaming.RealSource;

import streamutil.StreamUtils;

public final class ProgressResponseBody extends r0_2 {
    public final r0_2 body;
    public final ApiCallback listener;
    public RealSource source;

    public ProgressResponseBody(r0_2 body, ApiCallback apiCallback) {
        this.body = body;
        this.listener = apiCallback;
    }

    @Override // okhttp3.r0_2
    public final d0_2 F() {
        return this.body.F();
    }

    @Override // okhttp3.r0_2
    public final BufferedInput G() {
        if (this.source == null) {
            ProgressSource progressSource = new ProgressSource(this, this.body.G());
            this.source = StreamUtils.bufferSource(progressSource);
        }
        return this.source;
    }

    @Override // okhttp3.r0_2
    public final long z() {
        return this.body.z();
    }
}
