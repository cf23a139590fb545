package app.feed;

import android.widget.Toast;

import org.json.JSONObject;

import java.util.ArrayList;

import app.callback.CallbackHandler;

/** The books the user has borrowed now; each can be returned (CallbackHandler.returnLoan, then onReturned). */
public final class LoanFragment extends PagedFragment {
    public final ArrayList loans = items;

    public LoanFragment() {
        url = "https://library.example/api/wl/listPinjam";
    }

    @Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        adapter = new KalimatAdapter(items, context, new CallbackHandler(27, this));
    }

    // the returnPinjam answer (ApiCallback 15): tell it, and reload the list
    public static void onReturned(LoanFragment fragment, JSONObject response) {
        try {
            Toast.makeText(fragment.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.page = 1;
        fragment.loadPage();
    }
}
