// The example: plays the ad-union SDK's part under Robolectric, its host here. It starts the
// plug-in on a real Activity, loads and shows each ad type and prints every callback it receives.
// Run with: mvn -q -Pexample test
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.IECInitListener;
import com.ec.union.toponad.Banner;
import com.ec.union.toponad.Entry;
import com.ec.union.toponad.Feed;
import com.ec.union.toponad.FullVideo;
import com.ec.union.toponad.Interstitial;
import com.ec.union.toponad.RewardVideo;
import com.ec.union.toponad.Splash;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs as one Robolectric test, so the Activity, views and main looper are simulated. It asserts
 * nothing and passes unless a call throws; its output is the printed callbacks and view trees.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private Activity activity;
    /**
     * Container for the splash and for every full-screen ad; it is a field because loadThenShow
     * passes it to each ad.
     */
    private RelativeLayout splashBox;

    @Test
    public void run() throws Exception {
        // setup() takes the Activity through create, start and resume, so the plug-in receives a
        // resumed Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout bannerBox = box(root), feedBox = box(root);
        splashBox = box(root);
        activity.setContentView(root);

        // Init and onActivityCreate both come before any ad call, which is the order EntryTest
        // uses before it checks init results.
        Entry entry = new Entry();
        entry.init(activity.getApplicationContext(),
                new JSONObject("{\"appId\":\"a_demo\",\"appKey\":\"k_demo\",\"ksAppId\":\"ks_demo\",\"isDebug\":true}"),
                new IECInitListener() {
                    public void onSuccess() {
                        System.out.println("[Entry] init onSuccess");
                    }

                    public void onFail(ECAdError error) {
                        System.out.println("[Entry] init onFail " + error);
                    }
                });
        entry.onActivityCreate(activity);

        new Banner().show(activity, bannerBox, "banner_demo", new JSONObject(), printer("Banner"));
        // The values are strings except the probability; at 100 FeedTest expects a close control
        // every time.
        new Feed().show(activity, feedBox, "feed_demo",
                new JSONObject("{\"widthSizePercent\":\"90\",\"aspectRatio\":\"3\",\"probabilityOfOpenFeedCloseBtn\":100}"),
                printer("Feed"));
        // The tests see ready and show only after idling, so the prints wait until both loads have
        // run.
        idle();
        System.out.println("banner container: " + describe(bannerBox));
        System.out.println("feed container: " + describe(feedBox));

        // This also sets Splash.mPosId to splash_demo, and it stays set for the reward video's
        // splash later.
        new Splash().show(activity, splashBox, "splash_demo", new JSONObject(), printer("Splash"));
        idle();
        System.out.println("splash container: " + describe(splashBox));

        loadThenShow(new Interstitial(), "interstitial_demo", "{}", printer("Interstitial"));
        loadThenShow(new FullVideo(), "fullvideo_demo", "{}", printer("FullVideo"));
        // Clears what earlier ads left, so the next print shows only what the reward show put in
        // the box.
        splashBox.removeAllViews();
        // With isShowSplashBeforeReward, RewardVideoTest expects a splash in the container first
        // and the video only after that splash is dismissed; nothing here dismisses it.
        loadThenShow(new RewardVideo(), "reward_demo", "{\"isShowSplashBeforeReward\":true}", printer("RewardVideo"));
        System.out.println("splash container before the reward video: " + describe(splashBox));
    }

    /**
     * Idling between load and show lets the load finish; InterstitialTest expects failed when show
     * comes before the preload is ready.
     */
    private void loadThenShow(IECAd ad, String posId, String params, IECAdListener listener) throws Exception {
        ad.load(activity, splashBox, posId, new JSONObject(params), listener);
        idle();
        ad.show(activity, splashBox, posId, new JSONObject(params), listener);
        idle();
    }

    private RelativeLayout box(LinearLayout root) {
        RelativeLayout box = new RelativeLayout(activity);
        // -1 is MATCH_PARENT, so each box spans the full width at a fixed 150 pixels high.
        root.addView(box, new LinearLayout.LayoutParams(-1, 150));
        return box;
    }

    /**
     * Unlike AdTestBase.idle, this advances the simulated clock by two seconds, so tasks posted
     * with delays of up to two seconds also run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /**
     * Prints the class, then width x height from the layout params (-1 for MATCH_PARENT, -2 for
     * WRAP_CONTENT), then quoted text for a TextView, then the children in brackets. For example,
     * a box holding one empty 320x50 FrameLayout prints RelativeLayout -1x150 [FrameLayout
     * 320x50].
     */
    private static String describe(View v) {
        String s = v.getClass().getSimpleName() + " " + v.getLayoutParams().width + "x" + v.getLayoutParams().height;
        if (v instanceof TextView) s += " \"" + ((TextView) v).getText() + "\"";
        if (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0) return s;
        StringBuilder b = new StringBuilder(s).append(" [");
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(i > 0 ? ", " : "").append(describe(((ViewGroup) v).getChildAt(i)));
        }
        return b.append("]").toString();
    }

    /**
     * Tags each callback with name, so interleaved output shows which ad sent it.
     */
    private static IECAdListener printer(String name) {
        return new IECAdListener() {
            public void onAdReady() {
                System.out.println("[" + name + "] onAdReady");
            }

            public void onAdFailed(ECAdError error) {
                System.out.println("[" + name + "] onAdFailed " + error);
            }

            public void onAdShow() {
                System.out.println("[" + name + "] onAdShow");
            }

            public void onAdClick() {
                System.out.println("[" + name + "] onAdClick");
            }

            public void onAdDismissed() {
                System.out.println("[" + name + "] onAdDismissed");
            }

            public void onAdReward() {
                System.out.println("[" + name + "] onAdReward");
            }
        };
    }
}
