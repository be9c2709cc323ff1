package com.pridatra.common.poker_defination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static poker calculations. Cards are handled as their values (suit * 13 + ordinal). A hand
 * score packs the HandRanking value above bit 20 and the deciding ordinals below it, four bits
 * each, so a bigger score is a better hand.
 */
public class Calculator2 {
    /**
     * Evaluations up to this count are enumerated exactly; larger jobs (preflop) are sampled.
     */
    private static final long EXACT_LIMIT = 1200000;

    /**
     * Sampled draws: the standard error of a rate stays below 0.25 percentage points.
     */
    private static final int SAMPLES = 50000;

    /**
     * Rank (1..169, the RangeHandsList order) at which an open is raised half the time, indexed
     * by Position value: D, SB, BB, UTG, MP, CO.
     */
    private static final int[] OPEN_EDGE = {68, 60, 60, 24, 32, 46};
    private static final float[] OPEN_SIZE = {2.5f, 3f, 3f, 2.5f, 2.5f, 2.5f};

    /**
     * Facing a raise, indexed by the raiser's Position value: the rank at which a hand 3-bets
     * half the time (and calls otherwise), and the last rank that calls.
     */
    private static final int[] THREE_BET_EDGE = {14, 16, 16, 6, 8, 11};
    private static final int[] CALL_EDGE = {44, 48, 48, 22, 28, 36};

    /**
     * The chance of each final HandRanking over every completion of a board of 3 or 4 cards.
     */
    public static float[] calcHandRankingHistogram(Hand hand, List<Card> board) {
        int[] known = values(hand, board);
        float[] histogram = new float[HandRanking.ALL_HANDRANKINGS.length];
        List<int[]> runouts = combinations(unseen(known), 5 - board.size());
        int[] cards = new int[7];
        System.arraycopy(known, 0, cards, 0, known.length);
        for (int[] runout : runouts) {
            System.arraycopy(runout, 0, cards, known.length, runout.length);
            histogram[evaluate(cards, 7) >> 20]++;
        }
        for (int i = 0; i < histogram.length; i++) {
            histogram[i] /= runouts.size();
        }
        return histogram;
    }

    /**
     * {win, split} of hero against one known hand, with a board of 0, 3, 4 or 5 cards.
     */
    public static float[] calcWinRate(Hand hero, Hand villain, List<Card> board) {
        List<Hand> villains = new ArrayList<>();
        villains.add(villain);
        return equity(hero, villains, board);
    }

    /**
     * {win, split} of hero against every combination of the range that no known card blocks.
     */
    public static float[] calcWinRate2(Hand hero, List<RangeHand> range, List<Card> board) {
        List<Hand> villains = new ArrayList<>();
        for (RangeHand rangeHand : range) {
            villains.addAll(rangeHand.populateHands());
        }
        return equity(hero, villains, board);
    }

    /**
     * The best five cards of the hand on a full board, and the rankings of the two-card holdings
     * that would beat it there.
     */
    public static RiverResult calcHandRanking(Hand hand, List<Card> board) {
        int[] known = values(hand, board);
        int best = evaluate(known, known.length);
        RiverResult result = new RiverResult();
        result.mHandRanking = HandRanking.ALL_HANDRANKINGS[best >> 20];
        for (int[] five : combinations(known, 5)) {
            if (evaluate(five, 5) == best) {
                for (int value : five) {
                    result.mCards.add(Card.getCard(value));
                }
                break;
            }
        }

        boolean[] bigger = new boolean[HandRanking.ALL_HANDRANKINGS.length];
        int[] cards = known.clone();
        for (int[] holding : combinations(unseen(known), 2)) {
            cards[0] = holding[0];
            cards[1] = holding[1];
            int score = evaluate(cards, cards.length);
            if (score > best) {
                bigger[score >> 20] = true;
            }
        }
        for (int i = 0; i < bigger.length; i++) {
            if (bigger[i]) {
                result.mBiggerHandRankings.add(HandRanking.ALL_HANDRANKINGS[i]);
            }
        }
        result.isNuts = result.mBiggerHandRankings.isEmpty();
        return result;
    }

    /**
     * Advice when nobody has raised yet: raise or fold, mixed near the position's edge.
     */
    public static ActionResult calcOpenAction(Position position, Hand hand) {
        int percent = raisePercent(rangeRank(hand), OPEN_EDGE[position.getValue()]);
        return new ActionResult(percent == 100 ? ActionResult.ACTION_RAISE : ActionResult.ACTION_FOLD,
                percent, OPEN_SIZE[position.getValue()]);
    }

