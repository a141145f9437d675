package talravo.XiaoMi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.gamecenter.sdk.LoginValidateServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.Set;

/**
 * What a device and the Unity host set up before each test: the login server on loopback with an
 * adult, a minor and a player who is not real-named, the adult signed in, a strategy file for
 * APPConst.GET_ID, and the game's activity handed to SDKHelper. System.exit is trapped.
 */
abstract class GameTest {
    static final String APP_ID = "2882303761517000000";
    static final String SECRET = "test-secret";
    static final MiAccountInfo ADULT = new MiAccountInfo("1001", "adult-session");
    static final MiAccountInfo MINOR = new MiAccountInfo("1002", "minor-session");
    static final MiAccountInfo NOT_REAL_NAMED = new MiAccountInfo("1003", "unnamed-session");
    static LoginValidateServer server;
    static String serverUrl;

    Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LoginValidateServer(APP_ID, SECRET);
        // The third argument is the age. The adult's login log shows age=30, and 15 and 0 are the
        // accounts the tests expect to be refused.
        server.addAccount(ADULT.getUid(), ADULT.getSessionId(), 30);
        server.addAccount(MINOR.getUid(), MINOR.getSessionId(), 15);
        server.addAccount(NOT_REAL_NAMED.getUid(), NOT_REAL_NAMED.getSessionId(), 0);
        // start gives the URL that each test sets as APPConst.Xiaomi_LOGIN_URL.
        serverUrl = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startGame() throws Exception {
        // The empty checkPermission allows everything else. checkExit turns System.exit into a
        // SecurityException, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        APPConst.Xiaomi_APP_ID = APP_ID;
        APPConst.Xiaomi_APP_SCERT = SECRET;
        APPConst.Xiaomi_LOGIN_URL = serverUrl;
        APPConst.WHITEPACK = false;
        // By default, "A" shows the native template and "vidio_A" the interstitial.
        strategy("{\"A\":\"C\",\"vidio_A\":\"A\"}");
        // Statics outlive a test, so each one the tests change is reset here.
        Arrays.fill(SDKHelper.SP_Native_ID, null);
        FileDown.mIntersSleeep = false;
        MMAdTemplate.noFill = false;
        MiCommplatform.getInstance().account = ADULT;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKHelper.init(activity);
    }

    @After
    public void releaseExit() {
        // Restores the normal System.exit once the test ends.
        System.setSecurityManager(null);
    }

    /** Points APPConst.GET_ID at a strategy file holding json. */
    static void strategy(String json) throws Exception {
        File file = File.createTempFile("strategy", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // A file URI lets URL.openStream read the strategy without a network.
        APPConst.GET_ID = file.toURI().toString();
    }

    /** The player has agreed: InitXiaoMi runs and the strategy is downloaded. */
    static void startSdk() throws Exception {
        MiCommplatform.getInstance().onUserAgreed(SDKHelper.instance);
        SDKHelper.InitXiaoMi();
        awaitStrategy();
    }

    static void awaitStrategy() throws InterruptedException {
        // Polls up to 100 × 50 ms = 5 s for key "A". On timeout it returns silently, so a strategy
        // without "A" always waits the full 5 s.
        for (int i = 0; i < 100 && FileDown.getFailAd("A") == null; i++) Thread.sleep(50);
    }

    /** The game's SDK_init with four filled slots, then the loads, the login answer and its check. */
    static void initAds() throws InterruptedException {
        waitForThreads(() -> {
            SDKHelper.SDK_init("inters", "video", "banner", "interVideo");
            idle();
        });
    }

    /** Runs step, then waits for the threads that it started, such as the login check's. */
    static void waitForThreads(Runnable step) throws InterruptedException {
        // Snapshot taken before step, so only threads that step starts are joined.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        step.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Daemon threads are not waited on, and each other thread is waited on for up to 5 s.
            if (!running.contains(thread) && !thread.isDaemon()) thread.join(5000);
        }
    }

    static void idle() {
        // Runs the tasks posted to the main looper, such as the ad loads' answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a step of the game that may end it, as System.exit would. */
    static void mayExit(Runnable step) {
        try {
            // Code in step after the trapped exit does not run.
            step.run();
        } catch (SecurityException exit) {
            // trapped System.exit
        }
    }

    static int charges(String type) {
        // Reads the count ShowCharge keeps; a type never shown gives 0.
        return SDKHelper.instance.getSharedPreferences(APPConst.SP_NAME, Activity.MODE_PRIVATE).getInt(type, 0);
    }
}
