/*
 * Runs the recognition engine end to end under Robolectric on a synthetic 1920x1080 screen. The
 * test takes the rectangles a layout computes, draws package template images there, and delivers
 * the bitmap as a capture frame. It then checks what the registered callback was told. The same
 * draw is recognized under four package layouts, and one test adds dealer, seat, bet and button
 * markings to check positions and the turn report. The callback appends to the instance lists
 * updates and actions, and TestState is reset after each test because the managers, fetched
 * through getInstance, outlive a single test.
 */
package com.pridatra.poker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.pridatra.TestState;
import com.pridatra.common.poker_defination.Card;
import com.pridatra.layout.aspect.AspectLayout;
import com.pridatra.layout.pokerstars.PokerStarsLayout;
import com.pridatra.layout.scaled.ScaledLayout;
import com.pridatra.layout.shape.BlockLayout;
import com.pridatra.poker.capture.CaptureFrame;
import com.pridatra.poker.capture.CaptureManager;
import com.pridatra.poker.capture.RecognizerManager;
import com.pridatra.poker.capture.model.RecognitionResult;
import com.pridatra.poker.capture.model.TableState;
import com.pridatra.poker.capture.recognizer.BaseRecognizer;
import com.pridatra.poker.recognition.PokerRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CardRecognitionTest {
    /**
     * The size matches the Robolectric qualifiers, 1920x1080 landscape at mdpi.
     */
    private static final int W = 1920;
    private static final int H = 1080;
    private static final Card U = Card.UNKNOWN_CARD;
    // hole: As Kh, flop: 2c 9d Qs, turn and river empty
    private static final Card[] DRAWN = {Card.getCard(12), Card.getCard(37), Card.getCard(13), Card.getCard(46), Card.getCard(10), null, null};

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object[]> updates = new ArrayList<>();
    private final List<String[]> actions = new ArrayList<>();
    private final TakeCardsCallback callback = new TakeCardsCallback.Stub() {
        @Override
        public void onCardsUpdated(List<Card> holeCards, List<Card> communityCards, String dealerPosition) {
            // Copies are stored so the assertions see the cards as they were at this call.
            updates.add(new Object[]{new ArrayList<>(holeCards), new ArrayList<>(communityCards), dealerPosition});
        }

        @Override
        public void onActionUpdated(String dealerPosition, String strPos, List<Card> myTurn) {
            // Only the dealer and position strings are kept; the myTurn cards are not checked.
            actions.add(new String[]{dealerPosition, strPos});
        }
    };

    @After
    public void tearDown() {
        TestState.reset();
    }

    @Test
    public void pokeristCardsAreRecognized() {
        // The layout is passed so the test can compute where to draw; it must match the one the
        // engine chooses for the package.
        recognize("com.kamagames.pokerist", new ScaledLayout(), null);
    }

    @Test
    public void pokerStarsCardsAreRecognizedOnTheDetectedTable() {
        // PokerStars gets no fixed layout, only the rectangle where a green table is painted for
        // the detector to find.
        recognize("com.pyrsoftware.pokerstars.net", null, new Rect(252, 181, 1407, 664));
    }

    @Test
    public void zyngaCardsAreRecognized() {
        recognize("com.zynga.livepoker", new BlockLayout(), null);
    }

    @Test
    public void wsopCardsAreRecognized() {
        recognize("com.playtika.wsop.gp", new AspectLayout(), null);
    }

    /**
     * Zynga preflop, my turn: the dealer sits at spot 4 and all four other seats are taken, so I
     * (seat 0) am the small blind; the cutoff (seat 3) has a bet out.
     */
    @Test
    public void positionsTurnAndRaiserReachTheCallbackAndTheListener() {
        PokerRecognitionManager manager = start("com.zynga.livepoker");
        List<TableState> states = new ArrayList<>();
        manager.setListener(states::add);
        RecognitionResult rects = layout(new BlockLayout());
        TableScreen screen = new TableScreen(context, "com.zynga.livepoker", W, H);
        screen.card(0, DRAWN[0], rects.cardRects.get(0), false);
        screen.card(1, DRAWN[1], rects.cardRects.get(1), false);
        // The dealer icon goes into community rect 4, which serves here as dealer spot 4.
        screen.template("dealer/dealer.png", rects.communityRects.get(4));
        for (int seat = 1; seat <= 4; seat++) {
            // The seat icon for seat n goes into action rect n - 1, so seats 1 to 4 all read as
            // taken.
            screen.template("otherscard/" + seat + ".png", rects.actionRects.get(seat - 1));
        }
        // Stack index 2 is seat 3, the cutoff, which is shown as having a bet out.
        screen.template("beticon/beticon.png", rects.stackRects.get(2));
        // The turn button region gets a solid colour, which the assertions expect to be read as
        // the user's turn.
        screen.fill(rects.buttonRect, Color.rgb(230, 200, 120));

        CaptureManager.getInstance().deliverFrame(new CaptureFrame(screen.bitmap));

        // With five seats and the dealer on 4, the next seat after the dealer wraps to seat 0, so
        // the user is the small blind.
        assertEquals("SB", updates.get(0)[2]);
        assertEquals(1, actions.size());
        assertArrayEquals(new String[]{"SB", "CO"}, actions.get(0));
        TableState state = states.get(0);
        assertTrue(state.isMyTurn);
        assertEquals(Arrays.asList(DRAWN[0], DRAWN[1]), state.holeCards);
        // Only dealer spot 4 is active. The bet icon at index 2 gives the only true folded flag,
        // and handName names that seat's position.
        assertEquals(Arrays.asList(false, false, false, false, true), state.activeFlags);
        assertEquals(Arrays.asList(0, 1, 2, 3), state.chipCounts);
        assertEquals(Arrays.asList(false, false, true, false), state.foldedFlags);
        assertEquals("CO", state.handName);

        // the same table again is the same hand: the turn is not told twice
        CaptureManager.getInstance().deliverFrame(new CaptureFrame(screen.bitmap));
        // A second frame with the same table is treated as the same hand, so onActionUpdated is
        // not called again.
        assertEquals(1, actions.size());
    }

    @Test
    public void anotherPackageAfterPokerStarsGetsTheDefaultLayout() {
        PokerRecognitionManager manager = start("com.pyrsoftware.pokerstars.net");
        // PokerStars selects the rectangle-based recognizer; switching to a package with no entry
        // must turn it off again.
        assertTrue(RecognizerManager.getInstance().isRectRecognizer());
        manager.setAppPackage("com.example.other");
        assertFalse(RecognizerManager.getInstance().isRectRecognizer());
    }

    @Test
    public void aCardIsUnknownWithoutTemplatesAndWithoutItsSuitRect() {
        PokerRecognizer recognizer = new PokerRecognizer();
        recognizer.setContext(context);
        // A plain single-colour image has nothing that a template can match.
        Mat screen = new Mat(100, 100, CvType.CV_8UC4, new Scalar(90, 120, 150, 255));
        Rect rect = new Rect(10, 10, 20, 20);
        // no package chosen yet: no templates
        assertSame(U, recognizer.recognizeCard(screen, rect, rect, 0).card);
        // pokerist reads rank and suit apart; a slot given no suit rect reads no suit, twice
        recognizer.selectPackage("com.kamagames.pokerist");
        assertSame(U, recognizer.recognizeCard(screen, rect, null, 0).card);
        // The second call checks that the first miss left nothing behind that changes the result.
        assertSame(U, recognizer.recognizeCard(screen, rect, null, 0).card);
    }

    private PokerRecognitionManager start(String pkg) {
        PokerRecognitionManager manager = PokerRecognitionManager.getInstance();
        // The order is init with the context, then the package, then the callback, so the reports
        // of the next frame reach it.
        manager.init(context);
        manager.setAppPackage(pkg);
        manager.register(callback);
        return manager;
    }

    private RecognitionResult layout(BaseRecognizer layout) {
        // init must come before buildResult, because buildResult uses the screen size that init
        // records.
        layout.init(context, W, H);
        return layout.buildResult();
    }

    private void recognize(String pkg, BaseRecognizer layout, Rect desk) {
        start(pkg);
        TableScreen screen = new TableScreen(context, pkg, W, H);
        if (desk != null) {
            // PokerStars: the layout follows the green table found on the screen
            screen.noise(desk, 0, 15, 60, 170, 0, 60);
            Mat mat = new Mat();
            Utils.bitmapToMat(screen.bitmap, mat);
            PokerStarsLayout stars = new PokerStarsLayout();
            stars.init(context, W, H);
            // The detected table becomes the bounds, so the regions are mapped into it rather than
            // onto the whole screen.
            stars.setBounds(new PokerRecognizer().detectDeskRect(mat));
            layout = stars;
        }
        // For PokerStars, init has already run, so only buildResult is needed.
        RecognitionResult rects = desk == null ? layout(layout) : layout.buildResult();
        // Every layout except BlockLayout draws all community cards from one folder.
        // TableScreen.card uses Math.min(slot, 2), so slot 4 reads from comcard1.
        boolean sharedDir = !(layout instanceof BlockLayout);
        for (int slot = 0; slot < 7; slot++) {
            if (DRAWN[slot] != null) {
                // Community slot s uses seatRects.get(s - 2); for example, 9d in slot 3 goes to
                // seatRects.get(1).
                screen.card(slot, DRAWN[slot], slot < 2 ? rects.cardRects.get(slot) : rects.seatRects.get(slot - 2), sharedDir);
            }
        }

        CaptureManager.getInstance().deliverFrame(new CaptureFrame(screen.bitmap));

        // One frame gives one update. The community list has five entries, and the undrawn turn
        // and river come back as the unknown card.
        assertEquals(1, updates.size());
        assertEquals(Arrays.asList(DRAWN[0], DRAWN[1]), updates.get(0)[0]);
        assertEquals(Arrays.asList(DRAWN[2], DRAWN[3], DRAWN[4], U, U), updates.get(0)[1]);
    }
}
