/*
 * Routes the replies of many screens to their handlers: network answers, login-expiry errors,
 * picked images, pull-to-refresh, payment results and a friend-removal prompt. Each instance is
 * built with a kind number and one target object, and every callback branches on that kind and
 * casts the target to the matching screen class before writing into that screen's fields and
 * views. JSON replies share one contract: a "code" of 200 means success and leads to the data
 * being unpacked, and any other code shows the reply's "msg" text. List screens are filled by
 * adding the reply's "data" array to the screen's own item list through its apiClient and then
 * refreshing the adapter.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.snackbar.Snackbar;
import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;

import app.weldelin.ui.ActivityCallback;
import app.weldelin.ui.ContentAdapter;
import app.weldelin.ui.HomeAdapter;
import android.app.Dialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import common.AppEventBus;
import okhttp3.HttpUrl;
import reader.dialog.ButtonClickHandler;
import reader.dialog.ConfirmDialog;
import reader.dialog.ProgressDialogBuilder;
import app.download.JsonResponseListener;
import app.download.MarginDecoration;
import app.download.SpacingDecoration;
import okio.Okio;
import com.bumptech.glide.Glide;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bumptech.glide.request.RequestOptions;
import okio.BufferedSink;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.AccountDetails;
import id.weldelin.kbk3440316.main.AppIntegration;
import id.weldelin.kbk3440316.main.BooksRead;
import id.weldelin.kbk3440316.main.DetailBook;
import id.weldelin.kbk3440316.main.DetailCategory;
import id.weldelin.kbk3440316.main.DetailUserDonation;
import id.weldelin.kbk3440316.main.DonationCart;
import id.weldelin.kbk3440316.main.EditDonationProfile;
import id.weldelin.kbk3440316.main.PublisherContent;
import id.weldelin.kbk3440316.main.Reader;
import id.weldelin.kbk3440316.main.ReadingPartner;
import id.weldelin.kbk3440316.main.ReviewPage;
import id.weldelin.kbk3440316.main.SignUpEx;
import id.weldelin.kbk3440316.main.SubBookshelf;
import id.weldelin.kbk3440316.main.SubMain;
import id.weldelin.kbk3440316.main.TransactionDetail;
import id.weldelin.kbk3440316.main.TransactionStatus;
import id.weldelin.kbk3440316.main.UserQuotes;
import id.weldelin.kbk3440316.utilities.CoverDownloader;
import id.weldelin.kbk3440316.utilities.KBADownloader;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One class covers many interfaces, so only the callbacks that match a given kind are meaningful
 * for an instance. The target must be of the class that the kind's branch casts to, or that branch
 * throws ClassCastException. Unknown kinds fall to the default branches, which treat the target as
 * SubMain.
 */
public final class TaskCallback implements JsonResponseListener, ActivityResultCallback, ActivityCallback, TransactionFinishedCallback, SwipeRefreshLayout.OnRefreshListener, okhttp3.Callback {

    // Selects which screen's handling runs in each callback
    public final int kind;
    /**
     * The object each branch reads and changes: a screen such as BooksRead or DonationCart, or a
     * holder such as ReaderHolder or PartnerAddController that reaches a screen through a field.
     */
    public final Object target;

    /**
     * Stores the kind and target as given; nothing checks that they agree, so a mismatch only
     * shows when a callback casts.
     */
    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets kind 22 and a new, empty LinkedHashSet as the target, so any branch that casts the
     * target to a screen class fails for this instance.
     */
    public TaskCallback() {
        kind = 22;
        target = new LinkedHashSet();
    }

    /**
     * Kind 0 reply. It uses only the screen's state, not the JSON. When no password step is
     * pending it restores the save button, confirms the update and sends a local BROADCAST_BIODATA
     * so listeners can refresh. Otherwise it hands over to AccountDetails.onSaveFinished.
     */
    private void onSaveBiodata() {
        AccountDetailsClickListener caller = (AccountDetailsClickListener) target;
        try {
            if(!caller.details.passwordRequired) {
                caller.details.saveButton.setEnabled(true);
                caller.details.saveButton.setText(caller.details.getString(R.string.save));
                Snackbar.make(caller.details.rootLayout, caller.details.getString(R.string.successfully_updated), Snackbar.LENGTH_SHORT).show();
                LocalBroadcastManager.getInstance(caller.details.context)
                        .sendBroadcast(new Intent("BROADCAST_BIODATA"));
            }else AccountDetails.onSaveFinished(caller.details);
        }catch (Exception e) {e.printStackTrace();}
    }

