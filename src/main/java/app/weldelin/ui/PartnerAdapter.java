/*
 * Binds partner rows, each a HashMap, to sub_library_item cards in a RecyclerView. The name and
 * the two counts are set as text, and the logo is loaded through Picasso. Each card gets a
 * background and a matching text color picked at random on each bind. The "terdaftar" value
 * decides which single action button shows and which listener it gets. context, items, manager and
 * both color arrays are public fields with no constructor, so the owner must fill them before the
 * list binds.
 */
package app.weldelin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

import app.download.LibraryDatabase;
import app.listener.WaitingClickListener;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class PartnerAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList items;
    public LibraryDatabase manager;
    /**
     * These are drawable resource ids. backgroundColors must be non-empty, since Random.nextInt
     * throws for a bound of zero.
     */
    public int[] backgroundColors;
    /**
     * These are color resource ids, read with the same index as backgroundColors, so this array
     * needs at least as many entries.
     */
    public int[] textColors;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.sub_library_item, parent, false);
        PartnerViewHolder holder = new PartnerViewHolder(itemView);
        holder.nameText = itemView.findViewById(R.id.name);
        holder.registerButton = itemView.findViewById(R.id.btnRegister);
        holder.signInButton = itemView.findViewById(R.id.btnSignIn);
        holder.waitingButton = itemView.findViewById(R.id.btnWaiting);
        holder.logoImage = itemView.findViewById(R.id.logo);
        holder.totalBooksText = itemView.findViewById(R.id.totalBooks);
        holder.totalUsersText = itemView.findViewById(R.id.totalUsers);
        holder.backgroundShape = itemView.findViewById(R.id.backgroundShape);
        holder.captionTotalBooks = itemView.findViewById(R.id.captionTotalBooks);
        holder.captionTotalUsers = itemView.findViewById(R.id.captionTotalUsers);

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap map = (HashMap) items.get(position);
        PartnerViewHolder partnerHolder = (PartnerViewHolder) holder;

        String name = (String) map.get("nama_mitra");
        partnerHolder.nameText.setText(name);

        RequestCreator request = manager.getPicasso()
            .load((String) map.get("logo_login"));
        // The logo is decoded to 320 by 320 and centered inside that box. NO_STORE keeps the
        // bitmap out of Picasso's memory cache, so a rebind does not find it there.
        request.resize(320, 320);
        request.centerInside();
        request.memoryPolicy(MemoryPolicy.NO_STORE);
        request.into(partnerHolder.logoImage, null);

        partnerHolder.totalBooksText.setText((CharSequence) map.get("koleksi"));
        partnerHolder.totalUsersText.setText((CharSequence) map.get("users"));

        // buat nilai acak
        Random num = new Random();
        // A new index is picked on every bind, so a card can change color when scrolled away and
        // back. For example, with three background colors nextInt(3) yields 0, 1 or 2, and that
        // single index selects both the background and all four text colors.
        int average = num.nextInt(backgroundColors.length);

        partnerHolder.backgroundShape.setBackground( ContextCompat.getDrawable(context, backgroundColors[average]) );
        partnerHolder.captionTotalUsers.setTextColor( ContextCompat.getColor(context,textColors[average]) );
        partnerHolder.captionTotalBooks.setTextColor( ContextCompat.getColor(context,textColors[average]) );
        partnerHolder.totalUsersText.setTextColor( ContextCompat.getColor(context,textColors[average]) );
        partnerHolder.totalBooksText.setTextColor( ContextCompat.getColor(context,textColors[average]) );

        // The value must be present, since equals is called on it. "-" shows register, "1" shows
        // sign-in and "0" shows waiting; any other value hides all three. Every branch sets all
        // three visibilities so that a recycled holder drops the previous row's button.
        if(((String) map.get("terdaftar")).equals("-")){

            partnerHolder.registerButton.setVisibility(View.VISIBLE);
            partnerHolder.signInButton.setVisibility(View.GONE);
            partnerHolder.waitingButton.setVisibility(View.GONE);
            // ShelfClickListener gets the row map with 0 here and with 1 in the sign-in branch.
            partnerHolder.registerButton.setOnClickListener( new ShelfClickListener(this,map,0) );

        }else if(((String) map.get("terdaftar")).equals("1")){

            partnerHolder.registerButton.setVisibility(View.GONE);
            partnerHolder.signInButton.setVisibility(View.VISIBLE);
            partnerHolder.waitingButton.setVisibility(View.GONE);
            partnerHolder.signInButton.setOnClickListener( new ShelfClickListener(this,map,1) );

        }else if(((String) map.get("terdaftar")).equals("0")){

            partnerHolder.registerButton.setVisibility(View.GONE);
            partnerHolder.signInButton.setVisibility(View.GONE);
            partnerHolder.waitingButton.setVisibility(View.VISIBLE);
            // The waiting button gets code 23 and the adapter, but not the row map.
            partnerHolder.waitingButton.setOnClickListener( new WaitingClickListener(23,this) );
        }else{
            partnerHolder.registerButton.setVisibility(View.GONE);
            partnerHolder.signInButton.setVisibility(View.GONE);
            partnerHolder.waitingButton.setVisibility(View.GONE);
        }

    }
}
