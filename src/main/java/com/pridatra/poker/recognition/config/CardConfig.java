package com.pridatra.poker.recognition.config;

import android.util.Pair;

import com.pridatra.common.poker_defination.Card;
import com.pridatra.common.poker_defination.Ordinal;
import com.pridatra.common.poker_defination.Suit;
import com.pridatra.util.screen.ScreenUtils;

/**
 * Card type and recognition-algorithm threshold settings for each card type.
 */
public class CardConfig {

    /** Number of regions. */
    public static final int REGION_COUNT = 9;
    /** Cards are split into "number/face" and "suit" before recognition. */
    public static final int MODE_SUIT_OR_ORDINAL = 0;
    /** Cards are treated as a whole (number/face and suit together) when recognized. */
    public static final int MODE_CARD = 1;
    /**
     * Seven card slot directories: two hole cards, then five community cards.
     */
    public static final String HOLE_CARD_1_PATH = "/holecard1"; // Hole card 1
    public static final String HOLE_CARD_2_PATH = "/holecard2"; // Hole card 2
    public static final String COM_CARD_1_PATH = "/comcard1"; // Community card 1
    public static final String COM_CARD_2_PATH = "/comcard2"; // Community card 2
    public static final String COM_CARD_3_PATH = "/comcard3"; // Community card 3
    public static final String COM_CARD_4_PATH = "/comcard4"; // Community card 4
    public static final String COM_CARD_5_PATH = "/comcard5"; // Community card 5
    public static final String OTHERS_CARD_PATH = "/otherscard";   // Cards held by others
    public static final String DEALER_PATH = "/dealer"; // Dealer tag
    public static final String BET_ICON_PATH = "/beticon"; // Bet icon
    public static final String ACTION_PATH = "/action"; // Action tag
    /**
     * Template names equal to these map to suits; in suit/ordinal mode every other name is read as
     * a number.
     */
    public static final String SUIT_SPADE = "SPADE";
    public static final String SUIT_CLUB = "CLUB";
    public static final String SUIT_HEART = "HEART";
    public static final String SUIT_DIAMOND = "DIAMOND";
    public static final double HIGH_THRESHOLD = 0.9;
    public static final double MEDIUM_THRESHOLD = 0.8;
    public static final double LOW_THRESHOLD = 0.6;
    public static final double MIN_THRESHOLD = 0.6;
    public int cardType = 0;
    public double ordinalThreshold = MEDIUM_THRESHOLD;
    public double suitThreshold = MEDIUM_THRESHOLD;
    public double matchThreshold = HIGH_THRESHOLD;
    public double regionThreshold = LOW_THRESHOLD;
    public double templateThreshold = LOW_THRESHOLD;

    public CardConfig(int type) {
        cardType = type;
    }

    /**
     * Return the list of recognized-template directories.
     *
     * @return Directory list, containing two hole-card directories and five community-card directories. Each element holds the template directory path as the first field and the matching mode as the second field.
     */
    public Pair[] getTemplates() {
        // Order is hole card 1, hole card 2, then community cards 1 to 5.
        return new Pair[]{new Pair<>(HOLE_CARD_1_PATH, MODE_SUIT_OR_ORDINAL), new Pair<>(HOLE_CARD_2_PATH, MODE_SUIT_OR_ORDINAL),
                new Pair<>(COM_CARD_1_PATH, MODE_SUIT_OR_ORDINAL), new Pair<>(COM_CARD_2_PATH, MODE_SUIT_OR_ORDINAL),
                new Pair<>(COM_CARD_3_PATH, MODE_SUIT_OR_ORDINAL), new Pair<>(COM_CARD_4_PATH, MODE_SUIT_OR_ORDINAL),
                new Pair<>(COM_CARD_5_PATH, MODE_SUIT_OR_ORDINAL)};
    }

