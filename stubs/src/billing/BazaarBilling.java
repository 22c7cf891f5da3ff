/*
 * Stand-in for Bazaar's in-app billing. Billing services are not rebuilt: every purchase answers
 * unpaid, unless a test's own call has set it paid.
 */
package billing;

import android.content.Context;

public final class BazaarBilling {
    private static boolean paid;

    private BazaarBilling() {
    }

    public static boolean purchase(Context context, String sku) {
        return paid;
    }

    /**
     * For tests only: the app never calls this.
     */
    public static void setPaidForTest(boolean paid) {
        BazaarBilling.paid = paid;
    }
}
