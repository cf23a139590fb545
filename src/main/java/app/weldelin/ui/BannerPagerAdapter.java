/*
 * Builds one ViewPager page for each HashMap in items. Each page is an inflated banner_item whose
 * image is loaded from "url_banner" through the manager's Picasso instance. A click on the image
 * goes to a DialogClickListener with code 7 and the "url_link" value. The page view itself serves
 * as the key object, so isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package app.weldelin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.RequestCreator;

import app.download.LibraryDatabase;
import app.download.RoundedTransform;
import app.listener.DialogClickListener;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * There is no constructor, so the creator must assign context, items and manager before the pager
 * asks for a page.
 */
public final class BannerPagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList items;
    public LibraryDatabase manager;

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup parent, int position) {
        final HashMap map = (HashMap) this.items.get(position);
        // The page is inflated without a parent because instantiateItem has to add it to the
        // container itself, below, and then return it.
        View itemLayout = LayoutInflater.from(this.context).inflate(R.layout.banner_item, (ViewGroup) null);
        final String linkUrl = (String) map.get("url_link");
        ImageView bannerImageView = itemLayout.findViewById(R.id.bannerImage);
        // When "url_banner" is absent the image stays empty, but the click listener is still
        // attached.
        if (map.containsKey("url_banner")) {
            String url_banner = (String) map.get("url_banner");
            int indexOfDot = url_banner.lastIndexOf(".");
            String fileExtension = url_banner.substring(indexOfDot);
            RequestCreator requestCreator = this.manager.getPicasso().load((String) map.get("url_banner"));
            requestCreator.fit();
            requestCreator.centerInside();
            requestCreator.transform(new RoundedTransform(22));
            requestCreator.into(bannerImageView, null);
        }
        bannerImageView.setOnClickListener(new DialogClickListener(7, this, linkUrl));
        parent.addView(itemLayout);
        return itemLayout;
    }
}
