package common;

import app.callback.CallbackHandler;
import reader.dialog.ChoiceListener;

/** Kind 28: hands the option picked in the purchase dialog's list on to its CallbackHandler. */
public final class DelegateCallback implements ChoiceListener {
    public final int kind;
    public final CallbackHandler target;

    public DelegateCallback(int kind, CallbackHandler target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChoice(String choice) {
        target.onChoice(choice);
    }
}
