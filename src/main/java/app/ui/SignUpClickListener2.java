/*
 * Handles clicks on the SignUpEx registration screen, where the action given at construction picks
 * what a click does. The choices are: open the gallery or the camera for an ID card picture, open
 * the privacy policy, show the main form, return to Login, pick education, occupation or identity
 * type from a dialog, check permissions, or validate and submit. Occupation and identity choices
 * come from ";"-separated strings in apiClient.preferences, under the same key names that
 * SplashResponseHandler writes. Submitting reads the form fields plus the email, fullName, phone,
 * gender and password held on the activity, builds a multipart form and passes it to
 * SignUpEx.submitRegistration.
 */
package app.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Login;
import id.weldelin.kbk3440316.main.SignUpEx;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import reader.dialog.ConfirmDialog;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Click handlers for SignUpEx, selected by action.
 */
public final class SignUpClickListener2 implements View.OnClickListener {

    /**
     * Fixed per instance, so each view needs its own listener built with the action meant for it.
     */
    public final int action;
    public final SignUpEx activity;

    public SignUpClickListener2(SignUpEx activity, int action) {

        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {

                // The gallery opens only when the chooser sheet exists; with a null sheet this
                // click does nothing, while the default camera case launches even without a sheet.
                if (activity.imageChooserSheet != null) {
                    activity.imageChooserSheet.dismiss();
                    try {
                        Intent galleryIntent = new Intent();
                        galleryIntent.setType("image/*");
                        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                        activity.galleryLauncher.launch(galleryIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                break;
            }
            case 1: {

                // "-" is the fallback when no PRIVACY_POLICY value is stored, and the click then
                // does nothing.
                String privacyPolicyURL = activity.apiClient.preferences.getString("PRIVACY_POLICY", "-");
                if (!privacyPolicyURL.equals("-")) {
                    try {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(activity.activity, R.color.primary_color));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(activity.activity, Uri.parse(privacyPolicyURL));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Uri uri = Uri.parse(privacyPolicyURL);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(browserIntent);
                    }
                }

                break;
            }
            case 2:

                activity.warningLayout.setVisibility(View.GONE);
                activity.mainContainer.setVisibility(View.VISIBLE);

                break;
            case 3: {

                // With CLEAR_TOP, if Login is already in the task, the activities above it, this
                // one included, are finished and Login comes to the front.
                Intent i = new Intent(activity.activity, Login.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);

                break;
            }
            case 4: {

                // The education list comes from the app's educations string array, copied into a
                // mutable list and handed to the dialog together with educationField.
                ArrayList<String> items = new ArrayList<String>(Arrays.asList(activity.getResources().getStringArray(R.array.educations)));
                new ConfirmDialog(activity.activity, items, activity.educationField).create().show();

                break;
            }
            case 5: {

                ArrayList<String> items = new ArrayList<>();
                // Example: a stored "A;B;C" gives three entries, while "-" or a missing value
                // leaves the list empty and the dialog still opens with no entries.
                String occupations = activity.apiClient.preferences.getString("OCCUPATIONS", "-");
                if (!occupations.equals("-")) {
                    items = new ArrayList<>(Arrays.asList(occupations.split(";")));
                }
                new ConfirmDialog(activity.activity, items, activity.occupationField).create().show();

                break;
            }
            case 6: {

                ArrayList<String> items = new ArrayList<>();
                // Same rule as occupations, read from IDENTITIES and tied to idcardTypeField.
                String identities = activity.apiClient.preferences.getString("IDENTITIES", "-");
                if (!identities.equals("-")) {
                    items = new ArrayList<>(Arrays.asList(identities.split(";")));
                }
                new ConfirmDialog(activity.activity, items, activity.idcardTypeField).create().show();

                break;
            }
            case 7: {

                // Check camera and storage permissions
                ArrayList<String> permissions = new ArrayList<>();
                ArrayList<String> permissionsNotGranted = new ArrayList<>();

                // A permission is added to the request only when it is not yet granted;
                // READ_EXTERNAL_STORAGE goes through the same steps as CAMERA.
                if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                    if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        permissionsNotGranted.add("CAMERA");
                    }
                }

                if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        permissionsNotGranted.add("Read External Storage");
                    }
                }

                // When anything is requested, the chooser is not shown here, and request code 101
                // marks the answer in the activity's permission result. Only when both permissions
                // are already held does the click open the chooser at once.
                if (permissions.size() > 0) {
                    activity.requestPermissions(permissions.toArray(new String[permissions.size()]), 101);
                } else {
                    activity.showImageChooser();
                }

