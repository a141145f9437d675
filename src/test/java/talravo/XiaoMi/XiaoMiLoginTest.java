/*
 * Checks the user agreement dialog and the login check against GameTest's loopback server.
 * Agreeing stores the answer under userAgreementResult, starts the SDK and is not asked again;
 * refusing finishes the activity. loginEnds replays MILogin on a fresh activity for each account
 * and reports whether the game finished. The cases are an adult, a minor, a player who is not
 * real-named, no account, a wrong secret and a closed port. The last test checks HmacSHA1Encrypt
 * against a known digest.
 */
package talravo.XiaoMi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiLoginTest extends GameTest {

    @Test
    public void agreeingStoresTheAnswerStartsTheSdkAndIsNotAskedAgain() throws Exception {
        XiaoMiLogin.alertUserAgreement(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read through ShadowAlertDialog because AlertDialog offers no public getter
        // for it.
        assertEquals("重要提示", ((ShadowAlertDialog) Shadow.extract(dialog)).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        awaitStrategy();
        assertTrue(activity.getSharedPreferences("userAgreementResult", Activity.MODE_PRIVATE)
                .getBoolean("userAgreementResult", false));
        assertEquals("C", FileDown.getFailAd("A"));

        // After the reset, a second call must raise no dialog, since the stored answer is true.
        ShadowDialog.reset();
        XiaoMiLogin.alertUserAgreement(activity);
        assertNull(ShadowDialog.getLatestDialog());
        // Four lines are expected: init and profile from each of the two starts, the clicked one
        // and this one.
        assertEquals(4, ShadowLog.getLogsForTag("TalkingDataGA").size());
    }

    @Test
    public void refusingEndsTheGame() {
        XiaoMiLogin.alertUserAgreement(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Refusing reaches System.exit, which is trapped; the activity is already finishing by
        // then.
        mayExit(GameTest::idle);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAdultGoesOn() throws Exception {
        startSdk();
        initAds();
        assertEquals("PersonJs{errcode='200', adult='407', age=30}",
                ShadowLog.getLogsForTag("XiaoMiLoginResult").get(0).msg);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void minorsPlayersNotRealNamedFailedOrUnreachableChecksAndNoAccountEndTheGame() throws Exception {
        startSdk();
        // Each case uses a fresh activity, because a finished one would stay finishing for later
        // cases.
        assertTrue(loginEnds(MINOR));
        assertTrue(loginEnds(NOT_REAL_NAMED));
        // null stands for no player signed in.
        assertTrue(loginEnds(null));
        // With a signature made from the wrong secret, the server is expected to reject the check,
        // ending the game; the secret is restored afterwards.
        APPConst.Xiaomi_APP_SCERT = "wrong-secret";
        assertTrue(loginEnds(ADULT));
        APPConst.Xiaomi_APP_SCERT = SECRET;
        // Binding port 0 picks a free loopback port. Closing it at once leaves a port that is
        // expected to refuse connections, standing for an unreachable server.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        closed.close();
        APPConst.Xiaomi_LOGIN_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        assertTrue(loginEnds(ADULT));
    }

    /** Signs account in on a fresh activity and tells whether the game ended. */
    private static boolean loginEnds(MiAccountInfo account) throws InterruptedException {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKHelper.init(game);
        MiCommplatform.getInstance().account = account;
        // MILogin starts the check on a new thread, which waitForThreads joins for up to 5 s.
        // mayExit catches only an exit raised on this thread, so the outcome is read from
        // isFinishing rather than from the exception.
        waitForThreads(() -> mayExit(() -> {
            XiaoMiLogin.MILogin();
            idle();
        }));
        return game.isFinishing();
    }

    @Test
    public void hmacSha1MatchesRfc2202() throws Exception {
        // The message comes first and the key second.
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
                XiaoMiLogin.HmacSHA1Encrypt("what do ya want for nothing?", "Jefe"));
    }
}
