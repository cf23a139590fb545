package id.weldelin.kbk3440316.main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONArray;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.LibraryDatabase;
import app.download.SpacingDecoration;
import app.feed.FabScrollListener;
import app.feed.ResponseHandler;
import app.ui.CategorySortClickListener;
import app.ui.MultiTypeAdapter;
import app.weldelin.ui.LinkHost;

/** All departments and their categories, from the home menu (LibraryDatabase.settings). A category opens DetailCategory. */
public class Categories extends AppCompatActivity {
    public static int currentPosition = 0;
    public final Categories activity = this;

    public LibraryDatabase api;
    public final ArrayList<HashMap<String, String>> departments = new ArrayList<>();
    public final ArrayList<HashMap<String, String>> categoryList = new ArrayList<>();
    public RecyclerView.Adapter departmentAdapter, categoryAdapter;
    public FloatingActionButton floatingButton;
    public Dialog sortDialog;
    public View warningLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        api = LibraryDatabase.getInstance(activity);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        warningLayout = findViewById(R.id.warningLayout);

        RecyclerView departmentView = findViewById(R.id.departmentView);
        departmentView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        departmentAdapter = new MultiTypeAdapter(departments, this, new ResponseHandler(19, this), 0);
        departmentView.setAdapter(departmentAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(8));
        categoryAdapter = new LinkHost(this, categoryList, 5);
        recyclerView.setAdapter(categoryAdapter);

        floatingButton = findViewById(R.id.floatingButton);
        floatingButton.setOnClickListener(new CategorySortClickListener(this, 3));
        recyclerView.addOnScrollListener(new FabScrollListener(this, 50, layoutManager, 2));

        View sortView = LayoutInflater.from(this).inflate(R.layout.sort_dialog, null);
        sortDialog = new AlertDialog.Builder(this).setView(sortView).create();
        sortView.findViewById(R.id.btnCloseMenu).setOnClickListener(new CategorySortClickListener(this, 0));
        sortView.findViewById(R.id.btnAsc).setOnClickListener(new CategorySortClickListener(this, 1));
        sortView.findViewById(R.id.btnDesc).setOnClickListener(new CategorySortClickListener(this, 2));

        try {
            LibraryDatabase.jsonArrayToMaps(departments, api.settings.getJSONArray("data_departemen"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (departments.isEmpty()) {
            ((TextView) warningLayout.findViewById(R.id.warningText)).setText(getString(R.string.not_found));
            warningLayout.findViewById(R.id.btnWarning).setVisibility(View.GONE);
            warningLayout.setVisibility(View.VISIBLE);
            return;
        }
        selectPosition(0);
    }

    // shows the categories of the department at this position
    public final void selectPosition(int position) {
        departments.get(currentPosition < departments.size() ? currentPosition : 0).remove("selected");
        departments.get(position).put("selected", "1");
        currentPosition = position;
        departmentAdapter.notifyDataSetChanged();
        categoryList.clear();
        try {
            LibraryDatabase.jsonArrayToMaps(categoryList, new JSONArray(departments.get(position).get("data_kategori")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        categoryAdapter.notifyDataSetChanged();
    }
}
