/*
 * Checks the edges of Config.randomSuccessRate: 0 and 101 must fail and 100 must succeed on each
 * of fifty tries, so one lucky random draw cannot pass.
 */
package com.ec.union.toponad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Test
    public void ratiosOutOfRangeFailAndHundredAlwaysSucceeds() {
        for (int i = 0; i < 50; i++) {
            assertFalse(Config.randomSuccessRate(0));
            assertFalse(Config.randomSuccessRate(101));
            assertTrue(Config.randomSuccessRate(100));
        }
    }
}
