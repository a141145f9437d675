/*
 * Drives the ad bridge against the ad stubs, whose loads answer on the main looper, and checks
 * what reaches Unity, the views added to the content frame and the charge counters. Every test
 * starts the SDK and loads the slots, so each idle call decides when loads and closes land. The
 * tests cover a ready video, a missing one with and without a fallback list, an interstitial
 * reloaded on close, the A list for a missing interstitial, the banner's gravity with hiding and
 * showing, and native slots failing over to the C list.
 */
package talravo.XiaoMi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.template.MMAdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAdTest extends GameTest {

    /**
     * These are the messages the UnityPlayer stub logged under the tag Unity, in order, each as
     * obj.method(arg).
     */
    private static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The ad views added to the game's content, in the order they were added. */
    private ViewGroup content(int index) {
        // An index past the last child gives null, which the banner test relies on.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    @Test
    public void aReadyVideoRewardsTheGame() throws Exception {
        startSdk();
        initAds();
        SDKHelper.spVidio();
        // A ready video sends exactly one reward, with id 0.
        assertEquals(List.of("YingHeAdsManager.VideoRewardCallBack(0)"), unityMessages());
    }

    @Test
    public void aMissingVideoRunsItsFallbackListAndStillRewards() throws Exception {
        startSdk();
        initAds();
        // The first call uses the loaded video. No idle runs between the calls, so the second call
        // finds none ready and runs vidio_A, here "A": the interstitial adds one 插屏 charge and the
        // game is still rewarded, giving two messages.
        SDKHelper.spVidio();
        SDKHelper.spVidio();
        assertEquals(2, unityMessages().size());
        assertEquals(1, charges("插屏"));
    }

    @Test
    public void aMissingVideoWithNoFallbackShowsAnInterstitialOnceAVideoWasSeen() throws Exception {
        // No vidio_A key here, so the video fallback list is null.
        strategy("{\"A\":\"C\"}");
        startSdk();
        initAds();
        // The second call finds no video and no list; with one video already seen, it shows an
        // interstitial (one charge) and sends no second reward.
        SDKHelper.spVidio();
        SDKHelper.spVidio();
        assertEquals(1, unityMessages().size());
        assertEquals(1, charges("插屏"));
        // The interstitial's reload is posted to the main looper and no idle has run, so this call
        // adds no charge.
        SDKHelper.spVidio();
        assertEquals(1, charges("插屏"));
    }

    @Test
    public void aReadyInterstitialIsCountedAndReloadedOnClose() throws Exception {
        startSdk();
        initAds();
        // The stub shows and closes the ad at once; the close reloads, and the idle delivers the
        // new ad, so the second call also finds one: 2 charges.
        SDKHelper.spInters();
        idle();
        SDKHelper.spInters();
        assertEquals(2, charges("插屏"));
    }

    @Test
    public void aMissingInterstitialRunsTheAListAndReloads() throws Exception {
        startSdk();
        SDKHelper.SDK_native(0, "native0");
        initAds();
        // The second call finds no interstitial and runs A = "C": native0 appears in content(0)
        // and is counted under 插屏 as well, so the count is 2.
        SDKHelper.spInters();
        SDKHelper.spInters();
        idle();
        assertEquals(1, content(0).getChildCount());
        assertEquals(2, charges("插屏"));
        // The missing-interstitial path also reloaded, and the idle has delivered that ad, so this
        // call shows it: 3.
        SDKHelper.spInters();
        assertEquals(3, charges("插屏"));
    }

    @Test
    public void theBannerSitsAtItsEdgeAndIsHiddenAndShownAgain() throws Exception {
        startSdk();
        initAds();
        // 0 puts the banner at the bottom. Its frame is the second view in the content frame.
        SDKHelper.spBanner(0);
        idle();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content(1).getLayoutParams()).gravity);
        assertEquals(1, content(1).getChildCount());

        // A second banner call reuses the frame (there is no content(2)) and moves it to the top.
        SDKHelper.spBanner(1);
        idle();
        assertNull(content(2));
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) content(1).getLayoutParams()).gravity);
        // Hiding takes the frame off at once. Showing again posts a load, so after the idle the
        // frame is back at index 1, still at the top, holding one banner.
        SDKHelper.visableBanner(false);
        assertNull(content(1));
        SDKHelper.visableBanner(true);
        idle();
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) content(1).getLayoutParams()).gravity);
        assertEquals(1, content(1).getChildCount());
    }

    @Test
    public void theFirstNativeSlotShowsInTheCentre() throws Exception {
        startSdk();
        SDKHelper.SDK_native(0, "native0");
        initAds();
        // Native slot 0 shows centred with one ad and is counted under 插屏.
        SDKHelper.spNative();
        idle();
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) content(0).getLayoutParams()).gravity);
        assertEquals(1, content(0).getChildCount());
        assertEquals(1, charges("插屏"));
    }

    @Test
    public void aFailedNativeSlotMovesOnAndPastTheLastRunsTheCList() throws Exception {
        // "C":"A" makes the native fallback show the interstitial.
        strategy("{\"A\":\"C\",\"C\":\"A\"}");
        startSdk();
        // Only slot 1 is filled, since setup cleared slot 0, so the first call fails on slot 0 and
        // moves on to slot 1: one ad and one charge.
        SDKHelper.SDK_native(1, "native1");
        initAds();
        SDKHelper.spNative();
        idle();
        assertEquals(1, content(0).getChildCount());
        assertEquals(1, charges("插屏"));

        // Past the last slot the C list runs: the view count stays 1 and the interstitial adds the
        // second charge.
        SDKHelper.spNative();
        idle();
        assertEquals(1, content(0).getChildCount());
        assertEquals(2, charges("插屏"));
    }

    @Test
    public void anEmptyNativeAnswerMovesOnLikeAFailedSlot() throws Exception {
        strategy("{\"A\":\"C\",\"C\":\"A\"}");
        startSdk();
        SDKHelper.SDK_native(0, "native0");
        initAds();
        // noFill makes the native load answer with no ad. This is expected to act like a failed
        // slot: nothing in content(0), and the C list "A" charges one interstitial.
        MMAdTemplate.noFill = true;
        SDKHelper.spNative();
        idle();
        assertEquals(0, content(0).getChildCount());
        assertEquals(1, charges("插屏"));
    }
}
