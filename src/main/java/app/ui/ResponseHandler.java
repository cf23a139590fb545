/*
 * Turns the app's server replies, auth errors, pull-to-refresh gestures, activity results,
 * download progress and raw HTTP download results into updates on one screen or helper object. A
 * single ResponseHandler instance carries a numeric kind and a target. Each callback switches on
 * the kind, or simply casts the target, and then reads and writes that target's public fields
 * directly. Most JSON branches follow the same shape: hide a loading view, check the "code" field
 * for 200, then fill views or lists from "data" or show "msg" in a warning view. Exceptions are
 * caught and logged inside each branch rather than passed to the caller.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.snackbar.Snackbar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.core.content.ContextCompat;
import events.AppEventBus;
import app.download.DownloadCallback;
import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import app.download.ProgressListener;
import app.download.RoundedTransform;
import androidx.core.text.HtmlCompat;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.AppIntegration;
import id.weldelin.kbk3440316.main.BooksRead;
import id.weldelin.kbk3440316.main.DetailCategory;
import id.weldelin.kbk3440316.main.DetailUserDonation;
import id.weldelin.kbk3440316.main.EditDonationProfile;
import id.weldelin.kbk3440316.main.ForgotPassword;
import id.weldelin.kbk3440316.main.Main;
import id.weldelin.kbk3440316.main.NewsDetail;
import id.weldelin.kbk3440316.main.PaymentMethods;
import id.weldelin.kbk3440316.main.PublisherContent;
import id.weldelin.kbk3440316.main.SectionDetail;
import id.weldelin.kbk3440316.main.SignUpEx;
import id.weldelin.kbk3440316.main.Splash;
import id.weldelin.kbk3440316.main.SubBookshelf;
import id.weldelin.kbk3440316.main.SubMain;
import id.weldelin.kbk3440316.main.TransactionDetail;
import id.weldelin.kbk3440316.main.UserDonationList;
import id.weldelin.kbk3440316.utilities.BatchDownloader;
import id.weldelin.kbk3440316.utilities.KBADownloader;
import id.weldelin.kbk3440316.utilities.SyncData;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves as the listener for several callback interfaces, so a caller can hand the same
 * instance to a refresh layout, a JSON request, an activity-result launcher, a progress source or
 * an OkHttp call. Which branch runs depends on the kind given at construction.
 */
