/*
 * Shows a splash through Splash, expects its placement id as text in the container, then expects
 * skip to empty it with only show and dismissed reported and no ready.
 */
package com.ec.union.toponad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import java.util.List;

public class SplashTest extends AdTestBase {

    @Test
    public void showsInTheContainerAndSkipDismisses() throws Exception {
        new Splash().show(activity, container, "s1", json("{}"), events);
        idle();
        assertNotNull(findText(container, "s1"));
        findText(container, "skip").performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("show", "dismissed"), events);
    }
}
