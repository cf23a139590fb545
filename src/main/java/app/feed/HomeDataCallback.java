/*
 * Handles the JSON answers that build the home screen of a DonationHomeFragment in two chained
 * steps. Mode 0 receives the recently read list, stores it on the fragment and then requests the
 * initial home data with a mode 1 callback. Mode 1 turns each part of that answer into a section
 * object tagged with a numeric "type", optionally reorders the sections by the server's "sort"
 * list, copies them into the fragment's items and creates or refreshes the adapter. All results
 * are written straight into public fields of the shared fragment, and a non-200 code in either
 * step hides the progress view and shows the server's message in the warning layout.
 */
package app.feed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.events.AppEventBus;
import app.download.JsonResponseListener;
import app.download.SpacingDecoration;
import app.download.LibraryDatabase;
import app.weldelin.ui.HomeAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Mode 0 handles the recently read list and then requests the initial home data,
 * which is handled with mode 1 to build the home sections.
 */
public final class HomeDataCallback implements JsonResponseListener {

    /**
     * 0 for the recently read step; any other value runs the initial data step.
     */
    public final int mode;
    public final DonationHomeFragment fragment;

    public HomeDataCallback(DonationHomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        int mode = this.mode;
        DonationHomeFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                try {
                    if (response.getInt("code") == 200) {
                        // loading doubles as the flag that a recently read list exists; it is
                        // reset to false when total is 0, so a list from an earlier response is
                        // not shown again.
                        fragment.loading = response.getInt("total") > 0;
                        if (fragment.loading) {
                            fragment.dataArray = response.getJSONArray("data");
                        }
                        fragment.progressLayout.setVisibility(View.VISIBLE);
                        fragment.progressText.setText(fragment.getString(R.string.please_wait));
                        // The second request is only made after the first succeeds, so loading and
                        // dataArray are settled before mode 1 reads them.
                        fragment.apiClient.fetchGet(
                                "https://library.example/api/wl/initialData",
                                new HomeDataCallback(fragment, 1), null);
                    } else {
                        fragment.progressLayout.setVisibility(View.GONE);
                        fragment.warningLayout.setVisibility(View.VISIBLE);
                        fragment.warningText.setText(response.getString("msg"));
                    }
                } catch (Exception e) {
                    // A malformed answer in this step is only logged; no warning is shown here.
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    if (response.getInt("code") != 200) {
                        fragment.progressLayout.setVisibility(View.GONE);
                        fragment.warningLayout.setVisibility(View.VISIBLE);
                        fragment.warningText.setText(response.getString("msg"));
                        return;
                    }
                    fragment.progressLayout.setVisibility(View.GONE);
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    // A fresh array per response keeps sections from an earlier load from being
                    // appended again on refresh.
                    fragment.dataArrayAll = new JSONArray();
                    // add records whether the sorted list was used, so the unsorted list is copied
                    // only as a fallback.
                    boolean add = false;
                    // Each block below adds a section only when the server reports content,
                    // tagging it with its type: 1 banner, 6 recently read, 7 mitra_anak, 3 top
                    // reader, 5 categories, 4 recommended, 8 menu_integrasi, and 2 for each
                    // homepage entry.
                    if (response.has("banner")) {
                        JSONObject dataBanner = response.getJSONObject("banner");
                        if (dataBanner.getInt("total") > 0) {
                            dataBanner.put("type", 1);
                            fragment.dataArrayAll.put(dataBanner);
                        }
                    }
                    if (fragment.loading) {
                        JSONObject dataRecentRead = new JSONObject();
                        // dataArray is only assigned when mode 0 saw a positive total, which is
                        // also when loading is true, so it is read only under that flag.
                        if (fragment.dataArray.length() > 0) {
                            dataRecentRead.put("type", 6);
                            dataRecentRead.put("data", fragment.dataArray);
                            fragment.dataArrayAll.put(dataRecentRead);
                        }
                    }
                    if (response.has("mitra_anak")) {
                        JSONArray mitraAnak = response.getJSONArray("mitra_anak");
                        if (mitraAnak.length() > 0) {
                            JSONObject data = new JSONObject();
                            data.put("type", 7);
                            data.put("data", mitraAnak);
                            fragment.dataArrayAll.put(data);
                        }
                    }
                    if (response.has("top_reader")) {
                        JSONObject dataTopReader = response.getJSONObject("top_reader");
                        if (dataTopReader.getInt("total") > 0) {
                            dataTopReader.put("type", 3);
                            fragment.dataArrayAll.put(dataTopReader);
                        }
                    }
                    if (response.has("menu")) {
                        JSONObject dataMenu = response.getJSONObject("menu");
                        // The whole menu object is kept on the API client before any category is
                        // read.
                        fragment.apiClient.settings = dataMenu;
                        // Only the first department is used; an empty data_departemen array throws
                        // here, and the catch below then shows the failure warning instead of the
                        // home list.
                        JSONObject dataKategori = dataMenu.getJSONArray("data_departemen")
                                .getJSONObject(0);
                        JSONArray dataKategoriFinal = dataKategori.getJSONArray("data_kategori");
                        JSONObject allSelection = new JSONObject();
                        JSONArray allSelectionFinal = new JSONArray();
                        allSelection.put("type", 5);
                        if (dataKategoriFinal.length() > 0) {
                            for (int i = 0; i < dataKategoriFinal.length(); i++) {
                                allSelectionFinal.put(dataKategoriFinal.getJSONObject(i));
                            }
                            JSONObject allCategory = new JSONObject();
                            allCategory.put("nama_kategori", fragment.getString(R.string.all_category));
                            // The extra all-category entry is placed last and carries the whole
                            // menu, so a list with three categories becomes four entries.
                            allCategory.put("data", dataMenu);
                            allSelectionFinal.put(allCategory);
                            allSelection.put("data", allSelectionFinal);
                            fragment.dataArrayAll.put(allSelection);
                        }
                    }
                    if (response.has("recommended")) {
                        JSONObject dataKategori = response.getJSONObject("recommended");
                        if (dataKategori.getInt("total") > 0) {
                            dataKategori.put("type", 4);
                            fragment.dataArrayAll.put(dataKategori);
                        }
                    }
                    if (response.has("menu_integrasi")) {
                        JSONArray menuIntegrasi = response.getJSONArray("menu_integrasi");
                        JSONObject menuIntegrasiData = new JSONObject();
                        if (menuIntegrasi.length() > 0) {
                            menuIntegrasiData.put("type", 8);
                            menuIntegrasiData.put("data", menuIntegrasi);
                            fragment.dataArrayAll.put(menuIntegrasiData);
                        }
                    }
                    if (response.has("homepage")) {
                        JSONObject dataHomePage = response.getJSONObject("homepage");
                        if (dataHomePage.getInt("total") > 0) {
                            JSONArray dataHomePageList = dataHomePage.getJSONArray("data");
                            for (int i = 0; i < dataHomePageList.length(); i++) {
                                JSONObject homepageData = dataHomePageList.getJSONObject(i);
                                // Homepage entries become separate sections, e.g. a data array of
                                // three items adds three type 2 objects in server order.
                                homepageData.put("type", 2);
                                fragment.dataArrayAll.put(homepageData);
                            }
                        }
                    }
                    // items is cleared and refilled in place rather than replaced, since the
                    // existing adapter was created with this same list object.
                    fragment.items.clear();
                    // Order the sections by the server's "sort" list when one is given.
                    if (response.has("sort")) {
                        JSONArray dataSort = response.getJSONArray("sort");
                        JSONArray dataSortFinal = new JSONArray();
                        if (dataSort.length() > 0) {
                            // For each sort entry, every section of that type is appended, so the
                            // sort list sets both order and membership. Example: sort types [2, 1]
                            // over sections banner(1), home A(2), home B(2), top reader(3) gives
                            // home A, home B, banner, and the top reader section is left out; a
                            // type listed twice is added twice.
                            for (int i = 0; i < dataSort.length(); i++) {
                                JSONObject dataSortObj = dataSort.getJSONObject(i);
                                int sortType = dataSortObj.getInt("type");
                                for (int j = 0; j < fragment.dataArrayAll.length(); j++) {
                                    JSONObject content = fragment.dataArrayAll.getJSONObject(j);
                                    if (content.getInt("type") == sortType) {
                                        dataSortFinal.put(content);
                                    }
                                }
                            }
                            LibraryDatabase.jsonArrayToMaps(fragment.items, dataSortFinal);
                            add = true;
                        }
                    }
                    // An absent or empty sort list keeps the insertion order built above.
                    if (!add) {
                        LibraryDatabase.jsonArrayToMaps(fragment.items, fragment.dataArrayAll);
                    }
                    // The adapter and the spacing decoration of 22 are created once; later
                    // responses only notify the existing adapter, which keeps decorations from
                    // stacking on refresh.
                    if (fragment.donationAdapter == null) {
                        HomeAdapter adapter = new HomeAdapter(fragment.context, fragment.items);
                        fragment.donationAdapter = adapter;
                        fragment.recyclerView.setAdapter(adapter);
                        SpacingDecoration decoration = new SpacingDecoration(22);
                        fragment.recyclerView.addItemDecoration(decoration);
                    } else {
                        fragment.donationAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.refreshLayout.setVisibility(View.GONE); // an answer it could not read: the warning and its retry
                    fragment.warningLayout.setVisibility(View.VISIBLE);
                    fragment.warningText.setText(fragment.context.getString(R.string.api_fail_message));
                }
        }
    }

    @Override
    public final void onAuthError(JSONObject reason) {
        int mode = this.mode;
        DonationHomeFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                Snackbar.make(fragment.refreshLayout,
                        fragment.getString(R.string.error_authentication),
                        Snackbar.LENGTH_SHORT).show();
                AppEventBus.post("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
                break;
            default:
                Snackbar.make(fragment.refreshLayout,
                        fragment.getString(R.string.error_authentication),
                        Snackbar.LENGTH_SHORT).show();
                AppEventBus.post("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
                break;
        }
    }
}
