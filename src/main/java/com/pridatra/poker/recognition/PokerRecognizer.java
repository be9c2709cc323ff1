package com.pridatra.poker.recognition;

import android.content.Context;
import android.util.Pair;

import com.pridatra.common.util.Logger;
import com.pridatra.common.poker_defination.Card;
import com.pridatra.common.poker_defination.Ordinal;
import com.pridatra.common.poker_defination.Suit;
import com.pridatra.poker.result.CardResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;

/**
 * Recognizes poker table elements from screenshots.
 */
public class PokerRecognizer {

    public static final String TAG = "PokerRecognition";
    public static final boolean DEBUG = false;
    private static final double DEFAULT_THRESHOLD = 0.91;
    private Context context;
    private String pokerPackage;
    private ImageRecognition matcher;
    private TemplateSet templates;
    private CardSlot[] slots;
    private int deskWidth = 0;  // Width of the currently recorded desktop, 0 if not recorded
    private int deskHeight = 0;  // Desktop height, 0 if not recorded
    private Rect deskRect = null;

    public PokerRecognizer() {
        matcher = new ImageRecognition(TAG, DEBUG);
        // One cache slot per card slot index, so recognizeCard's slotIndex must be 0 to 6.
        slots = new CardSlot[TemplateLoader.SLOT_COUNT];
        for (int i = 0; i < TemplateLoader.SLOT_COUNT; i++) {
            slots[i] = new CardSlot();
        }
    }