                break;
            }
            case 8:

                // Nothing is validated or sent until the terms box is ticked; otherwise only the
                // warning toast shows.
                if (activity.termsCheckBox.isChecked()) {

                    AwesomeValidation awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
                    // The pattern needs at least one non-whitespace character: "   " fails and "
                    // SMA " passes. Only these two fields are checked, so the ID card number and
                    // type may go out empty.
                    awesomeValidation.addValidation(activity.educationField, "(?m)^\\s*\\S+[\\s\\S]*$", activity.getString(R.string.validate_education));
                    awesomeValidation.addValidation(activity.occupationField, "(?m)^\\s*\\S+[\\s\\S]*$", activity.getString(R.string.validate_occupation));

                    if (awesomeValidation.validate()) {
                        // Three paths reach submitRegistration: a chosen image that was read, a
                        // chosen image that could not be read, and no chooser shown. Only the
                        // first sends an id_card part.
                        if (activity.imageChooserShown) {

                            // JPEG bytes of the ID card image, null if it could not be read
                            byte[] bytes = null;
                            try {
                                // The cast throws if the drawable is not a BitmapDrawable, and a
                                // null drawable throws on getBitmap; both end in the catch with
                                // bytes still null, so the form goes out without a picture.
                                Bitmap bitmap = ((BitmapDrawable) activity.idCardImage.getDrawable()).getBitmap();
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // Quality 100 is the highest JPEG setting, so the upload keeps the
                                // most detail at the largest size.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                byte[] jpegBytes = stream.toByteArray();
                                stream.close();
                                bytes = jpegBytes;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (bytes != null) {

                                String education = activity.educationField.getText().toString();
                                String occupation = activity.occupationField.getText().toString();
                                String idcardNumber = activity.idcardNumberField.getText().toString();
                                String idcardType = activity.idcardTypeField.getText().toString();

                                MultipartBody requestBody;
                                // The trim is used only for the test: a phone of "  " counts as
                                // empty and the part is left out, while a non-empty phone is sent
                                // untrimmed, so " 123 " goes out with its spaces.
                                String phoneNumber = activity.phone.trim();
                                if (!phoneNumber.isEmpty()) {

                                    requestBody = new MultipartBody.Builder()
                                            .setType(MultipartBody.FORM)
                                            .addFormDataPart("email", activity.email)
                                            .addFormDataPart("fullname", activity.fullName)
                                            .addFormDataPart("phone", activity.phone)
                                            .addFormDataPart("gender", activity.gender)
                                            .addFormDataPart("password", activity.password)
                                            .addFormDataPart("education", education)
                                            .addFormDataPart("occupation", occupation)
                                            .addFormDataPart("card_type", idcardType)
                                            .addFormDataPart("card_number", idcardNumber)
                                            .addFormDataPart("id_card", "id_card.jpg", RequestBody.create(MediaType.get("image/jpeg"), bytes))
                                            .build();

                                } else {

                                    requestBody = new MultipartBody.Builder()
                                            .setType(MultipartBody.FORM)
                                            .addFormDataPart("email", activity.email)
                                            .addFormDataPart("fullname", activity.fullName)
                                            .addFormDataPart("gender", activity.gender)
                                            .addFormDataPart("password", activity.password)
                                            .addFormDataPart("education", education)
                                            .addFormDataPart("occupation", occupation)
                                            .addFormDataPart("card_type", idcardType)
                                            .addFormDataPart("card_number", idcardNumber)
                                            .addFormDataPart("id_card", "id_card.jpg", RequestBody.create(MediaType.get("image/jpeg"), bytes))
                                            .build();

                                }

                                SignUpEx.submitRegistration(activity, requestBody);

                            } else {

                                // Here the phone part is sent even when it is empty, unlike the
                                // image path above.
                                String education = activity.educationField.getText().toString();
                                String occupation = activity.occupationField.getText().toString();
                                String idcardNumber = activity.idcardNumberField.getText().toString();
                                String idcardType = activity.idcardTypeField.getText().toString();

                                MultipartBody requestBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("email", activity.email)
                                        .addFormDataPart("fullname", activity.fullName)
                                        .addFormDataPart("phone", activity.phone) // required on the first step
                                        .addFormDataPart("gender", activity.gender)
                                        .addFormDataPart("password", activity.password)
                                        .addFormDataPart("education", education)
                                        .addFormDataPart("occupation", occupation)
                                        .addFormDataPart("card_type", idcardType)
                                        .addFormDataPart("card_number", idcardNumber)
                                        .build();

                                SignUpEx.submitRegistration(activity, requestBody);

                            }

                        } else {

                            // No chooser was shown, so no picture is attached, and the form is the
                            // same as in the unreadable-image case.
                            String education = activity.educationField.getText().toString();
                            String occupation = activity.occupationField.getText().toString();
                            String idcardNumber = activity.idcardNumberField.getText().toString();
                            String idcardType = activity.idcardTypeField.getText().toString();

                            MultipartBody requestBody = new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("email", activity.email)
                                    .addFormDataPart("fullname", activity.fullName)
                                    .addFormDataPart("phone", activity.phone) // required on the first step
                                    .addFormDataPart("gender", activity.gender)
                                    .addFormDataPart("password", activity.password)
                                    .addFormDataPart("education", education)
                                    .addFormDataPart("occupation", occupation)
                                    .addFormDataPart("card_type", idcardType)
                                    .addFormDataPart("card_number", idcardNumber)
                                    .build();

                            SignUpEx.submitRegistration(activity, requestBody);

                        }
                    }

                } else {

                    Toast.makeText(activity.activity, activity.getString(R.string.warning_terms_agree), Toast.LENGTH_SHORT).show();

                }

                break;
            default:
                // The sheet is dismissed if present, and the camera launches either way.
                if (activity.imageChooserSheet != null) {
                    activity.imageChooserSheet.dismiss();
                }
                //open camera intent
                try {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    activity.cameraLauncher.launch(cameraIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
