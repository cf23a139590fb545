/*
 * Handles the copy-text dialog's buttons: modes 0 and 1 just close it, while any other mode
 * reports the copy to the server and then closes it. The report carries the content id, the page
 * count, the current page label (roman numerals for front pages) and the selected text. It is
 * posted asynchronously with an ApiCallback that also gets the page label.
 */
package reader.dialog;

import android.view.View;

import id.weldelin.kbk3440316.main.Reader;

import callbacks.ApiCallback;
import app.download.LibraryDatabase;
import app.util.AppEventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CopyTextConfirmListener implements View.OnClickListener {
    public final CopyTextDialog owner;
    public final int mode;

    public CopyTextConfirmListener(CopyTextDialog dialog, int i) {
        this.mode = i;
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        CopyTextDialog dialog = this.owner;
        switch (i) {
            case 0:
                dialog.dialog.dismiss();
                return;
            case 1:
                dialog.dialog.dismiss();
                return;
            default:
                // intentOrRecord holds the ApiCallback passed to the dialog's copy-text
                // constructor; its target must be the Reader and its text the selection.
                ApiCallback holder = (ApiCallback) dialog.intentOrRecord;
                int pageIdx = ((Reader) holder.target).readerView.getPageIdx();
                int frontPages = ((Reader) holder.target).romanPages;
                // The index is shifted by one before it is compared with romanPages and formatted,
                // so index 0 becomes page 1.
                pageIdx = pageIdx + 1;
                String existing;
                // pages before the front page count are numbered in roman numerals
                if (pageIdx <= frontPages ) {
                    LibraryDatabase array = LibraryDatabase.instance;
                    // A LinkedHashMap keeps insertion order, so symbols are tried from largest to
                    // smallest, which the greedy conversion below relies on.
                    Map roman = new LinkedHashMap<>();
                    roman.put("M", 1000);
                    roman.put("CM", 900);
                    roman.put("D", 500);
                    roman.put("CD", 400);
                    roman.put("C", 100);
                    roman.put("XC", 90);
                    roman.put("L", 50);
                    roman.put("XL", 40);
                    roman.put("X", 10);
                    roman.put("IX", 9);
                    roman.put("V", 5);
                    roman.put("IV", 4);
                    roman.put("I", 1);

                    existing = "";
                    for (Map.Entry entry : (Set<Map.Entry>) roman.entrySet()) {
                        // Each symbol is appended quotient times and the remainder carries on. For
                        // page 14 that gives X (14/10=1, remainder 4), nothing for IX or V, then
                        // IV (4/4=1), so XIV.
                        int quos = pageIdx / (int) entry.getValue();
                        StringBuilder append = AppEventBus.builderFrom(existing);
                        String key = (String) entry.getKey();
                        String repeated;
                        if (key == null) {
                            repeated = null;
                        } else {
                            StringBuilder nums = new StringBuilder();
                            for (int count = 0; count < quos; count++) {
                                nums.append(key);
                            }
                            repeated = nums.toString();
                        }
                        existing = append.append(repeated).toString();
                        pageIdx = (pageIdx % (int) entry.getValue());
                    }
                } else {
                    // Pages after the front matter are renumbered from 1: with romanPages 20,
                    // index 24 becomes page 25 and is labelled 5. With romanPages 0, every page
                    // takes this branch.
                    pageIdx -= frontPages;
                    existing = String.valueOf(pageIdx);
                }
                okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
                formBuilder.add("id_konten", ((Reader) holder.target).contentId);
                formBuilder.add("type", "input");
                formBuilder.add("total", String.valueOf(((Reader) holder.target).readerView.getPageCount()));
                formBuilder.add("page", existing);
                formBuilder.add("text", (String) holder.text);
                okhttp3.FormBody body = formBuilder.build();
                ((Reader) holder.target).apiClient.postAsync("https://books.example/api/wl/copyTextInfo", body, new ApiCallback(holder, existing, 21), null);
                dialog.dialog.dismiss();
                return;
        }
    }
}
