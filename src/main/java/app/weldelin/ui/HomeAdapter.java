package app.weldelin.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.AppIntegration;
import id.weldelin.kbk3440316.main.SectionDetail;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.LibraryDatabase;

/**
 * Rows of the home feed, by item "type": 1 banner, 2 homepage section, 3 top readers, 4 recommended,
 * 5 category chips, 6 recently read, 7 partner libraries, 8 integration menu. Each row's list arrives as JSON text in "data".
 */
public final class HomeAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<HashMap<String, String>> items;
    public final LibraryDatabase manager;

    public HomeAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
        this.manager = LibraryDatabase.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return Integer.valueOf(items.get(position).get("type"));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_section_item, parent, false);
        SectionViewHolder holder = new SectionViewHolder(view);
        holder.titleText = view.findViewById(R.id.title);
        holder.seeAllText = view.findViewById(R.id.btnSeeAll);
        holder.bannerPager = view.findViewById(R.id.bannerPager);
        holder.recyclerView = view.findViewById(R.id.recyclerView);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, viewType == 4 ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> item = items.get(position);
        SectionViewHolder holder = (SectionViewHolder) viewHolder;
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        try {
            LibraryDatabase.jsonArrayToMaps(rows, new JSONArray(item.get("data")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int type = holder.getItemViewType();
        holder.titleText.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        holder.seeAllText.setVisibility(type == 2 || type == 8 ? View.VISIBLE : View.GONE);
        holder.bannerPager.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        holder.recyclerView.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        switch (type) {
            case 1: {
                BannerPagerAdapter banners = new BannerPagerAdapter();
                banners.context = context;
                banners.items = rows;
                banners.manager = manager;
                holder.bannerPager.setAdapter(banners);
                return;
            }
            case 2:
                holder.titleText.setText(item.get("judul"));
                holder.seeAllText.setOnClickListener(view -> {
                    Intent intent = new Intent(context, SectionDetail.class);
                    intent.putExtra("id", item.get("id_homepage"));
                    intent.putExtra("title", item.get("judul"));
                    context.startActivity(intent);
                });
                holder.recyclerView.setAdapter(new ContentAdapter(4, context, rows));
                return;
            case 3:
                holder.titleText.setText(context.getString(R.string.top_reader));
                holder.recyclerView.setAdapter(new ContentAdapter(5, context, rows));
                return;
            case 4:
                holder.titleText.setText(context.getString(R.string.recommended));
                holder.recyclerView.setAdapter(new ContentAdapter(2, context, rows));
                return;
            case 5:
                holder.titleText.setText(context.getString(R.string.category));
                holder.recyclerView.setAdapter(new LinkHost(context, rows, 5));
                return;
            case 6:
                holder.titleText.setText(context.getString(R.string.recently_read));
                holder.recyclerView.setAdapter(new ContentAdapter(4, context, rows));
                return;
            case 7: {
                holder.titleText.setText(context.getString(R.string.partner_library));
                PartnerAdapter partners = new PartnerAdapter();
                partners.context = context;
                partners.items = rows;
                partners.manager = manager;
                partners.backgroundColors = new int[]{R.drawable.bg_partner_1, R.drawable.bg_partner_2, R.drawable.bg_partner_3};
                partners.textColors = new int[]{R.color.text_partner_1, R.color.text_partner_2, R.color.text_partner_3};
                holder.recyclerView.setAdapter(partners);
                return;
            }
            default:
                holder.titleText.setText(context.getString(R.string.integration_menu));
                holder.recyclerView.setAdapter(new LinkHost(context, rows, 8));
                holder.seeAllText.setOnClickListener(view -> context.startActivity(new Intent(context, AppIntegration.class)));
        }
    }
}
