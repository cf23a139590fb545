/*
 * Supplies the pages of the reader options dialog. onCreateViewHolder inflates one layout per view
 * type and stores its rows in a holder. onBindViewHolder then attaches a ReaderOptionClickListener
 * with a fixed action number to each row. The listener gets this adapter and reads the Reader from
 * it, so the reader field is the state both classes share. Because the view type equals the
 * position, the casts in binding match the holders created for each position.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

// Four option pages: annotation, citation, display and text-to-speech; the view type is the position.
public final class ReaderOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Reader reader;
    public ReaderOptionsAdapter(Reader reader) { this.reader = reader; }
    @Override
    public final int getItemCount() { return 4; }

    @Override
    public final int getItemViewType(int position) { return position; }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Listeners are rebuilt on every bind and replace any set earlier on the same holder.
        if (i == 0) {
            AnnotationViewHolder annotationViewHolder = (AnnotationViewHolder) holder;
            // ReaderOptionClickListener turns these into annotation modes 1, 2, 4, 3, 6 and 5 in
            // row order: select, highlight, strike, underline, comment, ink.
            annotationViewHolder.selectLayout.setOnClickListener(new ReaderOptionClickListener(this, 8));
            annotationViewHolder.highlightLayout.setOnClickListener(new ReaderOptionClickListener(this, 9));
            annotationViewHolder.strikeLayout.setOnClickListener(new ReaderOptionClickListener(this, 10));
            annotationViewHolder.underlineLayout.setOnClickListener(new ReaderOptionClickListener(this, 11));
            annotationViewHolder.commentLayout.setOnClickListener(new ReaderOptionClickListener(this, 12));
            annotationViewHolder.inkLayout.setOnClickListener(new ReaderOptionClickListener(this, 13));
        }
        if (i == 1) {
            LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
            // Citation actions are not in layout order: CHG 14, TRB 15, APA 1, MLA 0, HRV 16, IEEE
            // 2. Action 16 falls to the listener's default branch.
            linearViewHolder.firstLayout.setOnClickListener(new ReaderOptionClickListener(this, 14));
            linearViewHolder.secondLayout.setOnClickListener(new ReaderOptionClickListener(this, 15));
            linearViewHolder.fifthLayout.setOnClickListener(new ReaderOptionClickListener(this, 16));
            linearViewHolder.fourthLayout.setOnClickListener(new ReaderOptionClickListener(this, 0));
            linearViewHolder.thirdLayout.setOnClickListener(new ReaderOptionClickListener(this, 1));
            linearViewHolder.sixthLayout.setOnClickListener(new ReaderOptionClickListener(this, 2));
        }
        if (i == 2) {
            RowViewHolder rowViewHolder = (RowViewHolder) holder;
            // Display rows send actions 3 to 5, which become display modes 7, 8 and 10.
            rowViewHolder.primaryLayout.setOnClickListener(new ReaderOptionClickListener(this, 3));
            rowViewHolder.secondaryLayout.setOnClickListener(new ReaderOptionClickListener(this, 4));
            rowViewHolder.tertiaryLayout.setOnClickListener(new ReaderOptionClickListener(this, 5));
        }
        if (i == 3) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            // Action 6 reads the current page aloud; action 7 opens the TTS setup panel.
            optionViewHolder.readPageRow.setOnClickListener(new ReaderOptionClickListener(this, 6));
            optionViewHolder.ttsRow.setOnClickListener(new ReaderOptionClickListener(this, 7));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Reader reader = this.reader;
        if (viewType == 0) {
            // Rows are inflated with the reader's context and not attached to the parent, as
            // RecyclerView requires.
            View inflate = LayoutInflater.from(reader.context).inflate(R.layout.reader_options_annotation, viewGroup, false);
            AnnotationViewHolder annotationViewHolder = new AnnotationViewHolder(inflate);
            // The holder fields are filled here, right after construction, because the holder
            // constructors take only the item view.
            annotationViewHolder.selectLayout = (LinearLayout) inflate.findViewById(R.id.textSelect);
            annotationViewHolder.highlightLayout = (LinearLayout) inflate.findViewById(R.id.textHighlight);
            annotationViewHolder.strikeLayout = (LinearLayout) inflate.findViewById(R.id.textStrike);
            annotationViewHolder.underlineLayout = (LinearLayout) inflate.findViewById(R.id.textUnderline);
            annotationViewHolder.inkLayout = (LinearLayout) inflate.findViewById(R.id.textInk);
            annotationViewHolder.commentLayout = (LinearLayout) inflate.findViewById(R.id.textComment);
            return annotationViewHolder;
        } else if (viewType == 1) {
            View inflate2 = LayoutInflater.from(reader.context).inflate(R.layout.reader_option_citation, viewGroup, false);
            LinearViewHolder linearViewHolder = new LinearViewHolder(inflate2);
            linearViewHolder.firstLayout = (LinearLayout) inflate2.findViewById(R.id.citationCHG);
            linearViewHolder.secondLayout = (LinearLayout) inflate2.findViewById(R.id.citationTRB);
            linearViewHolder.thirdLayout = (LinearLayout) inflate2.findViewById(R.id.citationAPA);
            linearViewHolder.fourthLayout = (LinearLayout) inflate2.findViewById(R.id.citationMLA);
            linearViewHolder.fifthLayout = (LinearLayout) inflate2.findViewById(R.id.citationHRV);
            linearViewHolder.sixthLayout = (LinearLayout) inflate2.findViewById(R.id.citationIEEE);
            return linearViewHolder;
        } else if (viewType == 2) {
            View inflate3 = LayoutInflater.from(reader.context).inflate(R.layout.reader_option_display, viewGroup, false);
            RowViewHolder rowViewHolder = new RowViewHolder(inflate3);
            rowViewHolder.primaryLayout = (LinearLayout) inflate3.findViewById(R.id.displayHorizontal);
            rowViewHolder.secondaryLayout = (LinearLayout) inflate3.findViewById(R.id.displayVertical);
            rowViewHolder.tertiaryLayout = (LinearLayout) inflate3.findViewById(R.id.displayThumbnail);
            return rowViewHolder;
        } else {
            // Every view type other than 0 to 2 gets the TTS page, though getItemCount limits the
            // types to 0 to 3.
            View inflate4 = LayoutInflater.from(reader.context).inflate(R.layout.reader_option_tts, viewGroup, false);
            OptionViewHolder optionViewHolder = new OptionViewHolder(inflate4);
            optionViewHolder.readPageRow = (LinearLayout) inflate4.findViewById(R.id.readCurrentPage);
            optionViewHolder.ttsRow = (LinearLayout) inflate4.findViewById(R.id.setupTTS);
            return optionViewHolder;
        }
    }
}
