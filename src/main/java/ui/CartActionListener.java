package ui;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import app.feed.ResponseHandler;
import id.weldelin.kbk3440316.main.DonationCart;
import id.weldelin.kbk3440316.main.PaymentMethods;
import okhttp3.FormBody;

/** Donation cart actions: 0 removes the row's book, 1 goes to payment with the cart, 2 closes the cart. */
public final class CartActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final HashMap<String, String> item;

    public CartActionListener(int kind, Object target, HashMap<String, String> item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        DonationCart cart = (DonationCart) target;
        switch (kind) {
            case 0: {
                FormBody body = new FormBody.Builder().add("id_troli", item.get("id_troli")).build();
                cart.apiClient.postAsync("https://library.example/api/wl/deleteTroli", body, new ResponseHandler(10, this), null);
                return;
            }
            case 1: {
                // the order is the whole cart, which the server checks out and empties
                Intent intent = new Intent(cart, PaymentMethods.class);
                intent.putExtra("type", 0);
                intent.putExtra("total", cart.grandTotal);
                intent.putExtra("data", "{}");
                cart.startActivity(intent);
                return;
            }
            default:
                cart.finish();
        }
    }
}
