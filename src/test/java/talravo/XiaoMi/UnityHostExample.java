/*
 * Plays the host's part end to end in one test that prints what it sees. It sets up a strategy
 * file, a loopback login server with one 25-year-old account and that account signed in, then
 * accepts the user agreement and waits for the strategy. It then makes the game's calls in order
 * (native slot, SDK_init, banner, interstitial, two videos, native, banner hide and show) and
 * prints view counts, orientation and charges. It does not extend GameTest, so no exit trap is
 * installed, and it declines the exit dialog instead of accepting it.
 */
package talravo.XiaoMi;

import static talravo.XiaoMi.GameTest.idle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.LoginValidateServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;


/**
 * The start: does the Unity host's part, on Robolectric as the Android host, and prints what comes
 * back. Run with mvn test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        // Sends every Android log line, including the stubs' Unity and TalkingDataGA lines, to
        // standard output among the printlns.
        ShadowLog.stream = System.out;

        // The device: an ad strategy to download, the login server and the player's account.
        GameTest.strategy("{\"A\":\"C\",\"vidio_A\":\"A\"}");
        // The server is built from APPConst's own id and secret, since this class sets neither of
        // them.
        LoginValidateServer server = new LoginValidateServer(APPConst.Xiaomi_APP_ID, APPConst.Xiaomi_APP_SCERT);
        server.addAccount("1001", "player-session", 25);
        // start returns the server's address, which becomes the URL that the login check calls.
        APPConst.Xiaomi_LOGIN_URL = server.start();
        MiCommplatform.getInstance().account = new MiAccountInfo("1001", "player-session");

        // Unity's player activity starts the bridge and the player agrees.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge gets the activity before the agreement dialog, as GameTest.startGame also
        // does.
        SDKHelper.init(activity);
        XiaoMiLogin.alertUserAgreement(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click only posts work; idle runs it on the main looper. awaitStrategy then polls up
        // to 100 times at 50 ms, five seconds in all, for the download thread.
        idle();
        GameTest.awaitStrategy();
        System.out.println("strategy: A=" + FileDown.getFailAd("A") + " vidio_A=" + FileDown.getVidioFailAd("A"));

        // The game's calls, in order.
        SDKHelper.SDK_native(0, "native-slot");
        // SDK_init's loads answer on the main looper and the login check runs on a thread of its
        // own, so the step idles and then joins the new threads.
        GameTest.waitForThreads(() -> {
            SDKHelper.SDK_init("inters-slot", "video-slot", "banner-slot", "intervideo-slot");
            idle();
        });
        // Argument 1 places the banner at the top; XiaomiAdTest expects TOP for 1 and BOTTOM for
        // 0.
        SDKHelper.spBanner(1);
        idle();
        // The banner's frame is the newest child of the content frame at this point.
        ViewGroup banner = lastAdView(activity);
        System.out.println("banner at the top, ads in it: " + banner.getChildCount());
        SDKHelper.spInters();
        SDKHelper.spVidio();
        SDKHelper.spVidio();
        idle();
        SDKHelper.spNative();
        idle();
        // Hiding takes effect without an idle; the count printed next is taken from the frame held
        // from before.
        SDKHelper.visableBanner(false);
        System.out.println("banner hidden, ads in it: " + banner.getChildCount());
        SDKHelper.visableBanner(true);
        idle();
        // Showing again posts a load, so the idle runs first and the frame is looked up afresh.
        System.out.println("banner shown again, ads in it: " + lastAdView(activity).getChildCount());
        System.out.println("orientation: " + (SDKHelper.getScricp() == SDKHelper.landscape ? "landscape" : "portrait"));
        System.out.println("charges: 插屏=" + GameTest.charges("插屏") + " 视频=" + GameTest.charges("视频"));

        // Declining leaves the activity running, so the last line prints false.
        SDKHelper.onExit();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        System.out.println("exit declined, game finishing: " + activity.isFinishing());
        server.stop();
    }

    private static ViewGroup lastAdView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }
}
