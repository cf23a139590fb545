/*
 * Handles the replies behind the profile screen and the result of picking a profile photo. Type 0
 * fills the fragment's name, email, counts and photo from the profile reply and saves the name in
 * the session's preferences. Any other type handles the QR reply and re-enables the button that
 * MenuClickListener disabled. As an activity result callback, it scales the chosen image, saves it
 * as a JPEG named after the user id and uploads it as multipart form data, with the upload reply
 * going to ResponseHandler type 2. Authentication errors of every type broadcast a logout.
 */
package app.feed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk3440316.R;

import app.download.LibraryDatabase;
import app.download.RoundedTransform;
import app.download.JsonResponseListener;
import events.AppEventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import config.PartnerConfig;
import reader.dialog.QrCodeDialog;

import java.io.File;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class ProfileLoadCallback implements JsonResponseListener, ActivityResultCallback {

    public final ProfileFragment fragment;
    /**
     * 0 is the profile reply and any other value the QR reply in onResponse; onActivityResult
     * ignores it, which lets TotalBooksCallback build one with 2 just to reuse the upload path.
     */
    public final int type;

    public ProfileLoadCallback(ProfileFragment profileFragment, int i) {
        this.type = i;
        this.fragment = profileFragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        SharedPreferences.Editor prefsEditor;
        switch (this.type) {
            case 0:
                try {
                    // getInt and getString throw on a missing key, so the filling stops at the
                    // first absent field, later views keep their old values, and the catch only
                    // logs.
                    if (response.getInt("code") == 200) {
                        JSONObject data = response.getJSONObject("data");
                        this.fragment.fullname.setText(data.getString("nama"));
                        LibraryDatabase session2 = this.fragment.session;
                        String name = data.getString("nama");
                        // Stored under FULLNAME, so later reads of that key through the session
                        // get the server's name.
                        prefsEditor = session2.prefsEditor;
                        prefsEditor.putString("FULLNAME", name);
                        prefsEditor.apply();
                        prefsEditor.commit();
                        this.fragment.email.setText(this.fragment.session.getUsername());
                        // The prodi row only appears for partner id 1191, and its value is read
                        // from the top level of the reply rather than from data.
                        if (PartnerConfig.partnerId == 1191) {
                            this.fragment.prodi.setVisibility(View.VISIBLE);
                            this.fragment.prodi.setText(response.getString("prodi"));
                        }
                        // These two values are what MenuClickListener action 8 passes to
                        // AccountDetails.
                        this.fragment.accountName = data.getString("gender");
                        this.fragment.sessionId = data.getString("no_telepon");
                        // The photo URL comes from stored preferences rather than this reply, with
                        // a default image URL when URL_PROFILE is unset.
                        RequestCreator request = this.fragment.session.getPicasso().load(this.fragment.session.prefs.getString("URL_PROFILE", "https://library.example/prod/img/profil/user.png"));
                        request.fit();
                        request.centerCrop();
                        request.placeholder(R.drawable.ic_image_placeholder);
                        request.transform(new RoundedTransform(22));
                        request.into(this.fragment.profileImage, null);
                        // The counts sit at the top level of the reply, beside data.
                        this.fragment.booksRead.setText(response.getString("books_read"));
                        this.fragment.quotes.setText(response.getString("books_quote"));
                        // pendingRequests starts from the books_quote count; ProfileReceiver
                        // action 1 adds one to it and shows the sum in the quotes view.
                        this.fragment.pendingRequests = response.getInt("books_quote");
                        // The donation entry and its divider are only ever made visible in this
                        // class, so a later reply with a total of zero leaves them shown.
                        if (response.getInt("total_donasi") > 0) {
                            this.fragment.btnDonationProfile.setVisibility(View.VISIBLE);
                            this.fragment.divider01.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // -1 is Snackbar.LENGTH_SHORT.
                        Snackbar.make(this.fragment.container, this.fragment.context.getString(R.string.error_fetching_data), -1).show();
                    }
                } catch (Exception e) {
                    AppEventBus.logError(e, "[APP]");
                }
                return;
            default:
                try {
                    // The button is enabled before the code check so it works again after success,
                    // an error code or a parse failure.
                    this.fragment.btnQR.setEnabled(true);
                    if (response.getInt("code") == 200) {
                        String qr = response.getString("qr");
                        new QrCodeDialog(this.fragment.context, qr).create().show();
                        return;
                    }
                    // A non-200 reply shows the server's msg; if msg is missing, getString throws
                    // and the catch shows the generic failure text instead.
                    Toast.makeText(this.fragment.context, response.getString("msg"), 0).show();
                } catch (Exception e2) {
                    this.fragment.btnQR.setEnabled(true);
                    e2.printStackTrace();
                    Toast.makeText(this.fragment.context, this.fragment.context.getString(R.string.api_fail_message), Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public final void onAuthError(JSONObject response) {
        switch (this.type) {
            case 0:
                // Both types log out, but only type 0 tells the user first.
                Snackbar.make(this.fragment.container, this.fragment.context.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.fragment.context));
                return;
            default:
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.fragment.context));
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        // A cancelled pick or an empty result does nothing and shows no message.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            if (activityResult.getData() != null) {
                Uri data = activityResult.getData().getData();
                try {
                    // Scale the picked image and upload it as the new profile photo
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.fragment.getContext().getContentResolver(), data);
                    this.fragment.session.getClass();
                    Bitmap scaleTo640 = LibraryDatabase.scaleTo640(bitmap);
                    // The file name depends only on the user id, with .jpg appended; a null file
                    // skips the upload without any message.
                    File file = this.fragment.session.saveBitmapJpeg(scaleTo640, this.fragment.session.getUserId() + ".jpg");
                    if (file != null) {
                        RequestBody asRequestBody = RequestBody.create(file, MediaType.get("image/jpeg"));
                        MultipartBody.Builder type = new MultipartBody.Builder();
                        type.setType(MultipartBody.FORM);
                        type.addFormDataPart("photo", file.getName(), asRequestBody);
                        MultipartBody build = type.build();

                        // Any exception before this call, in decoding, scaling or saving, ends in
                        // the update-failed toast instead.
                        this.fragment.session.postAsync("https://library.example/api/wl/updatePhotoProfile", build, new ResponseHandler(2, this), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this.fragment.context, this.fragment.context.getString(R.string.update_failed), Toast.LENGTH_SHORT).show();
                }
            }
            this.fragment.getClass();
        }
    }
}
