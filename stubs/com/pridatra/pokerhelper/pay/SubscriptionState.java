// Stand-in for the app-store billing that decides whether the paid features may run: billing
// can't be had here, so it answers unpaid. Only a test's own call sets it; no main code does.
package com.pridatra.pokerhelper.pay;

public class SubscriptionState {

    private static volatile boolean basicUsable = false;

    public static boolean isBasicUsable() {
        return basicUsable;
    }

    /** For tests only. */
    public static void setBasicUsable(boolean usable) {
        basicUsable = usable;
    }
}
