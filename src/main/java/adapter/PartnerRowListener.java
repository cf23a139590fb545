package adapter;

import android.view.View;

import java.util.HashMap;

/** A reading-partner row: 0 remove the partner, 1 send the selected annotation to the partner. */
public final class PartnerRowListener implements View.OnClickListener {
    public final PartnerAdapter adapter;
    public final HashMap partner;
    public final int action;

    public PartnerRowListener(PartnerAdapter adapter, HashMap partner, int action) {
        this.adapter = adapter;
        this.partner = partner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        String friendId = (String) partner.get("id_friend");
        if (action == 1) {
            adapter.callback.onAnnotationSent(friendId);
        } else {
            adapter.callback.onRemoveFriend(friendId, "delete");
        }
    }
}
