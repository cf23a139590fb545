package app.callback;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.t0_2;

import com.google.android.material.snackbar.Snackbar;
import com.koushikdutta.async.c0_2;
import com.koushikdutta.async.util.TaggedList;
import com.koushikdutta.async.z_2;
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

import okhttp3.h0_2;
import okhttp3.i0_2;
import okhttp3.w_2;

import org.json.JSONObject;

import api.ApiCallback;
import app.download.HeaderInterceptor;
import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import app.feed.CollectionFragment;
import app.feed.DeleteAccountCallback;
import app.feed.ItemActionListener;
import app.feed.LoanFragment;
import app.feed.ProfileActionDialog;
import app.feed.ProfileFragment;
import app.feed.ResponseHandler;
import app.feed.SearchFragment;
import app.weldelin.ui.PartnerAdapter;
import appdialog.DialogBuilder;
import auth.AuthHelper;
import cache.CacheDirectives;
import cache.DirectiveCallback;
import card.CardDetailsCallback;
import card.CardPresenter;
import click.DialogClickListener;
import click.WaitingClickListener;
import common.DelegateCallback;
import event.ActivityReference;
import event.AppEventBus;
import filter.GzipFilter;
import filter.GzipHeaderState;
import handler.EventHandler;
import imaging.ImageLoader;
import imaging.ImageResponse;
import io.CompletedCallback;
import io.WritableCallback;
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
import wallet.WalletPresenter;

/**
 * Handle all kind of callback. The value of {@link #kind} selects the behaviour
 * and {@link #target} holds the object the callback works on.
 */
