/*
 * Models the 169 distinct two-card starting hands, each as two ordinals, a suited flag and a fixed
 * rank, and provides them through three static lookups: a 13×13 grid of ranks, a list sorted by
 * rank, and a 13×13 grid of hand objects laid out like the rank grid. In both grids, row and
 * column index 0 is ACE and index 12 is TWO. Cells above the diagonal are suited, the diagonal
 * holds pairs, and cells below it are offsuit. Outside code gets instances from these static
 * arrays or from a Parcel, since the value constructor is private. populateHands expands one entry
 * into its concrete card combinations. The Parcelable members carry an instance between Android
 * components by writing and reading the same three fields in the same order.
 */
package com.pridatra.common.poker_defination;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A starting hand described by its rank position and the two ordinals it covers. The class defines
 * no equals or hashCode, so the AKs entry in RangeHandsList and the AKs entry in RangeHandsTable
 * are distinct objects that equals treats as different. Compare ordinals and isSuit when matching
 * hands across the two arrays.
 */
public class RangeHand implements Parcelable
{
    /**
     * The value constructor builds this with two slots. In the static tables, index 0 holds the
     * higher ordinal and index 1 the lower (A5s is ACE, FIVE), or the same ordinal twice for a
     * pair.
     */
    private Ordinal[] mOrdinals;

    /**
     * This hand's position in RangeHandsList counted from 1, so RangeHandsList[mRank - 1] holds
     * the same hand. Only toString and the Parcel code read it.
     */
    private int mRank;

    /**
     * True only for suited non-pairs in the tables; pairs are built with false. populateHands
     * tests for a pair before it looks at this flag.
     */
    private boolean mIsSuit;
    
    /**
     * Number of distinct starting hands: 13 × 13 grid cells, split into 13 pairs, 78 suited and 78
     * offsuit hands. It is also the length of RangeHandsList.
     */
    public static final int RangeHandsNum = 169;
    
    /**
     * Side length of both square grids, with one row and one column per ordinal, from ACE at index
     * 0 down to TWO at index 12.
     */
    public static final int RangeHandsRow = 13;

    /**
     * Rank of each hand by grid cell. Cell [r][c] with r < c is the suited hand of ordinals r and
     * c, r == c is the pair, and r > c is the offsuit hand. For example, [0][1] is 4 (AKs), [1][0]
     * is 11 (AKo) and [12][12] is 51 (22). Each value matches the rank stored in the
     * RangeHandsTable cell at the same indices.
     */
    public static final int[][] RangeHandsRankTable = 
    {
        { 1, 4, 6, 8, 12, 19, 24, 30, 34, 28, 32, 33, 39 },
        { 11, 2, 7, 9, 14, 22, 37, 44, 53, 55, 58, 60, 59 },
        { 18, 20, 3, 13, 15, 25, 43, 61, 66, 69, 71, 72, 75 },
        { 27, 31, 35, 5, 16, 26, 41, 64, 79, 82, 86, 87, 89 },
        { 42, 45, 49, 47, 10, 23, 38, 57, 74, 93, 95, 96, 98 },
        { 76, 81, 83, 80, 73, 17, 40, 54, 68, 88, 106, 107, 111 },
        { 91, 112, 115, 108, 100, 99, 21, 48, 62, 78, 94, 116, 118 },
        { 102, 122, 131, 129, 124, 119, 114, 29, 56, 67, 85, 103, 120 },
        { 113, 125, 137, 147, 140, 135, 126, 121, 36, 63, 70, 90, 110 },
        { 101, 128, 141, 149, 157, 150, 139, 130, 123, 46, 65, 77, 92 },
        { 104, 132, 143, 152, 158, 164, 156, 145, 136, 127, 50, 84, 97 },
        { 109, 133, 144, 153, 160, 165, 167, 161, 148, 138, 142, 52, 105 },
        { 117, 134, 146, 155, 162, 166, 168, 169, 163, 151, 154, 159, 51 },
    };