public final class ResponseHandler
        implements SwipeRefreshLayout.OnRefreshListener,
        JsonResponseListener,
        ActivityResultCallback,
        ProgressListener,
        okhttp3.Callback {
    /**
     * Selects the branch in onAuthError, onResponse(JSONObject) and onRefresh. The numbers are
     * only meaningful as switch labels, and one kind can be used by more than one callback with
     * the same target type. Any kind that onResponse(JSONObject) does not list falls to its
     * default branch, which expects a SyncData target.
     */
    public int kind;
    /**
     * The screen or helper the callbacks act on. Each branch casts it to the type its kind
     * expects, so it must match the kind passed alongside it. A mismatch ends in a
     * ClassCastException, which is only caught where the cast sits inside a try.
     */
    public final Object target;

    /**
     * Pairs a branch selector with the object that branch casts and updates. No check ties the two
     * together.
     */
    public ResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shows the reply to a forgot-password request. The loading view is hidden on both paths, and
     * the server's "msg" goes into either the success text or the warning text.
     */
    private void handleForgotPassword(JSONObject object) {
        Object target = this.target;
        try {
            // Any code other than 200 counts as failure. A missing "code" or "msg" key throws and
            // ends in the network-error snackbar below.
            if (object.getInt("code") == 200) {
                ((ForgotPassword) target).loadingLayout.setVisibility(8);
                ((ForgotPassword) target).successLayout.setVisibility(0);
                ((ForgotPassword) target).successText.setText(object.getString("msg"));
            } else {
                ((ForgotPassword) target).loadingLayout.setVisibility(8);
                ((ForgotPassword) target).warningLayout.setVisibility(0);
                ((ForgotPassword) target).warningText.setText(object.getString("msg"));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // The target is cast again inside the catch so the snackbar can use the screen's root
            // layout and string resources.
            ForgotPassword password = (ForgotPassword) target;
            Snackbar.make(password.rootLayout, password.getString(R.string.error_network), -1).show();
        }
    }

    /**
     * Handles a sign-in reply. On code 200 it copies six user fields into a map and saves it as
     * the session. It then sets the GOOGLE_SIGNED flag, opens Main and finishes the sign-in
     * activity, so Back does not return to it.
     */
    private void handleGoogleSignIn(JSONObject object) {
        Object target = this.target;
        try {
            if (object.getInt("code") == 200) {
                JSONObject data = object.getJSONObject("data");
                String userId = data.getString("id_user");
                String username = data.getString("username");
                String name = data.getString("nama");
                String level = data.getString("level");
                // The value is discarded. A response lacking this key still throws here, before
                // the session is saved, and lands in the catch that shows the exception message.
                data.getString("tgl_berakhir");
                String photoUrl = data.getString("url_foto");
                String token = data.getString("token");
                // The map keys are the names the session store receives. They are the same keys
                // the server uses in "data".
                HashMap map = new HashMap<>();
                map.put("nama", name);
                map.put("token", token);
                map.put("id_user", userId);
                map.put("username", username);
                map.put("level", level);
                map.put("url_foto", photoUrl);
                ((GoogleSignInListener) target).activity.appSession.saveUserSession(map);
                // The editor belongs to the session object, so this flag is written to the same
                // preferences the session save uses.
                SharedPreferences.Editor editor = ((GoogleSignInListener) target).activity.appSession.editor;
                editor.putBoolean("GOOGLE_SIGNED", true);
                editor.apply();
                editor.commit();
                // The intent is built from the listener's stored activity, while start and finish
                // go through the target's activity field.
                Intent intent = new Intent(((GoogleSignInListener) target).activity.activity, Main.class);
                ((GoogleSignInListener) target).activity.startActivity(intent);
                ((GoogleSignInListener) target).activity.finish();
            } else {
                // A non-200 reply logs the full JSON, which helps diagnosis, and shows the
                // server's "msg" to the user.
                Log.e("[BOOKAPP]", "GOOGLE LOGIN ERROR");
                Log.e("[BOOKAPP]", object.toString());
                Snackbar.make(((GoogleSignInListener) target).activity.mainContainer, object.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            // Parse and UI errors are shown with their raw exception message, not with a string
            // resource.
            Snackbar.make(((GoogleSignInListener) target).activity.mainContainer, "ERROR : " + exception.getMessage(), Snackbar.LENGTH_SHORT)
                    .show();
            exception.printStackTrace();
        }
    }

    /**
     * Updates the cart badge on Main from the length of the "data" array. For example, three
     * entries show "3" and make the badge visible. An empty or absent array hides it.
     */
    private void updateCartCount(JSONObject object) {
        boolean hasData;
        try {
            // A non-200 reply, or a reply whose code cannot be read, returns early and leaves the
            // badge as it was.
            if (object.getInt("code") != 200) {
                return;
            }
            // The presence check is done in its own try so that a parse failure here exits before
            // any view is touched.
            hasData = object.has("data");
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        Object target = this.target;
        try {
            if (hasData) {
                int length = object.getJSONArray("data").length();
                // Zero entries hide the badge instead of showing "0".
                if (length > 0) {
                    ((Main) target).cartTotalItemText.setText(String.valueOf(length));
                    ((Main) target).cartTotalItemText.setVisibility(View.VISIBLE);
                    return;
                }
                ((Main) target).cartTotalItemText.setVisibility(View.GONE);
                return;
            }
            ((Main) target).cartTotalItemText.setVisibility(View.GONE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fills the news detail screen from "data": the header image, title, date, author and HTML
     * body.
     */
    private void showNewsDetail(JSONObject object) {
        int code;
        try {
            Log.d("[BOOKAPP]", object.toString());
            // The code is read in a separate try. If the reply has no readable code, the method
            // only logs and returns, with no toast.
            code = object.getInt("code");
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        Object target = this.target;
        try {
            if (code == 200) {
                // The header image is fitted, center-cropped and rounded with radius 22 before it
                // goes into newsImage. HtmlCompat legacy mode then turns the "news" markup into
                // styled text.
                JSONObject data = object.getJSONObject("data");
                ((NewsDetail) target).db.getPicasso().load(data.getString("pic_header"))
                        .fit().centerCrop().transform(new RoundedTransform(22)).into(((NewsDetail) target).newsImage, null);
                ((NewsDetail) target).titleText.setText(data.getString("title"));
                ((NewsDetail) target).dateText.setText(data.getString("tgl_tayang"));
                ((NewsDetail) target).authorText.setText(data.getString("nama"));
                ((NewsDetail) target).newsContentText.setText(HtmlCompat.fromHtml(data.getString("news"), HtmlCompat.FROM_HTML_MODE_LEGACY));
                return;
            }
            // On a non-200 reply only a short toast with "msg" is shown, and the detail views stay
            // as they were.
            Toast.makeText(((NewsDetail) target).activity, object.getString("msg"), 0).show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Adds one page of section items to SectionDetail, or shows the server's warning in place of
     * the list.
     */
    private void handleSectionResponse(JSONObject object) {
        Object target = this.target;
        // The loading flag is cleared before anything is parsed, so a later page request is not
        // blocked even if this reply throws.
        try {
            ((SectionDetail) target).loading = false;
            if (object.getInt("code") == 200) {
                Log.d("[BOOKAPP]", object.toString());
                // The first page uses the full-screen progress bar, and later pages use the
                // smaller load-more indicator. Only the matching one is hidden.
                if (((SectionDetail) target).currentPage == 1) {
                    ((SectionDetail) target).progressBar.setVisibility(8);
                } else {
                    ((SectionDetail) target).loadMoreProgress.setVisibility(8);
                }
                ((SectionDetail) target).swipeRefreshLayout.setVisibility(0);
                ((SectionDetail) target).lastCount = object.getInt("count");
                // The offset grows by the page's "count" only when "total" is positive. For
                // example, an offset of 20 and a count of 10 gives 30. With a total of 0 the list
                // and the offset are left alone, though lastCount is still updated.
                if (object.getInt("total") > 0) {
                    ((SectionDetail) target).offset += ((SectionDetail) target).lastCount;
                    JSONArray jsonArray = object.getJSONArray("data");
                    ArrayList list = ((SectionDetail) target).items;
                    // New rows are appended to the existing list, so a refresh must clear items
                    // before it asks for page one again.
                    LibraryDatabase.jsonArrayToMaps(list, jsonArray);
                    ((SectionDetail) target).adapter.notifyDataSetChanged();
                }
            } else {
                // On failure the warning replaces the list entirely: the refresh layout is hidden
                // and the warning layout is shown.
                if (((SectionDetail) target).currentPage == 1) {
                    ((SectionDetail) target).progressBar.setVisibility(8);
                } else {
                    ((SectionDetail) target).loadMoreProgress.setVisibility(8);
                }
                ((SectionDetail) target).warningText.setText(object.getString("msg"));
                ((SectionDetail) target).warningLayout.setVisibility(0);
                ((SectionDetail) target).swipeRefreshLayout.setVisibility(8);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Called for authentication failures. Most kinds broadcast BROADCAST_LOGOUT through
     * LocalBroadcastManager so the app can react to the lost session. Kinds 6 and 16 show the
     * server message instead, kind 7 only logs, and kinds not listed do nothing.
     */
    @Override
    public final void onAuthError(JSONObject object) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 3 broadcasts the logout without telling the user anything on this screen.
            case 3:
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((DetailUserDonation) target).activity));
                return;
            // The forgot-password screen gets the same warning display as a failed request, since
            // a bad token or account is reported through "msg".
            case 6:
                try {
                    ((ForgotPassword) target).loadingLayout.setVisibility(8);
                    ((ForgotPassword) target).warningLayout.setVisibility(0);
                    ((ForgotPassword) target).warningText.setText(object.getString("msg"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ForgotPassword password = (ForgotPassword) target;
                    Snackbar.make(password.rootLayout, password.getString(R.string.error_network), -1).show();
                }
                return;
            // The sign-in flow only logs the auth error, so the screen shows no change.
            case 7:
                Log.e("[BOOKAPP]", "AUTH ERROR");
                return;
            case 10:
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((NewsDetail) target).activity));
                return;
            // The payment screen explains the error in a snackbar before it broadcasts the logout.
            case 11: {
                PaymentMethods methods = (PaymentMethods) target;
                Snackbar.make(methods.scrollContainer, methods.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(methods.activity));
                return;
            }
            // SectionDetail is given its page field, not an activity field, as the context for
            // LocalBroadcastManager.
            case 15: {
                SectionDetail detail = (SectionDetail) target;
                Snackbar.make(detail.swipeRefreshLayout, detail.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(detail.page));
                return;
            }
            // Sign-up shows the server message in its warning layout. A parse failure here is only
            // logged.
            case 16:
                try {
                    ((SignUpEx) target).loadingLayout.setVisibility(8);
                    ((SignUpEx) target).warningLayout.setVisibility(0);
                    ((SignUpEx) target).warningText.setText(object.getString("msg"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            case 21: {
                UserDonationList list = (UserDonationList) target;
                Snackbar.make(list.refreshLayout, list.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(list.activity));
                return;
            }
            default:
                return;
        }
    }

    /**
     * Network failures of OkHttp download calls are not handled. The target gets no callback, and
     * nothing is logged.
     */
    @Override
    public final void onFailure(okhttp3.Call call, IOException iOException) {
    }

    /**
     * Handles the result of the photo capture for EditDonationProfile. Only an OK result, code -1,
     * is acted on. Any other result leaves the previous photo and flags as they were.
     */
    @Override
    public final void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        Object target = this.target;
        // After a successful capture the image is read back from photoFile's path, so the file
        // must already hold the picture when this callback runs.
        if (result.getResultCode() == -1) {
            try {
                ((EditDonationProfile) target).photoView
                        .setImageURI(Uri.parse(((EditDonationProfile) target).photoFile.getPath()));
                EditDonationProfile profile = (EditDonationProfile) target;
                // Wraps the captured file as a JPEG request body and sets photoChanged. This
                // leaves both ready for later code on the profile screen to use.
                profile.photoBody = okhttp3.RequestBody.create(profile.photoFile,
                        okhttp3.MediaType.get("image/jpeg"));
                profile.photoChanged = true;
            } catch (Exception exception) {
                EditDonationProfile profile = (EditDonationProfile) target;
                Toast.makeText(profile.activity, profile.getString(R.string.error_image_capture), 0).show();
                exception.printStackTrace();
            }
        }
    }

    /**
     * Mirrors download progress on the Splash progress bar. The maximum is set before the progress
     * so the bar scales the new value against the current total.
     */
    @Override
    public final void onProgress(long progress, long max) {
        Splash splash = (Splash) this.target;
        // Both long counts are narrowed to int before they reach the bar.
        splash.progressBar.setMax((int) max);
        splash.progressBar.setProgress((int) progress);
    }

    /**
     * Sends each JSON reply to the branch for this handler's kind. Kinds that need longer handling
     * go through the private helpers above.
     */
    @Override
    public final void onResponse(JSONObject object) {
        // Kinds 3, 6, 7, 8, 10, 11, 15, 16, 20, 21 and 23 have their own branches. Kind 9 does
        // nothing. Every other kind takes the default branch and clears the local borrow table.
        switch (this.kind) {
            case 3:
                try {
                    Snackbar.make(((DetailUserDonation) this.target).rootLayout, object.getString("msg"), -1).show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            case 6:
                this.handleForgotPassword(object);
                return;
            case 7:
                this.handleGoogleSignIn(object);
                return;
            case 8:
                this.updateCartCount(object);
                return;
            // Kind 9 replies are ignored. The break leaves the switch with no action.
            case 9:
                break;
            case 10:
                this.showNewsDetail(object);
                break;
            // Fills the payment-method list. The progress layout is hidden first, so it disappears
            // on every path, including a parse failure later in the try.
            case 11: {
                Object target = this.target;
                try {
                    ((PaymentMethods) target).progressLayout.setVisibility(8);
                    if (object.getInt("code") == 200) {
                        // The SDK setup call runs only after methods have been added and the
                        // adapter notified. With zero methods, a snackbar reports there is no data
                        // and the container stays hidden.
                        if (object.getInt("total") > 0) {
                            ((PaymentMethods) target).scrollContainer.setVisibility(0);
                            ArrayList list = ((PaymentMethods) target).methods;
                            JSONArray jsonArray = object.getJSONArray("data");
                            LibraryDatabase.jsonArrayToMaps(list, jsonArray);
                            ((PaymentMethods) target).methodAdapter.notifyDataSetChanged();
                            PaymentMethods.initMidtransSdk((PaymentMethods) target);
                        } else {
                            Snackbar.make(((PaymentMethods) target).scrollContainer,
                                    ((PaymentMethods) target).getString(R.string.no_payment_method_data), -1).show();
                        }
                    } else {
                        ((PaymentMethods) target).warningLayout.setVisibility(0);
                        ((PaymentMethods) target).warningText.setText(object.getString("msg"));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 15:
                this.handleSectionResponse(object);
                return;
            // Completes a sign-up. On code 200 it shows the success message and stores a 13-column
            // row in the local tempReg table.
            case 16: {
                Object target = this.target;
                try {
                    if (object.getInt("code") == 200) {
                        ((SignUpEx) target).loadingLayout.setVisibility(8);
                        ((SignUpEx) target).successText.setText(object.getString("msg"));
                        ((SignUpEx) target).successLayout.setVisibility(0);
                        // The yyyy-MM-dd format is applied to today's date and to the same date
                        // one year later, because field 1 of Calendar is YEAR. These become the
                        // last two column values.
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(1, 1);
                        // The array order must match the tempReg column order, because the insert
                        // lists no column names. Two columns get the fixed values "-" and "".
                        String[] values = new String[13];
                        values[0] = object.getString("id");
                        values[1] = ((SignUpEx) target).fullName;
                        values[2] = ((SignUpEx) target).gender;
                        values[3] = ((SignUpEx) target).email;
                        values[4] = "-";
                        // The password entered on the form is hashed by LibraryDatabase before it
                        // is stored.
                        values[5] = LibraryDatabase.passwordHash(((SignUpEx) target).password);
                        values[6] = "";
                        values[7] = ((SignUpEx) target).idcardNumberField.getText().toString();
                        values[8] = ((SignUpEx) target).idcardTypeField.getText().toString();
                        values[9] = ((SignUpEx) target).occupationField.getText().toString();
                        values[10] = ((SignUpEx) target).educationField.getText().toString();
                        values[11] = format.format(new Date());
                        values[12] = format.format(calendar.getTime());
                        // The target's apiClient field is used as an SQLiteOpenHelper to reach the
                        // local database.
                        SQLiteOpenHelper helper = ((SignUpEx) target).apiClient;
                        try {
                            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                            // A database error here is only logged. The success layout has already
                            // been shown, so the user still sees a completed sign-up.
                            writableDatabase.execSQL("INSERT INTO tempReg VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)", values);
                            writableDatabase.close();
                        } catch (SQLiteException exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        ((SignUpEx) target).loadingLayout.setVisibility(8);
                        ((SignUpEx) target).warningText.setText(object.getString("msg"));
                        ((SignUpEx) target).warningLayout.setVisibility(0);
                    }
                } catch (Exception exception) {
                    // JSON errors restore the main form and show the network-error snackbar, so
                    // the user can submit again.
                    exception.printStackTrace();
                    SignUpEx signUp = (SignUpEx) target;
                    signUp.loadingLayout.setVisibility(8);
                    signUp.mainContainer.setVisibility(0);
                    Snackbar.make(signUp.mainContainer, R.string.error_network, -1).show();
                }
                return;
            }
            // Renders one transaction: invoice number, amounts, date, payment method and status
            // badge, then either the purchased items or a single point value.
            case 20:
                try {
                    ((TransactionDetail) this.target).progressLayout.setVisibility(8);
                    if (object.getInt("code") == 200) {
                        ((TransactionDetail) this.target).scrollContainer.setVisibility(0);
                        // Amounts are formatted with grouping separators and an "Rp. " prefix. For
                        // example, 1500000 becomes "Rp. 1,500,000" where the default locale groups
                        // with commas.
                        NumberFormat numberFormat = new DecimalFormat("#,###,###");
                        String type = object.getString("jenis");
                        JSONObject payment = object.getJSONObject("payment");
                        // These reads discard their results. A missing "nomor_po", or a
                        // "cara_bayar" string without transaction_details.order_id, still throws
                        // before any text is set, and the catch then leaves the screen half shown.
                        payment.getString("nomor_po");
                        if (object.has("cara_bayar")) {
                            new JSONObject(object.getString("cara_bayar")).getJSONObject("transaction_details")
                                    .getString("order_id");
                        }
                        ((TransactionDetail) this.target).invoiceNoText.setText(payment.getString("nomor_po"));
                        ((TransactionDetail) this.target).totalText
                                .setText("Rp. " + numberFormat.format(payment.getInt("total_harga")));
                        ((TransactionDetail) this.target).discountText
                                .setText("Rp. " + numberFormat.format(payment.getInt("diskon_rupiah")));
                        ((TransactionDetail) this.target).grandTotalText
                                .setText("Rp. " + numberFormat.format(payment.getInt("grand_total")));
                        ((TransactionDetail) this.target).paymentFeeText
                                .setText("Rp. " + numberFormat.format(payment.getInt("fee")));
                        ((TransactionDetail) this.target).invoiceDateText.setText(payment.getString("date"));
                        ((TransactionDetail) this.target).lastQuery = payment.getString("result_midtrans");
                        ((TransactionDetail) this.target).lastTitle = payment.getString("provider");
                        ((TransactionDetail) this.target).paymentMethodText.setText(payment.getString("name"));
                        // Status 0 shows a waiting badge and a visible how-to-pay button. Status 2
                        // shows a green paid badge, and status 9 a red cancelled badge. Status 1
                        // only attaches the click listener. Any other value leaves the badge as it
                        // was.
                        int status = payment.getInt("status");
                        if (status != 0) {
                            if (status != 1) {
                                if (status != 2) {
                                    if (status == 9) {
                                        TransactionDetail detail = (TransactionDetail) this.target;
                                        detail.statusBadge.setText(detail.getString(R.string.cancelled));
                                        detail.statusBadge.setBackground(
                                                ContextCompat.getDrawable(detail.activity, R.drawable.badge_red));
                                        detail.statusBadge.setVisibility(0);
                                    }
                                } else {
                                    TransactionDetail detail = (TransactionDetail) this.target;
                                    detail.statusBadge.setText(detail.getString(R.string.paid));
                                    detail.statusBadge.setBackground(
                                            ContextCompat.getDrawable(detail.activity, R.drawable.badge_green));
                                    detail.statusBadge.setVisibility(0);
                                }
                            } else {
                                // For status 1 the listener is set, but the button's visibility is
                                // not changed here.
                                TransactionDetail detail = (TransactionDetail) this.target;
                                detail.howToPayButton.setOnClickListener(new TransactionClickListener(detail, 1));
                            }
                        } else {
                            TransactionDetail detail = (TransactionDetail) this.target;
                            detail.statusBadge.setText(detail.getString(R.string.waiting_payment));
                            detail.statusBadge.setBackground(
                                    ContextCompat.getDrawable(detail.activity, R.drawable.badge_primary));
                            detail.statusBadge.setVisibility(0);
                            detail.howToPayButton.setVisibility(0);
                            detail.howToPayButton.setOnClickListener(new TransactionClickListener(detail, 1));
                        }
                        // "DONASI_BELI" transactions list their items. Any other type hides the
                        // list and shows the sub_total of the first data entry. An empty data
                        // array throws and ends in the catch.
                        if (type.equals("DONASI_BELI")) {
                            ArrayList list = ((TransactionDetail) this.target).items;
                            JSONArray jsonArray = object.getJSONArray("data");
                            LibraryDatabase.jsonArrayToMaps(list, jsonArray);
                            ((TransactionDetail) this.target).itemAdapter.notifyDataSetChanged();
                        } else {
                            ((TransactionDetail) this.target).recyclerView.setVisibility(8);
                            ((TransactionDetail) this.target).pointContainer.setVisibility(0);
                            int subTotal = object.getJSONArray("data").getJSONObject(0).getInt("sub_total");
                            ((TransactionDetail) this.target).pointValue.setText("Rp. " + numberFormat.format(subTotal));
                        }
                    } else {
                        ((TransactionDetail) this.target).warningLayout.setVisibility(0);
                        ((TransactionDetail) this.target).warningText.setText(object.getString("msg"));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            // Appends a page of the user's donations and tracks how many have been loaded out of
            // the server total.
            case 21: {
                Object target = this.target;
                try {
                    ((UserDonationList) target).loading = false;
                    if (object.getInt("code") == 200) {
                        // "show" is the number of rows in this page. For example, with 10 already
                        // loaded and show 10, loadedCount becomes 20 and donationCount takes
                        // "total".
                        if (object.getInt("show") > 0) {
                            ((UserDonationList) target).donationCount = object.getInt("total");
                            ((UserDonationList) target).loadedCount += object.getInt("show");
                            ArrayList list = ((UserDonationList) target).items;
                            JSONArray jsonArray = object.getJSONArray("data");
                            LibraryDatabase.jsonArrayToMaps(list, jsonArray);
                            ((UserDonationList) target).itemAdapter.notifyDataSetChanged();
                            ((UserDonationList) target).progressLayout.setVisibility(8);
                            ((UserDonationList) target).refreshLayout.setVisibility(0);
                            ((UserDonationList) target).progressContainer.setVisibility(8);
                        }
                        ((UserDonationList) target).progressContainer.setVisibility(View.GONE);
                        // A total of 0 switches to the empty layout with a button listener. This
                        // runs after the page check, so it applies even when show is also 0.
                        if (object.getInt("total") == 0) {
                            ((UserDonationList) target).progressLayout.setVisibility(8);
                            ((UserDonationList) target).emptyLayout.setVisibility(0);
                            ((UserDonationList) target).emptyText
                                    .setText(((UserDonationList) target).getString(R.string.not_found));
                            ((UserDonationList) target).emptyButton.setOnClickListener(new FinishClickListener(this, 0));
                        }
                    } else {
                        ((UserDonationList) target).warningLayout.setVisibility(0);
                        ((UserDonationList) target).warningText.setText(object.getString("msg"));
                        ((UserDonationList) target).progressLayout.setVisibility(8);
                        ((UserDonationList) target).refreshLayout.setVisibility(8);
                        ((UserDonationList) target).progressContainer.setVisibility(8);
                        ((UserDonationList) target).retryButton.setOnClickListener(new FinishClickListener(this, 1));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            // Passes the stream URL from "data" to the KBADownloader target. Non-200 replies are
            // silently ignored.
            case 23:
                try {
                    // Only JSONException is caught here. Other exceptions raised by startStream
                    // reach the caller.
                    if (object.getInt("code") == 200) {
                        String stream = object.getJSONObject("data").getString("stream");
                        Log.d("[BOOKAPP]", "GOT URL STREAM");
                        KBADownloader.startStream((KBADownloader) this.target, stream);
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                return;
            // Any kind without its own label, including the kind 25 set by the pool constructors,
            // treats the target as SyncData and deletes every row of the local borrow table.
            default: {
                SQLiteOpenHelper dbHelper = ((SyncData) this.target).dbHelper;
                try {
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    writableDatabase.execSQL("DELETE FROM borrow");
                    writableDatabase.close();
                } catch (SQLiteException exception) {
                    exception.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * OkHttp success callback for a file download. The target must be a DownloadCallback, which
     * supplies the batch downloader and the destination file.
     */
    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            // Only HTTP 200 bodies are written. Other status codes are closed without saving
            // anything and without telling the downloader.
            if (response.code() == 200) {
                // The whole body is read into memory before it is written, so the file size is
                // limited by available memory.
                byte[] bytes = response.body().bytes();
                DownloadCallback callback = (DownloadCallback) this.target;
                BatchDownloader.writeBytes(callback.downloader, bytes, callback.file);
            }
            // Closing releases the connection back to OkHttp's pool. Any exception before this
            // point is swallowed, and the close is skipped.
            response.close();
        } catch (Exception exception) {
        }
    }

    /**
     * Handles pull-to-refresh. Each kind resets its screen's paging state to page one and reloads,
     * and the default kind assumes a SubMain target.
     */
    @Override
    public final void onRefresh() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Integrations reset only the page number before clearing and reloading. The refresh
            // spinner is not stopped here.
            case 0: {
                AppIntegration integration = (AppIntegration) target;
                integration.currentPage = 1;
                integration.items.clear();
                integration.adapter.notifyDataSetChanged();
                integration.loadIntegrations();
                return;
            }
            // The spinner is stopped first, then items and all three paging counters are reset, so
            // loadBooks starts from the first page with no offset.
            case 1:
                try {
                    ((BooksRead) target).swipeRefreshLayout.setRefreshing(false);
                    ((BooksRead) target).items.clear();
                    ((BooksRead) target).currentPage = 1;
                    ((BooksRead) target).itemCount = 0;
                    ((BooksRead) target).pageOffset = 0;
                    ((BooksRead) target).loadBooks();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            case 2: {
                DetailCategory category = (DetailCategory) target;
                category.swipeRefreshLayout.setRefreshing(false);
                category.items.clear();
                category.pageOffset = 0;
                category.itemCount = 0;
                category.currentPage = 1;
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = category.adapter;
                // The adapter may not exist yet if the category has never loaded, so the notify is
                // skipped in that case while the reload still runs.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                category.loadCategory();
                return;
            }
            case 12: {
                PublisherContent content = (PublisherContent) target;
                content.swipeRefresh.setRefreshing(false);
                content.currentPage = 1;
                content.pageOffset = 0;
                content.itemCount = 0;
                content.items.clear();
                content.contentAdapter.notifyDataSetChanged();
                content.loadContent();
                return;
            }
            // Only the page number is reset for the bookshelf. It has no offset or count fields to
            // clear.
            case 18: {
                SubBookshelf bookshelf = (SubBookshelf) target;
                bookshelf.swipeRefreshLayout.setRefreshing(false);
                bookshelf.items.clear();
                bookshelf.bookAdapter.notifyDataSetChanged();
                bookshelf.currentPage = 1;
                bookshelf.loadBooks();
                return;
            }
            // Every kind not listed above, including 3 through 11, is refreshed as a SubMain,
            // which clears its items and reloads from its initial data.
            default: {
                SubMain main = (SubMain) target;
                main.items.clear();
                main.refreshLayout.setRefreshing(false);
                main.loadInitialData();
                return;
            }
        }
    }

    /**
     * Builds an OkHttp ConnectionPool that keeps at most 5 idle connections, each for 5 units of
     * the given time unit.
     */
    public ResponseHandler(TimeUnit unit) {
        this(new okhttp3.ConnectionPool(5, 5, unit));
    }

    /**
     * Wraps a connection pool under kind 25, which has no branch of its own in any switch here.
     */
    public ResponseHandler(okhttp3.ConnectionPool pool) {
        this.kind = 25;
        this.target = pool;
    }

    /**
     * The default pool keeps idle connections for 5 minutes.
     */
    public ResponseHandler() {
        this(TimeUnit.MINUTES);
    }
}
