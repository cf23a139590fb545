package id.weldelin.kbk3440316.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import id.weldelin.kbk3440316.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;


import app.ui.FocusHighlightListener;
import app.ui.ResponseHandler;
import app.ui.SignUpClickListener2;
import app.ui.TaskCallback;

import app.download.LibraryDatabase;

public class SignUpEx extends AppCompatActivity {

    public final SignUpEx activity = this;
    public EditText
            educationField, occupationField, idcardTypeField, idcardNumberField;
    public ImageButton
            showEducationButton, showOccupationButton, showCardTypeButton;
    public ImageView idCardImage;
    public View loadingLayout, warningLayout, successLayout;
    public TextView progressText, warningText, successText;
    public BottomSheetDialog imageChooserSheet;
    public String fullName, email, gender, phone, password;
    public LinearLayout mainContainer;
    public CheckBox termsCheckBox;
    public boolean imageChooserShown = false;
    public LibraryDatabase apiClient;
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher galleryLauncher;

    @Override
    public final void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_sign_up_ex);

        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new TaskCallback(15, this));

        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new app.feed.ResponseHandler(13, this));

        apiClient = LibraryDatabase.getInstance(activity);

        educationField = findViewById(R.id.education);
        occupationField = findViewById(R.id.occupation);
        showEducationButton = findViewById(R.id.showEducation);
        showOccupationButton = findViewById(R.id.showOccupation);
        idCardImage = findViewById(R.id.idCard);
        idcardTypeField = findViewById(R.id.idcardType);
        showCardTypeButton = findViewById(R.id.showCardType);
        idcardNumberField = findViewById(R.id.idcardNumber);

        loadingLayout = findViewById(R.id.loadingLayout);
        warningLayout = findViewById(R.id.warningLayout);
        successLayout = findViewById(R.id.successLayout);
        mainContainer = findViewById(R.id.mainContainer);

        educationField.setInputType(InputType.TYPE_NULL);
        occupationField.setInputType(InputType.TYPE_NULL);
        idcardTypeField.setInputType(InputType.TYPE_NULL);

        progressText = loadingLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);
        successText = successLayout.findViewById(R.id.successText);

        Button warningButton = warningLayout.findViewById(R.id.btnWarning);
        Button successButton = successLayout.findViewById(R.id.btnSuccess);

        warningButton.setOnClickListener(warningButtonListener);
        successButton.setOnClickListener(successButtonListener);

        showEducationButton.setOnClickListener(showEducationListener);
        showOccupationButton.setOnClickListener(showOccupationListener);
        showCardTypeButton.setOnClickListener(showCardTypeListener);

        idCardImage.setOnClickListener(idCardListener);

        educationField.setOnClickListener(showEducationListener);
        occupationField.setOnClickListener(showOccupationListener);
        idcardTypeField.setOnClickListener(showCardTypeListener);

        educationField.setOnFocusChangeListener(focusListener);
        occupationField.setOnFocusChangeListener(focusListener);
        idcardTypeField.setOnFocusChangeListener(focusListener);

        Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(submitListener);

        termsCheckBox = findViewById(R.id.checkbox);
        TextView privacyLink = findViewById(R.id.privacyLink);
        privacyLink.setOnClickListener(privacyListener);

        fullName = getIntent().getStringExtra("fullname");
        email = getIntent().getStringExtra("email");
        gender = getIntent().getStringExtra("gender");
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");

    }

    public static void submitRegistration(SignUpEx activity, MultipartBody requestBody) {

        activity.mainContainer.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.progressText.setText(activity.getString(R.string.signing_up));

        String url = "https://books.example/api/wl/simpleRegistration";
        activity.apiClient.postAsync(url, requestBody, new ResponseHandler(16, activity), null);

    }

    public final SignUpClickListener2 warningButtonListener =
            new SignUpClickListener2(this, 2);

    public final SignUpClickListener2 successButtonListener =
            new SignUpClickListener2(this, 3);

    public final SignUpClickListener2 privacyListener =
            new SignUpClickListener2(this, 1);

    public final SignUpClickListener2 showEducationListener =
            new SignUpClickListener2(this, 4);

    public final SignUpClickListener2 showOccupationListener =
            new SignUpClickListener2(this, 5);

    public final SignUpClickListener2 showCardTypeListener =
            new SignUpClickListener2(this, 6);

    public final SignUpClickListener2 idCardListener =
            new SignUpClickListener2(this, 7);

    public final SignUpClickListener2 submitListener =
            new SignUpClickListener2(this, 8);

    public final SignUpClickListener2 cameraOptionListener =
            new SignUpClickListener2(this, 9);

    public final SignUpClickListener2 galleryOptionListener =
            new SignUpClickListener2(this, 0);

    public final FocusHighlightListener focusListener =
            new FocusHighlightListener(this, 4);

    public static final int REQUEST_NONE = 0;

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == 101) {
            if (grantResults.length == 0) return; // the request was interrupted: a cancellation
            // Permissions missing from the result count as granted
            Map<String, Integer> permissionMap = new HashMap<>();
            permissionMap.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                permissionMap.put(Manifest.permission.READ_MEDIA_IMAGES,
                        PackageManager.PERMISSION_GRANTED);

            else
                permissionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE,
                        PackageManager.PERMISSION_GRANTED);

            for (int i = 0; i < permissions.length; i++) {
                permissionMap.put(permissions[i], grantResults[i]);

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                boolean cameraGranted = permissionMap
                        .get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

                boolean mediaImagesGranted = permissionMap.get(
                        Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;

                if (cameraGranted && mediaImagesGranted) {
                    showImageChooser();
                    return;
                }

                else {
                    Toast.makeText(
                            activity,
                            getString(R.string.permission_denied),
                            Toast.LENGTH_SHORT
                    ).show();
                }

            }

            else {
                boolean cameraGranted = permissionMap
                        .get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

                boolean externalStorageGranted = permissionMap.get(
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                if (cameraGranted && externalStorageGranted) {
                    showImageChooser();
                    return;
                }
                else {
                    Toast.makeText(
                            activity,
                            getString(R.string.permission_denied),
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void showImageChooser() {
        imageChooserSheet = new BottomSheetDialog(activity);
        imageChooserSheet.setContentView(R.layout.image_chooser_bottom_sheet);

        LinearLayout
                btnCamera = imageChooserSheet.findViewById(R.id.btnCamera),
                btnGallery = imageChooserSheet.findViewById(R.id.btnGallery);

        btnCamera.setOnClickListener(cameraOptionListener);
        btnGallery.setOnClickListener(galleryOptionListener);

        imageChooserSheet.show();

    }
}
