package app.ui;

/** After PlugPDF has started (SplashEx), asks for the permissions the app needs; PermissionResultHandler goes on. */
public final class PermissionLaunchTask implements Runnable {
    public final PlugPdfInitTask task;

    public PermissionLaunchTask(PlugPdfInitTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.splash.updateLauncher.launch(task.splash.requiredPermissions);
    }
}
