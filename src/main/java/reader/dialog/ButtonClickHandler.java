package reader.dialog;

import android.content.Intent;
import android.view.View;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import id.weldelin.kbk3440316.main.AppIntegration;
import id.weldelin.kbk3440316.main.DonationCart;
import id.weldelin.kbk3440316.main.Main;
import id.weldelin.kbk3440316.main.ReviewPage;
import id.weldelin.kbk3440316.main.SubMain;

import app.feed.SearchFragment;
import app.ui.TaskCallback;

/**
 * Close and retry buttons. Kinds: 1 QR scanner close (CopyTextDialog), 2 review dialog close (ReaderInfoDialog),
 * 3 search retry (SearchFragment), 5 integrations retry, 7 Main's cart icon, 9 reviews retry, 10 partner home retry
 * (5, 9 and 10 hold the TaskCallback whose target is the screen).
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ButtonClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                CopyTextDialog dialog = (CopyTextDialog) owner;
                ((DecoratedBarcodeView) dialog.contentView).pause();
                dialog.dialog.dismiss();
                return;
            }
            case 2:
                ((ReaderInfoDialog) owner).dialog.dismiss();
                return;
            case 3: {
                SearchFragment fragment = (SearchFragment) owner;
                fragment.warningLayout.setVisibility(View.GONE);
                fragment.fetchPage();
                return;
            }
            case 5: {
                AppIntegration activity = (AppIntegration) ((TaskCallback) owner).target;
                activity.warningLayout.setVisibility(View.GONE);
                activity.progressLayout.setVisibility(View.VISIBLE);
                activity.loadIntegrations();
                return;
            }
            case 7: {
                Main activity = (Main) owner;
                activity.startActivity(new Intent(activity, DonationCart.class));
                return;
            }
            case 9: {
                ReviewPage activity = (ReviewPage) ((TaskCallback) owner).target;
                activity.warningLayout.setVisibility(View.GONE);
                activity.loadReviews();
                return;
            }
            case 10: {
                SubMain activity = (SubMain) ((TaskCallback) owner).target;
                activity.warningLayout.setVisibility(View.GONE);
                activity.progressLayout.setVisibility(View.VISIBLE);
                activity.loadInitialData();
                return;
            }
            default:
                return;
        }
    }
}
