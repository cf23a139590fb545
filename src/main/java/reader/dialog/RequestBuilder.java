package reader.dialog;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import id.weldelin.kbk3440316.main.DetailBook;

import app.ui.DetailBookClickListener;
import app.ui.TaskCallback;

/**
 * Before a book opens with an incomplete profile: the checkProfile answer (ApiCallback 17) comes here.
 * A complete profile opens the book; otherwise the missing field is asked for and saved with callback.submitAddressField.
 */
public final class RequestBuilder {
    public Object owner;
    public TaskCallback callback;

    public RequestBuilder() {
    }

    public final void onProfileChecked(JSONObject response) {
        DetailBook detailBook = ((DetailBookClickListener) callback.target).detailBook;
        try {
            if (response.getInt("code") != 200 || !response.optString("profile_complete", "1").equals("0")) {
                DetailBook.openBook(detailBook);
                return;
            }
            String field = response.getString("field");
            JSONArray options = response.optJSONArray("data");
            if (options != null && options.length() > 0) {
                choose(detailBook, field, response.optString("label", field), options);
            } else {
                ask(detailBook, field, response.optString("label", field));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // a field with a list of options (province, city, ...): the chosen option's id is saved
    public final void choose(Context context, String field, String label, JSONArray options) throws JSONException {
        String[] names = new String[options.length()];
        for (int i = 0; i < names.length; i++) names[i] = options.getJSONObject(i).getString("nama");
        new AlertDialog.Builder(context)
                .setTitle(label)
                .setItems(names, (dialog, which) -> {
                    try {
                        callback.submitAddressField(field, options.getJSONObject(which).getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .create().show();
    }

    public final void ask(Context context, String field, String label) {
        EditText input = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(label)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.submitAddressField(field, input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }
}
