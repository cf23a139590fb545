/*
 * Routes callbacks from payment SDK calls, JSON API requests and reader dialogs to the object held
 * in target, with kind picking which cast and branch each callback takes. An instance is built for
 * one kind and one target, and each branch casts target to the type it expects, so a kind paired
 * with the wrong target type throws ClassCastException. The first two constructors instead make
 * kind 21 instances that wrap a Picasso LruCache sized from the app's heap. The (kind, int)
 * constructor gives a Hashtable of tagged lists that the synchronized list methods share. Payment
 * callbacks store the response on the presenter before notifying its view, and JSON callbacks
 * switch the fragment's progress, content and warning views.
 */
package app.callback;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.midtrans.sdk.corekit.callback.CardTokenCallback;
import com.midtrans.sdk.corekit.callback.TransactionCallback;
import com.midtrans.sdk.corekit.callback.TransactionOptionsCallback;
import com.midtrans.sdk.corekit.core.Logger;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.core.themes.ColorTheme;
import com.midtrans.sdk.corekit.core.themes.CustomColorTheme;
import com.midtrans.sdk.corekit.models.PaymentDetails;
import com.midtrans.sdk.corekit.models.TokenDetailsResponse;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.corekit.models.snap.Transaction;
import com.midtrans.sdk.corekit.models.snap.params.NewMandiriClickPaymentParams;
import com.midtrans.sdk.uikit.activities.PaymentMethodsActivity;
import com.midtrans.sdk.uikit.views.creditcard.details.CreditCardDetailsActivity;
import com.midtrans.sdk.uikit.views.mandiri_clickpay.MandiriClickPayActivity;
import com.midtrans.sdk.uikit.views.shopeepay.payment.ShopeePayPaymentActivity;
import com.midtrans.sdk.uikit.views.uob.web.UobWebPaymentActivity;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SubMain;

import java.nio.ByteOrder;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

import org.json.JSONObject;

import callbacks.ApiCallback;
import app.download.HeaderInterceptor;
import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import app.download.ParamsInterceptor;
import app.feed.CollectionFragment;
import app.feed.DeleteAccountCallback;
import app.feed.ItemActionListener;
import app.feed.LoanFragment;
import app.feed.MenuClickListener;
import app.feed.ProfileFragment;
import app.feed.ResponseHandler;
import app.feed.SearchFragment;
import app.weldelin.ui.PartnerAdapter;
import androidx.appcompat.app.AlertDialog;
import card.CardDetailsCallback;
import card.CardPresenter;
import app.listener.DialogClickListener;
import app.listener.WaitingClickListener;
import common.DelegateCallback;
import event.ActivityReference;
import event.AppEventBus;
import handler.EventHandler;
import com.squareup.picasso.Picasso;
import payment.CardDetailsPresenter;
import payment.MandiriPresenter;
import payment.PaymentView;
import paymentui.PaymentDialogListener;
import presenter.PaymentPresenter;
import reader.dialog.ChoiceListener;
import reader.dialog.ConfirmDialog;
import reader.dialog.PurchaseDialog;
import reader.dialog.ReaderListener2;
import state.GlobalState;
import util.AppUtils;
import com.midtrans.sdk.uikit.utilities.SdkUIFlowUtil;
import wallet.WalletPresenter;

/**
 * Handle all kind of callback. The value of {@link #kind} selects the behaviour
 * and {@link #target} holds the object the callback works on.
 */
