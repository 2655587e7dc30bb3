/*
 * Checks that FullVideo needs a load before show, and that while it is up a visible banner's
 * container is hidden, then restored on close.
 */
package com.ec.union.toponad;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class FullVideoTest extends AdTestBase {

    @Test
    public void showWithoutLoadFails() throws Exception {
        new FullVideo().show(activity, container, "v1", json("{}"), events);
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void loadShowCloseHidesAndRestoresTheBanner() throws Exception {
        // The banner gets its own Events, so only the video's callbacks land in events.
        new Banner().show(activity, container, "b1", json("{}"), new Events());
        FullVideo ad = new FullVideo();
        ad.load(activity, container, "v1", json("{}"), events);
        idle();
        ad.show(activity, container, "v1", json("{}"), events);
        assertEquals(View.GONE, container.getVisibility());
        // Dismissing the shown dialog plays the part of the user closing the video.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(List.of("ready", "show", "dismissed"), events);
    }
}
