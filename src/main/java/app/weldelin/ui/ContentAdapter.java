/*
 * Binds a list of HashMap rows to one of several item layouts in a RecyclerView. The layout is
 * chosen once for the whole adapter by the type given to the constructor, not per item.
 * onCreateViewHolder and onBindViewHolder switch on that same type, so each bind can cast the
 * holder back to the class created for it. Types 0 to 6 have their own holder, and any other type
 * falls to the default bookshelf row. Rows load images through the Picasso instance of the
 * LibraryDatabase singleton. Clicks go to a DialogClickListener built from a numeric code, this
 * adapter, and either the row map or one of its values.
 */
package app.weldelin.ui;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import app.download.LibraryDatabase;
import app.download.RoundedTransform;
import app.feed.ContentViewHolder;
import app.listener.DialogClickListener;
import app.ui.ActionViewHolder;

import id.weldelin.kbk3440316.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ContentAdapter extends RecyclerView.Adapter {

    /**
     * Each row is a HashMap read by string keys. The adapter keeps a reference to the list it was
     * given, so the owner must call a notify method after changing it.
     */
    public final ArrayList items;
    // selects the item layout and how each item is bound
    public final int type;
    /**
     * Obtained from LibraryDatabase.getInstance in the constructor; here it is used only to reach
     * getPicasso.
     */
    public final LibraryDatabase manager;
    public final Context context;

    public ContentAdapter(int type,Context context,ArrayList items){
        this.type = type;
        this.items = items;
        this.context = context;
        this.manager = LibraryDatabase.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        // Every branch and the fall-through return items.size(), so the count is the list size
        // whatever the type.
        switch (this.type) {
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            case 4:
                return this.items.size();
            case 5:
                return this.items.size();
            case 6:
                return this.items.size();
            case 0:
                return this.items.size();
        }
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The viewType argument is not consulted, so all holders made by one adapter share the
        // class picked by type.
        switch (type){

            case 0 :

                View itemQuotesView = LayoutInflater.from(this.context).inflate(R.layout.user_quotes_item, parent, false);
                QuoteViewHolder quotesHolder = new QuoteViewHolder(itemQuotesView);
                quotesHolder.titleText = itemQuotesView.findViewById(R.id.title);
                quotesHolder.authorText = itemQuotesView.findViewById(R.id.author);
                quotesHolder.publisherText = itemQuotesView.findViewById(R.id.publisher);
                quotesHolder.totalQuoteText = itemQuotesView.findViewById(R.id.totalQuote);
                quotesHolder.container = itemQuotesView.findViewById(R.id.container);
                quotesHolder.coverImage = itemQuotesView.findViewById(R.id.cover);
                return quotesHolder;

            case 1:

                View topUserView = LayoutInflater.from(this.context).inflate(R.layout.patrons_item, parent, false);
                PatronViewHolder patronsHolder = new PatronViewHolder(topUserView);
                patronsHolder.profileImage = topUserView.findViewById(R.id.profileImage);
                patronsHolder.fullnameText = topUserView.findViewById(R.id.fullname);
                patronsHolder.qtyText = topUserView.findViewById(R.id.qty);

                return patronsHolder;

            case 2:

                // Types 2 and 3 inflate the same recommended_item layout but fill different
                // holders. Type 2 wires the sinopsis view and type 3 wires the publisher view
                // instead.
                View myBookRequestView = LayoutInflater.from(this.context).inflate(R.layout.recommended_item, parent, false);
                RecommendedViewHolder recommendedHolder = new RecommendedViewHolder(myBookRequestView);
                recommendedHolder.titleText = myBookRequestView.findViewById(R.id.title);
                recommendedHolder.authorText = myBookRequestView.findViewById(R.id.author);
                recommendedHolder.stockText = myBookRequestView.findViewById(R.id.stock);
                recommendedHolder.coverImage = myBookRequestView.findViewById(R.id.cover);
                recommendedHolder.container = myBookRequestView.findViewById(R.id.container);
                recommendedHolder.synopsisText = myBookRequestView.findViewById(R.id.sinopsis);
                return recommendedHolder;

            case 3:

                View bookShelfView = LayoutInflater.from(this.context).inflate(R.layout.recommended_item, parent, false);
                RecommendedDetailViewHolder bookShelf = new RecommendedDetailViewHolder(bookShelfView);
                bookShelf.container = bookShelfView.findViewById(R.id.container);
                bookShelf.titleText = bookShelfView.findViewById(R.id.title);
                bookShelf.authorText = bookShelfView.findViewById(R.id.author);
                bookShelf.stockText = bookShelfView.findViewById(R.id.stock);
                bookShelf.publisherText = bookShelfView.findViewById(R.id.publisher);
                bookShelf.coverImage = bookShelfView.findViewById(R.id.cover);
                return bookShelf;

            case 4:

                View recentContentView = LayoutInflater.from(this.context).inflate(R.layout.homepage_item, parent, false);
                HomepageViewHolder homepageViewHolder = new HomepageViewHolder(recentContentView);
                homepageViewHolder.coverImage = recentContentView.findViewById(R.id.cover);
                homepageViewHolder.titleText = recentContentView.findViewById(R.id.title);
                homepageViewHolder.authorText = recentContentView.findViewById(R.id.author);
                homepageViewHolder.stockText = recentContentView.findViewById(R.id.stock);
                homepageViewHolder.container = recentContentView.findViewById(R.id.container);
                return homepageViewHolder;

            case 5:

                View topReaderView = LayoutInflater.from(this.context).inflate(R.layout.top_reader_item, parent, false);
                TopReaderViewHolder topReadersHolder = new TopReaderViewHolder(topReaderView);
                topReadersHolder.profileImage = topReaderView.findViewById(R.id.profileImage);
                topReadersHolder.profileNameText = topReaderView.findViewById(R.id.profileName);
                topReadersHolder.durationText = topReaderView.findViewById(R.id.duration);

                return topReadersHolder;

            case 6:

                // priceText is looked up from the stock view and shareButton from btnRead, so the
                // bind code writes the stock line and the id-only listener into those views.
                View contentView = LayoutInflater.from(this.context).inflate(R.layout.search_generic_item, parent, false);
                ContentViewHolder contentViewHolder = new ContentViewHolder(contentView);
                contentViewHolder.titleText = contentView.findViewById(R.id.title);
                contentViewHolder.authorText = contentView.findViewById(R.id.author);
                contentViewHolder.publisherText = contentView.findViewById(R.id.publisher);
                contentViewHolder.priceText = contentView.findViewById(R.id.stock);
                contentViewHolder.coverImage = contentView.findViewById(R.id.cover);
                contentViewHolder.detailButton = contentView.findViewById(R.id.btnDetails);
                contentViewHolder.shareButton = contentView.findViewById(R.id.btnRead);
                return contentViewHolder;

            default:

                // Any type outside 0 to 6 lands here. btnRead becomes the secondary button and
                // btnReturn the primary one.
                View dashboardView = LayoutInflater.from(this.context).inflate(R.layout.bookshelf_item, parent, false);
                ActionViewHolder dashboardHolder = new ActionViewHolder(dashboardView);
                dashboardHolder.secondaryButton = dashboardView.findViewById(R.id.btnRead);
                dashboardHolder.primaryButton = dashboardView.findViewById(R.id.btnReturn);
                dashboardHolder.iconView = dashboardView.findViewById(R.id.cover);
                dashboardHolder.titleView = dashboardView.findViewById(R.id.title);
                dashboardHolder.subtitleView = dashboardView.findViewById(R.id.author);
                dashboardHolder.detailView = dashboardView.findViewById(R.id.publisher);

                return dashboardHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This switch must match the one in onCreateViewHolder case for case, because every branch
        // casts the holder to the class created there.
        switch (this.type){

            case 0: {
                HashMap map = (HashMap) this.items.get(position);
                final QuoteViewHolder quotesHolder = (QuoteViewHolder) holder;
                quotesHolder.titleText.setText( (CharSequence) map.get("judul") );

                CharSequence author = (CharSequence) map.get("penulis");
                quotesHolder.authorText.setText(author);

                CharSequence publisher = (CharSequence) map.get("penerbit");
                quotesHolder.publisherText.setText(publisher);

                // The "total" value comes first, then a space and the quotes string; for example,
                // total "12" gives "12 " followed by that string.
                String quotes = (String) map.get("total") + " " + context.getString(R.string.quotes);
                quotesHolder.totalQuoteText.setText(quotes);

                RequestCreator builder = manager.getPicasso().load((String) map.get("img_file"));
                builder.fit();
                builder.centerCrop();
                builder.placeholder(R.drawable.ic_image_placeholder);
                builder.transform(new RoundedTransform(22));
                builder.into(quotesHolder.coverImage, null);

                // Code 8 is given the whole row map rather than a single id.
                final DialogClickListener dialogClickListener = new DialogClickListener(8,this,map);
                quotesHolder.container.setOnClickListener( dialogClickListener );
                return;
            }

            case 1 : {
                HashMap item = (HashMap) this.items.get(position);

                PatronViewHolder patronsMetaData = (PatronViewHolder) holder;
                patronsMetaData.fullnameText.setText( (CharSequence) item.get("nama") );

                // The text is the donate string, a space, the qty value, a space and the books
                // string; for example, qty "3" puts 3 between the two strings. No click listener
                // is set for this type.
                String donation = context.getString(R.string.donate) + " " + (String) item.get("qty") + " " + context.getString(R.string.books);
                patronsMetaData.qtyText.setText(donation);

                RequestCreator patronsImages = manager.getPicasso()
                    .load((String) item.get("url_photo"));
                patronsImages.fit();
                patronsImages.centerCrop();
                patronsImages.transform(new RoundedTransform(22));
                patronsImages.placeholder(R.drawable.ic_image_placeholder);
                patronsImages.into(patronsMetaData.profileImage, null);
                return;
            }

            case 2: {
                HashMap requestDetails = (HashMap) this.items.get(position);

                // The catch prints the stack trace and ends the bind, so a missing key or a value
                // of another class leaves this row partly filled instead of stopping the list.
                try {

                    final RecommendedViewHolder recommendedHolder = (RecommendedViewHolder) holder;

                    final String id_konten = (String) requestDetails.get("id_konten");

                    final CharSequence judul = (CharSequence) requestDetails.get("judul");
                    recommendedHolder.titleText.setText(judul);

                    CharSequence authorName = (CharSequence) requestDetails.get("nama");
                    recommendedHolder.authorText.setText(authorName);

                    // For example, stok "4" and qty "10" give the stock string followed by " : 4 /
                    // 10".
                    String stok = context.getString(R.string.stock)+" : "+ (String) requestDetails.get("stok") + " / " + (String) requestDetails.get("qty");
                    recommendedHolder.stockText.setText(stok);

                    // The synopsis is rendered from HTML markup. When the key is absent, the view
                    // keeps whatever text it showed before.
                    if(requestDetails.containsKey("sinopsis")){
                        recommendedHolder.synopsisText.setText( Html.fromHtml((String) requestDetails.get("sinopsis"), Html.FROM_HTML_MODE_COMPACT) );
                    }

                    RequestCreator patronsImages = manager.getPicasso()
                        .load((String) requestDetails.get("img_file"));

                    patronsImages.fit();
                    patronsImages.centerCrop();
                    patronsImages.transform(new RoundedTransform(22));
                    patronsImages.into(recommendedHolder.coverImage, null);

                    recommendedHolder.container.setOnClickListener( new DialogClickListener(10, this, id_konten) );

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            case 3:
                try {

                    final HashMap details = (HashMap) this.items.get(position);

                    RecommendedDetailViewHolder bookshelfHolder = (RecommendedDetailViewHolder) holder;
                    //judul
                    String judul = (String) details.get("judul");
                    String penulis = (String) details.get("penulis");
                    String penerbit = (String) details.get("penerbit");
                    String cover = (String) details.get("img_file");
                    String konten = (String) details.get("id_konten");

                    // The shape is the same as type 2, but with ": " after the label; for example,
                    // stok "4" and qty "10" give the stock string followed by ": 4 / 10".
                    String stok = context.getString(R.string.stock)+": "+(String) details.get("stok")+" / "+(String) details.get("qty");

                    bookshelfHolder.titleText.setText(judul);
                    bookshelfHolder.authorText.setText(penulis);
                    bookshelfHolder.publisherText.setText(penerbit);
                    bookshelfHolder.stockText.setText(stok);

                    RequestCreator coverImage = manager.getPicasso()
                    .load(cover);
                    coverImage.fit();
                    coverImage.placeholder(R.drawable.ic_book_placeholder);
                    coverImage.centerCrop();
                    coverImage.transform(new RoundedTransform(22));
                    coverImage.into(bookshelfHolder.coverImage, null);

                    // Code 11 receives only the "id_konten" string.
                    bookshelfHolder.container.setOnClickListener( new DialogClickListener(11,this,konten) );

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            case 4: {
                HashMap booksMetaData = (HashMap) this.items.get(position);
                final HomepageViewHolder bookDetailHolder = (HomepageViewHolder) holder;

                // The text and image fields below are set only when their key is present, so a
                // recycled row keeps the earlier text for any missing key. stockText is the only
                // view whose visibility is set on every bind.
                final String id_content = (String) booksMetaData.get("id_konten");

                if(booksMetaData.containsKey("judul")){
                    bookDetailHolder.titleText.setText( (CharSequence) booksMetaData.get("judul") );
                }

                if(booksMetaData.containsKey("penulis")){
                    bookDetailHolder.authorText.setText( (CharSequence) booksMetaData.get("penulis") );
                }

                if(booksMetaData.containsKey("img_file")){
                    RequestCreator coverImage = manager.getPicasso()
                        .load((String) booksMetaData.get("img_file"));

                    coverImage.fit();
                    coverImage.centerCrop();
                    coverImage.transform(new RoundedTransform(22));
                    coverImage.into(bookDetailHolder.coverImage, null);
                }

                if(booksMetaData.containsKey("stok")){
                    bookDetailHolder.stockText.setVisibility(View.VISIBLE); // a recycled row may have hidden it
                    // A stok of "0" shows the out_of_stock string. Any other value shows, for
                    // example, the stock string then " 3 / 10" for stok "3" and qty "10".
                    if(!((String) booksMetaData.get("stok")).equals("0")){
                        String stok = context.getString(R.string.stock) + " " + (String) booksMetaData.get("stok") + " / " + (String) booksMetaData.get("qty");
                        bookDetailHolder.stockText.setText(stok);
                    }else{
                        String stok = context.getString(R.string.out_of_stock);
                        bookDetailHolder.stockText.setText(stok);
                    }
                }else{
                    bookDetailHolder.stockText.setVisibility(View.GONE);
                }

                // A total other than "0" overwrites the stock line and makes it visible even when
                // "stok" was absent; for example, total "5" gives "5 " plus the books_donation
                // string. A total of "0" leaves the result of the stok check as it was.
                if(booksMetaData.containsKey("total")){
                    if(!((String) booksMetaData.get("total")).equals("0")){
                        bookDetailHolder.stockText.setVisibility(View.VISIBLE);
                        String stok = (String) booksMetaData.get("total") + " "+context.getString(R.string.books_donation);
                        bookDetailHolder.stockText.setText(stok);
                    }
                }

                // Code 12 receives only the content id.
                bookDetailHolder.container.setOnClickListener( new DialogClickListener(12, this, id_content) );
                return;
            }

            case 5: {
                HashMap metaData = (HashMap) this.items.get(position);
                final TopReaderViewHolder readers = (TopReaderViewHolder) holder;
                CharSequence name = (CharSequence) metaData.get("nama");
                readers.profileNameText.setText(name);

                // The "durasi" value is shown exactly as stored.
                CharSequence times = (CharSequence) metaData.get("durasi");
                readers.durationText.setText(times);

                // This type loads the photo with no rounded transform and no placeholder, and it
                // sets no click listener.
                RequestCreator readersImage = manager.getPicasso()
                    .load((String) metaData.get("photo"));

                readersImage.fit();
                readersImage.centerCrop();
                readersImage.into(readers.profileImage, null);
                return;
            }

            case 6: {
                HashMap dataMap = (HashMap) this.items.get(position);
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

                String idKonten = (String) dataMap.get("id_konten");

                contentViewHolder.titleText.setText( (CharSequence) dataMap.get("judul") );
                contentViewHolder.authorText.setText( (CharSequence) dataMap.get("penulis") );
                contentViewHolder.publisherText.setText( (CharSequence) dataMap.get("penerbit") );
                // This is the compact form, with no spaces around the slash; for example, stok "2"
                // and qty "5" give the stock string followed by ": 2/5".
                String stok = context.getString(R.string.stock) + ": " + (String) dataMap.get("stok") + "/" + (String) dataMap.get("qty");
                contentViewHolder.priceText.setText(stok);

                // The cover comes from "cover_file" here, while the other remote types read
                // "img_file".
                RequestCreator coverImage = manager.getPicasso()
                    .load((String) dataMap.get("cover_file"));
                coverImage.fit();
                coverImage.placeholder(R.drawable.ic_image_placeholder);
                coverImage.centerCrop();
                coverImage.transform(new RoundedTransform(22));
                coverImage.into(contentViewHolder.coverImage, null);

                // The details button gets the whole map under code 19, while the button wired to
                // btnRead gets only the id under code 20.
                DialogClickListener detailListener = new DialogClickListener(19, this, dataMap);
                contentViewHolder.detailButton.setOnClickListener(detailListener);

                DialogClickListener summaryListener = new DialogClickListener(20, this, idKonten);
                contentViewHolder.shareButton.setOnClickListener(summaryListener);

                return;
            }

            default: {
                HashMap myBookDetails = (HashMap) this.items.get(position);

                ActionViewHolder myBookHolder = (ActionViewHolder) holder;

                // The primary button is hidden on every bind, so in this row only the secondary
                // button carries a listener.
                myBookHolder.primaryButton.setVisibility(View.GONE);
                // "cover" holds a local file path, so it is loaded through a file Uri rather than
                // a URL. The key must be present, because its value is passed straight to the File
                // constructor.
                File imgFile = new File( (String) myBookDetails.get("cover") );
                RequestCreator coverImageBuilder = manager.getPicasso().load(
                        Uri.fromFile(imgFile));
                coverImageBuilder.fit();
                coverImageBuilder.placeholder(R.drawable.ic_image_placeholder);
                coverImageBuilder.centerCrop();
                coverImageBuilder.transform(new RoundedTransform(22));
                coverImageBuilder.into(myBookHolder.iconView, null);
                CharSequence title = (CharSequence) myBookDetails.get("title");
                myBookHolder.titleView.setText(title);

                CharSequence author = (CharSequence) myBookDetails.get("author");
                myBookHolder.subtitleView.setText(author);

                CharSequence publisher = (CharSequence) myBookDetails.get("publisher");
                myBookHolder.detailView.setText(publisher);

                // Code 24 receives the whole row map.
                DialogClickListener listener = new DialogClickListener(24, this, myBookDetails);
                myBookHolder.secondaryButton.setOnClickListener(listener);
            }

        }
    }

}
