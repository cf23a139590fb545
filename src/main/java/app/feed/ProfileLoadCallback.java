package app.feed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.t0_2;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.a0_2;

import id.weldelin.kbk3440316.R;

import app.download.LibraryDatabase;
import app.download.RoundedTransform;
import app.download.JsonResponseListener;
import events.AppEventBus;
import auth.AuthHelper;
import config.PartnerConfig;
import reader.dialog.QrCodeDialog;

import java.io.File;
import java.util.regex.Pattern;

import okhttp3.d0_2;
import okhttp3.e0_2;
import okhttp3.g0_2;
import okhttp3.k0_2;
import okhttp3.m0_2;

import org.json.JSONObject;

public final class ProfileLoadCallback implements JsonResponseListener, androidx.activity.result.a_2 {

    public final ProfileFragment fragment;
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
                    if (response.getInt("code") == 200) {
                        JSONObject data = response.getJSONObject("data");
                        this.fragment.fullname.setText(data.getString("nama"));
                        LibraryDatabase session2 = this.fragment.session;
                        String name = data.getString("nama");
                        prefsEditor = session2.prefsEditor;
                        prefsEditor.putString("FULLNAME", name);
                        prefsEditor.apply();
                        prefsEditor.commit();
                        this.fragment.email.setText(this.fragment.session.getUsername());
                        if (PartnerConfig.partnerId == 1191) {
                            this.fragment.prodi.setVisibility(View.VISIBLE);
                            this.fragment.prodi.setText(response.getString("prodi"));
                        }
                        this.fragment.accountName = data.getString("gender");
                        this.fragment.sessionId = data.getString("no_telepon");
                        a0_2 request = this.fragment.session.createPicasso().e(this.fragment.session.prefs.getString("URL_PROFILE", "https://library.example/prod/img/profil/user.png"));
                        request.c = true;
                        request.a();
                        request.f(R.drawable.ic_image_placeholder);
                        request.g(new RoundedTransform(22));
                        request.d(this.fragment.profileImage, null);
                        this.fragment.booksRead.setText(response.getString("books_read"));
                        this.fragment.quotes.setText(response.getString("books_quote"));
                        this.fragment.pendingRequests = response.getInt("books_quote");
                        if (response.getInt("total_donasi") > 0) {
                            this.fragment.btnDonationProfile.setVisibility(View.VISIBLE);
                            this.fragment.divider01.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Snackbar.make(this.fragment.container, this.fragment.context.getString(R.string.error_fetching_data), -1).show();
                    }
                } catch (Exception e) {
                    AppEventBus.logError(e, "[APP]");
                }
                return;
            default:
                try {
                    this.fragment.btnQR.setEnabled(true);
                    if (response.getInt("code") == 200) {
                        String qr = response.getString("qr");
                        new QrCodeDialog(this.fragment.context, qr).create().show();
                        return;
                    }
                    Toast.makeText(this.fragment.context, response.getString("msg"), 0).show();
                } catch (Exception e2) {
                    this.fragment.btnQR.setEnabled(true);
                    e2.printStackTrace();
                }
        }
    }

    @Override
    public final void onUnauthorized(JSONObject response) {
        switch (this.type) {
            case 0:
                Snackbar.make(this.fragment.container, this.fragment.context.getString(R.string.error_authentication), -1).show();
                AppEventBus.sendBroadcast("BROADCAST_LOGOUT", AuthHelper.getInstance(this.fragment.context));
                return;
            default:
                AppEventBus.sendBroadcast("BROADCAST_LOGOUT", AuthHelper.getInstance(this.fragment.context));
        }
    }

    @Override
    public final void d(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        if (activityResult.c == -1) {
            if (activityResult.d != null) {
                Uri data = activityResult.d.getData();
                try {
                    // Scale the picked image and upload it as the new profile photo
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.fragment.getContext().getContentResolver(), data);
                    this.fragment.session.getClass();
                    Bitmap scaleTo640 = LibraryDatabase.scaleTo640(bitmap);
                    File file = this.fragment.session.saveBitmapJpeg(scaleTo640, this.fragment.session.getUserId() + ".jpg");
                    if (file != null) {
                        Pattern pattern = d0_2.d;
                        k0_2 asRequestBody = m0_2.c(file, t0_2.I("images/jpg"));
                        e0_2 type = new e0_2();
                        type.d(g0_2.f);
                        type.b("photo", file.getName(), asRequestBody);
                        g0_2 build = type.c();

                        this.fragment.session.postAsync("https://library.example/api/wl/updatePhotoProfile", build, new ResponseHandler(2, this), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.fragment.getClass();
        }
    }
}
