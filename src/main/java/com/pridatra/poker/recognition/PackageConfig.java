/*
 * Holds the screen regions and template directories for the seven card slots of each supported
 * package. setPackage points regions and templateDirs at the pair of arrays for one package name
 * and sets both to null for any other name. Callers index both arrays with the slot constants
 * below.
 */
package com.pridatra.poker.recognition;

public class PackageConfig {
    /**
     * Slot indexes into every DIRS and REGIONS array: 0 and 1 are hole cards, 2 to 6 are community
     * cards.
     */
    public static final int HOLE_CARD_1 = 0;
    public static final int HOLE_CARD_2 = 1;
    public static final int COM_CARD_1 = 2;
    public static final int COM_CARD_2 = 3;
    public static final int COM_CARD_3 = 4;
    public static final int COM_CARD_4 = 5;
    public static final int COM_CARD_5 = 6;
    public static final String HAND_CARD_1_DIR = "/handcard1/";
    public static final String HAND_CARD_2_DIR = "/handcard2/";
    public static final String SF_CARD_1_DIR = "/sfcard1/";
    public static final String SF_CARD_2_DIR = "/sfcard2/";
    public static final String SF_CARD_3_DIR = "/sfcard3/";
    public static final String SF_CARD_4_DIR = "/sfcard4/";
    public static final String SF_CARD_5_DIR = "/sfcard5/";
    /**
     * These aliases hold the same strings as the base constants, so changing a base constant
     * changes every alias.
     */
    public static final String HAND_CARD_1_DIR_ALT = HAND_CARD_1_DIR;
    public static final String HAND_CARD_2_DIR_ALT = HAND_CARD_2_DIR;
    public static final String SF_CARD_DIR = "/sfcard/";

    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;

    public static final String HAND_CARD_1_DIR_M = HAND_CARD_1_DIR;
    public static final String HAND_CARD_2_DIR_M = HAND_CARD_2_DIR;
    public static final String SF_CARD_DIR_M = SF_CARD_DIR;
    public static final String HAND_CARD_1_DIR_T = HAND_CARD_1_DIR;
    public static final String HAND_CARD_2_DIR_T = HAND_CARD_2_DIR;
    public static final String SF_CARD_DIR_T = SF_CARD_DIR;

    public static final String[] PACKAGE_NAMES = {"com.kamagames.pokerist",
            "com.pyrsoftware.pokerstars.net",
            "com.zynga.livepoker"};

    public static final Region REGION_POKERIST_HOLE_1 = new Region(0.275, 0.400, 0.380, 0.520);
    public static final Region REGION_POKERIST_HOLE_2 = new Region(0.300, 0.520, 0.350, 0.520);
    public static final Region REGION_STARS_CARD = new Region(0.200, 0.600, 0.500, 0.900);
    public static final Region REGION_STARS_HOLE_1 = new Region(0.200, 0.700, 0.480, 0.700);
    public static final Region REGION_STARS_HOLE_2 = new Region(0.200, 0.700, 0.480, 0.700);
    public static final Region REGION_ZYNGA_HOLE_1 = new Region(0.200, 0.750, 0.400, 0.600);
    public static final Region REGION_ZYNGA_HOLE_2 = new Region(0.200, 0.750, 0.400, 0.600);
    public static final Region REGION_ZYNGA_CARD = new Region(0.200, 0.700, 0.250, 0.600);
    public static final Region REGION_WSOP_CARD = new Region(0.300, 0.650, 0.400, 0.700);
    public static final Region REGION_WSOP_HOLE_1 = new Region(0.300, 0.650, 0.400, 0.700);
    public static final Region REGION_WSOP_HOLE_2 = new Region(0.300, 0.650, 0.400, 0.700);

    /**
     * Each DIRS and REGIONS pair has seven entries, one per slot index. For example, Pokerist slot
     * 3, the second community card, reads from SF_CARD_DIR with REGION_POKERIST_HOLE_1.
     */
    public String[] POKERIST_DIRS = {HAND_CARD_1_DIR, HAND_CARD_2_DIR,
            SF_CARD_DIR, SF_CARD_DIR, SF_CARD_DIR, SF_CARD_DIR, SF_CARD_DIR};
    public Region[] POKERIST_REGIONS = {
            REGION_POKERIST_HOLE_1, REGION_POKERIST_HOLE_2,
            REGION_POKERIST_HOLE_1, REGION_POKERIST_HOLE_1,
            REGION_POKERIST_HOLE_1, REGION_POKERIST_HOLE_1, REGION_POKERIST_HOLE_1};

    public String[] STARS_DIRS = {HAND_CARD_1_DIR, HAND_CARD_2_DIR,
            SF_CARD_DIR, SF_CARD_DIR, SF_CARD_DIR, SF_CARD_DIR, SF_CARD_DIR};
    public Region[] STARS_REGIONS = {REGION_STARS_HOLE_1, REGION_STARS_HOLE_2,
            REGION_STARS_CARD, REGION_STARS_CARD,
            REGION_STARS_CARD, REGION_STARS_CARD, REGION_STARS_CARD};

    /**
     * This set alone gives each community card its own directory, sfcard1 to sfcard5.
     */
    public String[] ZYNGA_DIRS = {HAND_CARD_1_DIR, HAND_CARD_2_DIR,
            SF_CARD_1_DIR, SF_CARD_2_DIR, SF_CARD_3_DIR, SF_CARD_4_DIR, SF_CARD_5_DIR};
    public Region[] ZYNGA_REGIONS = {REGION_ZYNGA_HOLE_1, REGION_ZYNGA_HOLE_2,
            REGION_ZYNGA_CARD, REGION_ZYNGA_CARD,
            REGION_ZYNGA_CARD, REGION_ZYNGA_CARD,
            REGION_ZYNGA_CARD};

    public String[] WSOP_DIRS = {HAND_CARD_1_DIR, HAND_CARD_2_DIR,
            SF_CARD_DIR, SF_CARD_DIR, SF_CARD_DIR, SF_CARD_DIR, SF_CARD_DIR};
    public Region[] WSOP_REGIONS = {REGION_WSOP_HOLE_1, REGION_WSOP_HOLE_2,
            REGION_WSOP_CARD, REGION_WSOP_CARD,
            REGION_WSOP_CARD, REGION_WSOP_CARD, REGION_WSOP_CARD};

    /**
     * These fields receive the arrays themselves, not copies, so writing through them changes the
     * matching DIRS or REGIONS field.
     */
    public Region[] regions;
    public String[] templateDirs;

    /**
     * The choice depends only on pkg, so every pass of the loop makes the same assignment. A null
     * pkg throws a NullPointerException from pkg.equals.
     */
    public void setPackage(String pkg) {
        for (String str : PACKAGE_NAMES) {
            if (pkg.equals("com.kamagames.pokerist")) {
                templateDirs = POKERIST_DIRS;
                regions = POKERIST_REGIONS;
            } else if (pkg.equals("com.pyrsoftware.pokerstars.net")) {
                templateDirs = STARS_DIRS;
                regions = STARS_REGIONS;
            } else if (pkg.equals("com.zynga.livepoker")) {
                templateDirs = ZYNGA_DIRS;
                regions = ZYNGA_REGIONS;
            } else if (pkg.equals("com.playtika.wsop.gp")) {
                templateDirs = WSOP_DIRS;
                regions = WSOP_REGIONS;
            } else {
                templateDirs = null;
                regions = null;
            }
        }
    }
}
