/*
 * Handles the citation dialog's buttons. Mode 0 only closes it; any other mode closes it, copies
 * the citation to the clipboard as plain text and shows a short confirmation Snackbar.
 */
package reader.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import androidx.core.text.HtmlCompat;
import com.google.android.material.snackbar.Snackbar;
import com.koushikdutta.async.f0_2;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

public final class ClipboardCopyListener implements View.OnClickListener {
    public final ReaderInfoDialog owner;
    public final int mode;

    public ClipboardCopyListener(ReaderInfoDialog dialog, int i) {
        this.mode = i;
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        ReaderInfoDialog dialog = this.owner;
        switch (i) {
            case 0:
                dialog.dialog.dismiss();
                return;
            default:
                dialog.dialog.dismiss();
                // The holder must be an f0_2 whose f is the Reader. d becomes the clip label, and
                // e is parsed as HTML in legacy mode and becomes the copied text, so tags never
                // reach the clipboard.
                f0_2 copyRequest = (f0_2) dialog.holder;
                ((ClipboardManager) ((Reader) copyRequest.f).getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText((String) copyRequest.d, HtmlCompat.fromHtml((String) copyRequest.e, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()));
                Reader reader = (Reader) copyRequest.f;
                Snackbar.make(reader.rootView, reader.getString(R.string.copy_to_clipboard), -1).show();
                return;
        }
    }
}