    /**
     * Advice against one raise: 3-bet, call or fold, tighter the earlier the raiser sits. The
     * 3-bet is bigger out of position.
     */
    public static ActionResult calcFacingARaiseAction(Position mine, Hand hand, Position raiser) {
        int rank = rangeRank(hand);
        int percent = raisePercent(rank, THREE_BET_EDGE[raiser.getValue()]);
        // Postflop order: SB, BB, UTG, MP, CO, D.
        boolean inPosition = (mine.getValue() + 5) % 6 > (raiser.getValue() + 5) % 6;
        float size = inPosition ? 7.5f : 9f;
        if (percent == 100) {
            return new ActionResult(ActionResult.ACTION_RAISE, percent, size);
        } else if (percent > 0 || rank <= CALL_EDGE[raiser.getValue()]) {
            return new ActionResult(ActionResult.ACTION_CALL, percent, size);
        }
        return new ActionResult(ActionResult.ACTION_FOLD, 0, size);
    }

    private static float[] equity(Hand hero, List<Hand> villains, List<Card> board) {
        int[] known = values(hero, board);
        int[] deck = unseen(known);
        List<int[]> opponents = new ArrayList<>();
        for (Hand villain : villains) {
            int[] cards = values(villain, new ArrayList<Card>());
            if (!contains(known, cards[0]) && !contains(known, cards[1])) {
                opponents.add(cards);
            }
        }

        int need = 5 - board.size();
        int[] cards = new int[7];
        System.arraycopy(known, 2, cards, 2, board.size());
        // wins, splits, showdowns
        long[] tally = new long[3];
        if (binomial(deck.length, need) * (1 + opponents.size()) <= EXACT_LIMIT) {
            for (int[] runout : combinations(deck, need)) {
                System.arraycopy(runout, 0, cards, 2 + board.size(), need);
                cards[0] = known[0];
                cards[1] = known[1];
                int heroScore = evaluate(cards, 7);
                for (int[] opponent : opponents) {
                    if (contains(runout, opponent[0]) || contains(runout, opponent[1])) {
                        continue;
                    }
                    cards[0] = opponent[0];
                    cards[1] = opponent[1];
                    count(tally, heroScore, evaluate(cards, 7));
                }
            }
        } else if (!opponents.isEmpty()) {
            // Draws go round the opponents in turn, so each combination weighs the same.
            int rounds = (SAMPLES + opponents.size() - 1) / opponents.size();
            ReservoirSample sample = new ReservoirSample(deck.length - 2, need,
                    rounds * opponents.size());
            int[][] decks = new int[opponents.size()][];
            for (int i = 0; i < decks.length; i++) {
                int[] blocked = Arrays.copyOf(known, known.length + 2);
                blocked[known.length] = opponents.get(i)[0];
                blocked[known.length + 1] = opponents.get(i)[1];
                decks[i] = unseen(blocked);
            }
            for (int i = 0; sample.hasMore(); i = (i + 1) % decks.length) {
                int[] picked = sample.getNext();
                for (int j = 0; j < need; j++) {
                    cards[2 + board.size() + j] = decks[i][picked[j]];
                }
                cards[0] = known[0];
                cards[1] = known[1];
                int heroScore = evaluate(cards, 7);
                cards[0] = opponents.get(i)[0];
                cards[1] = opponents.get(i)[1];
                count(tally, heroScore, evaluate(cards, 7));
            }
        }
        return tally[2] == 0 ? new float[] {0, 0} : new float[] {(float) tally[0] / tally[2], (float) tally[1] / tally[2]};
    }

    private static void count(long[] tally, int heroScore, int villainScore) {
        if (heroScore > villainScore) {
            tally[0]++;
        } else if (heroScore == villainScore) {
            tally[1]++;
        }
        tally[2]++;
    }

    /**
     * The hand's place in RangeHandsList, read from RangeHandsRankTable: rows and columns run from
     * ACE down to TWO, suited hands lie right of the diagonal.
     */
    private static int rangeRank(Hand hand) {
        Card[] cards = hand.getCards();
        int high = Math.max(cards[0].getOrdinal().getValue(), cards[1].getOrdinal().getValue());
        int low = Math.min(cards[0].getOrdinal().getValue(), cards[1].getOrdinal().getValue());
        if (cards[0].getSuit().getValue() == cards[1].getSuit().getValue()) {
            return RangeHand.RangeHandsRankTable[12 - high][12 - low];
        }
        return RangeHand.RangeHandsRankTable[12 - low][12 - high];
    }

    /**
     * 100 well inside the edge, 0 well outside, and 90 down to 10 over the nine ranks around it.
     */
    private static int raisePercent(int rank, int edge) {
        return Math.max(0, Math.min(100, 10 * (edge + 5 - rank)));
    }