    private void populateIntegration(JSONObject object) {
        AppIntegration caller = (AppIntegration) target;
        // Both loading indicators are hidden before the code is checked, so they disappear on
        // success and on error alike.
        caller.progressLayout.setVisibility(View.GONE);
        caller.progressBar.setVisibility(View.GONE);
        try {
            if(object.getInt("code") == 200) {
                ((AppIntegration)target).contentLayout.setVisibility(View.VISIBLE);
                JSONArray arr = object.getJSONArray("data");
                // An empty array leaves the content visible but unchanged; adding and notifying
                // would have no effect.
                if(arr.length() > 0) {
                    ((AppIntegration)target).apiClient.jsonArrayToMaps(((AppIntegration)target).items, arr);
                    ((AppIntegration)target).adapter.notifyDataSetChanged();
                }
            }else{
                ((AppIntegration)target).warningLayout.setVisibility(View.VISIBLE);
                ((AppIntegration)target).warningText.setText(object.getString("msg"));
                ((AppIntegration)target).retryButton.setOnClickListener(new ButtonClickHandler(5, this));
            }
        }catch (Exception ex) {ex.printStackTrace();}
    }

    private void appendBooksRead(JSONObject object) {
        BooksRead caller = (BooksRead) target;
        try{
            // The loading flag is cleared first, so the next page can be requested even when
            // parsing below throws.
            caller.isLoading = false;
            caller.progressLayout.setVisibility(View.GONE);
            caller.loadMoreProgress.setVisibility(View.GONE);
            if(object.getInt("code") == 200) {
                caller.contentLayout.setVisibility(View.VISIBLE);
                if(object.getInt("total") > 0) {
                    // "count" sets the overall total and "total" is this page's size, which is
                    // added up. For example, two pages of 10 items give loadedCount 20 while
                    // totalCount stays at the server's count, such as 35.
                    caller.totalCount = object.getInt("count");
                    caller.loadedCount += object.getInt("total");
                    caller.apiClient.jsonArrayToMaps(caller.items, object.getJSONArray("data"));
                    caller.adapter.notifyDataSetChanged();
                }
            }else{
                caller.contentLayout.setVisibility(View.GONE);
                caller.warningText.setText(object.getString("msg"));
                caller.warningLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){AppEventBus.logError(ex, "[BOOKAPP]");}
    }

    /**
     * Kind 5 reply: fills a donation user's profile (name, position, photo, description) and
     * builds a fresh ContentAdapter of type 4 over the user's nested "data" list.
     */
    private void bindDonationUser(JSONObject object) {
        try{
            if(object.getInt("code") == 200) {
                JSONObject rspn = object.getJSONObject("data");
                ((DetailUserDonation)target).nameText.setText(rspn.getString("nama"));
                ((DetailUserDonation)target).positionText.setText(rspn.getString("jabatan"));
                String url = rspn.getString("foto");
                // The photo skips both Glide caches, so a changed photo at the same URL is fetched
                // again. A load failure shows the launcher icon.
                Glide.with(((DetailUserDonation)target).activity).asDrawable().load(url)
                        .fitCenter()
                        .centerCrop()
                        .error(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(((DetailUserDonation)target).photoView);
                ((DetailUserDonation)target).descriptionText.setText(rspn.getString("deskripsi"));
                JSONArray arr = rspn.getJSONArray("data");
                ((DetailUserDonation)target).apiClient.jsonArrayToMaps(((DetailUserDonation)target).items, arr);
                ContentAdapter adapter = new ContentAdapter(4, ((DetailUserDonation)target).activity, ((DetailUserDonation)target).items);
                ((DetailUserDonation)target).recyclerView.setAdapter(adapter);
                ((DetailUserDonation)target).recyclerView.addItemDecoration(new MarginDecoration(16));
            }else{
                Toast.makeText(((DetailUserDonation)target).activity, object.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex) {ex.printStackTrace();}
    }

    @Override
    public final void onAnnotationSent(String message) {}

    @Override
    public final void onActivityResult(Object obj) {
        // Both branches make the same call; handleImagePicked itself tells the two cases apart by
        // kind.
        if(this.kind == 7) this.handleImagePicked((ActivityResult) obj);
        else handleImagePicked((ActivityResult) obj);
    }

    /**
     * Kind 7 treats the result as a gallery pick for the donation profile photo. Every other kind
     * treats it as a sign-up ID-card image. A result that is not RESULT_OK leaves all state
     * unchanged in both cases.
     */
    public final void handleImagePicked(ActivityResult result) {
        if(this.kind == 7) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    // The chosen image's content URI is decoded through the activity's
                    // ContentResolver into a full Bitmap.
                    Uri uri = data.getData();
                    try {
                        ((EditDonationProfile)this.target).photoBitmap =
                                MediaStore.Images.Media.getBitmap(((EditDonationProfile)target).activity.getContentResolver(), uri);
                        ((EditDonationProfile)target).photoFile = ((EditDonationProfile)target).apiClient.saveBitmapJpeg(((EditDonationProfile)target).photoBitmap,
                                ((EditDonationProfile)target).apiClient.getUserId() + ".jpg");
                        if(((EditDonationProfile)target).photoFile != null) {
                            File file = ((EditDonationProfile)target).photoFile;
                            ((EditDonationProfile)target).photoBody =
                                    okhttp3.RequestBody.create(file, okhttp3.MediaType.get("image/jpeg"));
                            Bitmap bitmap = ((EditDonationProfile)target).photoBitmap;
                            Glide.with(((EditDonationProfile)target).activity).asDrawable().load(bitmap)
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                    .fitCenter()
                                    .centerCrop()
                                    .error(R.mipmap.ic_launcher)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(((EditDonationProfile)target).photoView);
                            ((EditDonationProfile)target).photoChanged = true;
                        }
                    } catch (Exception ex) {ex.printStackTrace();}
                }
            }
        }else{
            if (result.getResultCode() == Activity.RESULT_OK) {
                // The image is read as the Bitmap stored under the "data" extra of the returned
                // intent.
                BaseBundle extras = result.getData().getExtras();
                SignUpEx signUp = (SignUpEx) target;
                Bitmap bitmap = (Bitmap) extras.get("data");
                signUp.idCardImage.setImageBitmap(bitmap);
                // Marks that an ID-card image has been captured.
                signUp.imageChooserShown = true;
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh for a UserQuotes target: going back to page 1 before loadQuotes makes
        // the reload start from the first page.
        UserQuotes caller = (UserQuotes)target;
        caller.currentPage = 1;
        caller.loadQuotes();
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        // Kind 20 streams a cover image into the downloader's cover file. Any other kind passes
        // the whole body as bytes to KBADownloader.handleDownload. As an OkHttp callback this runs
        // off the main thread.
        if(this.kind == 20) {
            okhttp3.ResponseBody body = response.body();
            if (response.isSuccessful()) {
                if (body != null) {
                    try {
                        // Writing through an Okio sink copies the body to disk without holding it
                        // all in memory. Write errors are swallowed and leave whatever was written
                        // so far.
                        try (BufferedSink dest = Okio.buffer(Okio.sink(((CoverDownloader) target).coverFile))) {
                        dest.writeAll(body.source());
                        dest.close();
                        }
                    } catch (Exception e) {}
                }
            }
            // The response is closed whether the request succeeded or not, which frees the
            // connection.
            response.close();
        }else{
            try {
                if(response.code() == 200) {
                    // Only status 200 is handed on. For any other code the bytes are never read
                    // and the response is just closed.
                    byte[] responseBytes = response.body().bytes();
                    KBADownloader.handleDownload((KBADownloader) target, responseBytes);
                }
                response.close();
            }catch (Exception ex) {
                Log.e("[BOOKAPP]", "ERROR: " + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {}

    @Override
    public final void onRemoveFriend(String sender, String action) {
        // Builds a confirmation dialog. Its handler receives this callback plus the sender and
        // action, so the removal itself happens only after the user confirms.
        ConfirmDialog dialog = new ConfirmDialog(((ReadingPartner)target).activity, new com.koushikdutta.async.f0_2(7, this, sender, action));
        String message = ((ReadingPartner)target).getString(R.string.confirm_remove_friend);
        dialog.messageText.setText(message);
        String confirmation = ((ReadingPartner)target).getString(R.string.confirmation);
        dialog.titleText.setText(confirmation);
        dialog.create().show();
    }

    @Override
    public final void onTransactionFinished(TransactionResult result) {
        // A result without a response is ignored entirely: the screen stays open.
        if(result.getResponse() != null) {
            try {
                // Status code passed on to TransactionStatus; -1 shows nothing
                int status = -1;
                // Maps the payment status text to a number for TransactionStatus. For example,
                // "success" becomes 2, "pending" 0 and "failed" 9. Any other text keeps -1.
                switch(result.getStatus()) {
                    case "success":
                        status = 2;
                        break;
                    case "pending":
                        status = 0;
                        break;
                    case "failed":
                        status = 9;
                        break;
                }
                // With status -1 no status screen opens, but the detail screen is still finished
                // below, so the user goes straight back.
                if(status != -1) {
                    Intent intent = new Intent(((TransactionDetail)target).activity, TransactionStatus.class);
                    intent.putExtra("status", status);
                    ((TransactionDetail)target).startActivity(intent);
                }
                ((TransactionDetail)target).finish();
            }catch (Exception ex) {ex.printStackTrace();}
        }
    }

    @Override
    public final void onAuthError(JSONObject response) {
        // Most kinds show an authentication-error Snackbar and then send a local BROADCAST_LOGOUT.
        // Kinds 5, 10, 13, 14 and 16 only broadcast. Kind 8 shows the server's "msg" as a Toast,
        // and kind 9 does nothing.
        switch(this.kind) {
            case 0:
                AccountDetailsClickListener caller = (AccountDetailsClickListener) target;
                Snackbar.make(caller.details.rootLayout, caller.details.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                // BROADCAST_LOGOUT goes through LocalBroadcastManager, so it reaches only
                // receivers registered inside this app.
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(caller.details.context));
                break;
            case 1:
                AppIntegration caller1 = (AppIntegration)target;
                Snackbar.make(caller1.contentLayout, caller1.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(caller1.activity));
                break;
            case 2:
                BooksRead caller2 = (BooksRead) target;
                Snackbar.make(caller2.contentLayout, caller2.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(caller2.activity));
                break;
            case 4:
                DetailCategory caller3 = (DetailCategory)target;
                Snackbar.make(caller3.contentLayout, caller3.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(caller3.activity));
                break;
            case 5:
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((DetailUserDonation)target).activity));
                break;
            case 6:
                DonationCart caller4 = (DonationCart)target;
                Snackbar.make(caller4.contentLayout, caller4.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(caller4.context));
                break;
            case 8:
                // The scan flow does not log out; it only shows the reply's message.
                try{Toast.makeText(((ScanResultHandler)target).activity.context, response.getString("msg"), Toast.LENGTH_SHORT).show();}
                catch (Exception ex) {ex.printStackTrace();}
                break;
            case 9:
                break;
            case 10:
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((PublisherContent)target).activity));
                break;
            case 13:
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((PartnerAddController)target).partner.activity));
                break;
            case 16:
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((SubBookshelf)target).activity));
                break;
            case 14:
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((ReviewPage)target).page));
                break;
            case 11:
                ReaderHolder caller5 = (ReaderHolder) target;
                Reader reader = caller5.reader;
                Snackbar.make(reader.rootView, reader.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(caller5.reader.activity));
                break;
            default:
                SubMain caller6 = (SubMain) target;
                Snackbar.make(caller6.refreshLayout, caller6.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(caller6.activity));
                break;
        }
    }

    @Override
    public final void onResponse(JSONObject object) {
        // Dispatches a JSON reply by kind. Each case parses the reply's fields and updates its
        // screen, and most cases catch every exception so that a reply they cannot read leaves the
        // screen as it was.
        switch (this.kind) {
            case 0:onSaveBiodata(); break;
            case 1:populateIntegration(object); break;
            case 2:appendBooksRead(object);break;
            case 4:
                try {
                    ((DetailCategory)target).isLoading = false;
                    JSONArray arr;
                    if(object.getInt("code") == 200) {
                        ((DetailCategory)target).progressLayout.setVisibility(View.GONE);
                        ((DetailCategory)target).loadMoreProgress.setVisibility(View.GONE);
                        ((DetailCategory)target).contentLayout.setVisibility(View.VISIBLE);
                        if(object.getInt("total") > 0) {
                            ((DetailCategory)target).totalCount = object.getInt("count");
                            ((DetailCategory)target).loadedCount += object.getInt("total");
                            arr = object.getJSONArray("data");
                            ((DetailCategory)target).apiClient.jsonArrayToMaps(((DetailCategory)target).items, arr);
                            ((DetailCategory)target).adapter.notifyDataSetChanged();
                        }
                    }else{

                        // On an error only the spinner that was showing is hidden: the full-page
                        // one on page 1, the load-more one on later pages.
                        if(((DetailCategory)target).page == 1) ((DetailCategory)target).progressLayout
                                .setVisibility(View.GONE);
                        else ((DetailCategory)target).loadMoreProgress.setVisibility(View.GONE);
                        ((DetailCategory)target).warningText.setText(object.getString("msg"));
                        ((DetailCategory)target).warningLayout.setVisibility(View.VISIBLE);
                        ((DetailCategory)target).contentLayout.setVisibility(View.GONE);
                    }
                }catch (Exception ex) {ex.printStackTrace();}
                break;
            case 5:
                bindDonationUser(object);
                break;
            case 6:
                JSONArray array;
                try{
                    ((DonationCart)target).progressLayout.setVisibility(View.GONE);
                    // The cart's "total" doubles as the item count check and the amount shown, and
                    // it also sets subtotal and grand total, with the discount reset to 0.
                    if(object.getInt("code") == 200) {
                        ((DonationCart)target).contentLayout.setVisibility(View.VISIBLE);
                        if(object.getInt("total") > 0) {
                            // In a locale that groups with commas, a total of 1500000 becomes "Rp.
                            // 1,500,000". The separator depends on the device's default locale.
                            DecimalFormat df = new DecimalFormat("#,###,###");
                            ((DonationCart)target).subtotal = object.getInt("total");
                            ((DonationCart)target).grandTotal = object.getInt("total");
                            ((DonationCart)target).discount = 0;
                            ((DonationCart)target).subtotalText.setText("Rp. " + df.format(object.getInt("total")));
                            ((DonationCart)target).grandTotalText.setText("Rp. " + df.format(object.getInt("total")));
                            array = object.getJSONArray("data");
                            ((DonationCart)target).apiClient.jsonArrayToMaps(((DonationCart)target).items, array);
                            ((DonationCart)target).adapter.notifyDataSetChanged();
                        }else{
                            ((DonationCart)target).subtotalText.setText("Rp. 0");
                            ((DonationCart)target).grandTotalText.setText("Rp. 0");
                            ((DonationCart)target).discountText.setText("Rp. 0");
                            ((DonationCart)target).checkoutLayout.setVisibility(View.GONE);
                            ((DonationCart)target).payButton.setEnabled(false);
                        }
                    }else{
                        ((DonationCart)target).warningLayout.setVisibility(View.VISIBLE);
                        ((DonationCart)target).warningText.setText(object.getString("msg"));
                    }
                }catch (Exception ex) {ex.printStackTrace();}
                break;
            case 8:
                try{
                    if(object.getInt("code") != 200) {
                        Toast.makeText(((ScanResultHandler)target).activity.context, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }else {
                        // On success the app opens the "android_uri" link with ACTION_VIEW. A
                        // success reply without that key does nothing.
                        if(object.has("android_uri")) {
                            Uri webpage = Uri.parse(object.getString("android_uri"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                            ((ScanResultHandler)target).activity.context.startActivity(intent);
                        }
                    }
                }catch (Exception ex) {ex.printStackTrace();}
                break;
            case 9:
                break;
            case 10:
                try{
                    ((PublisherContent)target).loading = false;
                    ((PublisherContent)target).progressLayout.setVisibility(View.GONE);
                    ((PublisherContent)target).progressBar.setVisibility(View.GONE);
                    if(object.getInt("code") == 200) {
                        ((PublisherContent)target).swipeRefresh.setEnabled(true);
                        ((PublisherContent)target).swipeRefresh.setVisibility(View.VISIBLE);
                        ((PublisherContent)target).pageOffset = object.getInt("count");
                        ((PublisherContent)target).filterButton.show();
                        if(object.getInt("total") > 0) {
                            ((PublisherContent)target).itemCount += object.getInt("total");
                            array = object.getJSONArray("data");
                            ((PublisherContent)target).api.jsonArrayToMaps(((PublisherContent)target).items, array);
                            ((PublisherContent)target).contentAdapter.notifyDataSetChanged();
                        }
                    }else{
                        ((PublisherContent)target).warningLayout.setVisibility(View.VISIBLE);
                        ((PublisherContent)target).warningText.setText(object.getString("msg"));
                    }
                }catch (Exception ex) {ex.printStackTrace();}
                break;
            case 11:
                try {
                    ((ReaderHolder)target).reader.player.start();
                } catch (Exception ex) {ex.printStackTrace();}
                break;
            case 13:
                try{
                    if(object.getInt("code") == 200) {
                        // After a friend is added, the list is cleared, the adapter notified and
                        // the load restarted from page 1, so the new friend appears in a full
                        // reload instead of being appended.
                        Snackbar.make(((PartnerAddController)target).partner.swipeRefresh, ((PartnerAddController)target).partner.getString(R.string.friend_added), Snackbar.LENGTH_SHORT).show();
                        ((PartnerAddController)target).partner.friends.clear();
                        ((PartnerAddController)target).partner.currentPage = 1;
                        ((PartnerAddController)target).partner.friendAdapter.notifyDataSetChanged();
                        ((PartnerAddController)target).partner.loadFriends();
                    }else{
                        Snackbar.make(((PartnerAddController)target).partner.swipeRefresh, object.getString("msg"), Snackbar.LENGTH_SHORT).show();
                    }
                }catch (Exception ex) {AppEventBus.logError(ex, "[BOOKAPP]");}
                break;
            case 14:
                try {
                    ((ReviewPage)target).isLoading = false;
                    ((ReviewPage)target).progressLayout.setVisibility(View.GONE);
                    ((ReviewPage)target).progressBar.setVisibility(View.GONE);
                    ((ReviewPage)target).swipeRefreshLayout.setEnabled(true);
                    // This API reports the page size as "show" instead of "total"; "count" goes to
                    // pageCount.
                    if(object.getInt("code") == 200) {
                        ((ReviewPage)target).mainContainer.setVisibility(View.VISIBLE);
                        ((ReviewPage)target).pageCount = object.getInt("count");
                        if(object.getInt("show") > 0) {
                            ((ReviewPage)target).itemCount += object.getInt("show");
                            ((ReviewPage)target).api.jsonArrayToMaps(((ReviewPage)target).items, object.getJSONArray("data"));
                            ((ReviewPage)target).adapter.notifyDataSetChanged();
                        }
                    } else {
                        ((ReviewPage)target).warningLayout.setVisibility(View.VISIBLE);
                        ((ReviewPage)target).warningText.setText(object.getString("msg"));
                        ((ReviewPage)target).warningButton.setOnClickListener(new ButtonClickHandler(9, this));
                    }
                } catch (Exception ex) {ex.printStackTrace();}
                break;
            case 16:
                try{
                    if(object.getInt("code") == 200) {
                        ((SubBookshelf)target).progressLayout.setVisibility(View.GONE);
                        // "total" decides between the empty-shelf message and the list, while
                        // "show" decides whether this reply adds items. Items are added to the
                        // existing list without clearing it.
                        if(object.getInt("total") == 0) {
                            ((SubBookshelf)target).emptyLayout.setVisibility(View.VISIBLE);
                            ((SubBookshelf)target).emptyText.setText(((SubBookshelf)target).activity.getString(R.string.empty_shelf));
                        }else{
                            ((SubBookshelf)target).emptyLayout.setVisibility(View.GONE);
                            ((SubBookshelf)target).swipeRefreshLayout.setVisibility(View.VISIBLE);
                        }
                        if(object.getInt("show") > 0) {
                            ((SubBookshelf)target).apiClient.jsonArrayToMaps(((SubBookshelf)target).items, object.getJSONArray("data"));
                            ((SubBookshelf)target).bookAdapter.notifyDataSetChanged();
                        }
                    }else{
                        ((SubBookshelf)target).progressLayout.setVisibility(View.GONE);
                        ((SubBookshelf)target).warningText.setText(object.getString("msg"));
                        ((SubBookshelf)target).warningLayout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception ex) {AppEventBus.logError(ex, "[BOOKAPP]");}
                break;
            default:
                try {
                    ((SubMain)target).progressLayout.setVisibility(View.GONE);
                    // Builds the home feed as one JSON array of typed sections, always in this
                    // order: banner (type 1), top readers (3), categories (5), recommended (4),
                    // then each homepage block (2). A section is added only if it is present and,
                    // except for the menu, its "total" is above 0.
                    if(object.getInt("code") == 200) {
                        ((SubMain)target).refreshLayout.setVisibility(View.VISIBLE);
                        array = new JSONArray();
                        if(object.has("banner")) {
                            JSONObject obj = object.getJSONObject("banner");
                            if(obj.getInt("total") > 0) {
                                obj.put("type", 1);
                                array.put(obj);
                            }
                        }
                        if(object.has("top_reader")) {
                            JSONObject obj = object.getJSONObject("top_reader");
                            if(obj.getInt("total") > 0) {
                                obj.put("type", 3);
                                array.put(obj);
                            }
                        }
                        if(object.has("menu")) {
                            JSONObject obj = object.getJSONObject("menu");
                            ((SubMain)target).apiClient.settings = obj;
                            // The categories come from the first department only. A menu without
                            // "data_departemen" or with an empty one throws, which leads to the
                            // failure warning below.
                            JSONArray cats = obj.getJSONArray("data_departemen").getJSONObject(0).getJSONArray("data_kategori");
                            JSONObject cobj = new JSONObject();
                            cobj.put("type", 5);
                            JSONArray carr = new JSONArray();
                            if(cats.length() > 0) {
                                // Up to twelve distinct, randomly picked categories, then an "all categories" entry
                                int index = Math.min(12, cats.length());
                                JSONArray left = new JSONArray(cats.toString()); // picks leave this copy; the settings keep all
                                while(index != 0) {
                                    carr.put(left.remove(new Random().nextInt(left.length())));
                                    index--;
                                }
                                JSONObject itemview = new JSONObject();
                                itemview.put("nama_kategori", ((SubMain)target).getString(R.string.all_category));
                                // The "all categories" entry carries the whole menu object as its
                                // data, so the next screen can show every category.
                                itemview.put("data", obj);
                                carr.put(itemview);
                                cobj.put("data", carr);
                                array.put(cobj);
                            }
                        }
                        if(object.has("recommended")) {
                            JSONObject obj = object.getJSONObject("recommended");
                            if(obj.getInt("total") > 0) {
                                obj.put("type", 4);
                                array.put(obj);
                            }
                        }
                        if(object.has("homepage")) {
                            JSONObject obj = object.getJSONObject("homepage");
                            if(obj.getInt("total") > 0) {
                                JSONArray homearr = obj.getJSONArray("data");
                                // Each homepage block becomes its own type-2 section instead of
                                // one combined entry.
                                for(int t = 0; t < homearr.length(); t++) {
                                    obj = homearr.getJSONObject(t);
                                    obj.put("type", 2);
                                    array.put(obj);
                                }
                            }
                        }
                        ((SubMain)target).items.clear();
                        ((SubMain)target).apiClient.jsonArrayToMaps(((SubMain)target).items, array);
                        // The adapter and its spacing decoration are created only on the first
                        // load. Later loads only notify, which keeps decorations from stacking.
                        if(((SubMain)target).dataHelper == null) {
                            ((SubMain)target).dataHelper = new HomeAdapter(((SubMain)target).activity, ((SubMain)target).items);
                            ((SubMain)target).recyclerView.setAdapter(((SubMain)target).dataHelper);
                            ((SubMain)target).recyclerView.addItemDecoration(new SpacingDecoration(4));
                        }else ((SubMain)target).dataHelper.notifyDataSetChanged();
                    }else{
                        ((SubMain)target).warningLayout.setVisibility(View.VISIBLE);
                        ((SubMain)target).warningText.setText(object.getString("msg"));
                        ((SubMain)target).retryButton.setOnClickListener(new ButtonClickHandler(10, this));
                    }
                }catch (Exception ex) {
                    // Any parse error, such as a missing key, hides the feed and shows the generic
                    // API failure text with the same retry handler as a server error.
                    ex.printStackTrace(); // an answer it could not read: the warning and its retry
                    ((SubMain)target).refreshLayout.setVisibility(View.GONE);
                    ((SubMain)target).warningLayout.setVisibility(View.VISIBLE);
                    ((SubMain)target).warningText.setText(((SubMain)target).getString(R.string.api_fail_message));
                    ((SubMain)target).retryButton.setOnClickListener(new ButtonClickHandler(10, this));
                }
                break;
        }
    }

    /**
     * Sends one profile field for a DetailBook target. The five address keys (province, city,
     * district, subdistrict, street address) go to the address-update endpoint and every other
     * field to the biodata endpoint. A progress dialog is shown first and passed to the post call
     * along with a DetailBookAuthHandler of kind 2.
     */
    public final void submitAddressField(String field, String value) {
        DetailBook detailBook = ((DetailBookClickListener)target).detailBook;
        ProgressDialogBuilder builder = new ProgressDialogBuilder(detailBook.activity);
        builder.setMessage(detailBook.getString(R.string.please_wait));
        Dialog pd = builder.create();
        pd.show();
        // The header list holds the encoded field name and the body list collects the form data
        // built by AppEventBus.buildFormBody.
        ArrayList<String> header = new ArrayList<>();
        ArrayList<String> body = new ArrayList<>();
        okhttp3.FormBody body0 = null;
        String uri0 = "";
        // Field name and value are form-encoded before the request body is built
        if(field.equals("id_provinsi") || field.equals("id_kota") || field.equals("id_kecamatan") || field.equals("id_kelurahan") || field.equals("alamat")) {
            uri0 = "https://books.example/api/wl/updateAddress";
            // OkHttp's canonicalize percent-encodes the characters in the given set, so a name or
            // value with spaces, ampersands or equals signs cannot break the form encoding.
            header.add(HttpUrl.Companion.canonicalize$okhttp(field, 0, field.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false,
                    null));
            body0 = AppEventBus.buildFormBody(body,
                    HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false,
                    null), header, body);
        }else{
            uri0 = "https://books.example/api/wl/updateBiodata";
            header.add(HttpUrl.Companion.canonicalize$okhttp(field, 0, field.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false,
                    null));
            body0 = AppEventBus.buildFormBody(body,
                    HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false,
                    null), header, body);
        }
        // The request runs under the chosen endpoint; the two branches above differ only in the
        // URL they pick.
        detailBook.apiClient.post(uri0, body0, new DetailBookAuthHandler(detailBook, 2), pd);
    }

}
