/*
 * Routes results from many screens through one callback class. It implements the JSON, OkHttp,
 * Play services task, refresh, activity-result, progress and action listener interfaces, and the
 * kind and target given to the constructor decide what each call does. Methods that switch on kind
 * cast target to the object that kind expects, for example NewsFragment for kind 1 and
 * SearchFragment for kind 4. The remaining methods assume one fixed target type whatever the kind.
 * A target of the wrong type fails with ClassCastException, so each use must pair its kind with
 * the matching object.
 */
package app.feed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.download.DownloadTask;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.AccountDetails;
import id.weldelin.kbk3440316.main.BookRequest;
import id.weldelin.kbk3440316.main.DonationCart;
import id.weldelin.kbk3440316.main.Reader;
import id.weldelin.kbk3440316.main.SectionDetail;
import id.weldelin.kbk3440316.main.SignUpEx;
import id.weldelin.kbk3440316.main.SplashEx;
import id.weldelin.kbk3440316.main.SubMain;
import id.weldelin.kbk3440316.main.UserDonationList;
import id.weldelin.kbk3440316.main.UserQuotes;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callback.CallbackHandler;
import dialog.ActionListener;
import app.download.HeaderInterceptor;
import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import app.download.ProgressListener;
import app.download.RoundedTransform;
import okio.Okio;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import okio.BufferedSink;
import okio.BufferedSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.ui.BookRequestClickListener;
import ui.CartActionListener;
import app.ui.ReaderHolder;
import util.AppEventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseHandler
        implements JsonResponseListener, OnCompleteListener, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, ProgressListener, ActionListener, okhttp3.Callback {
    /**
     * Selects the branch in onAuthError, the JSON onResponse and onRefresh. Unlisted kinds do
     * nothing in the first two and fall to the UserDonationList branch in onRefresh.
     */
    public final int kind;
    /**
     * The screen, fragment or holder that callbacks update. Its expected type depends on kind and
     * on which callback fires.
     */
    public final Object target;

    public ResponseHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Acts as the action callback for a SubMain screen: it rebuilds the HTTP client, turns off
     * subscription access and closes the screen.
     */
    @Override
    public final void disableSubscription() {
        SubMain activity = (SubMain) this.target;
        LibraryDatabase database = activity.apiClient;
        // getClass() only forces a NullPointerException if apiClient is null, before anything is
        // changed.
        database.getClass();
        // Builds a new client with HeaderInterceptor and 120-second connect, read and write
        // timeouts, and stores it on the activity's LibraryDatabase, so later requests made
        // through that object use these settings.
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new HeaderInterceptor(database, 0));
        TimeUnit unit = TimeUnit.SECONDS;
        client.connectTimeout(120L, unit);
        client.readTimeout(120L, unit);
        client.writeTimeout(120L, unit);
        database.httpClient = client.build();
        SharedPreferences.Editor editor = activity.apiClient.prefsEditor;
        // SUB_ACCESS false is written with apply(), which saves in the background, and then the
        // activity finishes.
        editor.putBoolean("SUB_ACCESS", false);
        editor.apply();
        activity.finish();
    }

    @Override
    public final void onAuthError(JSONObject jSONObject) {
        // Kind 0 only logs. Every other listed kind shows the authentication error in a Snackbar
        // and sends BROADCAST_LOGOUT through AppEventBus; unlisted kinds do nothing.
        switch (this.kind) {
            case 0:
                Log.d("[BOOKAPP] PRODI ERR", jSONObject.toString());
                return;
            case 1:
                NewsFragment fragment = (NewsFragment) this.target;
                // A duration of -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make(fragment.swipeRefreshLayout, fragment.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
                return;
            case 4:
                SearchFragment fragment2 = (SearchFragment) this.target;
                Snackbar.make(fragment2.swipeRefresh, fragment2.context.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment2.context));
                return;
            case 6:
                AccountDetails activity = (AccountDetails) this.target;
                Snackbar.make(activity.rootLayout, activity.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity.context));
                return;
            case 7:
                // Kinds 7, 10 and 11 reach their screen through a holder: the click listener's
                // activity, the cart listener's target, or the holder's reader.
                BookRequest activity2 = ((BookRequestClickListener) this.target).activity;
                Snackbar.make(activity2.mainLayout, activity2.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((BookRequestClickListener) this.target).activity.context));
                return;
            case 10:
                DonationCart activity3 = (DonationCart) ((CartActionListener) this.target).target;
                Snackbar.make(activity3.rootLayout, activity3.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((DonationCart) ((CartActionListener) this.target).target).context));
                return;
            case 11:
                Reader reader = ((ReaderHolder) this.target).reader;
                Snackbar.make(reader.rootLayout, reader.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((ReaderHolder) this.target).reader.context));
                return;
            case 17:
                UserQuotes userQuotes = (UserQuotes) this.target;
                Snackbar.make(userQuotes.mainContainer, userQuotes.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(userQuotes.activity));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException iOException) {
        // A failed download. Target is a DownloadTask whose a_3 is the Reader. OkHttp calls this
        // off the main thread, so the reader is told on its UI thread.
        Reader r = (Reader) ((DownloadTask) target).a_3;
        r.runOnUiThread(r::onDownloadDone);
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        // Only an OK result is shown; a cancelled picker leaves the image and imageChooserShown
        // untouched.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
            // The picked image's Uri comes from the returned Intent.
            Uri data = activityResult.getData().getData();
            picasso.getClass();
            com.squareup.picasso.RequestCreator builder = picasso.load(data);
            builder.fit();
            builder.centerCrop();
            builder.transform(new RoundedTransform(12));
            SignUpEx activity = (SignUpEx) this.target;
            builder.into(activity.idCardImage, null);
            // Set after the load is queued, marking that an ID card image was chosen.
            activity.imageChooserShown = true;
        }
    }

    @Override
    public final void onProgress(long loaded, long total) {
        // Target is a SplashEx. Both values are cast to int, which keeps only the low 32 bits, so
        // they must fit in an int. Max is set before progress because ProgressBar clamps progress
        // to the current max: with loaded 40 and total 100, the bar shows 40 of 100.
        SplashEx activity = (SplashEx) this.target;
        activity.progressBar.setMax((int) total);
        activity.progressBar.setProgress((int) loaded);
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        // Most branches treat "code" 200 as success. A missing key throws JSONException, which the
        // branches inside a try catch and then log or print; kind 10 shows it instead.
        switch (this.kind) {
            case 0:
                try {
                    if (jSONObject.getInt("code") == 200) {
                        Log.d("[BOOKAPP] PRODI ", "OK");
                    } else {
                        Log.d("[BOOKAPP] PRODI ERR", jSONObject.toString());
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    NewsFragment fragment = (NewsFragment) this.target;
                    fragment.getClass();
                    if (jSONObject.getInt("code") == 200) {
                        // Page 1 replaces the full-screen progress panel with the list; later
                        // pages only hide progressBar.
                        if (((NewsFragment) this.target).page == 1) {
                            ((NewsFragment) this.target).progressLayout.setVisibility(View.GONE);
                            ((NewsFragment) this.target).swipeRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            ((NewsFragment) this.target).progressBar.setVisibility(View.GONE);
                        }
                        jSONObject.getInt("count");
                        ((NewsFragment) this.target).getClass();
                        int show = jSONObject.getInt("show");
                        // Rows are added only when show is above 0; a page with 0 rows leaves the
                        // list as it is.
                        if (show > 0) {
                            ((NewsFragment) this.target).getClass();
                            jSONObject.getInt("show");
                            JSONArray array = jSONObject.getJSONArray("data");
                            LibraryDatabase db = ((NewsFragment) this.target).session;
                            ArrayList list = ((NewsFragment) this.target).newsList;
                            db.getClass();
                            // Hands newsList and the data array to
                            // LibraryDatabase.jsonArrayToMaps, then refreshes the whole adapter.
                            LibraryDatabase.jsonArrayToMaps(list, array);
                            ((NewsFragment) this.target).adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    ((NewsFragment) this.target).progressLayout.setVisibility(View.GONE);
                    ((NewsFragment) this.target).warningLayout.setVisibility(View.VISIBLE);
                    ((NewsFragment) this.target).warningText.setText(jSONObject.getString("msg"));
                    return;
                } catch (Exception e) {
                    // A reply without "code" is only logged, leaving the progress panel showing.
                    AppEventBus.logError(e, "[BOOKAPP]");
                    return;
                }
            case 2:
                try {
                    if (jSONObject.getInt("code") == 200) {
                        String string = jSONObject.getString("url");
                        // Target is a ProfileLoadCallback, whose fragment holds the session and
                        // the views.
                        LibraryDatabase session = ((ProfileLoadCallback) this.target).fragment.session;
                        session.getClass();
                        SharedPreferences.Editor prefsEditor = session.prefsEditor;
                        // The URL is saved under URL_PROFILE before the image loads, so it is kept
                        // even if loading fails.
                        prefsEditor.putString("URL_PROFILE", string);
                        prefsEditor.apply();
                        LibraryDatabase session2 = ((ProfileLoadCallback) this.target).fragment.session;
                        session2.getClass();
                        com.squareup.picasso.RequestCreator builder = session2.getPicasso().load(string);
                        builder.fit();
                        builder.centerCrop();
                        // With no placeholder, Picasso leaves the current image in place until the
                        // new one arrives.
                        builder.noPlaceholder();
                        builder.transform(new RoundedTransform(30));
                        builder.into(((ProfileLoadCallback) this.target).fragment.profileImage, null);
                        return;
                    }
                    Snackbar.make(((ProfileLoadCallback) this.target).fragment.container, jSONObject.getString("msg"), -1).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                // Panels are reset and loading is cleared before "code" is read, so every reply,
                // good or bad, ends the loading state. The catch clears it too.
                try {
                    ((SearchFragment) this.target).progressLayout.setVisibility(View.GONE);
                    ((SearchFragment) this.target).progressBar.setVisibility(View.GONE);
                    ((SearchFragment) this.target).swipeRefresh.setVisibility(View.VISIBLE);
                    ((SearchFragment) this.target).loading = false;
                    if (jSONObject.getInt("code") == 200) {
                        // totalCount adds up total_show across replies, while loadedCount is
                        // overwritten with total_rows. Replies with total_show 10 and 10 and
                        // total_rows 25 leave 20 and 25. A reply with total_show 0 shows
                        // search_not_found and hides the list.
                        if (jSONObject.getInt("total_show") > 0) {
                            ((SearchFragment) this.target).totalCount += jSONObject.getInt("total_show");
                            ((SearchFragment) this.target).loadedCount = jSONObject.getInt("total_rows");
                            JSONArray array2 = jSONObject.getJSONArray("data");
                            LibraryDatabase db2 = ((SearchFragment) this.target).session;
                            ArrayList list2 = ((SearchFragment) this.target).items;
                            db2.getClass();
                            LibraryDatabase.jsonArrayToMaps(list2, array2);
                            ((SearchFragment) this.target).genericAdapter.notifyDataSetChanged();
                            return;
                        }
                        ((SearchFragment) this.target).warningLayout.setVisibility(View.VISIBLE);
                        ((SearchFragment) this.target).warningText.setText(((SearchFragment) this.target).context.getString(R.string.search_not_found));
                        ((SearchFragment) this.target).swipeRefresh.setVisibility(View.GONE);
                        return;
                    }
                    ((SearchFragment) this.target).warningLayout.setVisibility(View.VISIBLE);
                    ((SearchFragment) this.target).warningText.setText(jSONObject.getString("msg"));
                    ((SearchFragment) this.target).swipeRefresh.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    ((SearchFragment) this.target).loading = false;
                    AppEventBus.logError(e, "[BOOKAPP]");
                    return;
                }
            case 6:
                // The save button is re-enabled and its label restored before the result is
                // checked, so it is usable again after success or failure.
                try {
                    ((AccountDetails) this.target).saveButton.setEnabled(true);
                    ((AccountDetails) this.target).saveButton.setText(((AccountDetails) this.target).getString(R.string.save));
                    if (jSONObject.getInt("code") == 200) {
                        Snackbar.make(((AccountDetails) this.target).rootLayout, ((AccountDetails) this.target).getString(R.string.password_updated), -1).show();
                        // BROADCAST_BIODATA is sent on the local broadcast manager only after a
                        // successful update.
                        LocalBroadcastManager.getInstance(((AccountDetails) this.target).context).sendBroadcast(new Intent("BROADCAST_BIODATA"));
                        return;
                    }
                    Snackbar.make(((AccountDetails) this.target).rootLayout, jSONObject.getString("msg"), Snackbar.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    AppEventBus.logError(e, "[BOOKAPP]");
                    return;
                }
            case 7:
                // The progress panel is hidden first, whatever the outcome.
                try {
                    ((BookRequestClickListener) this.target).activity.progressLayout.setVisibility(View.GONE);
                    // Success clears the five input fields and shows the form again. Failure shows
                    // msg in the warning panel and leaves the inputs as typed.
                    if (jSONObject.getInt("code") == 200) {
                        ((BookRequestClickListener) this.target).activity.titleInput.setText("");
                        ((BookRequestClickListener) this.target).activity.authorInput.setText("");
                        ((BookRequestClickListener) this.target).activity.publisherInput.setText("");
                        ((BookRequestClickListener) this.target).activity.yearInput.setText("");
                        ((BookRequestClickListener) this.target).activity.noteInput.setText("");
                        Snackbar.make(((BookRequestClickListener) this.target).activity.mainLayout, ((BookRequestClickListener) this.target).activity.getString(R.string.successfully_submitted), -1).show();
                        ((BookRequestClickListener) this.target).activity.mainLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    BookRequest activity = ((BookRequestClickListener) this.target).activity;
                    activity.warningLayout.setVisibility(View.VISIBLE);
                    ((BookRequestClickListener) this.target).activity.warningText.setText(jSONObject.getString("msg"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 10:
                try {
                    if (jSONObject.getInt("code") == 200) {
                        // After a successful cart change, BROADCAST_CART is sent and loadCart runs
                        // again.
                        LocalBroadcastManager.getInstance(((DonationCart) ((CartActionListener) this.target).target).context).sendBroadcast(new Intent("BROADCAST_CART"));
                        ((DonationCart) ((CartActionListener) this.target).target).loadCart();
                        return;
                    }
                    Snackbar.make(((DonationCart) ((CartActionListener) this.target).target).rootLayout, jSONObject.getString("msg"), -1).show();
                    return;
                } catch (Exception e) {
                    // Unlike the other kinds, a parse error here is shown to the user, as a
                    // Snackbar with the exception message.
                    Snackbar.make(((DonationCart) ((CartActionListener) this.target).target).rootLayout, "ERROR : " + e.getMessage(), -1).show();
                    return;
                }
            case 11:
                // Kind 11 reloads the reader's content without looking at the reply.
                ReaderHolder holder = (ReaderHolder) this.target;
                Reader.reloadContent(holder.reader);
                return;
            case 17:
                // The progress panel gives way to the main container before "code" is checked, so
                // the screen is shown for any reply.
                try {
                    ((UserQuotes) this.target).progressLayout.setVisibility(View.GONE);
                    ((UserQuotes) this.target).mainContainer.setVisibility(View.VISIBLE);
                    if (jSONObject.getInt("code") == 200) {
                        UserQuotes activity2 = (UserQuotes) this.target;
                        jSONObject.getInt("count");
                        activity2.getClass();
                        // Only a positive total adds rows; a total of 0 leaves the list as it is,
                        // with no warning.
                        if (jSONObject.getInt("total") > 0) {
                            ((UserQuotes) this.target).getClass();
                            jSONObject.getInt("total");
                            JSONArray array3 = jSONObject.getJSONArray("data");
                            LibraryDatabase apiClient = ((UserQuotes) this.target).apiClient;
                            ArrayList list3 = ((UserQuotes) this.target).items;
                            apiClient.getClass();
                            LibraryDatabase.jsonArrayToMaps(list3, array3);
                            ((UserQuotes) this.target).adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    ((UserQuotes) this.target).warningLayout.setVisibility(View.VISIBLE);
                    ((UserQuotes) this.target).warningText.setText(jSONObject.getString("msg"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onResponse(okhttp3.Call call, Response response) throws IOException {
        // Streams a successful body straight into the DownloadTask's file f. The
        // try-with-resources block closes both the response and the sink when writing ends.
        if (response.isSuccessful()) {
            DownloadTask fileSaver = (DownloadTask) this.target;
            BufferedSource source = response.body().source();
            File file = (File) fileSaver.f;
            try (response; BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(source);
            sink.flush();
            sink.close();
            } catch (IOException e) { // the annotations could not be read or kept: the reader goes on without them
                onFailure(call, e);
            }
        } else {
            // A non-2xx reply is closed without being read, and the reader is told on its UI
            // thread, the same way as in onFailure.
            response.close();
            Reader r = (Reader) ((DownloadTask) target).a_3;
            r.runOnUiThread(r::onDownloadDone);
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Runs when the earlier task finishes, without checking its result. It revokes Google
        // sign-in access for the profile fragment, reached through CallbackHandler and
        // MenuClickListener, and DeleteAccountCallback handles the outcome of the revoke.
        ProfileFragment profile = ((MenuClickListener) ((CallbackHandler) this.target).target).fragment;
        profile.googleSignInClient.revokeAccess().addOnCompleteListener(new DeleteAccountCallback(profile));
    }

    @Override
    public final void onRefresh() {
        // Each branch stops the spinner, clears the items, notifies the adapter right after
        // clearing so no row is bound from the emptied list, resets paging and then loads page 1
        // again.
        switch (this.kind) {
            case 5:
                PagedFragment pagedFragment = (PagedFragment) this.target;
                pagedFragment.swipeRefreshLayout.setRefreshing(false);
                pagedFragment.items.clear();
                pagedFragment.adapter.notifyDataSetChanged();
                pagedFragment.page = 1;
                pagedFragment.loadPage();
                return;
            case 12:
                SectionDetail activity = (SectionDetail) this.target;
                activity.items.clear();
                // The adapter can still be null here, so the notify is guarded.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.currentPage = 1;
                activity.itemCount = 0;
                activity.totalCount = 0;
                activity.loadSection();
                return;
            // Every kind other than 5 and 12 lands here and expects a UserDonationList target.
            default:
                UserDonationList otherActivity = (UserDonationList) this.target;
                otherActivity.items.clear();
                otherActivity.itemAdapter.notifyDataSetChanged();
                otherActivity.currentPage = 1;
                otherActivity.donationCount = 0;
                otherActivity.totalCount = 0;
                otherActivity.refreshLayout.setRefreshing(false);
                otherActivity.loadDonations();
                return;
        }
    }
}
