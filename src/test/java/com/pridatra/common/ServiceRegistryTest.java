/*
 * Checks that a binder added through ServiceClient comes back by name and is gone after removal.
 * Also checks that Core reports ":engine" as the engine process name and the test process as the
 * main one. TestState.reset after each test replaces Core and clears ServiceClient's fetcher, so
 * no registration carries into the next test.
 */
package com.pridatra.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;

import com.pridatra.TestState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    @After
    public void tearDown() {
        TestState.reset();
    }

    @Test
    public void binderAddedThroughClientComesBackThroughProviderAndGoesOnRemoval() {
        IBinder binder = new Binder();

        ServiceClient.addService("test_service", binder);
        // assertSame, not assertEquals: the registry must hand back the very binder object added,
        // with no wrapping.
        assertSame(binder, ServiceClient.getService("test_service"));

        ServiceClient.removeService("test_service");
        assertNull(ServiceClient.getService("test_service"));
    }

    @Test
    public void engineProcessNameIsReadThroughThePinnedId() {
        assertEquals(":engine", Core.getInstance().getEngineProcessName());
        // Robolectric runs the test in one process, and Core counts that process as the main one.
        assertEquals(true, Core.getInstance().isMainProcess());
    }
}
