/*
 * Applies a tap on a payment method row: action 0 marks this method chosen and clears the choose
 * flag of every other row, while any other action clears only this row. Each case then reports the
 * new fee figures to the adapter's PaymentCallback and rebinds all rows.
 */
package app.ui;

import android.view.View;

import java.util.HashMap;

public final class PaymentMethodClickListener implements View.OnClickListener {
  public final MultiTypeAdapter adapter;
  public final int action;
  public final String id;
  public final int fee;
  public final Double percent;
  public final String type;
  public final String provider;
  public final HashMap item;
  public final int position;

  public PaymentMethodClickListener(MultiTypeAdapter multiTypeAdapter, int i, String id, int i2, Double d, String str, String str2, HashMap map, int i3) {
    adapter = multiTypeAdapter;
    action = i;
    this.id = id;
    fee = i2;
    percent = d;
    type = str;
    provider = str2;
    item = map;
    position = i3;
  }

  @Override
  public final void onClick(View view) {
    int i = action;
    MultiTypeAdapter adapter2 = adapter;
    if (i == 0) {
      // Rows are matched by their id string: with ids A, B, C and a tap on B, choose ends as 0, 1,
      // 0. A row with no id throws NullPointerException.
      for (int i2 = 0; i2 < adapter2.getItemCount(); i2++) {
        HashMap hashMap = (HashMap) adapter2.items.get(i2);
        if (!((String) hashMap.get("id")).equals(id)) {
          hashMap.put("choose", "0");
        } else {
          hashMap.put("choose", "1");
        }
        adapter2.items.set(i2, hashMap);
      }
      ((PaymentCallback) adapter2.listener).updatePaymentTotals(fee, percent, type, id, provider);
      adapter2.notifyDataSetChanged();
      return;
    }
    HashMap map = item;
    map.put("choose", "0");
    adapter2.items.set(position, map);
    ((PaymentCallback) adapter2.listener).updatePaymentTotals(0, 0.0d, "-", "-", "-");
    adapter2.notifyDataSetChanged();
  }

}
