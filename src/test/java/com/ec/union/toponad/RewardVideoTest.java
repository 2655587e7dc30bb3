/*
 * Checks RewardVideo's reward flow and the direct reward that skips the ad for a matching app
 * version. It also covers the no-ad toast with its off switch, and the splash shown before the
 * video.
 */
package com.ec.union.toponad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RewardVideoTest extends AdTestBase {

    @Test
    public void loadShowCloseRewardsBeforeDismissed() throws Exception {
        RewardVideo ad = new RewardVideo();
        ad.load(activity, container, "r1", json("{}"), events);
        idle();
        ad.show(activity, container, "r1", json("{}"), events);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // Closing the video must report reward before dismissed.
        assertEquals(List.of("ready", "show", "reward", "dismissed"), events);
    }

    @Test
    public void directRewardForTheMatchingVersionCodeNeedsNoAd() throws Exception {
        // The app's versionCode is 0 under Robolectric.
        RewardVideo ad = new RewardVideo();
        // directRewardVersionCode is a string compared with the versionCode, 0 here, so it matches
        // and no placement id is needed.
        ad.load(activity, container, "", json("{isDirectReward:true, directRewardVersionCode:'0'}"), events);
        assertTrue(ad.isReady());
        ad.show(activity, container, "", json("{isDirectReward:true, directRewardVersionCode:'0'}"), events);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        // Ready comes from load and reward from show, with no show event and no dialog.
        assertEquals(List.of("ready", "reward"), events);
    }

    @Test
    public void notReadyToastsNoAdUnlessTheTipIsClosed() throws Exception {
        RewardVideo quiet = new RewardVideo();
        // isCloseNoRewardVideoTip set to true is expected to suppress the toast that a not-ready
        // isReady otherwise posts.
        quiet.load(activity, container, "", json("{isCloseNoRewardVideoTip:true}"), events);
        idle();
        assertFalse(quiet.isReady());
        idle();
        assertEquals(0, ShadowToast.shownToastCount());

        RewardVideo ad = new RewardVideo();
        ad.load(activity, container, "", json("{}"), events);
        idle();
        assertFalse(ad.isReady());
        idle();
        assertEquals("暂无广告，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashBeforeTheVideoStartsItOnDismissal() throws Exception {
        // Splash.load only sets Splash.mPosId, which gives the splash before the video its id s1.
        new Splash().load(activity, container, "s1", json("{}"), events);
        RewardVideo ad = new RewardVideo();
        ad.load(activity, container, "r1", json("{isShowSplashBeforeReward:true}"), events);
        idle();
        ad.show(activity, container, "r1", json("{isShowSplashBeforeReward:true}"), events);
        // The video waits behind the splash, so there is no dialog yet.
        assertNull(ShadowDialog.getLatestDialog());
        findText(container, "skip").performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No reward or dismissed is expected yet, since the video is still up.
        assertEquals(List.of("ready", "show"), events);
    }
}
