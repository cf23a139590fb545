package app.weldelin.ui;

/** Row actions of the reading-partner list: pick a partner (annotation sharing) or act on a friend. */
public interface ActivityCallback {
    void onAnnotationSent(String friendId);

    void onRemoveFriend(String friendId, String action);
}
