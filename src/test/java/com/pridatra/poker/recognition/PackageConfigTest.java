/*
 * Checks that setPackage points templateDirs and regions, by identity, at the table pair of each
 * of four known packages. Both fields are cleared to null for any other package. One config object
 * is reused, so each call also shows the previous package's tables being replaced.
 */
package com.pridatra.poker.recognition;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PackageConfigTest {

    @Test
    public void eachKnownPackageGetsItsOwnTablesAndAnUnknownOneNone() {
        PackageConfig config = new PackageConfig();
        config.setPackage("com.kamagames.pokerist");
        assertSame(config.POKERIST_DIRS, config.templateDirs);
        assertSame(config.POKERIST_REGIONS, config.regions);
        config.setPackage("com.pyrsoftware.pokerstars.net");
        assertSame(config.STARS_DIRS, config.templateDirs);
        assertSame(config.STARS_REGIONS, config.regions);
        config.setPackage("com.zynga.livepoker");
        assertSame(config.ZYNGA_DIRS, config.templateDirs);
        assertSame(config.ZYNGA_REGIONS, config.regions);
        config.setPackage("com.playtika.wsop.gp");
        assertSame(config.WSOP_DIRS, config.templateDirs);
        assertSame(config.WSOP_REGIONS, config.regions);

        // Coming right after a known package, this shows that an unknown one clears the tables
        // instead of keeping the last ones.
        config.setPackage("com.example.other");
        assertNull(config.templateDirs);
        assertNull(config.regions);
    }
}