    /**
     * All hands in rank order, so RangeHandsList[k] has rank k + 1; rank 4 is found at index 3 as
     * AKs. Inserting or reordering entries breaks that index arithmetic. A rank changed here must
     * also be changed in RangeHandsRankTable and RangeHandsTable, which keep their own copies.
     */
    public static final RangeHand[] RangeHandsList =
    {
        new RangeHand(Ordinal.ACE,Ordinal.ACE,false,1),
        new RangeHand(Ordinal.KING,Ordinal.KING,false,2),
        new RangeHand(Ordinal.QUEEN,Ordinal.QUEEN,false,3),
        new RangeHand(Ordinal.ACE,Ordinal.KING,true,4),
        new RangeHand(Ordinal.JACK,Ordinal.JACK,false,5),
        new RangeHand(Ordinal.ACE,Ordinal.QUEEN,true,6),
        new RangeHand(Ordinal.KING,Ordinal.QUEEN,true,7),
        new RangeHand(Ordinal.ACE,Ordinal.JACK,true,8),
        new RangeHand(Ordinal.KING,Ordinal.JACK,true,9),
        new RangeHand(Ordinal.TEN,Ordinal.TEN,false,10),
        new RangeHand(Ordinal.ACE,Ordinal.KING,false,11),
        new RangeHand(Ordinal.ACE,Ordinal.TEN,true,12),
        new RangeHand(Ordinal.QUEEN,Ordinal.JACK,true,13),
        new RangeHand(Ordinal.KING,Ordinal.TEN,true,14),
        new RangeHand(Ordinal.QUEEN,Ordinal.TEN,true,15),
        new RangeHand(Ordinal.JACK,Ordinal.TEN,true,16),
            
        new RangeHand(Ordinal.NINE,Ordinal.NINE,false,17),
        new RangeHand(Ordinal.ACE,Ordinal.QUEEN,false,18),
        new RangeHand(Ordinal.ACE,Ordinal.NINE,true,19),
        new RangeHand(Ordinal.KING,Ordinal.QUEEN,false,20),
        new RangeHand(Ordinal.EIGHT,Ordinal.EIGHT,false,21),
        new RangeHand(Ordinal.KING,Ordinal.NINE,true,22),
        new RangeHand(Ordinal.TEN,Ordinal.NINE,true,23),
        new RangeHand(Ordinal.ACE,Ordinal.EIGHT,true,24),
        new RangeHand(Ordinal.QUEEN,Ordinal.NINE,true,25),
        new RangeHand(Ordinal.JACK,Ordinal.NINE,true,26),
        new RangeHand(Ordinal.ACE,Ordinal.JACK,false,27),
        new RangeHand(Ordinal.ACE,Ordinal.FIVE,true,28),
        new RangeHand(Ordinal.SEVEN,Ordinal.SEVEN,false,29),
        new RangeHand(Ordinal.ACE,Ordinal.SEVEN,true,30),
        new RangeHand(Ordinal.KING,Ordinal.JACK,false,31),
        new RangeHand(Ordinal.ACE,Ordinal.FOUR,true,32),
        new RangeHand(Ordinal.ACE,Ordinal.THREE,true,33),
        new RangeHand(Ordinal.ACE,Ordinal.SIX,true,34),
        new RangeHand(Ordinal.QUEEN,Ordinal.JACK,false,35),
        new RangeHand(Ordinal.SIX,Ordinal.SIX,false,36),
        new RangeHand(Ordinal.KING,Ordinal.EIGHT,true,37),
        new RangeHand(Ordinal.TEN,Ordinal.EIGHT,true,38),
        new RangeHand(Ordinal.ACE,Ordinal.TWO,true,39),
        new RangeHand(Ordinal.NINE,Ordinal.EIGHT,true,40),
        new RangeHand(Ordinal.JACK,Ordinal.EIGHT,true,41),
        new RangeHand(Ordinal.ACE,Ordinal.TEN,false,42),
        new RangeHand(Ordinal.QUEEN,Ordinal.EIGHT,true,43),
        new RangeHand(Ordinal.KING,Ordinal.SEVEN,true,44),
        new RangeHand(Ordinal.KING,Ordinal.TEN,false,45),
        new RangeHand(Ordinal.FIVE,Ordinal.FIVE,false,46),
        new RangeHand(Ordinal.JACK,Ordinal.TEN,false,47),
        new RangeHand(Ordinal.EIGHT,Ordinal.SEVEN,true,48),
        new RangeHand(Ordinal.QUEEN,Ordinal.TEN,false,49),
        new RangeHand(Ordinal.FOUR,Ordinal.FOUR,false,50),
        new RangeHand(Ordinal.TWO,Ordinal.TWO,false,51),
        new RangeHand(Ordinal.THREE,Ordinal.THREE,false,52),
        new RangeHand(Ordinal.KING,Ordinal.SIX,true,53),
        new RangeHand(Ordinal.NINE,Ordinal.SEVEN,true,54),
        new RangeHand(Ordinal.KING,Ordinal.FIVE,true,55),
        new RangeHand(Ordinal.SEVEN,Ordinal.SIX,true,56),
        new RangeHand(Ordinal.TEN,Ordinal.SEVEN,true,57),
        new RangeHand(Ordinal.KING,Ordinal.FOUR,true,58),
        new RangeHand(Ordinal.KING,Ordinal.TWO,true,59),
        new RangeHand(Ordinal.KING,Ordinal.THREE,true,60),
        new RangeHand(Ordinal.QUEEN,Ordinal.SEVEN,true,61),
        new RangeHand(Ordinal.EIGHT,Ordinal.SIX,true,62),
        new RangeHand(Ordinal.SIX,Ordinal.FIVE,true,63),
        new RangeHand(Ordinal.JACK,Ordinal.SEVEN,true,64),
        new RangeHand(Ordinal.FIVE,Ordinal.FOUR,true,65),
        new RangeHand(Ordinal.QUEEN,Ordinal.SIX,true,66),
        new RangeHand(Ordinal.SEVEN,Ordinal.FIVE,true,67),
        
        new RangeHand(Ordinal.NINE,Ordinal.SIX,true,68),
        new RangeHand(Ordinal.QUEEN,Ordinal.FIVE,true,69),
        new RangeHand(Ordinal.SIX,Ordinal.FOUR,true,70),
        new RangeHand(Ordinal.QUEEN,Ordinal.FOUR,true,71),
        new RangeHand(Ordinal.QUEEN,Ordinal.THREE,true,72),
        new RangeHand(Ordinal.TEN,Ordinal.NINE,false,73),
        new RangeHand(Ordinal.TEN,Ordinal.SIX,true,74),
        new RangeHand(Ordinal.QUEEN,Ordinal.TWO,true,75),
        new RangeHand(Ordinal.ACE,Ordinal.NINE,false,76),
        new RangeHand(Ordinal.FIVE,Ordinal.THREE,true,77),
        new RangeHand(Ordinal.EIGHT,Ordinal.FIVE,true,78),
        new RangeHand(Ordinal.JACK,Ordinal.SIX,true,79),
        new RangeHand(Ordinal.JACK,Ordinal.NINE,false,80),
        new RangeHand(Ordinal.KING,Ordinal.NINE,false,81),
        new RangeHand(Ordinal.JACK,Ordinal.FIVE,true,82),
        new RangeHand(Ordinal.QUEEN,Ordinal.NINE,false,83),
        new RangeHand(Ordinal.FOUR,Ordinal.THREE,true,84),
        new RangeHand(Ordinal.SEVEN,Ordinal.FOUR,true,85),
        new RangeHand(Ordinal.JACK,Ordinal.FOUR,true,86),
        new RangeHand(Ordinal.JACK,Ordinal.THREE,true,87),
        new RangeHand(Ordinal.NINE,Ordinal.FIVE,true,88),
        new RangeHand(Ordinal.JACK,Ordinal.TWO,true,89),
        new RangeHand(Ordinal.SIX,Ordinal.THREE,true,90),
        new RangeHand(Ordinal.ACE,Ordinal.EIGHT,false,91),
        new RangeHand(Ordinal.FIVE,Ordinal.TWO,true,92),
        new RangeHand(Ordinal.TEN,Ordinal.FIVE,true,93),
        new RangeHand(Ordinal.EIGHT,Ordinal.FOUR,true,94),
        new RangeHand(Ordinal.TEN,Ordinal.FOUR,true,95),
        new RangeHand(Ordinal.TEN,Ordinal.THREE,true,96),
        new RangeHand(Ordinal.FOUR,Ordinal.TWO,true,97),
        new RangeHand(Ordinal.TEN,Ordinal.TWO,true,98),
        new RangeHand(Ordinal.NINE,Ordinal.EIGHT,false,99),
        new RangeHand(Ordinal.TEN,Ordinal.EIGHT,false,100),
        new RangeHand(Ordinal.ACE,Ordinal.FIVE,false,101),
        new RangeHand(Ordinal.ACE,Ordinal.SEVEN,false,102),
        new RangeHand(Ordinal.SEVEN,Ordinal.THREE,true,103),
        new RangeHand(Ordinal.ACE,Ordinal.FOUR,false,104),
        new RangeHand(Ordinal.THREE,Ordinal.TWO,true,105),
        new RangeHand(Ordinal.NINE,Ordinal.FOUR,true,106),
        new RangeHand(Ordinal.NINE,Ordinal.THREE,true,107),
        new RangeHand(Ordinal.JACK,Ordinal.EIGHT,false,108),
        new RangeHand(Ordinal.ACE,Ordinal.THREE,false,109),
        new RangeHand(Ordinal.SIX,Ordinal.TWO,true,110),
        new RangeHand(Ordinal.NINE,Ordinal.TWO,true,111),
        new RangeHand(Ordinal.KING,Ordinal.EIGHT,false,112),
        new RangeHand(Ordinal.ACE,Ordinal.SIX,false,113),
        new RangeHand(Ordinal.EIGHT,Ordinal.SEVEN,false,114),
        new RangeHand(Ordinal.QUEEN,Ordinal.EIGHT,false,115),
        new RangeHand(Ordinal.EIGHT,Ordinal.THREE,true,116),
        new RangeHand(Ordinal.ACE,Ordinal.TWO,false,117),
        new RangeHand(Ordinal.EIGHT,Ordinal.TWO,true,118),
        new RangeHand(Ordinal.NINE,Ordinal.SEVEN,false,119),
        new RangeHand(Ordinal.SEVEN,Ordinal.TWO,true,120),
        new RangeHand(Ordinal.SEVEN,Ordinal.SIX,false,121),
        new RangeHand(Ordinal.KING,Ordinal.SEVEN,false,122),
        new RangeHand(Ordinal.SIX,Ordinal.FIVE,false,123),
        new RangeHand(Ordinal.TEN,Ordinal.SEVEN,false,124),
        new RangeHand(Ordinal.KING,Ordinal.SIX,false,125),
        new RangeHand(Ordinal.EIGHT,Ordinal.SIX,false,126),
        new RangeHand(Ordinal.FIVE,Ordinal.FOUR,false,127),
        new RangeHand(Ordinal.KING,Ordinal.FIVE,false,128),
        new RangeHand(Ordinal.JACK,Ordinal.SEVEN,false,129),
        new RangeHand(Ordinal.SEVEN,Ordinal.FIVE,false,130),
        new RangeHand(Ordinal.QUEEN,Ordinal.SEVEN,false,131),
        
        new RangeHand(Ordinal.KING,Ordinal.FOUR,false,132),
        new RangeHand(Ordinal.KING,Ordinal.THREE,false,133),
        new RangeHand(Ordinal.KING,Ordinal.TWO,false,134),
        new RangeHand(Ordinal.NINE,Ordinal.SIX,false,135),
        new RangeHand(Ordinal.SIX,Ordinal.FOUR,false,136),
        new RangeHand(Ordinal.QUEEN,Ordinal.SIX,false,137),
        new RangeHand(Ordinal.FIVE,Ordinal.THREE,false,138),
        new RangeHand(Ordinal.EIGHT,Ordinal.FIVE,false,139),
        new RangeHand(Ordinal.TEN,Ordinal.SIX,false,140),
        new RangeHand(Ordinal.QUEEN,Ordinal.FIVE,false,141),
        new RangeHand(Ordinal.FOUR,Ordinal.THREE,false,142),
        new RangeHand(Ordinal.QUEEN,Ordinal.FOUR,false,143),
        new RangeHand(Ordinal.QUEEN,Ordinal.THREE,false,144),
        new RangeHand(Ordinal.SEVEN,Ordinal.FOUR,false,145),
        new RangeHand(Ordinal.QUEEN,Ordinal.TWO,false,146),
        new RangeHand(Ordinal.JACK,Ordinal.SIX,false,147),
        new RangeHand(Ordinal.SIX,Ordinal.THREE,false,148),
        new RangeHand(Ordinal.JACK,Ordinal.FIVE,false,149),
        new RangeHand(Ordinal.NINE,Ordinal.FIVE,false,150),
        new RangeHand(Ordinal.FIVE,Ordinal.TWO,false,151),
        new RangeHand(Ordinal.JACK,Ordinal.FOUR,false,152),
        new RangeHand(Ordinal.JACK,Ordinal.THREE,false,153),
        new RangeHand(Ordinal.FOUR,Ordinal.TWO,false,154),
        new RangeHand(Ordinal.JACK,Ordinal.TWO,false,155),
        new RangeHand(Ordinal.EIGHT,Ordinal.FOUR,false,156),
        new RangeHand(Ordinal.TEN,Ordinal.FIVE,false,157),
        new RangeHand(Ordinal.TEN,Ordinal.FOUR,false,158),
        new RangeHand(Ordinal.THREE,Ordinal.TWO,false,159),
        
        new RangeHand(Ordinal.TEN,Ordinal.THREE,false,160),
        new RangeHand(Ordinal.SEVEN,Ordinal.THREE,false,161),
        new RangeHand(Ordinal.TEN,Ordinal.TWO,false,162),
        new RangeHand(Ordinal.SIX,Ordinal.TWO,false,163),
        new RangeHand(Ordinal.NINE,Ordinal.FOUR,false,164),
        new RangeHand(Ordinal.NINE,Ordinal.THREE,false,165),
        new RangeHand(Ordinal.NINE,Ordinal.TWO,false,166),
        new RangeHand(Ordinal.EIGHT,Ordinal.THREE,false,167),
        new RangeHand(Ordinal.EIGHT,Ordinal.TWO,false,168),
        new RangeHand(Ordinal.SEVEN,Ordinal.TWO,false,169),
        
    };
    
