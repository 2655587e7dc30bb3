package com.ec.union.toponad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeImageView;

import org.junit.Test;

import java.util.List;

public class FeedTest extends AdTestBase {

    private ATNativeAdView adView(ViewGroup box) {
        // The container holds one wrapper group whose first child is the ATNativeAdView.
        return (ATNativeAdView) ((ViewGroup) box.getChildAt(0)).getChildAt(0);
    }

    /** The views the renderer drew into the ad view. */
    private ViewGroup drawn(ViewGroup box) {
        return (ViewGroup) adView(box).getChildAt(0);
    }

    @Test
    public void sizedFromShowKeysAndDrawnFromMainImageLogoAndLabels() throws Exception {
        new Feed().show(activity, container, "f1",
                json("{widthSizePercent:'50', aspectRatio:'2', YOffsetPercent:'10'}"), events);
        idle();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView(container).getLayoutParams();
        // The expected 160x80 matches a width of 50 percent of 320 and a height of that width over
        // aspectRatio 2.
        assertEquals(160, lp.width);
        assertEquals(80, lp.height);
        assertEquals(47, lp.bottomMargin);
        ViewGroup ad = drawn(container);
        // The main image comes first, drawn as ATNativeImageView, then the logo as an ImageView
        // with a drawable.
        assertEquals(ATNativeImageView.class, ad.getChildAt(0).getClass());
        assertNotNull(((ImageView) ad.getChildAt(1)).getDrawable());
        assertNotNull(findText(ad, "广告"));
        assertNotNull(findText(ad, "stand-in network"));
        // Without probabilityOfOpenFeedCloseBtn, no close control is expected.
        assertNull(findText(ad, "×"));
        // The second ready is the next ad, requested when the first one is drawn.
        assertEquals(List.of("ready", "show", "ready"), events);
    }

    @Test
    public void templateAndMediaViewAdsDraw() throws Exception {
        RelativeLayout videoBox = new RelativeLayout(activity);
        // The placement ids f_video and f_express are expected to give a media-view ad and a
        // template ad.
        new Feed().show(activity, videoBox, "f_video", json("{}"), events);
        new Feed().show(activity, container, "f_express", json("{probabilityOfOpenFeedCloseBtn:100}"), events);
        idle();
        ViewGroup video = drawn(videoBox);
        assertNotNull(findText(video.getChildAt(0), "f_video"));
        // The media view, holding the placement id, comes first and the image second.
        assertEquals(ATNativeImageView.class, video.getChildAt(1).getClass());
        assertNotNull(findText(video, "广告"));

        ViewGroup template = drawn(container);
        // A template ad is expected to draw as a single view with no ad label.
        assertEquals(1, template.getChildCount());
        assertNull(findText(template, "广告"));
        events.clear();
        findText(template, "×").performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("dismissed"), events);
    }

    @Test
    public void closeButtonAtProbability100DismissesOnTap() throws Exception {
        new Feed().show(activity, container, "f1", json("{probabilityOfOpenFeedCloseBtn:100}"), events);
        idle();
        events.clear();
        findText(container, "×").performClick();
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("dismissed"), events);
    }

    @Test
    public void clickDismissesAndKeepsTheNextLoadFromDrawing() throws Exception {
        new Feed().show(activity, container, "f1", json("{}"), events);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the load; drawing it asks for the next ad
        // Clicking before the queued next load runs lets the test check that this later load's
        // ready draws nothing.
        adView(container).performClick();
        idle();
        assertEquals(0, container.getChildCount());
        // The click leads straight to dismissed, and the final ready leaves the container empty.
        assertEquals(List.of("ready", "show", "click", "dismissed", "ready"), events);
    }

    @Test
    public void hidingClearsTheContainerAndShowingDrawsAgain() throws Exception {
        Feed feed = new Feed();
        feed.show(activity, container, "f1", json("{}"), events);
        idle();
        // Hiding must both set the container GONE and remove its views; showing again must redraw
        // without an idle.
        feed.setVisibility(false);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        feed.setVisibility(true);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(adView(container));
    }
}
