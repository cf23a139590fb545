/*
 * Dispatches clicks on the profile screen's entries to their actions, reading and writing fields
 * of the shared ProfileFragment. Most actions start an activity. Two open confirmation dialogs
 * whose answers go to a CallbackHandler with codes 26 and 27. The photo actions use the fragment's
 * activity-result launchers, and the camera path sets photoPath before launching so the capture
 * result handler can find the file. Action 10 fetches a QR code and leaves its button disabled
 * until ProfileLoadCallback handles the reply.
 */
package app.feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.About;
import id.weldelin.kbk3440316.main.AccountDetails;
import id.weldelin.kbk3440316.main.BookRequest;
import id.weldelin.kbk3440316.main.BooksRead;
import id.weldelin.kbk3440316.main.EditDonationProfile;
import id.weldelin.kbk3440316.main.ReadingPartner;
import id.weldelin.kbk3440316.main.TransactionList;
import id.weldelin.kbk3440316.main.UserQuotes;

import app.callback.CallbackHandler;
import reader.dialog.StickyNoteDialog;

import java.io.File;
import java.util.ArrayList;

import com.google.android.material.bottomsheet.BottomSheetDialog;

// One listener class for all profile menu entries, picked by the action index
public final class MenuClickListener implements View.OnClickListener {

    /**
     * Every action goes through this fragment's context, session, launchers and views, so it is
     * the state that all cases share.
     */
    public final ProfileFragment fragment;
    /**
     * Selects the case in onClick; any value outside 0 to 12, negative ones included, falls
     * through to the logout confirmation.
     */
    public final int action;

    public MenuClickListener(ProfileFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Deletion is only confirmed here; the answer goes to CallbackHandler with code 26 and
            // this listener, not straight to a delete request.
            case 0:
                new StickyNoteDialog(fragment.context, fragment.getString(R.string.confirmation),
                        fragment.getString(R.string.confirm_delete_akun), new CallbackHandler(26, this)).create().show();
                return;
            case 1:
                Intent intent = new Intent(fragment.context, ReadingPartner.class);
                fragment.context.startActivity(intent);
                return;
            case 2:
                fragment.startActivity(new Intent(fragment.context, UserQuotes.class));
                return;
            case 3:
                fragment.startActivity(new Intent(fragment.context, TransactionList.class));
                return;
            case 4:
                fragment.startActivity(new Intent(fragment.context, BookRequest.class));
                return;
            case 5:
                // The sheet is dismissed first, so it closes whether the camera starts or
                // permission is requested.
                fragment.imageChooserSheet.dismiss();
                if (ContextCompat.checkSelfPermission(fragment.context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The file is created and its path stored before launching, because
                        // TotalBooksCallback later reads photoPath to find the captured image.
                        File file = fragment.session.createImageFile();
                        fragment.photoPath = file.getPath();
                        // getUriForFile needs a FileProvider whose authority is the package name
                        // plus ".provider"; if it fails, the catch below only prints the trace and
                        // no capture starts.
                        intent2.putExtra("output", FileProvider.getUriForFile(fragment.context, fragment.context.getPackageName() + ".provider", file));
                        fragment.pickImageLauncher.launch(intent2);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Without camera permission no capture starts on this click; only the permission
                // request is launched.
                fragment.permissionLauncher.launch("android.permission.CAMERA");
                return;
            case 6:
                // Unlike the camera case, the gallery picker only runs when the sheet exists; with
                // a null sheet the click does nothing.
                BottomSheetDialog dialog = fragment.imageChooserSheet;
                if (dialog != null) {
                    dialog.dismiss();
                    try {
                        Intent intent3 = new Intent();
                        intent3.setType("image/*");
                        intent3.setAction("android.intent.action.GET_CONTENT");
                        // The picked image returns through cropImageLauncher;
                        // ActivityNotFoundException covers devices with no app that handles
                        // GET_CONTENT for images.
                        fragment.cropImageLauncher.launch(intent3);
                        return;
                    } catch (ActivityNotFoundException e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                return;
            case 7:
                Intent intent4 = new Intent(fragment.context, BooksRead.class);
                fragment.context.startActivity(intent4);
                return;
            case 8:
                Intent intent5 = new Intent(fragment.context, AccountDetails.class);
                // accountName and sessionId are filled by ProfileLoadCallback from the gender and
                // no_telepon fields; the screen's result returns through resultLauncher.
                intent5.putExtra("gender", fragment.accountName);
                intent5.putExtra("mobile_phone", fragment.sessionId);
                fragment.resultLauncher.launch(intent5);
                return;
            case 9:
                ProfileFragment profileFragment = fragment;
                profileFragment.getClass();
                ArrayList blockedNames = new ArrayList();
                ArrayList missingPermissions = new ArrayList();
                // Missing permissions are gathered so they can all be asked for in one system
                // request with code 101; the chooser only opens when none are missing.
                if (ContextCompat.checkSelfPermission(profileFragment.getContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add("android.permission.CAMERA");
                    if (!profileFragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        blockedNames.add("CAMERA");
                    }
                }
                if (ContextCompat.checkSelfPermission(profileFragment.getContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
                    if (!profileFragment.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                        blockedNames.add("Read External Storage");
                    }
                }
                if (missingPermissions.size() > 0) {
                    // The answer comes back through the fragment's permission result callback with
                    // request code 101, not through a launcher.
                    profileFragment.requestPermissions((String[]) missingPermissions.toArray(new String[missingPermissions.size()]), 101);
                    return;
                } else {
                    profileFragment.showImageChooser();
                    return;
                }
            case 10:
                // Disabling the button keeps repeated taps from starting parallel requests;
                // ProfileLoadCallback type 1 re-enables it in onResponse, whether the reply
                // succeeds, fails or cannot be parsed.
                fragment.btnQR.setEnabled(false);
                fragment.session.fetchGet("https://library.example/api/wl/generateQR", new ProfileLoadCallback(fragment, 1), null);
                return;
            case 11:
                fragment.startActivity(new Intent(fragment.context, About.class));
                return;
            case 12:
                Intent intent6 = new Intent(fragment.context, EditDonationProfile.class);
                fragment.context.startActivity(intent6);
                return;
            // Logout is only confirmed here; the answer is routed to CallbackHandler with code 27.
            default:
                new StickyNoteDialog(fragment.context, fragment.getString(R.string.confirmation),
                        fragment.getString(R.string.confirm_logout),  new CallbackHandler(27, this)).create().show();
        }
    }
}