    /**
     * Same 13×13 layout as RangeHandsRankTable, but holding hand objects, so a grid cell maps
     * directly to a hand: [0][2] is AQ suited with rank 6 and [2][0] is AQ offsuit with rank 18.
     * In the lower triangle the column gives the first, higher ordinal and the row gives the
     * second (row 12, column 0 is ACE, TWO). These objects are separate instances from those in
     * RangeHandsList.
     */
    public static final RangeHand[][] RangeHandsTable =
    {
        {
            new RangeHand(Ordinal.ACE,Ordinal.ACE,false,1),new RangeHand(Ordinal.ACE,Ordinal.KING,true,4),
            new RangeHand(Ordinal.ACE,Ordinal.QUEEN,true,6),new RangeHand(Ordinal.ACE,Ordinal.JACK,true,8),
            new RangeHand(Ordinal.ACE,Ordinal.TEN,true,12),new RangeHand(Ordinal.ACE,Ordinal.NINE,true,19),
            new RangeHand(Ordinal.ACE,Ordinal.EIGHT,true,24),new RangeHand(Ordinal.ACE,Ordinal.SEVEN,true,30),
            new RangeHand(Ordinal.ACE,Ordinal.SIX,true,34),new RangeHand(Ordinal.ACE,Ordinal.FIVE,true,28),
            new RangeHand(Ordinal.ACE,Ordinal.FOUR,true,32),new RangeHand(Ordinal.ACE,Ordinal.THREE,true,33),
            new RangeHand(Ordinal.ACE,Ordinal.TWO,true,39),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.KING,false,11),new RangeHand(Ordinal.KING,Ordinal.KING,false,2),
            new RangeHand(Ordinal.KING,Ordinal.QUEEN,true,7),new RangeHand(Ordinal.KING,Ordinal.JACK,true,9),
            new RangeHand(Ordinal.KING,Ordinal.TEN,true,14),new RangeHand(Ordinal.KING,Ordinal.NINE,true,22),
            new RangeHand(Ordinal.KING,Ordinal.EIGHT,true,37),new RangeHand(Ordinal.KING,Ordinal.SEVEN,true,44),
            new RangeHand(Ordinal.KING,Ordinal.SIX,true,53),new RangeHand(Ordinal.KING,Ordinal.FIVE,true,55),
            new RangeHand(Ordinal.KING,Ordinal.FOUR,true,58),new RangeHand(Ordinal.KING,Ordinal.THREE,true,60),
            new RangeHand(Ordinal.KING,Ordinal.TWO,true,59),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.QUEEN,false,18),new RangeHand(Ordinal.KING,Ordinal.QUEEN,false,20),
            new RangeHand(Ordinal.QUEEN,Ordinal.QUEEN,false,3),new RangeHand(Ordinal.QUEEN,Ordinal.JACK,true,13),
            new RangeHand(Ordinal.QUEEN,Ordinal.TEN,true,15),new RangeHand(Ordinal.QUEEN,Ordinal.NINE,true,25),
            new RangeHand(Ordinal.QUEEN,Ordinal.EIGHT,true,43),new RangeHand(Ordinal.QUEEN,Ordinal.SEVEN,true,61),
            new RangeHand(Ordinal.QUEEN,Ordinal.SIX,true,66),new RangeHand(Ordinal.QUEEN,Ordinal.FIVE,true,69),
            new RangeHand(Ordinal.QUEEN,Ordinal.FOUR,true,71),new RangeHand(Ordinal.QUEEN,Ordinal.THREE,true,72),
            new RangeHand(Ordinal.QUEEN,Ordinal.TWO,true,75),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.JACK,false,27),new RangeHand(Ordinal.KING,Ordinal.JACK,false,31),
            new RangeHand(Ordinal.QUEEN,Ordinal.JACK,false,35),new RangeHand(Ordinal.JACK,Ordinal.JACK,false,5),
            new RangeHand(Ordinal.JACK,Ordinal.TEN,true,16),new RangeHand(Ordinal.JACK,Ordinal.NINE,true,26),
            new RangeHand(Ordinal.JACK,Ordinal.EIGHT,true,41),new RangeHand(Ordinal.JACK,Ordinal.SEVEN,true,64),
            new RangeHand(Ordinal.JACK,Ordinal.SIX,true,79),new RangeHand(Ordinal.JACK,Ordinal.FIVE,true,82),
            new RangeHand(Ordinal.JACK,Ordinal.FOUR,true,86),new RangeHand(Ordinal.JACK,Ordinal.THREE,true,87),
            new RangeHand(Ordinal.JACK,Ordinal.TWO,true,89),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.TEN,false,42),new RangeHand(Ordinal.KING,Ordinal.TEN,false,45),
            new RangeHand(Ordinal.QUEEN,Ordinal.TEN,false,49),new RangeHand(Ordinal.JACK,Ordinal.TEN,false,47),
            new RangeHand(Ordinal.TEN,Ordinal.TEN,false,10),new RangeHand(Ordinal.TEN,Ordinal.NINE,true,23),
            new RangeHand(Ordinal.TEN,Ordinal.EIGHT,true,38),new RangeHand(Ordinal.TEN,Ordinal.SEVEN,true,57),
            new RangeHand(Ordinal.TEN,Ordinal.SIX,true,74),new RangeHand(Ordinal.TEN,Ordinal.FIVE,true,93),
            new RangeHand(Ordinal.TEN,Ordinal.FOUR,true,95),new RangeHand(Ordinal.TEN,Ordinal.THREE,true,96),
            new RangeHand(Ordinal.TEN,Ordinal.TWO,true,98),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.NINE,false,76),new RangeHand(Ordinal.KING,Ordinal.NINE,false,81),
            new RangeHand(Ordinal.QUEEN,Ordinal.NINE,false,83),new RangeHand(Ordinal.JACK,Ordinal.NINE,false,80),
            new RangeHand(Ordinal.TEN,Ordinal.NINE,false,73),new RangeHand(Ordinal.NINE,Ordinal.NINE,false,17),
            new RangeHand(Ordinal.NINE,Ordinal.EIGHT,true,40),new RangeHand(Ordinal.NINE,Ordinal.SEVEN,true,54),
            new RangeHand(Ordinal.NINE,Ordinal.SIX,true,68),new RangeHand(Ordinal.NINE,Ordinal.FIVE,true,88),
            new RangeHand(Ordinal.NINE,Ordinal.FOUR,true,106),new RangeHand(Ordinal.NINE,Ordinal.THREE,true,107),
            new RangeHand(Ordinal.NINE,Ordinal.TWO,true,111),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.EIGHT,false,91),new RangeHand(Ordinal.KING,Ordinal.EIGHT,false,112),
            new RangeHand(Ordinal.QUEEN,Ordinal.EIGHT,false,115),new RangeHand(Ordinal.JACK,Ordinal.EIGHT,false,108),
            new RangeHand(Ordinal.TEN,Ordinal.EIGHT,false,100),new RangeHand(Ordinal.NINE,Ordinal.EIGHT,false,99),
            new RangeHand(Ordinal.EIGHT,Ordinal.EIGHT,false,21),new RangeHand(Ordinal.EIGHT,Ordinal.SEVEN,true,48),
            new RangeHand(Ordinal.EIGHT,Ordinal.SIX,true,62),new RangeHand(Ordinal.EIGHT,Ordinal.FIVE,true,78),
            new RangeHand(Ordinal.EIGHT,Ordinal.FOUR,true,94),new RangeHand(Ordinal.EIGHT,Ordinal.THREE,true,116),
            new RangeHand(Ordinal.EIGHT,Ordinal.TWO,true,118),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.SEVEN,false,102),new RangeHand(Ordinal.KING,Ordinal.SEVEN,false,122),
            new RangeHand(Ordinal.QUEEN,Ordinal.SEVEN,false,131),new RangeHand(Ordinal.JACK,Ordinal.SEVEN,false,129),
            new RangeHand(Ordinal.TEN,Ordinal.SEVEN,false,124),new RangeHand(Ordinal.NINE,Ordinal.SEVEN,false,119),
            new RangeHand(Ordinal.EIGHT,Ordinal.SEVEN,false,114),new RangeHand(Ordinal.SEVEN,Ordinal.SEVEN,false,29),
            new RangeHand(Ordinal.SEVEN,Ordinal.SIX,true,56),new RangeHand(Ordinal.SEVEN,Ordinal.FIVE,true,67),
            new RangeHand(Ordinal.SEVEN,Ordinal.FOUR,true,85),new RangeHand(Ordinal.SEVEN,Ordinal.THREE,true,103),
            new RangeHand(Ordinal.SEVEN,Ordinal.TWO,true,120),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.SIX,false,113),new RangeHand(Ordinal.KING,Ordinal.SIX,false,125),
            new RangeHand(Ordinal.QUEEN,Ordinal.SIX,false,137),new RangeHand(Ordinal.JACK,Ordinal.SIX,false,147),
            new RangeHand(Ordinal.TEN,Ordinal.SIX,false,140),new RangeHand(Ordinal.NINE,Ordinal.SIX,false,135),
            new RangeHand(Ordinal.EIGHT,Ordinal.SIX,false,126),new RangeHand(Ordinal.SEVEN,Ordinal.SIX,false,121),
            new RangeHand(Ordinal.SIX,Ordinal.SIX,false,36),new RangeHand(Ordinal.SIX,Ordinal.FIVE,true,63),
            new RangeHand(Ordinal.SIX,Ordinal.FOUR,true,70),new RangeHand(Ordinal.SIX,Ordinal.THREE,true,90),
            new RangeHand(Ordinal.SIX,Ordinal.TWO,true,110),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.FIVE,false,101),new RangeHand(Ordinal.KING,Ordinal.FIVE,false,128),
            new RangeHand(Ordinal.QUEEN,Ordinal.FIVE,false,141),new RangeHand(Ordinal.JACK,Ordinal.FIVE,false,149),
            new RangeHand(Ordinal.TEN,Ordinal.FIVE,false,157),new RangeHand(Ordinal.NINE,Ordinal.FIVE,false,150),
            new RangeHand(Ordinal.EIGHT,Ordinal.FIVE,false,139),new RangeHand(Ordinal.SEVEN,Ordinal.FIVE,false,130),
            new RangeHand(Ordinal.SIX,Ordinal.FIVE,false,123),new RangeHand(Ordinal.FIVE,Ordinal.FIVE,false,46),
            new RangeHand(Ordinal.FIVE,Ordinal.FOUR,true,65),new RangeHand(Ordinal.FIVE,Ordinal.THREE,true,77),
            new RangeHand(Ordinal.FIVE,Ordinal.TWO,true,92),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.FOUR,false,104),new RangeHand(Ordinal.KING,Ordinal.FOUR,false,132),
            new RangeHand(Ordinal.QUEEN,Ordinal.FOUR,false,143),new RangeHand(Ordinal.JACK,Ordinal.FOUR,false,152),
            new RangeHand(Ordinal.TEN,Ordinal.FOUR,false,158),new RangeHand(Ordinal.NINE,Ordinal.FOUR,false,164),
            new RangeHand(Ordinal.EIGHT,Ordinal.FOUR,false,156),new RangeHand(Ordinal.SEVEN,Ordinal.FOUR,false,145),
            new RangeHand(Ordinal.SIX,Ordinal.FOUR,false,136),new RangeHand(Ordinal.FIVE,Ordinal.FOUR,false,127),
            new RangeHand(Ordinal.FOUR,Ordinal.FOUR,false,50),new RangeHand(Ordinal.FOUR,Ordinal.THREE,true,84),
            new RangeHand(Ordinal.FOUR,Ordinal.TWO,true,97),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.THREE,false,109),new RangeHand(Ordinal.KING,Ordinal.THREE,false,133),
            new RangeHand(Ordinal.QUEEN,Ordinal.THREE,false,144),new RangeHand(Ordinal.JACK,Ordinal.THREE,false,153),
            new RangeHand(Ordinal.TEN,Ordinal.THREE,false,160),new RangeHand(Ordinal.NINE,Ordinal.THREE,false,165),
            new RangeHand(Ordinal.EIGHT,Ordinal.THREE,false,167),new RangeHand(Ordinal.SEVEN,Ordinal.THREE,false,161),
            new RangeHand(Ordinal.SIX,Ordinal.THREE,false,148),new RangeHand(Ordinal.FIVE,Ordinal.THREE,false,138),
            new RangeHand(Ordinal.FOUR,Ordinal.THREE,false,142),new RangeHand(Ordinal.THREE,Ordinal.THREE,false,52),
            new RangeHand(Ordinal.THREE,Ordinal.TWO,true,105),
        },
        {
            new RangeHand(Ordinal.ACE,Ordinal.TWO,false,117),new RangeHand(Ordinal.KING,Ordinal.TWO,false,134),
            new RangeHand(Ordinal.QUEEN,Ordinal.TWO,false,146),new RangeHand(Ordinal.JACK,Ordinal.TWO,false,155),
            new RangeHand(Ordinal.TEN,Ordinal.TWO,false,162),new RangeHand(Ordinal.NINE,Ordinal.TWO,false,166),
            new RangeHand(Ordinal.EIGHT,Ordinal.TWO,false,168),new RangeHand(Ordinal.SEVEN,Ordinal.TWO,false,169),
            new RangeHand(Ordinal.SIX,Ordinal.TWO,false,163),new RangeHand(Ordinal.FIVE,Ordinal.TWO,false,151),
            new RangeHand(Ordinal.FOUR,Ordinal.TWO,false,154),new RangeHand(Ordinal.THREE,Ordinal.TWO,false,159),
            new RangeHand(Ordinal.TWO,Ordinal.TWO,false,51),
        },
    };
    
    /**
     * Android's hook for rebuilding instances from a Parcel. It must stay a public static final
     * field named CREATOR for the framework to find it.
     */
    public static final Parcelable.Creator<RangeHand> CREATOR = new Parcelable.Creator<RangeHand>()
    {
        @Override
        public RangeHand createFromParcel(Parcel in)
        {
            // Delegates to the Parcel constructor, which consumes the three fields in the order
            // writeToParcel produced them.
            return new RangeHand(in);
        }
        
        @Override
        public RangeHand[] newArray(int size)
        {
            // Returns an array of nulls of the requested length, which the framework uses when
            // reading arrays of this type.
            return new RangeHand[size];
        }
    };
    
    /**
     * Value constructor, called only from this class's static initializers. Callers must keep rank
     * within 1..169 and pass isSuit as false for pairs, because nothing here checks either.
     */
    private RangeHand(Ordinal ordinal1, Ordinal ordinal2, boolean isSuit, int rank)
    {
        // A fresh two-slot array per instance, so no two hands share ordinal storage.
        mOrdinals = new Ordinal[2];
        mOrdinals[0] = ordinal1;
        mOrdinals[1] = ordinal2;
        mRank = rank;
        mIsSuit = isSuit;
    }

    /**
     * Returns the field's own array rather than a copy, so writing into it changes this instance.
     * For a static table entry, every caller sees that change.
     */
    public Ordinal[] getOrdinals()
    {
        return mOrdinals;
    }

    /**
     * False both for pairs and for offsuit hands; use getOrdinals to tell those two apart.
     */
    public boolean isSuit()
    {
        return mIsSuit;
    }
    
    /**
     * Expands this hand into its concrete two-card combinations, in a new list on each call. A
     * pair gives 6 (each unordered pair of the four suits), a suited hand gives 4 (one per suit)
     * and an offsuit hand gives 12 (each ordered pair of different suits). Over all 169 hands that
     * is 13×6 + 78×4 + 78×12 = 1326 combinations.
     */
    public List<Hand> populateHands()
    {
        // The caller owns this list; at most 12 entries are added to it.
        List<Hand> ret = new ArrayList<Hand>();
        // The pair test comes first and compares ordinal values, not the flag, so a pair yields
        // the six combinations whatever mIsSuit holds.
        if (mOrdinals[0].getValue() == mOrdinals[1].getValue())
        {
            // Choosing 2 of the 4 suits gives 6 hands, in the order S-C, S-H, S-D, C-H, C-D, H-D,
            // with the one shared ordinal on both cards.
            ret.add(new Hand(Card.getCard(Suit.SPADE,mOrdinals[0]),Card.getCard(Suit.CLUB,mOrdinals[0])));
            ret.add(new Hand(Card.getCard(Suit.SPADE,mOrdinals[0]),Card.getCard(Suit.HEART,mOrdinals[0])));
            ret.add(new Hand(Card.getCard(Suit.SPADE,mOrdinals[0]),Card.getCard(Suit.DIAMOND,mOrdinals[0])));
            ret.add(new Hand(Card.getCard(Suit.CLUB,mOrdinals[0]),Card.getCard(Suit.HEART,mOrdinals[0])));
            ret.add(new Hand(Card.getCard(Suit.CLUB,mOrdinals[0]),Card.getCard(Suit.DIAMOND,mOrdinals[0])));
            ret.add(new Hand(Card.getCard(Suit.HEART,mOrdinals[0]),Card.getCard(Suit.DIAMOND,mOrdinals[0])));
        }
        else if (mIsSuit)
        {
            // Both cards share one suit, one hand per suit, so AKs gives four hands.
            ret.add(new Hand(Card.getCard(Suit.SPADE,mOrdinals[0]),Card.getCard(Suit.SPADE,mOrdinals[1])));
            ret.add(new Hand(Card.getCard(Suit.CLUB,mOrdinals[0]),Card.getCard(Suit.CLUB,mOrdinals[1])));
            ret.add(new Hand(Card.getCard(Suit.HEART,mOrdinals[0]),Card.getCard(Suit.HEART,mOrdinals[1])));
            ret.add(new Hand(Card.getCard(Suit.DIAMOND,mOrdinals[0]),Card.getCard(Suit.DIAMOND,mOrdinals[1])));
        }
        else
        {
            // The first card's suit runs spade, club, heart, diamond, and the second card takes
            // each of the other three. Because the ordinals differ, spade-first/club-second and
            // club-first/spade-second are distinct hands, giving 4 × 3 = 12.
            ret.add(new Hand(Card.getCard(Suit.SPADE,mOrdinals[0]),Card.getCard(Suit.CLUB,mOrdinals[1])));
            ret.add(new Hand(Card.getCard(Suit.SPADE,mOrdinals[0]),Card.getCard(Suit.HEART,mOrdinals[1])));
            ret.add(new Hand(Card.getCard(Suit.SPADE,mOrdinals[0]),Card.getCard(Suit.DIAMOND,mOrdinals[1])));
            
            // Club first, paired with spade, heart and diamond; the club-club case belongs to the
            // suited branch.
            ret.add(new Hand(Card.getCard(Suit.CLUB,mOrdinals[0]),Card.getCard(Suit.SPADE,mOrdinals[1])));
            ret.add(new Hand(Card.getCard(Suit.CLUB,mOrdinals[0]),Card.getCard(Suit.HEART,mOrdinals[1])));
            ret.add(new Hand(Card.getCard(Suit.CLUB,mOrdinals[0]),Card.getCard(Suit.DIAMOND,mOrdinals[1])));
            
            // Heart first, paired with each non-heart suit.
            ret.add(new Hand(Card.getCard(Suit.HEART,mOrdinals[0]),Card.getCard(Suit.SPADE,mOrdinals[1])));
            ret.add(new Hand(Card.getCard(Suit.HEART,mOrdinals[0]),Card.getCard(Suit.CLUB,mOrdinals[1])));
            ret.add(new Hand(Card.getCard(Suit.HEART,mOrdinals[0]),Card.getCard(Suit.DIAMOND,mOrdinals[1])));
            
            // Diamond first, paired with each non-diamond suit, which completes the 12.
            ret.add(new Hand(Card.getCard(Suit.DIAMOND,mOrdinals[0]),Card.getCard(Suit.SPADE,mOrdinals[1])));
            ret.add(new Hand(Card.getCard(Suit.DIAMOND,mOrdinals[0]),Card.getCard(Suit.CLUB,mOrdinals[1])));
            ret.add(new Hand(Card.getCard(Suit.DIAMOND,mOrdinals[0]),Card.getCard(Suit.HEART,mOrdinals[1])));
        }
        return ret;
    }
    
    @Override
    public String toString()
    {
        // Builds text such as "RangeHand{ " + first ordinal + second ordinal + suffix + " rank=4
        // }", where each ordinal appears as its own toString text. The suffix is "s" for suited,
        // "o" for offsuit and empty for a pair, and a pair is detected by equal values rather than
        // by the flag.
        return "RangeHand{ " + mOrdinals[0] + mOrdinals[1] + 
        ((mOrdinals[0].getValue() == mOrdinals[1].getValue()) ? "" : (mIsSuit ? "s" : "o")) + " rank=" + mRank + " }";
    }
    
    // below are android parceable
    protected RangeHand(Parcel in)
    {
        // Reads the ordinals array, the rank and the suited byte in exactly the order
        // writeToParcel wrote them; reading out of order would misalign every later field. The
        // array is rebuilt through Ordinal.CREATOR, so the result is a new instance that is never
        // the same object as a static table entry.
        mOrdinals = in.createTypedArray(Ordinal.CREATOR);
        mRank = in.readInt();
        // Any nonzero byte counts as suited; writeToParcel only writes 0x01 or 0x00.
        mIsSuit = in.readByte() != 0x00;
    }

    @Override
    public int describeContents()
    {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The typed-array form records the length and then each element through Ordinal's own
        // parceling, which createTypedArray on the read side expects.
        dest.writeTypedArray(mOrdinals,flags);
        // The rank sits between the ordinals and the flag; the read side must keep this same
        // position.
        dest.writeInt(mRank);
        // The boolean is packed into one byte as 1 or 0, which the Parcel constructor turns back
        // into a boolean by testing for nonzero.
        dest.writeByte((byte) (mIsSuit ? 0x01 : 0x00));
    }
}
