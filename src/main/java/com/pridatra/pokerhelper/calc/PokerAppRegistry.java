/*
 * Holds fixed lookup tables of poker app package names, filled once by the static block and only
 * read afterwards. Four packages form the main supported list, and each has a name and icon
 * resource pair. One more package sits in a list of its own: isSupportedPackage accepts it, but it
 * has no resource pair. A longer list of other packages is only handed out as an array. Each
 * getter copies its list into a new array, so writing into a returned array leaves the registry
 * unchanged.
 */
package com.pridatra.pokerhelper.calc;

import com.pridatra.pokerhelper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PokerAppRegistry {

    public static final String ZYNGA_PACKAGE = "com.zynga.livepoker";
    public static final String POKERSTARS_NET_PACKAGE = "com.pyrsoftware.pokerstars.net";
    public static final String POKERSTARS_COM_PACKAGE = "com.pyrsoftware.pokerstars.com";
    public static final String KAMAGAMES_PACKAGE = "com.kamagames.pokerist";
    public static final String PLAYTIKA_PACKAGE = "com.playtika.wsop.gp";

    /**
     * The order of the adds below is the order getSupportedPackages returns.
     */
    private static final List<String> SUPPORTED_PACKAGES = new ArrayList<>();
    /**
     * Maps a package to a two-element array; only the four main packages have an entry.
     */
    private static final HashMap<String, int[]> APP_RESOURCE_MAP = new HashMap<>();
    private static final List<String> POKERSTARS_COM_PACKAGES = new ArrayList<>();
    private static final List<String> OTHER_POKER_PACKAGES = new ArrayList<>();

    static {

        SUPPORTED_PACKAGES.add(ZYNGA_PACKAGE);
        SUPPORTED_PACKAGES.add(POKERSTARS_NET_PACKAGE);
        SUPPORTED_PACKAGES.add(KAMAGAMES_PACKAGE);
        SUPPORTED_PACKAGES.add(PLAYTIKA_PACKAGE);

        // each entry holds {app name string id, app icon drawable id}
        APP_RESOURCE_MAP.put(ZYNGA_PACKAGE, new int[]{R.string.zynga_poker, R.drawable.zynga_poker_appicon});
        APP_RESOURCE_MAP.put(POKERSTARS_NET_PACKAGE, new int[]{R.string.pokerstars_lite, R.drawable.poker_starts_appicon});
        APP_RESOURCE_MAP.put(KAMAGAMES_PACKAGE, new int[]{R.string.texas_poker, R.drawable.texas_poker_appicon});
        APP_RESOURCE_MAP.put(PLAYTIKA_PACKAGE, new int[]{R.string.wsop, R.drawable.wsop_appicon});
        // This package goes only into its own list, not into SUPPORTED_PACKAGES or the resource
        // map. So isSupportedPackage returns true for it, while getResourceIds returns null.
        POKERSTARS_COM_PACKAGES.add(POKERSTARS_COM_PACKAGE);

        //other support packages
        OTHER_POKER_PACKAGES.add("com.bigblueparrot.pokerfriends");
        OTHER_POKER_PACKAGES.add("com.youdagames.gop3multiplayer");
        OTHER_POKER_PACKAGES.add("com.droidhen.game.poker");
        OTHER_POKER_PACKAGES.add("com.dragonplay.liveholdempro");
        OTHER_POKER_PACKAGES.add("air.ru.crazypanda.wpcm");
        OTHER_POKER_PACKAGES.add("com.byte3d.poker");
        OTHER_POKER_PACKAGES.add("com.dragonplay.dragonplaypoker");
        OTHER_POKER_PACKAGES.add("eu.ganymede.pokerhd");
        OTHER_POKER_PACKAGES.add("com.gamesofa.android.luxytexasholdem");
        OTHER_POKER_PACKAGES.add("com.boyaa.fben");
        OTHER_POKER_PACKAGES.add("com.boyaa.androidmarketid");
        OTHER_POKER_PACKAGES.add("com.boyaa.androidmarkettaiyu");
        OTHER_POKER_PACKAGES.add("com.boyaa.androidmarketsp");
        OTHER_POKER_PACKAGES.add("com.boyaa.androidmarketvn");
        OTHER_POKER_PACKAGES.add("com.boyaa.androidmarketar");
        OTHER_POKER_PACKAGES.add("com.boyaa.androidmarketpl");
        OTHER_POKER_PACKAGES.add("com.boyaa.texaspokerin");
        OTHER_POKER_PACKAGES.add("com.boyaa.texas.mainHD");
        OTHER_POKER_PACKAGES.add("com.appeak.poker");
    }

    /**
     * Returns the stored array itself: index 0 is the name string id and index 1 the icon drawable
     * id. A caller that writes into it changes the entry for every later caller. Returns null for
     * any package without an entry, including null input.
     */
    public static int[] getResourceIds(String appPackage) {
        return APP_RESOURCE_MAP.get(appPackage);
    }

    /**
     * True for the four main packages and the separate one, and false for everything in
     * OTHER_POKER_PACKAGES. Null gives false because no list holds a null element.
     */
    public static boolean isSupportedPackage(String packageName) {
        return SUPPORTED_PACKAGES.contains(packageName) || POKERSTARS_COM_PACKAGES.contains(packageName);
    }

    /**
     * The array passed to toArray already has the list's size, so toArray fills it and returns
     * that same new array.
     */
    public static String[] getSupportedPackages() {
        String[] results = new String[SUPPORTED_PACKAGES.size()];
        return SUPPORTED_PACKAGES.toArray(results);
    }

    public static String[] getPokerStarsComPackages() {
        String[] results = new String[POKERSTARS_COM_PACKAGES.size()];
        return POKERSTARS_COM_PACKAGES.toArray(results);
    }

    public static String[] getOtherPokerPackages() {
        String[] results = new String[OTHER_POKER_PACKAGES.size()];
        return OTHER_POKER_PACKAGES.toArray(results);
    }

}
