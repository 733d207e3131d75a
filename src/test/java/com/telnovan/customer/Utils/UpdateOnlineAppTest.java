/*
 * Checks UpdateOnlineApp.isNewer, which compares the first "V"-prefixed dotted version against the
 * second, part by part from the left.
 */
package com.telnovan.customer.Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UpdateOnlineAppTest {

    @Test
    public void aHigherEarlierPartIsNewer() {
        assertTrue(UpdateOnlineApp.isNewer("V4.0.0", "V3.4.6"));
    }

    @Test
    public void theSameVersionIsNotNewer() {
        assertFalse(UpdateOnlineApp.isNewer("V3.4.6", "V3.4.6"));
    }

    @Test
    public void aLowerEarlierPartIsOlderWhateverFollows() {
        assertFalse(UpdateOnlineApp.isNewer("V3.3.9", "V3.4.6"));
    }

    @Test
    public void partsCompareAsNumbersNotAsText() {
        // This holds only if parts compare as numbers; compared as text, "10" sorts before "9".
        assertTrue(UpdateOnlineApp.isNewer("V3.4.10", "V3.4.9"));
    }
}