    public int getCardType() {
        // 0 until a package's templates have been loaded.
        if (templates == null) {
            return 0;
        }
        return templates.cardType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Selects the poker app package and loads its template set.
     */
    public void selectPackage(String pkg) {
        if (context == null) {
            Logger.error(TAG, "Use init(Context c) or init(Context c, String Pkg) init");
            return;
        }
        // Both package names are treated as one, so switching between them keeps the loaded
        // templates.
        if (pkg.equals("com.pyrsoftware.pokerstars.com")) {
            pkg = "com.pyrsoftware.pokerstars.net";
        }
        // Package already selected: ignore and keep current package and templates.
        if (pkg.equals(pokerPackage)) {
            Logger.debug(TAG, "Already selected " + pkg + ", ignore");
            return;
        }
        pokerPackage = pkg;
        // Replace the templates of the previous package.
        releaseTemplates();
        loadTemplates();
    }

    /** Loads the templates of the current package. */
    private void loadTemplates() {
        templates = TemplateLoader.create(context, pokerPackage);
    }

    /** Release the current package template. */
    private void releaseTemplates() {
        if (templates != null) {
            templates.release();
        }
    }

    /**
     * Get the desktop rectangle from the screen screenshot.
     */
    public Rect detectDeskRect(Mat screen) {
        // The cached rectangle is reused only while the screenshot's width() and height() equal the values
        // recorded with it.
        if (deskRect != null && deskWidth == screen.width() && deskHeight == screen.height()) {
            return deskRect;
        }
        Scalar low = new Scalar(0, 55, 0);
        Scalar high = new Scalar(65, 180, 15);
        Rect rect = matcher.findRect(screen, low, high);
        Logger.debug(TAG, "getDeskRect mat:" + screen.width() + "*" + screen.height() + " rect:" + rect);
        // A failed search is not cached, so the next call searches again.
        if (rect == null) {
            return null;
        }
        // Only a large rectangle is accepted. For height()=1000 and width()=2000, height must exceed 500 and width
        // must exceed 1200. Anything smaller returns null and leaves the cache as it was.
        if (rect.height > (screen.height() * 0.5) && rect.width > (screen.width() * 0.6)) {
            deskWidth = screen.width();
            deskHeight = screen.height();
            deskRect = rect;
            return rect;
        }
        return null;
    }

    /** Checks whether the region shows the user's turn, by the test of the current card type. */
    public boolean isMyTurn(Mat sc, Rect rect) {
        if (templates == null) {
            return false;
        }
        if (templates.cardType == TemplateSet.TYPE_FOUR) {
            Mat crop = matcher.crop(sc, rect);
            // The score must be strictly above typeThreshold; any other cardType, including 0,
            // gives false.
            float ratio = matcher.brightRatio(crop);
            crop.release();
            if (ratio > templates.typeThreshold) {
                return true;
            }
        } else if (templates.cardType == TemplateSet.TYPE_ONE) {
            Mat crop = matcher.crop(sc, rect);
            float ratio = matcher.redRatio(crop);
            crop.release();
            if (ratio > templates.typeThreshold) {
                return true;
            }
        } else if (templates.cardType == TemplateSet.TYPE_THREE) {
            Mat crop = matcher.crop(sc, rect);
            float ratio = matcher.blueRatio(crop);
            crop.release();
            if (ratio > templates.typeThreshold) {
                return true;
            }
        } else if (templates.cardType == TemplateSet.TYPE_TWO) {
            Mat crop = matcher.crop(sc, rect);
            float ratio = matcher.yellowRatio(crop);
            crop.release();
            if (ratio > templates.typeThreshold) {
                return true;
            }
        }
        return false;
    }

    /** Return the first index with a dealer tag, or -1 if none matches. */
    public int findDealerIndex(Mat sc, List<Rect> rects) {
        if (rects == null || rects.size() <= 0) {
            return -1;
        }
        // Only the first matching index is returned, even if several regions match.
        for (int i = 0; i < rects.size(); i++) {
            if (isDealerAt(sc, rects.get(i), i)) {
                return i;
            }
        }
        return -1;
    }

    /** Return whether the screenshot region meets the "dealer" feature. */
    public boolean isDealerAt(Mat sc, Rect rect, int index) {
        if (templates == null || templates.dealerTemplates == null) {
            return false;
        }
        List<Mat> dealerTemplate = templates.dealerTemplates;
        // An empty dealer list is logged and treated as no match.
        if (dealerTemplate.size() <= 0) {
            Logger.warn(TAG, "startRecognitionDealer Dealer count is not match");
            return false;
        }
        return matchesRegion(sc, rect, dealerTemplate, templates.dealerThreshold);
    }

    /**
     * True on the first template scoring at least threshold, and an empty list gives false. The
     * crop is released before returning.
     */
    private boolean matchesRegion(Mat sc, Rect rect, List<Mat> templates, double threshold) {
        Mat crop = matcher.cropGray(sc, rect);
        boolean found = false;
        for (Mat t : templates) {
            if (matcher.compareHistogram(crop, t) >= threshold) {
                found = true;
            } else {
                found = false;
            }
            if (found) {
                break;
            }
        }
        crop.release();
        return found;
    }

    /** Return the seat indices considered occupied after matching against the seat templates, or null when unsupported. */
    public List<Integer> findOccupiedSeats(Mat sc, List<Rect> rects) {
        // Null means unsupported or no usable input; an empty list means no seat matched.
        if (templates == null || templates.seatTemplates == null) {
            return null;
        }
        return matchSeats(sc, rects, templates.seatTemplates, templates.seatThreshold);
    }

    /** Detect whether each seat region has a bet icon, or null when unsupported. */
    public List<Boolean> detectBetIcons(Mat sc, List<Rect> rects) {
        if (templates == null || templates.betIconTemplates == null || rects == null) {
            return null;
        }
        List<Boolean> ret = new ArrayList<>();
        // One entry per rect, in the same order.
        for (int i = 0; i < rects.size(); i++) {
            ret.add(hasBetIcon(sc, rects.get(i), i));
        }
        return ret;
    }

    /** Return whether the region matches one of the bet icon templates. */
    public boolean hasBetIcon(Mat sc, Rect rect, int index) {
        if (templates == null || templates.betIconTemplates == null) {
            return false;
        }
        Mat crop = matcher.cropGray(sc, rect);
        boolean found = matchAnyTemplate(crop, templates.betIconTemplates, templates.betIconThreshold);
        crop.release();
        return found;
    }

    /** Match each seat region against its templates, and return the seat indices whose template matched. */
    private List<Integer> matchSeats(Mat sc, List<Rect> rects, Map<Integer, List<Mat>> templates, double threshold) {
        if (templates == null || templates.size() <= 0) {
            return null;
        }
        if (rects == null || rects.size() <= 0) {
            return null;
        }
        List<Integer> ret = new ArrayList<>();
        // Region i is checked against key i + 1 but reported as i, so the first region uses key 1
        // and reports 0.
        for (int i = 0; i < rects.size(); i++) {
            Mat crop = matcher.cropGray(sc, rects.get(i));
            int id = i + 1; // region keys start at 1
            // Regions without a key in the map are never reported.
            if (templates.containsKey(id) && matchAnyTemplate(crop, templates.get(id), threshold)) {
                ret.add(i);
            }
            crop.release();
        }
        return ret;
    }

    /**
     * The comparison is inclusive, unlike the strict one in isMyTurn.
     */
    private boolean matchAnyTemplate(Mat crop, List<Mat> templates, double threshold) {
        if (templates == null || templates.size() <= 0) {
            return false;
        }
        for (Mat t : templates) {
            if (matcher.compareHistogram(crop, t) >= threshold) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recognize the card type and the card number based on the given poker rectangle.
     *
     * @return Card recognition result, including card type, suit, card value, and matching rate.
     */
    public CardResult recognizeCard(Mat sc, Rect ordinalRect, Rect suitRect, int slotIndex) {
        if (templates == null || templates.slotTemplates == null) {
            return new CardResult(Card.UNKNOWN_CARD);
        }
        // slotIndex runs from 0 to 6. templates.cardType is separate and selects the crop
        // method.
        Mat ordinalMat;
        if (templates.cardType == TemplateSet.TYPE_TWO) {
            ordinalMat = matcher.cropGreenChannel(sc, ordinalRect);
        } else {
            ordinalMat = matcher.cropGray(sc, ordinalRect);
        }
        Mat suitMat = null;
        // Without suitRect the suit crop stays null, which fits slots with whole-card templates.
        if (suitRect != null) {
            if (templates.cardType == TemplateSet.TYPE_TWO) {
                suitMat = matcher.cropGreenChannel(sc, suitRect);
            } else {
                suitMat = matcher.cropGray(sc, suitRect);
            }
        }
        // An unchanged frame returns the cached result object itself and skips template matching.
        if (isSameAsCached(ordinalMat, suitMat, slotIndex)) {
            if (templates.cardType == TemplateSet.TYPE_TWO) {
                ordinalMat.release();
                if (suitMat != null) {
                    suitMat.release();
                }
            }
            return slots[slotIndex].result;
        }
        // slotTemplates is indexed by the same slot index as slots.
        CardResult result = buildCard(ordinalMat, suitMat, templates.slotTemplates.get(slotIndex), slotIndex);
        result.index = slotIndex;
        slots[slotIndex].result = result;
        Logger.debug(TAG, "startRecognition cardType:" + slotIndex + " result.score:" + result.score + " result.confidence:" + result.confidence);
        if (templates.cardType == TemplateSet.TYPE_TWO) {
            ordinalMat.release();
            if (suitMat != null) {
                suitMat.release();
            }
        }
        return result;
    }

    /** Compares with the previous cached frame and returns whether the current frame is identical to the cache (no action taken for identical frames). */
    private boolean isSameAsCached(Mat ordinal, Mat suit, int slotIndex) {
        // The first call for a slot always returns false because no result is cached yet.
        CardSlot slot = slots[slotIndex];
        if (templates.cardType == TemplateSet.TYPE_TWO) {
            ordinal = ImageRecognition.fixedThreshold(ordinal);
            if (suit != null) {
                suit = ImageRecognition.fixedThreshold(suit);
            }
        }
        boolean same = false;
        // The previous cached Mats are released here. The current crops, converted for type two,
        // become the cache, and this slot owns them until its next call.
        if (slot.result != null) {
            same = matcher.isSimilar(ordinal, slot.cachedOrdinalMat);
            slot.cachedOrdinalMat.release();
            // The suit is compared only when a suit crop was cached last time.
            if (slot.cachedSuitMat != null) {
                same &= matcher.isSimilar(suit, slot.cachedSuitMat);
                slot.cachedSuitMat.release();
            }
        }
        slot.cachedOrdinalMat = ordinal;
        slot.cachedSuitMat = suit;
        return same;
    }

    /**
     * Create and return a recognized card.
     *
     * @param template a template list, or a pair of ordinal and suit template lists.
     */
    @SuppressWarnings("unchecked")
    public CardResult buildCard(Mat ordinalMat, Mat suitMat, Object template, int slotIndex) {
        CardResult result = new CardResult(Card.UNKNOWN_CARD);
        ScoredMatch best;
        // A List means whole-card matching: the value is the Card itself and only score is
        // set.
        if (template instanceof List) {
            best = recognizeBest(ordinalMat, (List<Pair<Mat, Object>>) template, slotIndex);
            result.card = best.value == null ? Card.UNKNOWN_CARD : (Card) best.value;
            result.score = best.score;
        } else if (template instanceof Pair) {
            Pair<List<Pair<Mat, Object>>, List<Pair<Mat, Object>>> pair = (Pair<List<Pair<Mat, Object>>, List<Pair<Mat, Object>>>) template;
            best = recognizeBest(ordinalMat, pair.first, slotIndex);
            result.score = best.score;
            ScoredMatch suitBest = recognizeBest(suitMat, pair.second, slotIndex);
            result.confidence = suitBest.score;
            // Both halves must pass the threshold. The rates are kept even when the card stays
            // UNKNOWN_CARD.
            if (suitBest.value == null || best.value == null) {
                result.card = Card.UNKNOWN_CARD;
            } else {
                result.card = Card.getCard((Suit) suitBest.value, (Ordinal) best.value);
            }
        }
        return result;
    }

    /** Match the image against each template and return the value with the highest score. */
    public ScoredMatch recognizeBest(Mat mat, List<Pair<Mat, Object>> templates, int slotIndex) {
        // The parameter templates shadows the field, so the threshold below is read through
        // this.templates.
        double[] results = new double[templates.size()];
        for (int i = 0; i < templates.size(); i++) {
            Pair<Mat, Object> t = templates.get(i);
            results[i] = matcher.compareHistogram(mat, t.first);
            Logger.debug(TAG, "recognition cardType:" + slotIndex + " index:" + i + " result:" + results[i]);
        }
        int index = matcher.argMax(results);
        if (index != -1) {
            // The best score must reach cardThreshold: with 0.91, a best score of 0.90 yields an
            // empty result.
            if (results[index] < this.templates.cardThreshold) {
                index = -1;
            }
        }
        ScoredMatch ret = new ScoredMatch();
        if (index == -1) {
            return ret;
        }
        ret.value = templates.get(index).second;
        ret.score = results[index];
        return ret;
    }

    /**
     * Per-slot cache of the last crops and their recognized result.
     */
    class CardSlot {
        public CardResult result;      // Recognized card.
        public Mat cachedOrdinalMat;
        public Mat cachedSuitMat;
    }
}
