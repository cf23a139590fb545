package app.feed;

import android.content.Context;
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

import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import app.download.SpacingDecoration;

/** A list of the bookshelf tab, loaded from one endpoint, with pull-to-refresh (app.feed.ResponseHandler 5). */
public class PagedFragment extends Fragment implements JsonResponseListener {
    public Context context;
    public LibraryDatabase session;
    public View contentLayout, progressLayout, progressBar, warningLayout;
    public TextView progressText, warningText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public int page = 1;
    public final int limit = 100;
    public String url;
    public JsonResponseListener listener = this;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        session = LibraryDatabase.getInstance(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        warningLayout = view.findViewById(R.id.warningLayout);
        warningText = warningLayout.findViewById(R.id.warningText);
        Button btnWarning = view.findViewById(R.id.btnWarning);
        btnWarning.setOnClickListener(v -> loadPage());
        progressLayout = view.findViewById(R.id.progressLayout);
        progressText = progressLayout.findViewById(R.id.progressText);
        progressBar = progressLayout;
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        contentLayout = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(new ResponseHandler(5, this));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpacingDecoration(16));
        recyclerView.setAdapter(adapter);
        loadPage();
    }

    public final void loadPage() {
        if (progressLayout == null) return;
        items.clear();
        adapter.notifyDataSetChanged();
        warningLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(context.getString(R.string.please_wait));
        FormBody body = new FormBody.Builder().add("page", String.valueOf(page)).add("limit", String.valueOf(limit)).build();
        session.postAsync(url, body, listener, null);
    }

    @Override
    public void onAuthError(JSONObject response) {
        Snackbar.make(contentLayout, context.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new android.content.Intent("BROADCAST_LOGOUT"));
    }

    @Override
    public void onResponse(JSONObject response) {
        progressLayout.setVisibility(View.GONE);
        try {
            if (response.getInt("code") == 200) {
                contentLayout.setVisibility(View.VISIBLE);
                items.clear(); // a second load started before this answer: the list holds one answer's rows
                LibraryDatabase.jsonArrayToMaps(items, response.getJSONArray("data"));
                adapter.notifyDataSetChanged();
                if (!items.isEmpty()) return;
                warningText.setText(context.getString(R.string.empty_shelf));
            } else {
                warningText.setText(response.getString("msg"));
            }
            warningLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
