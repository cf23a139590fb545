package app.feed;

import app.callback.CallbackHandler;

/** Every book the user has read or borrowed (answered by CallbackHandler's default kind). */
public final class CollectionFragment extends PagedFragment {

    public CollectionFragment() {
        url = "https://library.example/api/wl/listKoleksi";
        listener = new CallbackHandler(27, this);
    }

    @Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        adapter = new KalimatAdapter(items, context, (ItemActionListener) null);
    }
}