public final class CallbackHandler implements
        CompletedCallback, z_2, WritableCallback,
        DirectiveCallback, TransactionOptionsCallback, TransactionCallback, CardTokenCallback,
        JsonResponseListener, ChoiceListener, ItemActionListener, ReaderListener2 {
    public int kind;
    public Object target;

    public CallbackHandler(int maxSize) {
        this.kind = 21;
        target = new com.squareup.picasso.n_2(maxSize);
    }

    public CallbackHandler(Context paramContext) {
        this(calculateMemoryCacheSize(paramContext));
        kind = 21;
    }

    public CallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public CallbackHandler(int kind, int value) {
        this.kind = kind;
        if (kind != 9) {
            target = new Hashtable<>();
        }
    }

    /** About a seventh of the heap available to the app, in bytes. */
    private static int calculateMemoryCacheSize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        boolean largeHeap = (context.getApplicationInfo().flags & 0x100000) != 0;
        int memoryClass = largeHeap ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
        return (int) (memoryClass * 1048576L / 7L);
    }

    public final synchronized void addToList(String paramString, Object paramObject) {
        ArrayList localObject1 = (ArrayList) ((Hashtable) target).get(paramString);
        if (localObject1 == null) {
            localObject1 = new TaggedList<>();
            ((Hashtable) target).put(paramString, localObject1);
        }
        localObject1.add(paramObject);
    }

    @Override
    public final void applyCacheDirective(String paramString1, String paramString2) {
        if (paramString1.equalsIgnoreCase("no-cache")) {
            ((CacheDirectives) target).noCache = true;
        } else if (paramString1.equalsIgnoreCase("max-age")) {
            ((CacheDirectives) target).maxAge = AppUtils.parseInteger(paramString2);
        } else if (paramString1.equalsIgnoreCase("max-stale")) {
            ((CacheDirectives) target).maxStale = AppUtils.parseInteger(paramString2);
        } else if (paramString1.equalsIgnoreCase("min-fresh")) {
            ((CacheDirectives) target).minFresh = AppUtils.parseInteger(paramString2);
        } else if (paramString1.equalsIgnoreCase("only-if-cached")) {
            // accepted, nothing is stored for it
        }
    }

    public final void notifyPreviewFailed() {
        synchronized (((CameraPreview) target).lock) {
            CameraPreview preview = (CameraPreview) target;
            if (preview.running) {
                preview.handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    public final synchronized ArrayList removeTagged(String paramString) {
        return (ArrayList) ((Hashtable) target).remove(paramString);
    }

    /** Removes the item and tells whether the list under the key is now empty. */
    public final synchronized boolean removeTaggedItem(String paramString, Object paramObject) {
        AbstractCollection localObject = (TaggedList) ((Hashtable) target).get(paramString);
        if (localObject == null) {
            return false;
        }
        localObject.remove(paramObject);
        return localObject.size() == 0;
    }

    @Override
    public final void returnLoan(int paramInt) {
        LoanFragment fragment = (LoanFragment) target;
        try {
            String idPinjam = (String) ((HashMap) fragment.loans.get(paramInt)).get("id_pinjam");
            ArrayList localArrayList2 = new ArrayList();
            ArrayList localArrayList3 = new ArrayList();
            localArrayList2.add(t0_2.o("id_pinjam", 0, 0, " \"\':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            localArrayList3.add(t0_2.o(idPinjam, 0, 0, " \"\':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null,
                    91));

            w_2 localObject = new w_2(localArrayList2, localArrayList3);
            fragment.contentLayout.setVisibility(8);
            fragment.progressLayout.setVisibility(0);
            fragment.session.postAsync("https://library.example/api/wl/returnPinjam", localObject, new ApiCallback(fragment, idPinjam, 15), null);
        } catch (Exception localException) {
            AppEventBus.logError(localException, "[APP]");
        }
    }

    public final synchronized Object popTagged(String paramString) {
        TaggedList localObject = (TaggedList) ((Hashtable) target).get(paramString);
        if (localObject == null)
            return null;
        return localObject.a();
    }

    public final synchronized void putTagged(String paramString, Object paramObject) {
        TaggedList localObject = (TaggedList) ((Hashtable) target).get(paramString);
        if (localObject == null) {
            localObject = new TaggedList<>();
            ((Hashtable) target).put(paramString, localObject);
        }
        localObject.b(paramObject);
    }

    @Override
    public final void signOut() {
        switch (this.kind) {
            case 26: {
                ProfileFragment fragment = ((ProfileActionDialog) target).profileFragment;
                ArrayList localArrayList1 = new ArrayList();
                ArrayList localArrayList2 = new ArrayList();
                w_2 localObject = new w_2(localArrayList1, localArrayList2);
                fragment.session.postAsync("https://library.example/api/wl/deleteUsers", localObject, new DeleteAccountCallback(fragment), null);
                return;
            }
            default:
                if (((ProfileActionDialog) target).profileFragment.session.prefs.getBoolean("GOOGLE_SIGN_IN", false)) {
                    ((ProfileActionDialog) target).profileFragment.googleSignInClient.d().a(new ResponseHandler(3, this));
                } else {
                    ProfileFragment.logout(((ProfileActionDialog) target).profileFragment);
                }
                return;
        }
    }

    @Override
    public final void onChoice(String paramString) {
        ((PurchaseDialog) ((EventHandler) target).target).selectedValue = paramString;
    }

    @Override
    public final void showAuthError(JSONObject paramJSONObject) {
        switch (this.kind) {
            case 22: {
                Context context = ((PartnerAdapter) target).context;
                Toast.makeText(context, context.getString(R.string.error_authentication), 0).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", AuthHelper.get(((PartnerAdapter) target).context));
                return;
            }
            case 24:
                break;
            case 28: {
                SearchFragment fragment = (SearchFragment) target;
                Snackbar.make(fragment.swipeRefresh, fragment.context.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", AuthHelper.get(((SearchFragment) target).context));
                break;
            }
            default: {
                CollectionFragment fragment = (CollectionFragment) target;
                Snackbar.make(fragment.contentLayout, fragment.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", AuthHelper.get(((CollectionFragment) target).context));
                return;
            }
        }
    }

    @Override
    public final void handleResponse(JSONObject paramJSONObject) {
        switch (kind) {
            case 22:
                try {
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
                        h0_2 builder = new h0_2();
                        builder.a(new HeaderInterceptor(manager, localHashMap));
                        TimeUnit unit = TimeUnit.SECONDS;
                        builder.b(120L, unit);
                        builder.d(120L, unit);
                        builder.c(120L, unit);
                        manager.client = new i0_2(builder);
                        SharedPreferences.Editor editor = ((PartnerAdapter) target).manager.prefsEditor;
                        editor.putBoolean("SUB_ACCESS", true);
                        editor.apply();
                        Context context = ((PartnerAdapter) target).context;
                        Intent localIntent = new Intent(context, SubMain.class);
                        localIntent.putExtra("nama_mitra", localObject2);
                        ((PartnerAdapter) target).context.startActivity(localIntent);
                    } else {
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
                    fragment.progressLayout.setVisibility(8);
                    fragment.progressBar.setVisibility(8);
                    fragment.swipeRefresh.setVisibility(0);
                    fragment.loading = false;
                    if (paramJSONObject.getInt("code") == 200) {
                        if (paramJSONObject.getInt("total_show") > 0) {
                            fragment.totalCount += paramJSONObject.getInt("total_show");
                            fragment.loadedCount = paramJSONObject.getInt("total_rows");
                            LibraryDatabase.jsonArrayToMaps(fragment.items, paramJSONObject.getJSONArray("data"));
                            fragment.kalimatAdapter.notifyDataSetChanged();
                        } else {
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
                    fragment.progressBar.setVisibility(8);
                    if (paramJSONObject.getInt("code") == 200) {
                        fragment.contentLayout.setVisibility(0);
                        if (paramJSONObject.getInt("show") > 0) {
                            paramJSONObject.getInt("count");
                            paramJSONObject.getInt("show");
                            LibraryDatabase.jsonArrayToMaps(fragment.items, paramJSONObject.getJSONArray("data"));
                            fragment.adapter.notifyDataSetChanged();
                        }
                    } else {
                        fragment.warningLayout.setVisibility(0);
                        fragment.warningText.setText(paramJSONObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Snackbar.make(fragment.contentLayout, e.getMessage(), -1).show();
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void j(Object paramObject) {
        switch (kind) {
            case 2: {
                com.koushikdutta.async.r_2 buffer = (com.koushikdutta.async.r_2) paramObject;
                ((c0_2) target).d.add(buffer);
                return;
            }
            default: {
                byte[] bytes = (byte[]) paramObject;
                GzipHeaderState state = (GzipHeaderState) target;
                if (state.hasHeaderCrc) {
                    ((GzipFilter) state.filter).crc.update(bytes, 0, 2);
                }
                // the two bytes hold an unsigned little-endian length
                int i = GzipFilter.peekShort(bytes, ByteOrder.LITTLE_ENDIAN) & 0xFFFF;
                c0_2 parser = (c0_2) ((GzipHeaderState) this.target).parser;
                parser.c.add(new com.koushikdutta.async.y_2(i, new DelegateCallback(11, this)));
                return;
            }
        }
    }

    @Override
    public final void onDrain() {
        ((com.koushikdutta.async.s_2) target).i();
    }

    @Override
    public final void onException(Exception paramException) {
        switch (kind) {
            case 1: {
                com.koushikdutta.async.e_2 localObject = (com.koushikdutta.async.e_2) target;
                if (!localObject.p) {
                    localObject.p = true;
                    localObject.q = paramException;
                    if (!localObject.r.f()) {
                        CompletedCallback callback = ((com.koushikdutta.async.e_2) this.target).u;
                        if (callback != null) {
                            callback.onException(paramException);
                        }
                    }
                }
                return;
            }
            case 4:
                ((com.koushikdutta.async.http.o_2) target).r(paramException);
                return;
            default:
                ImageResponse.of(null, null, paramException, null);
                throw null;
        }
    }

    @Override
    public final void onError(Throwable t) {
        switch (this.kind) {
            case 10: {
                Logger.e("PaymentMethodsActivity", "onError:" + t.getMessage());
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
                CreditCardDetailsActivity c = (CreditCardDetailsActivity) ((CardPresenter) this.target).view;
                c.w();
                if (c.H) {
                    AppUtils.showMessage(c, c.getString(R.string.message_getcard_token_failed));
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
            case 18:
                ((ShopeePayPaymentActivity) ((WalletPresenter) this.target).view).a(t);
                return;
            case 19:
                ((PaymentView) ((PaymentPresenter) this.target).view).onPaymentError(t);
                return;
            default:
                ((UobWebPaymentActivity) ((PaymentPresenter) this.target).view).a(t);
                return;
        }
    }

    @Override
    public final void onFailure(TokenDetailsResponse paramTokenDetailsResponse, String paramString) {
        switch (this.kind) {
            case 13: {
                CreditCardDetailsActivity paramString1 = (CreditCardDetailsActivity) ((CardPresenter) this.target).view;
                paramString1.w();
                if (paramString1.H) {
                    AppUtils.showMessage(paramString1, paramString1.getString(R.string.message_getcard_token_failed));
                }
                return;
            }
            default: {
                MandiriClickPayActivity localObject1 = (MandiriClickPayActivity) ((PaymentPresenter) this.target).view;
                localObject1.w();
                String message = localObject1.getString(R.string.message_getcard_token_failed);
                try {
                    if (!TextUtils.isEmpty(message)) {
                        MidtransSDK localObject2 = MidtransSDK.getInstance();
                        if (localObject2 == null) {
                            Logger.e("Veritrans SDK is not started.");
                        } else {
                            Context context = localObject2.getContext();
                            if (context == null) {
                                Logger.e("Context is not available.");
                            } else {
                                String str = context.getString(R.string.retrofit_network_message);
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

    @Override
    public final void onFailure(Transaction paramTransaction, String paramString) {
        ((PaymentMethodsActivity) this.target).a0 = true;
        ((PaymentMethodsActivity) this.target).h0.setVisibility(8);
        PaymentMethodsActivity activity = (PaymentMethodsActivity) this.target;
        if (!activity.isFinishing()) {
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setMessage(activity.getString(R.string.error_snap_transaction_details));
            builder.setPositiveButton(R.string.btn_retry, new PaymentDialogListener(activity, 3));
            builder.setNegativeButton(R.string.btn_cancel, new PaymentDialogListener(activity, 2));
            (activity.n0 = builder.create()).show();
        }
    }

    @Override
    public final void onSuccess(TokenDetailsResponse paramTokenDetailsResponse) {
        switch (this.kind) {
            case 13: {
                CardPresenter presenter = (CardPresenter) this.target;
                presenter.tokenDetails = paramTokenDetailsResponse;
                CreditCardDetailsActivity activity = (CreditCardDetailsActivity) presenter.view;
                if (activity.H) {
                    AppUtils.hideKeyboard(activity);
                    if (!TextUtils.isEmpty(paramTokenDetailsResponse.getRedirectUrl())) {
                        activity.C0 = paramTokenDetailsResponse.getRedirectUrl();
                    }
                    CardDetailsPresenter localObject1 = activity.y0;
                    String localObject2 = activity.Z();
                    CardDetailsCallback callback = new CardDetailsCallback(activity, 3);
                    localObject1.dataSource.load(localObject2, callback);
                }
                return;
            }
            default: {
                MandiriClickPayActivity localObject1 = (MandiriClickPayActivity) ((PaymentPresenter) this.target).view;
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

    @Override
    public final void onSuccess(Transaction transaction) {
        PaymentMethodsActivity activity = (PaymentMethodsActivity) this.target;
        activity.a0 = true;
        if (activity.p() != null) {
            new Handler().postDelayed(new androidx.activity.h_2(22, activity), 50L);
        }
        try {
            String logoUrl = transaction.getMerchantData().getPreference().getLogoUrl();
            String displayName = transaction.getMerchantData().getPreference().getDisplayName();
            activity.c0.setTransaction(transaction);
            activity.c0.setPromoResponses(transaction.getPromos());
            activity.c0.setMerchantLogo(logoUrl);
            activity.c0.setMerchantName(displayName);
            activity.c0.setPaymentDetails(new PaymentDetails(transaction.getTransactionDetails(),
                    transaction.getItemDetails()));
            if (activity.c0.getColorTheme() == null
                    || !(activity.c0.getColorTheme() instanceof CustomColorTheme)) {
                activity.c0.setColorTheme(new ColorTheme(activity,
                        transaction.getMerchantData().getPreference().getColorScheme()));
            }
            activity.f0.setBackgroundColor(activity.c0.getColorTheme().getPrimaryColor());
            if (!TextUtils.isEmpty(logoUrl)) {
                activity.g0.setVisibility(8);
                ImageLoader.with(activity.j0).load(logoUrl);
            } else {
                activity.j0.setVisibility(4);
            }
            if (TextUtils.isEmpty(logoUrl)) {
                if (!TextUtils.isEmpty(displayName)) {
                    activity.g0.setVisibility(0);
                    activity.g0.setText(displayName);
                }
            }
            int badgeType = AppUtils.getBadgeType();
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
            GlobalState.activityReference = new ActivityReference(activity);
        } catch (NullPointerException e) {
            Logger.e("PaymentMethodsActivity", e.getMessage());
        }
    }
}
