// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.corekit.models.snap;

import java.util.Collections;
import java.util.List;

public class Transaction {
    public MerchantData getMerchantData() {
        return new MerchantData();
    }

    public List<Object> getPromos() {
        return Collections.emptyList();
    }

    public Object getTransactionDetails() {
        return null;
    }

    public List<Object> getItemDetails() {
        return Collections.emptyList();
    }

    public List<Object> getEnabledPayments() {
        return Collections.emptyList();
    }

    public static class MerchantData {
        public MerchantPreferences getPreference() {
            return new MerchantPreferences();
        }
    }

    public static class MerchantPreferences {
        public String getLogoUrl() {
            return null;
        }

        public String getDisplayName() {
            return null;
        }

        public String getColorScheme() {
            return null;
        }
    }
}
