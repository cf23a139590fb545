/*
 * Customizes the WebView of WebActivity: it logs page console output, closes the activity on a
 * marker message, answers permission prompts and shows HTML full-screen video. onShowCustomView
 * and onHideCustomView work as a pair and share customView, customViewCallback and the saved
 * orientation and system UI flags, so the screen returns to its earlier state when full screen
 * ends.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import id.weldelin.kbk3440316.R;

import id.weldelin.kbk3440316.main.WebActivity;

public final class WebActivityChromeClient extends WebChromeClient {
    public final WebActivity activity;
    /**
     * Non-null while a full-screen view is attached to the decor view.
     */
    public View customView;
    /**
     * Orientation and system UI flags saved on entering full screen and restored on exit.
     */
    public int originalOrientation;
    public int originalUiVisibility;
    public WebActivityChromeClient(WebActivity activity) { this.activity = activity; }
    @Override
    public final Bitmap getDefaultVideoPoster() {
        return BitmapFactory.decodeResource(this.activity.context.getApplicationContext().getResources(), 2130837573);
    }
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Every console message is logged under the [READER_APP] tag before the marker check.
        Log.d("[READER_APP]", consoleMessage.message());
        // The web page asks to close the screen through this console message.
        if (consoleMessage.message().equals("CLOSE_WINDOW")) { this.activity.finish(); return true; }
        return super.onConsoleMessage(consoleMessage);
    }
    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        callback.invoke(str, true, false);
    }
    @Override
    public final void onHideCustomView() {
        Activity activity = this.activity;
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.customView);
        this.customView = null;
        // Restores what onShowCustomView saved, then signals WebView through the stored callback.
        activity.getWindow().getDecorView().setSystemUiVisibility(this.originalUiVisibility);
        activity.setRequestedOrientation(this.originalOrientation);
        this.customViewCallback.onCustomViewHidden();
        this.customViewCallback = null;
    }
    public WebChromeClient.CustomViewCallback customViewCallback;
    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        // the page's origin and what it asks for are shown; only the user's consent grants them
        new AlertDialog.Builder(this.activity)
                .setMessage(this.activity.getString(R.string.web_permission_request, permissionRequest.getOrigin(),
                        TextUtils.join(", ", permissionRequest.getResources())))
                .setNegativeButton(R.string.deny, (dialog, which) -> permissionRequest.deny())
                .setOnCancelListener(dialog -> permissionRequest.deny())
                .setPositiveButton(R.string.allow, (dialog, which) -> {
        // Grants exactly the resources the page requested.
        permissionRequest.grant(permissionRequest.getResources());
                })
                .show();
    }
    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // A second show while a view is displayed exits full screen instead of stacking views, and
        // the new view is not shown.
        if (this.customView != null) { onHideCustomView(); return; }
        this.customView = view;
        Activity activity = this.activity;
        // State is saved before it is changed so that onHideCustomView can put it back.
        this.originalUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        this.originalOrientation = activity.getRequestedOrientation();
        this.customViewCallback = customViewCallback;
        ((FrameLayout) activity.getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
        activity.getWindow().getDecorView().setSystemUiVisibility(3846);
    }
}
