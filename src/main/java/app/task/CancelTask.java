package app.task;

import java.io.Closeable;

import java.io.IOException;

public final class CancelTask {
    public final Closeable worker;

    public CancelTask(Closeable worker) {
        this.worker = worker;
    }

    // cancelling closes the worker (AndroidAsync SimpleCancellable residue; nothing in the app constructs it)
    public final void cancel() {
        // An IOException from close is swallowed, so cancel never throws.
        try { this.worker.close(); } catch (IOException e) { }
    }
}
