/*
 * Shows a home feed of donations. The fragment inflates a shared layout with a progress panel, a
 * warning panel with a retry button and a swipe-refreshable list, then asks the server for the
 * donation list. onCreate must run first, because it supplies the context and the LibraryDatabase
 * client that the later steps use. It also registers a local-broadcast receiver that onDestroy
 * removes. loadDonations swaps the list for the progress panel and leaves the reply to
 * HomeDataCallback, while refresh and scroll events go to MultiListener objects built on this
 * fragment.
 */
package app.feed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import config.PartnerConfig;
import app.download.LibraryDatabase;
import app.weldelin.ui.HomeAdapter;
import listener.MultiListener;
import receiver.DispatchReceiver;
import util.AppEventBus;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Fields are public, and this fragment is handed to the callback objects it creates, which gives
 * those objects direct access to its views, client and data.
 */
public class DonationHomeFragment extends Fragment {

    public Context context; // reference parent context
    public LibraryDatabase apiClient;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public HomeAdapter donationAdapter;
    public TextView progressText, warningText;
    public View progressLayout, warningLayout;
    public JSONArray dataArray;
    public JSONArray dataArrayAll;
    public boolean loading = false;
    public final ArrayList<HashMap<String, String>> items;
    /**
     * Built with 7 and this fragment. It is registered for BROADCAST_REFRESH_HOME in onCreate and
     * unregistered in onDestroy, so it only receives while the fragment exists.
     */
    public final DispatchReceiver refreshReceiver =
            new DispatchReceiver(7, this);

    /**
     * The system recreates fragments through a public no-argument constructor. Only the item list
     * is created here; the views are looked up later in onViewCreated.
     */
    public DonationHomeFragment() {
        this.items = new ArrayList();
        this.loading = false;
    }

    /**
     * Needs onViewCreated to have run, because it uses progressLayout, progressText and
     * refreshLayout, and needs onCreate to have set apiClient. Calling it earlier throws
     * NullPointerException.
     */
    public final void loadDonations() {
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(getString(R.string.please_wait));
        // Hides the whole refreshable list, not just a spinner, so the progress panel stands alone
        // until the reply arrives.
        refreshLayout.setVisibility(View.GONE);
        String url = "https://bookapp.example/api/wl/donasiBeranda";
        // The reply goes to HomeDataCallback, built with 0 and this fragment.
        HomeDataCallback handler = new HomeDataCallback(this, 0);
        apiClient.fetchGet(url, handler, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Registered with the context captured just above. onDestroy unregisters through the same
        // field, so context must stay set for the fragment's whole life.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("BROADCAST_REFRESH_HOME"));
        apiClient = LibraryDatabase.getInstance(context);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    public final void onDestroy() {
        // Unregisters before super.onDestroy, so no refresh broadcast reaches a fragment that is
        // being torn down.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.refreshReceiver);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fetches the client again on every resume, so the field holds whatever
        // LibraryDatabase.getInstance returns at that point.
        apiClient = LibraryDatabase.getInstance(context);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        warningLayout = view.findViewById(R.id.warningLayout);
        progressLayout = view.findViewById(R.id.progressLayout);
        Button buttonWarning = view.findViewById(R.id.btnWarning);
        // Retry hides the warning panel first and then reloads, so the progress panel shown by
        // loadDonations does not sit under a stale warning.
        buttonWarning.setOnClickListener(v -> { warningLayout.setVisibility(View.GONE); loadDonations(); });
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        // progressText and warningText are found inside their panels, so the panels must be looked
        // up first.
        progressText = progressLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);

        // Pull-to-refresh is delegated to a MultiListener built with 26 and this fragment.
        refreshLayout.setOnRefreshListener(new MultiListener(26, this));
        // Only for partner id 1191 in PartnerConfig, an extra request posts the stored NIM, once
        // each time the view is created.
        if (PartnerConfig.partnerId == 1191) {
            ArrayList names = new ArrayList();
            ArrayList values = new ArrayList();
            // Falls back to "-" when no NIM is saved, so the request still goes out, carrying "-".
            String nim = apiClient.prefs.getString("NIM", "-");
            // Percent-encodes the value the way OkHttp encodes form fields. Characters in the
            // given set become %XX escapes, and with the plus flag set a literal '+' is escaped
            // too.
            String encoded = HttpUrl.Companion.canonicalize$okhttp(
                    nim,
                    0,
                    nim.length(),
                    " \"':;<=>@[]^`{}|/\\?#&!$(),~",
                    false,
                    false,
                    true,
                    false,
                    null
            );
            // The key "nim" goes through the same encoding over its full length of 3 characters.
            names.add(HttpUrl.Companion.canonicalize$okhttp("nim", 0, 3, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
            FormBody formBody = AppEventBus.buildRequestBody(values, encoded, names, values);
            // The reply goes to ResponseHandler kind 0, which only logs either success or the
            // error body. Nothing on screen depends on it.
            apiClient.postAsync("https://bookapp.example/api/wl/generateProdi", formBody,
                    new ResponseHandler(0, this),
                    null
            );
        }

        // Scroll events go to a MultiListener built with 1 and this fragment.
        recyclerView.addOnScrollListener(new MultiListener(1, this));
        // The first load runs only after every view and listener above is in place.
        loadDonations();
    }
}
