package app.task;

import com.koushikdutta.async.s_2;

import cancellation.BaseCancellable;

public final class CancelTask extends BaseCancellable {
    public final s_2 worker;

    public CancelTask(s_2 worker) {
        this.worker = worker;
    }

    @Override // cancellation.BaseCancellable
    public final void cancel() {
        this.worker.f();
    }
}
