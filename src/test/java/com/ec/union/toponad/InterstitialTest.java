/*
 * Checks Interstitial's two paths, preload then show and show without load. It also covers a show
 * that comes too early, and how visible and hidden banner and feed containers are hidden while it
 * is up and restored after.
 */
package com.ec.union.toponad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class InterstitialTest extends AdTestBase {

    @Test
    public void preloadThenShow() throws Exception {
        Interstitial ad = new Interstitial();
        ad.load(activity, container, "i1", json("{}"), events);
        idle();
        assertTrue(ad.isReady());
        ad.show(activity, container, "i1", json("{}"), events);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("ready", "show"), events);
    }

    @Test
    public void directShowLoadsThenShowsOneSecondLater() throws Exception {
        // With no preload, show is expected to load by itself; the dialog appears only after a
        // further second of simulated time, and no ready is reported.
        new Interstitial().show(activity, container, "i1", json("{}"), events);
        idle();
        // getLatestDialog is null because no dialog has been shown yet in this test.
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("show"), events);
    }

    @Test
    public void showBeforeThePreloadIsReadyFails() throws Exception {
        Interstitial ad = new Interstitial();
        ad.load(activity, container, "i1", json("{}"), events);
        // There is no idle between load and show, so the preload has not finished.
        ad.show(activity, container, "i1", json("{}"), events);
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void hidesVisibleBannerAndFeedWhileUpAndRestoresThemOnClose() throws Exception {
        RelativeLayout feedBox = new RelativeLayout(activity), hiddenBox = new RelativeLayout(activity);
        new Banner().show(activity, container, "b1", json("{}"), new Events());
        new Feed().show(activity, feedBox, "f1", json("{}"), new Events());
        Feed hidden = new Feed();
        hidden.show(activity, hiddenBox, "f2", json("{}"), new Events());
        // This feed is hidden before the interstitial, so it must stay hidden afterwards.
        hidden.setVisibility(false);
        Interstitial ad = new Interstitial();
        ad.load(activity, container, "i1", json("{}"), events);
        idle();

        ad.show(activity, container, "i1", json("{}"), events);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, feedBox.getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, feedBox.getVisibility());
        // The restored feed is expected to be drawn again, with one child.
        assertEquals(1, feedBox.getChildCount());
        assertEquals(View.GONE, hiddenBox.getVisibility());
        assertEquals(List.of("ready", "show", "dismissed"), events);
    }
}
