package com.ec.union.toponad;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

public class BannerTest extends AdTestBase {

    @Test
    public void portraitBannerFillsTheWidthAndReportsReadyThenShow() throws Exception {
        new Banner().show(activity, container, "b1", json("{}"), events);
        idle();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        // The portrait size is expected to be 320x51, unlike the 320x50 expected in landscape.
        assertEquals(320, lp.width);
        assertEquals(51, lp.height);
        assertEquals(List.of("ready", "show"), events);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeBannerIs320x50AndOffsetToTheGivenSide() throws Exception {
        Banner banner = new Banner();
        // There is no idle here, because the banner view and its layout params are already in
        // place right after show.
        banner.show(activity, container, "b1", json("{offsetOnHorizontal:'left'}"), events);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertEquals(320, lp.width);
        assertEquals(50, lp.height);
        // getRule gives 0 for a rule that is not set, so centering is expected to be off once a
        // side is given.
        assertEquals(0, lp.getRule(RelativeLayout.CENTER_HORIZONTAL));
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_LEFT));

        // A second show on the same Banner must set the right rule and clear the left one.
        banner.show(activity, container, "b1", json("{offsetOnHorizontal:'right'}"), events);
        lp = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(0, lp.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
    }

    @Test
    public void code2005IsIgnoredWhileOtherFailuresAreReportedAndReloadOnShow() throws Exception {
        new Banner().show(activity, container, "b1", json("{}"), events);
        ((ATBannerView) container.getChildAt(0)).loadAd(); // still pending: the SDK answers 2005
        idle();
        // The 2005 failure is posted too, yet no failed event is expected.
        assertEquals(List.of("ready", "show"), events);

        events.clear();
        Banner banner = new Banner();
        // An empty placement id is expected to fail its load.
        banner.show(activity, container, "", json("{}"), events);
        idle();
        assertEquals(List.of("failed"), events);
        // Making the banner visible again is expected to load again and fail a second time.
        banner.setVisibility(true);
        idle();
        assertEquals(List.of("failed", "failed"), events);
    }

    @Test
    public void closeRemovesTheBannerAndReportsDismissed() throws Exception {
        new Banner().show(activity, container, "b1", json("{}"), events);
        idle();
        // The close control is the view showing ×; its click runs synchronously, so no idle is
        // needed.
        findText(container, "×").performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("ready", "show", "dismissed"), events);
    }
}
