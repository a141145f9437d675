/*
 * Checks SDKHelper's start-up and control calls. Each test begins from GameTest's setup: the adult
 * signed in, the default strategy file in place and the bridge given a fresh activity. The tests
 * cover what InitXiaoMi logs and stores, the slots SDK_init keeps, the charges that a shown
 * interstitial and a shown video record, the orientation reported under each screen qualifier, and
 * which exit dialog button finishes the activity.
 */
package talravo.XiaoMi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest extends GameTest {

    @Test
    public void initXiaoMiStartsAnalyticsAndLoadsTheStrategy() throws Exception {
        strategy("{\"A\":\"CC\",\"vidio_A\":\"\"}");
        startSdk();
        // The first TalkingDataGA line is the init with TD_Key and the channel name, and the
        // second is the profile line ending in its type.
        assertEquals("init appId=" + APPConst.TD_Key + " channel=XiaoMi",
                ShadowLog.getLogsForTag("TalkingDataGA").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("TalkingDataGA").get(1).msg.endsWith(" ANONYMOUS"));
        assertEquals("CC", FileDown.getFailAd("A"));
        assertEquals("", FileDown.getVidioFailAd("A"));
        assertEquals(null, FileDown.getFailAd("C"));
    }

    @Test
    public void sdkInitStoresTheSlotsAndLoadsTheInterstitialAndVideo() throws Exception {
        startSdk();
        initAds();
        assertEquals("inters", SDKHelper.SP_Inter_ID);
        assertEquals("video", SDKHelper.SP_Vidio_ID);
        assertEquals("banner", SDKHelper.SP_Banner_ID);
        assertEquals("interVideo", SDKHelper.SP_InterVideo_ID);
        // With all four slots filled and loaded, one spInters and one spVidio each add one to
        // their own preference counter, so each counter reads 1.
        SDKHelper.spInters();
        SDKHelper.spVidio();
        assertEquals(1, charges("插屏"));
        assertEquals(1, charges("视频"));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeIsZero() {
        // Robolectric's land qualifier should make getScricp return the landscape constant, and
        // port the portrait one.
        assertEquals(SDKHelper.landscape, SDKHelper.getScricp());
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitIsOne() {
        assertEquals(SDKHelper.portrait, SDKHelper.getScricp());
    }

    @Test
    public void onlyTheXiaomiQuitButtonEndsTheGame() {
        // The negative button must leave the activity running; the idle runs any work the click
        // posted, so a late finish would still show.
        SDKHelper.onExit();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        SDKHelper.onExit();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button ends in System.exit, which GameTest's security manager turns into a
        // SecurityException; mayExit swallows it so that isFinishing can still be checked.
        mayExit(GameTest::idle);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWhitePackAsksWithItsOwnDialog() throws Exception {
        // With the white pack flag on, the exit dialog is still expected to offer 取消 and to finish
        // the game from its positive button.
        APPConst.WHITEPACK = true;
        startSdk();
        SDKHelper.onExit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mayExit(GameTest::idle);
        assertTrue(activity.isFinishing());
    }
}
