/*
 * Gives each plug-in test a fresh Activity whose whole content is an empty RelativeLayout, used as
 * the ad container, plus an Events list to pass as the listener. Subclasses drive posted ad work
 * with idle or idleFor and find drawn controls by their text.
 */
package com.ec.union.toponad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** A real Activity with an ad container, as the union SDK hands them to the plug-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected Activity activity;
    protected RelativeLayout container;
    protected final Events events = new Events();

    @Before
    public void setUpHost() {
        // Static fields outlive a test in the shared JVM, so banner, feed and splash state left by
        // an earlier test is reset first.
        Entry.adBanner = null;
        Entry.adFeeds.clear();
        Splash.mPosId = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
        // Runs what setup posted, so a test's own idle only sees ad work.
        idle();
    }

    protected static JSONObject json(String s) throws Exception {
        return new JSONObject(s);
    }

    protected static void idle() {
        // Runs only the tasks that are due now; delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first view below root that shows this text, or null. */
    protected static TextView findText(View root, String text) {
        // contentEquals compares the CharSequence itself, so styled text matches too; the search
        // goes depth first in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Records each callback as a word: ready, failed, show, click, dismissed, reward. */
    protected static class Events extends ArrayList<String> implements IECAdListener {
        public void onAdReady() { add("ready"); }

        public void onAdFailed(ECAdError error) { add("failed"); }

        public void onAdShow() { add("show"); }

        public void onAdClick() { add("click"); }

        public void onAdDismissed() { add("dismissed"); }

        public void onAdReward() { add("reward"); }
    }
}
