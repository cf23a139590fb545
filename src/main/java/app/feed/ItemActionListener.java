package app.feed;

/** Action of a row of a loan list. */
public interface ItemActionListener {
    void returnLoan(int position);
}
