package dialog;

/** Leaves the partner library that SubMain shows. */
public interface ActionListener {
    void disableSubscription();
}