    /**
     * Creates the card object corresponding to {@code name} when recognition is in {@link #MODE_CARD} mode,
     * or the "number/face" or "suit" object that can generate a card object when recognition is in {@link #MODE_SUIT_OR_ORDINAL} mode.
     */
    public final Object recognizeValue(String dir, String name, int mode) {
        // Any mode other than the two constants returns null.
        String n = normalize(name);
        if (mode == MODE_CARD) {
            return toCard(dir, n);
        }
        if (mode == MODE_SUIT_OR_ORDINAL) {
            return toSuitOrOrdinal(dir, n);
        }
        return null;
    }

    /** {@link Card} object represented by {@code name}. */
    @SuppressWarnings("unused")
    protected Card toCard(String dir, String name) {
        try {
            // A non-numeric name throws inside the try and yields null.
            return Card.getCard(Integer.valueOf(name));
        } catch (Exception ignored) {
        }
        return null;
    }

    /** Creates either a card "suit" object or, failing that, a card "number/face" object corresponding to {@code name}. */
    @SuppressWarnings("unused")
    protected Object toSuitOrOrdinal(String dir, String name) {
        // Suit names are checked first, so a name is read as a number only when it is not one of
        // the four suit strings.
        Suit st = toSuit(dir, name);
        if (st != null) {
            return st;
        }
        return toOrdinal(dir, name);
    }

    /** "Number/Face" card object represented by the numeric {@code name}. */
    @SuppressWarnings("unused")
    protected Ordinal toOrdinal(String dir, String name) {
        try {
            // Maps 2 to index 0 and 14 to 12. 1 also gives 12, since (1 + 11) % 13 = 12. Values
            // below -11 give a negative index and, like non-numeric names, end in the catch and
            // return null.
            int index = (Integer.valueOf(name) + 13 - 2) % 13;
            return Ordinal.AllOrdinals[index];
        } catch (Exception ignored) {
        }
        return null;
    }

    /** "Suit" card object represented by {@code name}. */
    @SuppressWarnings("unused")
    protected Suit toSuit(String dir, String name) {
        int index;
        // A null name throws NullPointerException from the switch. Indices 0 to 3 assume
        // Suit.AllSuits lists spade, club, heart, diamond in that order.
        switch (name) {
            case SUIT_SPADE:
                index = 0;
                break;
            case SUIT_CLUB:
                index = 1;
                break;
            case SUIT_HEART:
                index = 2;
                break;
            case SUIT_DIAMOND:
                index = 3;
                break;
            default:
                index = -1;
                break;
        }
        if (index != -1) {
            return Suit.AllSuits[index];
        }
        return null;
    }

    /** Convert a "number/face" card template name to an int. */
    public int toInt(String str) {
        // Throws NumberFormatException for a non-numeric name.
        return Integer.valueOf(normalize(str));
    }

    /**
     * Normalize a card template file name and remove any "+" from it.
     */
    public String normalize(String str) {
        String num = ScreenUtils.stripDecimal(str);
        // Dropping '+' makes a name with and without it map to the same value.
        if (num.contains("+")) {
            num = num.replace("+", "");
        }
        return num;
    }

    /**
     * Dealer, others, bet icon and action templates always use MODE_CARD here unless a subclass
     * overrides them.
     */
    public int getDealerMode() {
        return MODE_CARD;
    }

    public String getDealerPath() {
        return DEALER_PATH;
    }

    public int getOthersMode() {
        return MODE_CARD;
    }

    public String getOthersPath() {
        return OTHERS_CARD_PATH;
    }

    public int getBetIconMode() {
        return MODE_CARD;
    }

    public String getBetIconPath() {
        return BET_ICON_PATH;
    }

    public int getActionMode() {
        return MODE_CARD;
    }

    public String getActionPath() {
        return ACTION_PATH;
    }

    /**
     * Return the matching mode of the card templates.
     *
     * @return One of {@link #MODE_CARD} and {@link #MODE_SUIT_OR_ORDINAL}.
     */
    public int getCardMode() {
        // Base default. CardConfigOne and CardConfigThree return MODE_SUIT_OR_ORDINAL instead.
        return MODE_CARD;
    }
}
