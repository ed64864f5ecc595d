/*
 * Starts AppActivity under Robolectric with the stub SDKs and judges TopOn only by what it leaves
 * behind: views under the content layout, and the log lines the stubs write under ReYun, AnyThink
 * and Cocos2dxJs. Stub results arrive as posts to the main looper, so each step idles before it
 * asserts. TopOn.IS_BaiBao and ATSDK.loadErrorCode are static inputs: a test sets them before
 * start() when they must shape start-up, and tearDown puts them back.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.bkb.zzds.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Matches the script Jsni builds, which the bridge stub logs under Cocos2dxJs; format it with
     * an event name.
     */
    private static final String EVENT = "Jsni.java2JsEvent(\"%s\")";
    private AppActivity activity;

    @After
    public void tearDown() {
        // Both fields are static and outlive a test, so leaving them set would change the next
        // test's start-up.
        TopOn.IS_BaiBao = false;
        ATSDK.loadErrorCode = null;
    }

    private TopOn start() {
        // setup() runs onCreate, where AppActivity stores the new TopOn in its static field; that
        // field is read after the idle below.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return AppActivity.topOn;
    }

    private static void idle() {
        // Runs only the tasks that are due now; the splash stub's dismiss, posted 5000 ms ahead,
        // needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The container TopOn puts over the game view for the banner.
    private FrameLayout bannerContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the game view that the engine activity stub sets, so this relies on TopOn
        // adding the banner container right after it.
        return (FrameLayout) content.getChildAt(1);
    }

    // How often a log line of this tag holds the text.
    private static int logged(String tag, String text) {
        int n = 0;
        // The counts cover every line logged so far in the test, so later asserts in a test see
        // running totals.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void startShowsBannerAtBottomAndSplash() {
        start();
        FrameLayout container = bannerContainer();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        View banner = container.getChildAt(0);
        assertTrue(banner instanceof ATBannerView && banner.isShown());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getLayoutParams().width);
        View skip = activity.findViewById(R.id.toponTextView);
        assertTrue(skip.isShown());
        assertEquals(2, ((ViewGroup) skip.getParent()).getChildCount());
        // The message gives the event, then platform, ad id and fill flag; here these are the
        // stub's ad source id, the placement id and 1.
        assertEquals(1, logged("ReYun", "setAdShow stand-in YOUR_BANNER_PLACEMENT_ID 1"));
        assertEquals(1, logged("ReYun", "setAdShow stand-in YOUR_SPLASH_PLACEMENT_ID 1"));
    }

    @Test
    public void startWithBaiBaoPreloadsNothing() {
        // With IS_BaiBao set, start-up is expected to load nothing: no banner, no splash skip view
        // and no AnyThink load line.
        TopOn.IS_BaiBao = true;
        start();
        assertEquals(0, bannerContainer().getChildCount());
        assertNull(activity.findViewById(R.id.toponTextView));
        assertEquals(0, logged("AnyThink", "load"));
    }

    @Test
    public void bannerIsTrackedHiddenClosedAndShownAgain() {
        TopOn topOn = start();
        FrameLayout container = bannerContainer();
        ATBannerView banner = (ATBannerView) container.getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals(1, logged("ReYun", "setAdClick stand-in YOUR_BANNER_PLACEMENT_ID"));

        topOn.hideBannerAd();
        assertEquals(0, container.getChildCount());
        topOn.showBannerAd();
        idle();
        assertSame(banner, container.getChildAt(0));

        banner.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        topOn.showBannerAd();
        idle();
        assertSame(banner, container.getChildAt(0));
        // One show from start-up plus one for each of the two re-shows gives 3.
        assertEquals(3, logged("ReYun", "setAdShow stand-in YOUR_BANNER_PLACEMENT_ID 1"));
    }

    @Test
    public void interstitialShowsWhenReadyAndReloadsAfterClose() {
        TopOn topOn = start();
        // show() clears the stub's ready flag, so the full-screen call only shows a second
        // interstitial if TopOn reloaded after the first one closed.
        topOn.showInterstitialAd();
        idle();
        topOn.showFullScreenVideoAd();
        idle();
        assertEquals(2, logged("ReYun", "setAdShow stand-in YOUR_INTERSTITIAL_PLACEMENT_ID 1"));
    }

    @Test
    public void interstitialWithNoneReadyOnlyLoads() {
        TopOn.IS_BaiBao = true;
        TopOn topOn = start();
        // Nothing was preloaded, so the first call finds no ad ready and is expected only to load:
        // no tracking line and no script event.
        topOn.showInterstitialAd();
        idle();
        assertEquals(0, logged("ReYun", "INTERSTITIAL"));
        assertEquals(0, logged("Cocos2dxJs", ""));
        topOn.showInterstitialAd();
        idle();
        assertEquals(1, logged("ReYun", "setAdShow stand-in YOUR_INTERSTITIAL_PLACEMENT_ID 1"));
    }

    @Test
    public void rewardWhenReadySendsSuccessAndReloadsAfterClose() {
        TopOn topOn = start();
        topOn.showRewardAd();
        idle();
        // The stub rewards inside show(), so there is one playADSuccess for each ad shown; the
        // second one relies on a reload after close.
        assertEquals(1, logged("Cocos2dxJs", String.format(EVENT, "playADSuccess")));
        assertEquals(1, logged("ReYun", "setAdShow stand-in YOUR_REWARD_PLACEMENT_ID 1"));
        topOn.showRewardAd();
        idle();
        assertEquals(2, logged("Cocos2dxJs", String.format(EVENT, "playADSuccess")));
        assertEquals(0, logged("Cocos2dxJs", "playADFailed"));
    }

    @Test
    public void rewardWithNoneReadySendsFailedAndAgainFor4004() {
        TopOn.IS_BaiBao = true;
        TopOn topOn = start();
        ATSDK.loadErrorCode = "2001";
        topOn.showRewardAd();
        idle();
        assertEquals(1, logged("Cocos2dxJs", String.format(EVENT, "playADFailed")));
        assertEquals(0, logged("Cocos2dxJs", "playADSuccess"));

        ATSDK.loadErrorCode = "4004";
        topOn.showRewardAd();
        idle();
        // This one call is expected to send two more playADFailed events, taking the count from 1
        // to 3.
        assertEquals(3, logged("Cocos2dxJs", String.format(EVENT, "playADFailed")));
        assertEquals(0, logged("Cocos2dxJs", "playADSuccess"));
    }

    @Test
    public void splashIsSizedInPixelsSkippedDismissedAndRetried() {
        TopOn topOn = start();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The splash stub logs its local extra on each load, so one match means start-up loaded
        // once, with the screen size in pixels.
        assertEquals(1, logged("AnyThink", "key_width=" + dm.widthPixels));
        assertEquals(1, logged("AnyThink", "key_height=" + dm.heightPixels));
        View skip = activity.findViewById(R.id.toponTextView);
        ViewGroup container = (ViewGroup) skip.getParent();
        topOn.showSplashAd();
        idle();
        assertEquals(2, container.getChildCount());

        skip.performClick();
        assertEquals(1, container.getChildCount());
        assertFalse(skip.isShown());
        topOn.showSplashAd();
        idle();
        assertTrue(skip.isShown());
        container.getChildAt(0).performClick();
        assertEquals(1, logged("ReYun", "setAdClick stand-in YOUR_SPLASH_PLACEMENT_ID"));
        // Lets the stub's 5000 ms dismiss fire; after it the placeholder is expected gone, leaving
        // only the skip view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, container.getChildCount());

        // While loads fail, a show is expected to add no placeholder; once the code is cleared,
        // the next show adds one again.
        ATSDK.loadErrorCode = "2001";
        topOn.showSplashAd();
        idle();
        assertEquals(1, container.getChildCount());
        ATSDK.loadErrorCode = null;
        topOn.showSplashAd();
        idle();
        assertEquals(2, container.getChildCount());
    }
}
