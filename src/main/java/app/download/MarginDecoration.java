package app.download;

/** Item margins of a list: the same spacing rule. */
public final class MarginDecoration extends SpacingDecoration {
    public MarginDecoration(int dp) {
        super(dp);
    }
}
