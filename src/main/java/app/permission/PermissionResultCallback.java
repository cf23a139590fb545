package app.permission;

import androidx.activity.result.ActivityResultCallback;

import app.feed.ProfileFragment;

/** Kind 22: the camera permission of the profile photo; once granted, the capture goes on. */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final int kind;
    public final ProfileFragment fragment;

    public PermissionResultCallback(int kind, ProfileFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (granted) {
            fragment.cameraClickListener.onClick(null);
        }
    }
}