public final class CallbackHandler implements
        TransactionOptionsCallback, TransactionCallback, CardTokenCallback,
        JsonResponseListener, ChoiceListener, ItemActionListener, ReaderListener2 {
    /**
     * Chooses the branch in every switch below: for example 22 expects a PartnerAdapter target in
     * onResponse and onAuthError, and 28 expects a SearchFragment; any kind a switch does not list
     * falls into that switch's default branch.
     */
    public int kind;
    /**
     * Untyped on purpose of the dispatch: each branch casts it, so its runtime type must match
     * what the current kind's branch expects.
     */
    public Object target;

    /**
     * Cache-backed instance whose target is a Picasso LruCache holding up to maxSize bytes.
     */
    public CallbackHandler(int maxSize) {
        this.kind = 21;
        target = new com.squareup.picasso.LruCache(maxSize);
    }

    public CallbackHandler(Context paramContext) {
        // Delegates to the int constructor, which already sets kind to 21 and creates the cache,
        // so the following assignment changes nothing.
        this(calculateMemoryCacheSize(paramContext));
        kind = 21;
    }

    /**
     * General form used by every callback branch: the caller pairs a kind with the object that
     * branch will cast target to.
     */
    public CallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Tag-list form: any kind other than 9 gets an empty Hashtable for addToList and the remove
     * methods; with kind 9 target stays null, and those methods would then throw
     * NullPointerException.
     */
    public CallbackHandler(int kind, int value) {
        this.kind = kind;
        if (kind != 9) {
            target = new Hashtable<>();
        }
    }

    /** About a seventh of the heap available to the app, in bytes. */
    private static int calculateMemoryCacheSize(Context context) {
        // "activity" is the name behind Context.ACTIVITY_SERVICE, so this returns the
        // ActivityManager.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP; when the manifest asks for a large heap,
        // the larger memory class is used.
        boolean largeHeap = (context.getApplicationInfo().flags & 0x100000) != 0;
        int memoryClass = largeHeap ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
        // The memory class is in megabytes; multiplying as a long avoids int overflow, since 2048
        // * 1048576 already exceeds Integer.MAX_VALUE. Example: 256 gives 268435456 / 7 = 38347922
        // bytes.
        return (int) (memoryClass * 1048576L / 7L);
    }

    /**
     * Appends to the list stored under the key and creates that list on first use; duplicates are
     * kept. Synchronized with the other tag methods so two threads cannot both create a list for
     * the same key.
     */
    public final synchronized void addToList(String paramString, Object paramObject) {
        ArrayList localObject1 = (ArrayList) ((Hashtable) target).get(paramString);
        if (localObject1 == null) {
            localObject1 = new ArrayList<>();
            ((Hashtable) target).put(paramString, localObject1);
        }
        localObject1.add(paramObject);
    }

    /**
     * Drops the whole list for the key and hands it back, or returns null if nothing was stored
     * under it.
     */
    public final synchronized ArrayList removeTagged(String paramString) {
        return (ArrayList) ((Hashtable) target).remove(paramString);
    }

    /** Removes the item and tells whether the list under the key is now empty. */
    public final synchronized boolean removeTaggedItem(String paramString, Object paramObject) {
        // Returns false for a key with no list, so false means either "no list" or "items remain".
        AbstractCollection localObject = (AbstractCollection) ((Hashtable) target).get(paramString);
        if (localObject == null) {
            return false;
        }
        // The emptied list stays in the table; only removeTagged takes the key out. Example: a
        // list holding one item returns true after that item is removed, and a later addToList
        // reuses the same list.
        localObject.remove(paramObject);
        return localObject.size() == 0;
    }

    /**
     * Asks the server to return the loan at the given list position: it reads that row's
     * id_pinjam, posts it as a form field and shows the progress view until ApiCallback handles
     * the reply.
     */
    @Override
    public final void returnLoan(int paramInt) {
        LoanFragment fragment = (LoanFragment) target;
        try {
            // An out-of-range position, or a row without id_pinjam (null, then length() fails),
            // throws and ends in the catch below, so nothing is posted.
            String idPinjam = (String) ((HashMap) fragment.loans.get(paramInt)).get("id_pinjam");
            ArrayList localArrayList2 = new ArrayList();
            ArrayList localArrayList3 = new ArrayList();
            // Percent-encodes the key with the form encode set, the same encoding
            // FormBody.Builder.add applies; the range 0 to 9 covers all nine characters of
            // "id_pinjam".
            localArrayList2.add(HttpUrl.Companion.canonicalize$okhttp("id_pinjam", 0, 9, " \"\':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
            localArrayList3.add(HttpUrl.Companion.canonicalize$okhttp(idPinjam, 0, idPinjam.length(), " \"\':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));

            // The two lists must stay the same length and order, since FormBody pairs names and
            // values by index.
            FormBody localObject = new FormBody(localArrayList2, localArrayList3);
            // Visibility 8 is GONE and 0 is VISIBLE: the content is hidden and the progress shown
            // before the request starts.
            fragment.contentLayout.setVisibility(8);
            fragment.progressLayout.setVisibility(0);
            fragment.session.postAsync("https://library.example/api/wl/returnPinjam", localObject, new ApiCallback(fragment, idPinjam, 15), null);
        } catch (Exception localException) {
            AppEventBus.logError(localException, "[APP]");
        }
    }

    /**
     * On confirmation, kind 26 posts an empty form to the account-deletion endpoint; every other
     * kind logs the user out, signing out of Google first when the stored GOOGLE_SIGNED flag says
     * the login came from Google.
     */
    @Override
    public final void onBookReturn() {
        switch (this.kind) {
            case 26: {
                ProfileFragment fragment = ((MenuClickListener) target).fragment;
                ArrayList localArrayList1 = new ArrayList();
                ArrayList localArrayList2 = new ArrayList();
                // The request carries no fields; the server works from the session state alone.
                FormBody localObject = new FormBody.Builder().build();
                fragment.session.postAsync("https://library.example/api/wl/deleteUsers", localObject, new DeleteAccountCallback(fragment), null);
                return;
            }
            default:
                // Google sign-out runs asynchronously, and ResponseHandler is given this instance
                // to continue once it completes; a non-Google login logs out right away.
                if (((MenuClickListener) target).fragment.session.prefs.getBoolean("GOOGLE_SIGNED", false)) {
                    ((MenuClickListener) target).fragment.googleSignInClient.signOut().addOnCompleteListener(new ResponseHandler(3, this));
                } else {
                    ProfileFragment.logout(((MenuClickListener) target).fragment);
                }
                return;
        }
    }

    /**
     * Remembers the chosen value on the PurchaseDialog so it can be read when the purchase is
     * submitted.
     */
    @Override
    public final void onChoice(String paramString) {
        ((PurchaseDialog) target).selectedValue = paramString;
    }

    /**
     * For a rejected session it shows the authentication error message and then broadcasts
     * BROADCAST_LOGOUT through LocalBroadcastManager; which view shows the message depends on the
     * target type that kind selects.
     */
    @Override
    public final void onAuthError(JSONObject paramJSONObject) {
        switch (this.kind) {
            case 22: {
                Context context = ((PartnerAdapter) target).context;
                // Toast length 0 is LENGTH_SHORT; the broadcast follows so that registered
                // receivers can end the session.
                Toast.makeText(context, context.getString(R.string.error_authentication), 0).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((PartnerAdapter) target).context));
                return;
            }
            // Kind 24, the PurchaseDialog case, shows nothing and broadcasts nothing.
            case 24:
                break;
            case 28: {
                SearchFragment fragment = (SearchFragment) target;
                // Snackbar length -1 is LENGTH_SHORT; it is anchored to the swipe-refresh view of
                // the search screen.
                Snackbar.make(fragment.swipeRefresh, fragment.context.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((SearchFragment) target).context));
                break;
            }
            default: {
                CollectionFragment fragment = (CollectionFragment) target;
                Snackbar.make(fragment.contentLayout, fragment.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((CollectionFragment) target).context));
                return;
            }
        }
    }

    /**
     * Handles a JSON reply whose "code" field decides success (200); the kind picks the screen: 22
     * partner login, 24 purchase dialog, 28 search results, anything else the collection list.
     */
    @Override
    public final void onResponse(JSONObject paramJSONObject) {
        switch (kind) {
            case 22:
                try {
                    // Every getString below throws JSONException when its key is missing, even
                    // where the result is discarded, so a reply lacking any of these fields skips
                    // the whole login and only prints the stack trace.
                    if (paramJSONObject.getInt("code") == 200) {
                        JSONObject localJSONObject1 = paramJSONObject.getJSONObject("data");
                        JSONObject localJSONObject2 = paramJSONObject.getJSONObject("app");
                        String str1 = localJSONObject1.getString("id_mitra");
                        String idUser = localJSONObject1.getString("id_user");
                        String paramJSONObjectuser = localJSONObject1.getString("username");
                        localJSONObject1.getString("nama");
                        String str2 = localJSONObject1.getString("token");
                        localJSONObject1.getString("url_foto");
                        localJSONObject2.getString("kode");
                        String str4 = localJSONObject2.getString("max_hari");
                        String str5 = localJSONObject2.getString("max_konten");
                        localJSONObject2.getString("fitur_donasi");
                        String str7 = localJSONObject2.getString("kode_versi");
                        String str8 = localJSONObject1.getString("level");
                        String localObject2 = localJSONObject2.getString("nama");
                        // The session values for the partner are gathered here and handed to
                        // ParamsInterceptor, which every request of the new client passes through.
                        HashMap localHashMap = new HashMap<>();
                        localHashMap.put("id_mitra", str1);
                        localHashMap.put("kode_versi", str7);
                        localHashMap.put("max_konten", str5);
                        localHashMap.put("max_hari", str4);
                        localHashMap.put("username", paramJSONObjectuser);
                        localHashMap.put("id_user", idUser);
                        localHashMap.put("token", str2);
                        localHashMap.put("level", str8);
                        // a new client that sends the partner's headers on every request
                        LibraryDatabase manager = ((PartnerAdapter) target).manager;
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.addInterceptor(new ParamsInterceptor(manager, localHashMap));
                        TimeUnit unit = TimeUnit.SECONDS;
                        // Connect, read and write each get 120 seconds.
                        builder.connectTimeout(120L, unit);
                        builder.readTimeout(120L, unit);
                        builder.writeTimeout(120L, unit);
                        // Replacing the shared client means all later calls made through this
                        // LibraryDatabase use the partner's values.
                        manager.httpClient = builder.build();
                        SharedPreferences.Editor editor = ((PartnerAdapter) target).manager.prefsEditor;
                        // SUB_ACCESS is saved with apply(), which writes asynchronously, before
                        // SubMain starts; the partner name travels as the nama_mitra extra.
                        editor.putBoolean("SUB_ACCESS", true);
                        editor.apply();
                        Context context = ((PartnerAdapter) target).context;
                        Intent localIntent = new Intent(context, SubMain.class);
                        localIntent.putExtra("nama_mitra", localObject2);
                        ((PartnerAdapter) target).context.startActivity(localIntent);
                    } else {
                        // Any code other than 200 just shows the server's msg text.
                        Toast.makeText(((PartnerAdapter) target).context, paramJSONObject.getString("msg"), 0).show();
                    }
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
                return;
            case 24:
                try {
                    if (paramJSONObject.getInt("code") == 200) {
                        ArrayList dataArray = new ArrayList<>();
                        PurchaseDialog dialog = (PurchaseDialog) target;
                        LibraryDatabase.jsonArrayToMaps(dataArray, paramJSONObject.getJSONArray("data"));
                        // Replaces each row map with its qty value in place, so the list ends up
                        // holding only quantities. Example: rows {qty:1} and {qty:5} become [1,
                        // 5].
                        for (int i = 0; i < dataArray.size(); i++) dataArray.set(i, ((HashMap) dataArray.get(i)).get("qty"));
                        // The ConfirmDialog is built once per reply and bound to the choose
                        // button, and submit gets its own listener; a failed reply dismisses the
                        // purchase dialog instead.
                        ConfirmDialog localObject2 = new ConfirmDialog(dialog.context, dataArray, dialog.input,
                                new DelegateCallback(28, this));
                        ((PurchaseDialog) target).chooseButton.setOnClickListener(
                                new DialogClickListener(17, this, localObject2));
                        ((PurchaseDialog) target).submitButton.setOnClickListener(new WaitingClickListener(29, this));
                    } else {
                        ((PurchaseDialog) target).dialog.dismiss();
                    }
                } catch (Exception localJSONException2) {
                    localJSONException2.printStackTrace();
                }
                return;
            case 28: {
                SearchFragment fragment = (SearchFragment) target;
                try {
                    // Progress views are hidden and loading cleared before the code is checked, so
                    // every outcome, including the catch below, can accept another page request.
                    fragment.progressLayout.setVisibility(8);
                    fragment.progressBar.setVisibility(8);
                    fragment.swipeRefresh.setVisibility(0);
                    fragment.loading = false;
                    if (paramJSONObject.getInt("code") == 200) {
                        if (paramJSONObject.getInt("total_show") > 0) {
                            // Pages add up: totalCount grows by each page's total_show, while
                            // loadedCount is overwritten with the server's total_rows. Example:
                            // two pages of 10 give totalCount 20.
                            fragment.totalCount += paramJSONObject.getInt("total_show");
                            fragment.loadedCount = paramJSONObject.getInt("total_rows");
                            // New rows are appended to the existing items, not substituted, so
                            // results accumulate across pages.
                            LibraryDatabase.jsonArrayToMaps(fragment.items, paramJSONObject.getJSONArray("data"));
                            fragment.kalimatAdapter.notifyDataSetChanged();
                        } else {
                            // A zero total_show replaces the list with the "not found" warning
                            // even if earlier pages were shown.
                            fragment.warningLayout.setVisibility(0);
                            fragment.warningText.setText(fragment.context.getString(R.string.search_not_found));
                            fragment.swipeRefresh.setVisibility(8);
                        }
                    } else {
                        fragment.warningLayout.setVisibility(0);
                        fragment.warningText.setText(paramJSONObject.getString("msg"));
                        fragment.swipeRefresh.setVisibility(8);
                    }
                } catch (Exception localJSONException4) {
                    fragment.loading = false;
                    AppEventBus.logError(localJSONException4, "[APP]");
                }
                return;
            }
            default: {
                CollectionFragment fragment = (CollectionFragment) target;
                try {
                    // Only the progress bar is hidden here; content appears only on code 200, and
                    // a failure shows the server's msg in the warning view.
                    fragment.progressBar.setVisibility(8);
                    if (paramJSONObject.getInt("code") == 200) {
                        fragment.contentLayout.setVisibility(0);
                        // When show is 0 the current items and adapter are left untouched.
                        if (paramJSONObject.getInt("show") > 0) {
                            paramJSONObject.getInt("count");
                            paramJSONObject.getInt("show");
                            fragment.items.clear(); // the answer's rows replace the list's, even when loads overlap
                            LibraryDatabase.jsonArrayToMaps(fragment.items, paramJSONObject.getJSONArray("data"));
                            fragment.adapter.notifyDataSetChanged();
                        }
                    } else {
                        fragment.warningLayout.setVisibility(0);
                        fragment.warningText.setText(paramJSONObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // A parse failure is reported to the user through a short Snackbar holding the
                    // exception's message.
                    Snackbar.make(fragment.contentLayout, e.getMessage(), -1).show();
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    @Override
    public final void onDismiss() {
    }

    /**
     * Reports a payment error to the view behind the presenter; kinds 11, 12, 15, 16 and 19 share
     * the generic PaymentView path, and 10, 13, 17, 18 and the default each reach a specific SDK
     * activity.
     */
    @Override
    public final void onError(Throwable t) {
        switch (this.kind) {
            case 10: {
                Logger.e("PaymentMethodsActivity", "onError:" + t.getMessage());
                // Kind 10 targets the activity itself rather than a presenter.
                PaymentMethodsActivity activity = (PaymentMethodsActivity) this.target;
                activity.a0 = true;
                activity.h0.setVisibility(8);
                PaymentMethodsActivity.B((PaymentMethodsActivity) this.target, t);
                return;
            }
            case 11:
                ((PaymentView) ((PaymentPresenter) this.target).view).onPaymentError(t);
                return;
            case 12:
                ((PaymentView) ((PaymentPresenter) this.target).view).onPaymentError(t);
                return;
            case 13: {
                // Kind 13 goes through a CardPresenter; the toast appears only while the H flag on
                // the activity is set.
                CreditCardDetailsActivity c = (CreditCardDetailsActivity) ((CardPresenter) this.target).view;
                c.w();
                if (c.H) {
                    SdkUIFlowUtil.showToast(c, c.getString(R.string.message_getcard_token_failed));
                }
                return;
            }
            case 15:
                ((PaymentView) ((PaymentPresenter) this.target).view).onPaymentError(t);
                return;
            case 16:
                ((PaymentView) ((PaymentPresenter) this.target).view).onPaymentError(t);
                return;
            case 17: {
                MandiriClickPayActivity activity = (MandiriClickPayActivity) ((PaymentPresenter) this.target).view;
                activity.w();
                activity.N(t);
                return;
            }
            // Kind 18 goes through a WalletPresenter rather than a PaymentPresenter.
            case 18:
                ((ShopeePayPaymentActivity) ((WalletPresenter) this.target).view).a(t);
                return;
            case 19:
                ((PaymentView) ((PaymentPresenter) this.target).view).onPaymentError(t);
                return;
            // Any kind not listed, such as 14 or 20, lands here and expects a PaymentPresenter
            // whose view is a UobWebPaymentActivity.
            default:
                ((UobWebPaymentActivity) ((PaymentPresenter) this.target).view).a(t);
                return;
        }
    }

    /**
     * Card-token failure: kind 13 mirrors its onError branch, and every other kind treats target
     * as a PaymentPresenter whose view is the Mandiri ClickPay screen.
     */
    @Override
    public final void onFailure(TokenDetailsResponse paramTokenDetailsResponse, String paramString) {
        switch (this.kind) {
            case 13: {
                CreditCardDetailsActivity paramString1 = (CreditCardDetailsActivity) ((CardPresenter) this.target).view;
                paramString1.w();
                if (paramString1.H) {
                    SdkUIFlowUtil.showToast(paramString1, paramString1.getString(R.string.message_getcard_token_failed));
                }
                return;
            }
            default: {
                MandiriClickPayActivity localObject1 = (MandiriClickPayActivity) ((PaymentPresenter) this.target).view;
                localObject1.w();
                // The text comes from a resource, not from the failure arguments, so which toast
                // appears depends only on that resource and the SDK's state.
                String message = localObject1.getString(R.string.message_getcard_token_failed);
                try {
                    if (!TextUtils.isEmpty(message)) {
                        // Without a started MidtransSDK or its context, only a log line is written
                        // and no toast appears.
                        MidtransSDK localObject2 = MidtransSDK.getInstance();
                        if (localObject2 == null) {
                            Logger.e("Veritrans SDK is not started.");
                        } else {
                            Context context = localObject2.getContext();
                            if (context == null) {
                                Logger.e("Context is not available.");
                            } else {
                                String str = context.getString(R.string.retrofit_network_message);
                                // A message containing the SDK's network error text is replaced by
                                // the friendlier no-network message; otherwise it is shown as is.
                                if (message.contains(str)) {
                                    Toast.makeText(localObject1, localObject1.getString(R.string.no_network_msg), 0).show();
                                } else {
                                    Toast.makeText(localObject1, message, 0).show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(localObject1, localObject1.getString(R.string.api_fail_message), 0).show();
                    }
                } catch (RuntimeException e) {
                    Logger.i("Nullpointer:" + e.getMessage());
                }
                return;
            }
        }
    }

    /**
     * Transaction failure: each branch stores the response on the presenter first, so the view can
     * read it from the presenter while it reacts. The kind-to-view mapping matches onSuccess
     * below.
     */
    @Override
    public final void onFailure(TransactionResponse paramTransactionResponse, String paramString) {
        switch (this.kind) {
            case 11: {
                PaymentPresenter paramString1 = (PaymentPresenter) this.target;
                paramString1.transactionResponse = paramTransactionResponse;
                ((PaymentView) paramString1.view).onPaymentFailure(paramTransactionResponse);
                return;
            }
            case 12: {
                PaymentPresenter paramString1 = (PaymentPresenter) this.target;
                paramString1.transactionResponse = paramTransactionResponse;
                ((PaymentView) paramString1.view).onPaymentFailure(paramTransactionResponse);
                return;
            }
            case 15: {
                PaymentPresenter paramString1 = (PaymentPresenter) this.target;
                paramString1.transactionResponse = paramTransactionResponse;
                ((PaymentView) paramString1.view).onPaymentFailure(paramTransactionResponse);
                return;
            }
            case 16: {
                PaymentPresenter paramString1 = (PaymentPresenter) this.target;
                paramString1.transactionResponse = paramTransactionResponse;
                ((PaymentView) paramString1.view).onPaymentFailure(paramTransactionResponse);
                return;
            }
            case 18: {
                WalletPresenter paramString1 = (WalletPresenter) this.target;
                paramString1.transactionResponse = paramTransactionResponse;
                ((ShopeePayPaymentActivity) paramString1.view).g(paramTransactionResponse);
                return;
            }
            case 19: {
                PaymentPresenter paramString1 = (PaymentPresenter) this.target;
                paramString1.transactionResponse = paramTransactionResponse;
                ((PaymentView) paramString1.view).onPaymentFailure(paramTransactionResponse);
                return;
            }
            default: {
                PaymentPresenter paramString1 = (PaymentPresenter) this.target;
                paramString1.transactionResponse = paramTransactionResponse;
                ((UobWebPaymentActivity) paramString1.view).g(paramTransactionResponse);
                return;
            }
        }
    }

    /**
     * Used for loading transaction details, whatever the kind, so target must be a
     * PaymentMethodsActivity.
     */
    @Override
    public final void onFailure(Transaction paramTransaction, String paramString) {
        ((PaymentMethodsActivity) this.target).a0 = true;
        ((PaymentMethodsActivity) this.target).h0.setVisibility(8);
        PaymentMethodsActivity activity = (PaymentMethodsActivity) this.target;
        // A dialog shown on a finishing activity would fail to attach to its window, so the retry
        // prompt is skipped then.
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.error_snap_transaction_details));
            // Retry and cancel share PaymentDialogListener, told apart by the codes 3 and 2; the
            // built dialog is kept on the activity as n0.
            builder.setPositiveButton(R.string.btn_retry, new PaymentDialogListener(activity, 3));
            builder.setNegativeButton(R.string.btn_cancel, new PaymentDialogListener(activity, 2));
            (activity.n0 = builder.create()).show();
        }
    }

    /**
     * Card token received: kind 13 stores it on the CardPresenter and continues the card flow,
     * while other kinds use the token to start a Mandiri ClickPay charge.
     */
    @Override
    public final void onSuccess(TokenDetailsResponse paramTokenDetailsResponse) {
        switch (this.kind) {
            case 13: {
                CardPresenter presenter = (CardPresenter) this.target;
                presenter.tokenDetails = paramTokenDetailsResponse;
                CreditCardDetailsActivity activity = (CreditCardDetailsActivity) presenter.view;
                // Nothing further happens unless the activity's H flag is set; the token is still
                // stored on the presenter.
                if (activity.H) {
                    SdkUIFlowUtil.hideKeyboard(activity);
                    // An empty redirect URL leaves any earlier value of C0 in place.
                    if (!TextUtils.isEmpty(paramTokenDetailsResponse.getRedirectUrl())) {
                        activity.C0 = paramTokenDetailsResponse.getRedirectUrl();
                    }
                    CardDetailsPresenter localObject1 = activity.y0;
                    String localObject2 = activity.Z();
                    CardDetailsCallback callback = new CardDetailsCallback(activity, 3);
                    // The next step goes through the presenter's dataSource with the activity's
                    // Z() result, and CardDetailsCallback with code 3 receives the answer.
                    localObject1.dataSource.load(localObject2, callback);
                }
                return;
            }
            default: {
                MandiriClickPayActivity localObject1 = (MandiriClickPayActivity) ((PaymentPresenter) this.target).view;
                // With H set, the token id plus the activity's a0 and Z values make up the
                // ClickPay parameters, and EventHandler with code 17 gets the payment result;
                // otherwise the screen calls w() and closes.
                if (localObject1.H) {
                    MandiriPresenter presenter = localObject1.Y;
                    String tokenId = paramTokenDetailsResponse.getTokenId();
                    String mandiriInput = localObject1.a0;
                    String mandiriToken = localObject1.Z;
                    String authToken = presenter.getSdk().readAuthenticationToken();
                    NewMandiriClickPaymentParams params = new NewMandiriClickPaymentParams(tokenId, mandiriInput, mandiriToken);
                    MidtransSDK.getInstance().paymentUsingMandiriClickPay(authToken, params, new EventHandler(17, presenter));
                } else {
                    localObject1.w();
                    localObject1.finish();
                }
                return;
            }
        }
    }

    /**
     * Transaction success: each branch stores the response on the presenter before notifying its
     * view; 18 uses a WalletPresenter with the ShopeePay screen, and the default uses the UOB web
     * screen.
     */
    @Override
    public final void onSuccess(TransactionResponse paramTransactionResponse) {
        switch (this.kind) {
            case 11: {
                PaymentPresenter presenter = (PaymentPresenter) this.target;
                presenter.transactionResponse = paramTransactionResponse;
                ((PaymentView) presenter.view).onPaymentSuccess(paramTransactionResponse);
                return;
            }
            case 12: {
                PaymentPresenter presenter = (PaymentPresenter) this.target;
                presenter.transactionResponse = paramTransactionResponse;
                ((PaymentView) presenter.view).onPaymentSuccess(paramTransactionResponse);
                return;
            }
            case 15: {
                PaymentPresenter presenter = (PaymentPresenter) this.target;
                presenter.transactionResponse = paramTransactionResponse;
                ((PaymentView) presenter.view).onPaymentSuccess(paramTransactionResponse);
                return;
            }
            case 16: {
                PaymentPresenter presenter = (PaymentPresenter) this.target;
                presenter.transactionResponse = paramTransactionResponse;
                ((PaymentView) presenter.view).onPaymentSuccess(paramTransactionResponse);
                return;
            }
            case 18: {
                WalletPresenter presenter = (WalletPresenter) this.target;
                presenter.transactionResponse = paramTransactionResponse;
                ((ShopeePayPaymentActivity) presenter.view).f(paramTransactionResponse);
                return;
            }
            case 19: {
                PaymentPresenter presenter = (PaymentPresenter) this.target;
                presenter.transactionResponse = paramTransactionResponse;
                ((PaymentView) presenter.view).onPaymentSuccess(paramTransactionResponse);
                return;
            }
            default: {
                PaymentPresenter presenter = (PaymentPresenter) this.target;
                presenter.transactionResponse = paramTransactionResponse;
                ((UobWebPaymentActivity) presenter.view).f(paramTransactionResponse);
                return;
            }
        }
    }

    /**
     * Fills the payment-method screen from the loaded transaction: merchant branding, colour
     * theme, card badge and the payment list.
     */
    @Override
    public final void onSuccess(Transaction transaction) {
        PaymentMethodsActivity activity = (PaymentMethodsActivity) this.target;
        activity.a0 = true;
        if (activity.p() != null) {
            // The back button is shown 50 ms later on a Handler of the current thread, and only
            // when p() returns non-null.
            new Handler().postDelayed(activity::showBackButton, 50L);
        }
        try {
            // These chained getters throw NullPointerException when merchant data or preference is
            // missing; the catch below then logs it and stops, leaving any steps already done in
            // place.
            String logoUrl = transaction.getMerchantData().getPreference().getLogoUrl();
            String displayName = transaction.getMerchantData().getPreference().getDisplayName();
            activity.c0.setTransaction(transaction);
            activity.c0.setPromoResponses(transaction.getPromos());
            activity.c0.setMerchantLogo(logoUrl);
            activity.c0.setMerchantName(displayName);
            activity.c0.setPaymentDetails(new PaymentDetails(transaction.getTransactionDetails(),
                    transaction.getItemDetails()));
            // A CustomColorTheme set by the app is kept; any other theme, or none, is replaced by
            // the merchant's colour scheme.
            if (activity.c0.getColorTheme() == null
                    || !(activity.c0.getColorTheme() instanceof CustomColorTheme)) {
                activity.c0.setColorTheme(new ColorTheme(activity,
                        transaction.getMerchantData().getPreference().getColorScheme()));
            }
            activity.f0.setBackgroundColor(activity.c0.getColorTheme().getPrimaryColor());
            // With a logo, the name text is hidden and Picasso loads the logo into j0; without
            // one, j0 is made INVISIBLE (4) and the display name is shown instead when it is not
            // empty.
            if (!TextUtils.isEmpty(logoUrl)) {
                activity.g0.setVisibility(8);
                Picasso.get().load(logoUrl).into(activity.j0);
            } else {
                activity.j0.setVisibility(4);
            }
            if (TextUtils.isEmpty(logoUrl)) {
                if (!TextUtils.isEmpty(displayName)) {
                    activity.g0.setVisibility(0);
                    activity.g0.setText(displayName);
                }
            }
            // Badge choice: type 1 gives badge_full, 3 gives badge_jcb, 4 gives badge_amex, and
            // any other value gives badge_default.
            int badgeType = SdkUIFlowUtil.getCreditCardIconType();
            if (badgeType != 1) {
                if (badgeType != 3) {
                    if (badgeType != 4) {
                        activity.p0.setImageResource(R.drawable.badge_default);
                    } else {
                        activity.p0.setImageResource(R.drawable.badge_amex);
                    }
                } else {
                    activity.p0.setImageResource(R.drawable.badge_jcb);
                }
            } else {
                activity.p0.setImageResource(R.drawable.badge_full);
            }
            PaymentMethodsActivity.A(activity, transaction);
            PaymentMethodsActivity.D(activity, transaction);
            PaymentMethodsActivity.C(activity, transaction.getEnabledPayments());
            // The global activity reference is set last, so it is assigned only when every earlier
            // step has completed without a NullPointerException.
            GlobalState.activityReference = new ActivityReference(activity);
        } catch (NullPointerException e) {
            Logger.e("PaymentMethodsActivity", e.getMessage());
        }
    }
}
