package com.pridatra;

import com.pridatra.pokerhelper.calc.CardMonitor;
import com.pridatra.pokerhelper.calc.PackageStateHelper;
import com.pridatra.pokerhelper.pay.SubscriptionState;
import com.pridatra.pokerhelper.window.FloatWindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between tests of one JVM: this puts the program's singletons
 * back as a fresh process would have them.
 */
public class TestState {

    public static void reset() {
        try {
            // Core is given a new instance through its private constructor instead of being set to
            // null.
            Constructor<?> core = Class.forName("com.pridatra.common.Core").getDeclaredConstructor();
            core.setAccessible(true);
            set("com.pridatra.common.Core", "instance", core.newInstance());
            set("com.pridatra.common.ServiceClient", "fetcher", null);
            set("com.pridatra.poker.PokerRecognitionManager", "instance", null);
            set("com.pridatra.poker.capture.CaptureManager", "instance", null);
            set("com.pridatra.poker.capture.RecognizerManager", "instance", null);
            // the overlay's singletons: their threads stop, and the next test starts them anew
            CardMonitor monitor = (CardMonitor) get(CardMonitor.class, "instance");
            // Null when no test started the monitor.
            if (monitor != null) {
                monitor.stop();
            }
            set(CardMonitor.class.getName(), "instance", null);
            set(FloatWindowManager.class.getName(), "instance", null);
            // The running helper is stopped before a new one takes its place.
            PackageStateHelper.getInstance().stop();
            PackageStateHelper helper = new PackageStateHelper();
            // its start time is read on Robolectric's clock, which goes back for the next test
            Field startTime = PackageStateHelper.class.getDeclaredField("startTime");
            startTime.setAccessible(true);
            startTime.setLong(helper, 0);
            set(PackageStateHelper.class.getName(), "instance", helper);
            // The basic subscription goes back to not usable.
            SubscriptionState.setBasicUsable(false);
        } catch (Exception e) {
            // Any reflection failure, such as a renamed field, fails the test at once rather than
            // leaving the state half reset.
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Class<?> owner, String field) throws Exception {
        // Static fields only: they are read and written with a null target.
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    public static void set(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
