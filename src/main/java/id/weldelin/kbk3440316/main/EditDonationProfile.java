package id.weldelin.kbk3440316.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

import app.download.LibraryDatabase;
import app.ui.DonationProfileClickListener;
import app.ui.DonationProfileHandler;
import app.ui.ResponseHandler;
import app.ui.TaskCallback;
import id.weldelin.kbk3440316.R;
import okhttp3.RequestBody;

/** The user's own donor profile: name, position, description and photo. */
public class EditDonationProfile extends AppCompatActivity {
    public Context context, activity;
    public LibraryDatabase apiClient;
    public View noticeLayout, progressBar, contentLayout, errorLayout;
    public TextView errorText;
    public EditText nameInput, positionInput, descriptionInput;
    public ImageView photoView;
    public Dialog imagePickerDialog;
    // the new photo, once one is taken or picked
    public Bitmap photoBitmap;
    public File photoFile;
    public RequestBody photoBody;
    public boolean photoChanged;
    public ActivityResultLauncher<Intent> cameraLauncher, galleryLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_donation_profile);
        context = activity = this;
        apiClient = LibraryDatabase.getInstance(this);
        noticeLayout = findViewById(R.id.noticeLayout);
        progressBar = findViewById(R.id.progressLayout);
        contentLayout = findViewById(R.id.contentLayout);
        errorLayout = findViewById(R.id.warningLayout);
        errorText = findViewById(R.id.warningText);
        nameInput = findViewById(R.id.name);
        positionInput = findViewById(R.id.position);
        descriptionInput = findViewById(R.id.description);
        photoView = findViewById(R.id.photo);
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResponseHandler(22, this));
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TaskCallback(7, this));
        imagePickerDialog = new BottomSheetDialog(this);
        imagePickerDialog.setContentView(R.layout.image_chooser_bottom_sheet);
        imagePickerDialog.findViewById(R.id.btnCamera).setOnClickListener(new DonationProfileClickListener(this, 2));
        imagePickerDialog.findViewById(R.id.btnGallery).setOnClickListener(new DonationProfileClickListener(this, 3));
        findViewById(R.id.btnCloseNotice).setOnClickListener(new DonationProfileClickListener(this, 0));
        findViewById(R.id.btnBack).setOnClickListener(new DonationProfileClickListener(this, 1));
        findViewById(R.id.btnWarning).setOnClickListener(new DonationProfileClickListener(this, 1));
        photoView.setOnClickListener(new DonationProfileClickListener(this, 4));
        findViewById(R.id.btnSave).setOnClickListener(new DonationProfileClickListener(this, 5));
        progressBar.setVisibility(View.VISIBLE);
        apiClient.fetchGet("https://library.example/api/wl/profilDonatur", new DonationProfileHandler(this, 0), null);
    }

    public static void submitProfile(EditDonationProfile activity, RequestBody body) {
        activity.contentLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.apiClient.postAsync("https://library.example/api/wl/updateProfilDonatur", body, new DonationProfileHandler(activity, 1), null);
    }
}
