/*
 * Routes every click on the donation profile editing screen through one listener. The mode is
 * fixed at construction and picks the action: hide the notice, close the screen, take a camera
 * photo, pick a gallery image, open the image picker dialog, or validate and submit the profile.
 * The listener reads and changes fields of the EditDonationProfile activity it holds, such as the
 * picker dialog, the two launchers, the photo file and the photoChanged flag, so the activity must
 * have set these up before a click arrives. Submitting builds a request body and hands it to
 * EditDonationProfile.submitProfile.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.FileProvider;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.content.ContextCompat;
import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.EditDonationProfile;

public final class DonationProfileClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 to 4 map to fixed actions, and any other value means validate
     * and submit.
     */
    public final int mode;
    public final EditDonationProfile activity;

    public DonationProfileClickListener(EditDonationProfile editDonationProfile, int i) {
        this.mode = i;
        this.activity = editDonationProfile;
    }

    @Override
    public final void onClick(View view) {
        EditDonationProfile editDonationProfile;
        switch (this.mode) {
            case 0:
                // 8 is View.GONE, so the notice disappears and gives up its space.
                this.activity.noticeLayout.setVisibility(8);
                return;
            case 1:
                this.activity.finish();
                return;
            case 2:
                // The picker dialog is closed first, so it is gone whichever branch follows,
                // including the permission message.
                this.activity.imagePickerDialog.dismiss();
                // Without the camera permission nothing is launched, and a short Snackbar (-1 is
                // LENGTH_SHORT) shows the permission error instead.
                if (ContextCompat.checkSelfPermission(this.activity.context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    try {
                        EditDonationProfile editDonationProfile2 = this.activity;
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The result of createImageFile is stored in activity.photoFile inside the
                        // argument, so the file is known when the capture comes back. The
                        // FileProvider authority is the package name plus ".provider", and it must
                        // match a provider declared for the app or getUriForFile throws.
                        intent.putExtra("output", FileProvider.getUriForFile(this.activity.context, this.activity.context.getPackageName() + ".provider", this.activity.photoFile = this.activity.apiClient.createImageFile()));
                        editDonationProfile2.cameraLauncher.launch(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Snackbar.make(this.activity.contentLayout, this.activity.context.getString(R.string.error_camera_permission), -1).show();
                }
                return;
            case 3:
                this.activity.imagePickerDialog.dismiss();
                // From Android 13 (TIRAMISU) on, the storage permission check is skipped and the
                // picker opens directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this.activity.context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    try {
                        editDonationProfile = this.activity;
                        Intent intent2 = new Intent();
                        intent2.setType("image/*");
                        intent2.setAction("android.intent.action.GET_CONTENT");
                        editDonationProfile.galleryLauncher.launch(intent2);
                    } catch (ActivityNotFoundException e2) {
                        e2.printStackTrace();
                    }
                } else {
                    Snackbar.make(this.activity.contentLayout, this.activity.context.getString(R.string.error_storage_permission), -1).show();
                }
                return;
            case 4:
                this.activity.imagePickerDialog.show();
                return;
            default:
                // Each pattern needs at least one non-space character, so an empty or
                // whitespace-only field fails. For example, "  a" passes and "   " fails.
                AwesomeValidation awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
                awesomeValidation.addValidation(this.activity.nameInput, "(?m)^\\s*\\S+[\\s\\S]*$", this.activity.getString(R.string.validate_fullname));
                awesomeValidation.addValidation(this.activity.positionInput, "(?m)^\\s*\\S+[\\s\\S]*$", this.activity.getString(R.string.validate_position));
                awesomeValidation.addValidation(this.activity.descriptionInput, "(?m)^\\s*\\S+[\\s\\S]*$", this.activity.getString(R.string.validate_description));
                // validate() returns false when any rule fails, and then nothing is sent.
                if (awesomeValidation.validate()) {
                    editDonationProfile = this.activity;
                    String name = editDonationProfile.nameInput.getText().toString();
                    EditDonationProfile editDonationProfile3 = this.activity;
                    String position = editDonationProfile3.positionInput.getText().toString();
                    EditDonationProfile editDonationProfile4 = this.activity;
                    String description = editDonationProfile4.descriptionInput.getText().toString();
                    // A multipart form is built only when a new photo has to go up, using the
                    // activity's photoFile name and photoBody. Otherwise a URL-encoded form with
                    // the same three text fields is sent.
                    if (this.activity.photoChanged) {
                        okhttp3.MultipartBody.Builder multipartBuilder = new okhttp3.MultipartBody.Builder();
                        multipartBuilder.setType(okhttp3.MultipartBody.FORM);
                        multipartBuilder.addFormDataPart("foto", this.activity.photoFile.getName(), this.activity.photoBody);
                        multipartBuilder.addFormDataPart("nama", name);
                        multipartBuilder.addFormDataPart("jabatan", position);
                        multipartBuilder.addFormDataPart("deskripsi", description);
                        EditDonationProfile.submitProfile(this.activity, multipartBuilder.build());
                    } else {
                        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
                        formBuilder.add("nama", name);
                        formBuilder.add("jabatan", position);
                        formBuilder.add("deskripsi", description);
                        EditDonationProfile.submitProfile(this.activity, formBuilder.build());
                    }
                }
                return;
        }
    }
}