    /**
     * Scores the best five of the first n cards (5 to 7).
     */
    private static int evaluate(int[] cards, int n) {
        int[] suits = new int[4];
        int[] counts = new int[13];
        int ranks = 0;
        for (int i = 0; i < n; i++) {
            int ordinal = cards[i] % 13;
            suits[cards[i] / 13] |= 1 << ordinal;
            counts[ordinal]++;
            ranks |= 1 << ordinal;
        }
        int flush = 0;
        for (int suit : suits) {
            if (Integer.bitCount(suit) >= 5) {
                flush = suit;
            }
        }
        int high = straightHigh(flush);
        if (high == 12) {
            return HandRanking.ROYAL_FLUSH.getValue() << 20;
        } else if (high >= 0) {
            return HandRanking.STRAIGHT_FLUSH.getValue() << 20 | high;
        }

        int fours = 0;
        int threes = 0;
        int twos = 0;
        for (int i = 0; i < 13; i++) {
            if (counts[i] == 4) {
                fours |= 1 << i;
            } else if (counts[i] == 3) {
                threes |= 1 << i;
            } else if (counts[i] == 2) {
                twos |= 1 << i;
            }
        }
        if (fours != 0) {
            return HandRanking.FOUR_OF_A_KIND.getValue() << 20 | pack(fours) << 4
                    | pack(highest(ranks & ~fours, 1));
        }
        if (threes != 0 && Integer.bitCount(threes | twos) >= 2) {
            int three = highest(threes, 1);
            return HandRanking.FULL_HOUSE.getValue() << 20 | pack(three) << 4
                    | pack(highest((threes | twos) & ~three, 1));
        }
        if (flush != 0) {
            return HandRanking.FLUSH.getValue() << 20 | pack(highest(flush, 5));
        }
        high = straightHigh(ranks);
        if (high >= 0) {
            return HandRanking.STRAIGHT.getValue() << 20 | high;
        }
        if (threes != 0) {
            return HandRanking.THREE_OF_A_KIND.getValue() << 20 | pack(threes) << 8
                    | pack(highest(ranks & ~threes, 2));
        }
        if (Integer.bitCount(twos) >= 2) {
            int pairs = highest(twos, 2);
            return HandRanking.TWO_PAIR.getValue() << 20 | pack(pairs) << 4
                    | pack(highest(ranks & ~pairs, 1));
        }
        if (twos != 0) {
            return HandRanking.PAIR.getValue() << 20 | pack(twos) << 12
                    | pack(highest(ranks & ~twos, 3));
        }
        return HandRanking.HIGH_CARD.getValue() << 20 | pack(highest(ranks, 5));
    }

    /**
     * The top ordinal of the highest five in a row in the ordinal mask, or -1. The ace also
     * counts below the two.
     */
    private static int straightHigh(int mask) {
        int shifted = mask << 1 | (mask >> 12 & 1);
        for (int high = 12; high >= 3; high--) {
            if ((shifted >> (high - 3) & 0x1F) == 0x1F) {
                return high;
            }
        }
        return -1;
    }

    private static int highest(int mask, int count) {
        int result = 0;
        for (int i = 0; i < count && mask != 0; i++) {
            int bit = Integer.highestOneBit(mask);
            result |= bit;
            mask &= ~bit;
        }
        return result;
    }

    /**
     * The ordinals of the mask, highest first, four bits each.
     */
    private static int pack(int mask) {
        int result = 0;
        for (int i = 12; i >= 0; i--) {
            if ((mask >> i & 1) != 0) {
                result = result << 4 | i;
            }
        }
        return result;
    }

    /**
     * The two hole cards, then the board.
     */
    private static int[] values(Hand hand, List<Card> board) {
        int[] result = new int[2 + board.size()];
        result[0] = hand.getCards()[0].getValue();
        result[1] = hand.getCards()[1].getValue();
        for (int i = 0; i < board.size(); i++) {
            result[2 + i] = board.get(i).getValue();
        }
        return result;
    }

    private static int[] unseen(int[] known) {
        int[] result = new int[Card.CardsNum - known.length];
        int count = 0;
        for (int i = 0; i < Card.CardsNum; i++) {
            if (!contains(known, i)) {
                result[count++] = i;
            }
        }
        return result;
    }

    private static boolean contains(int[] cards, int card) {
        for (int value : cards) {
            if (value == card) {
                return true;
            }
        }
        return false;
    }

    private static List<int[]> combinations(int[] cards, int k) {
        List<int[]> result = new ArrayList<>();
        int[] index = new int[k];
        for (int i = 0; i < k; i++) {
            index[i] = i;
        }
        while (true) {
            int[] combination = new int[k];
            for (int i = 0; i < k; i++) {
                combination[i] = cards[index[i]];
            }
            result.add(combination);

            int i = k - 1;
            while (i >= 0 && index[i] == cards.length - k + i) {
                i--;
            }
            if (i < 0) {
                return result;
            }
            index[i]++;
            for (int j = i + 1; j < k; j++) {
                index[j] = index[j - 1] + 1;
            }
        }
    }

    private static long binomial(int n, int k) {
        long result = 1;
        for (int i = 0; i < k; i++) {
            result = result * (n - i) / (i + 1);
        }
        return result;
    }
}
