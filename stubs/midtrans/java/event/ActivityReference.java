// Stand-in for a Midtrans UI-kit internal (not served), named as the kit code merged into app/callback/CallbackHandler
// and payment/bank/ui/BankToggleListener names it. Only the members that code calls.
package event;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityReference extends WeakReference<Activity> {
    public ActivityReference(Activity activity) {
        super(activity);
    }
}
