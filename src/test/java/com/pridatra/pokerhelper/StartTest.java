/*
 * Robolectric tests of start-up through MainActivity. They cover the background integrity check,
 * handing the screen-capture grant to the recognition engine, reaching the engine through the
 * provider-backed service client, and the prompt shown when a permission is denied. TestState is
 * reset after each test because the engine managers are fetched through getInstance and outlive a
 * test.
 */
package com.pridatra.pokerhelper;

import static com.pridatra.pokerhelper.ui.CalculatorScreen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.pridatra.TestState;
import com.pridatra.common.ServiceClient;
import com.pridatra.common.poker_defination.Card;
import com.pridatra.poker.PokerRecognitionManager;
import com.pridatra.poker.TakeCardsCallback;
import com.pridatra.pokerhelper.calc.PermissionHelper;
import com.pridatra.pokerhelper.service.PokerManager;
import com.pridatra.pokerhelper.ui.CalculatorScreen;
import com.pridatra.pokerhelper.widget.PromptDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        TestState.reset();
    }

    @Test
    public void startRunsTheIntegrityCheckAndHandsTheCaptureGrantToTheEngine() throws Exception {
        CalculatorScreen screen = new CalculatorScreen();
        // the check runs in the background and does not end the app
        CountDownLatch checked = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order. Once this task runs, every task
        // queued before it, including the check, has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        assertTrue(checked.await(20, TimeUnit.SECONDS));
        // The main looper is idled so anything the check posted back is handled before isFinishing
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.activity.isFinishing());

        Intent grant = new Intent("capture-grant");
        // This plays back a successful result for the capture request; the engine must keep the
        // very same Intent.
        shadowOf(screen.activity).receiveResult(screen.captureRequest, Activity.RESULT_OK, grant);
        assertSame(grant, PokerRecognitionManager.getInstance().getIntent());
    }

    @Test
    public void engineApiAnswersThroughTheProviderAndResetReachesARegisteredCallback() {
        // setup runs the activity through create, start and resume, which brings up the engine.
        Robolectric.buildActivity(MainActivity.class).setup();
        // the engine's binder is the one PokerManager serves, fetched through the provider
        assertSame(PokerManager.getCurrent(), ServiceClient.getService(PokerManagerClient.SERVICE_NAME));

        // The callback may arrive on another thread, so the list is synchronized, and await polls
        // until both lists have arrived.
        List<List<Card>> seen = Collections.synchronizedList(new ArrayList<>());
        PokerManagerClient.getInstance().registerCallback(new TakeCardsCallback.Stub() {
            @Override
            public void onCardsUpdated(List<Card> holeCards, List<Card> communityCards, String dealerPosition) {
                seen.add(holeCards);
                seen.add(communityCards);
            }

            @Override
            public void onActionUpdated(String dealerPosition, String strPos, List<Card> myTurn) {
            }
        });
        // no capture has been granted, so the capture finds no frame: every card is unknown
        PokerManagerClient.getInstance().reset();
        await(() -> seen.size() == 2);
        // Two unknown hole cards, then five unknown community cards.
        assertEquals(Collections.nCopies(2, Card.UNKNOWN_CARD), seen.get(0));
        assertEquals(Collections.nCopies(5, Card.UNKNOWN_CARD), seen.get(1));
    }

    @Test
    public void aDeniedPermissionShowsThePromptWhoseButtonOpensTheAppSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity asks for a permission during setup with PermissionHelper's request code,
        // and the answer is sent back as denied.
        assertEquals(PermissionHelper.REQUEST_CODE, request.requestCode);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        PromptDialog dialog = (PromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.permission_need), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The positive button opens this package's app-details settings and then finishes the
        // activity.
        dialog.findViewById(R.id.positive_txt).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        assertTrue(activity.isFinishing());
    }
}
