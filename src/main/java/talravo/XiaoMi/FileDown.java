package talravo.XiaoMi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

/**
 * The game's fallback ads: downloads the ad strategy, a JSON object of ad lists, keeps it in the
 * channel's preferences so that the last one holds offline, and counts each ad shown there.
 */
public class FileDown {
    private static final String STRATEGY = "strategy";

    public static boolean mIntersSleeep = false;
    public static Date timerBannerStar;

    private static Activity activity;
    private static boolean whitePack;
    private static boolean log;
    private static SharedPreferences preferences;

    /**
     * The download runs on a worker thread; a failed one keeps the strategy already stored.
     */
    public static void init(Activity pActivity, final String url, String name, boolean pWhitePack, boolean pLog) {
        activity = pActivity;
        whitePack = pWhitePack;
        log = pLog;
        // Set before the thread starts, so reads made during the download already see the stored
        // strategy.
        preferences = activity.getSharedPreferences(name, Activity.MODE_PRIVATE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read gives -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                    in.close();
                    // Parsing first means only a valid JSON object replaces the stored strategy.
                    // Anything else throws, and the old strategy stays.
                    String strategy = new JSONObject(text.toString("UTF-8")).toString();
                    // commit blocks until written, and this runs on the worker thread rather than
                    // the main one.
                    preferences.edit().putString(STRATEGY, strategy).commit();
                    log("strategy " + strategy);
                } catch (Exception e) {
                    log("strategy not downloaded: " + e);
                }
            }
        }).start();
    }

    //策略里 key 对应的广告列表，没有则为 null
    public static String getFailAd(String key) {
        try {
            // Before init, preferences is null and the exception is caught, so this returns null.
            // A missing key gives null, but a key holding an empty list gives "".
            return new JSONObject(preferences.getString(STRATEGY, "{}")).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVidioFailAd(String key) {
        // The video fallback for key "A" is stored under "vidio_A".
        return getFailAd("vidio_" + key);
    }

    /**
     * Each letter names an ad to show: A the interstitial, C the native template.
     */
    public static void AD_List(String list) {
        // A null list shows nothing. Letters other than A and C are skipped, and "CA" shows the
        // native template, then the interstitial.
        if (list == null) return;
        for (char ad : list.toCharArray()) {
            log("AD_List " + ad);
            if (ad == 'A') SDKHelper.spInters();
            else if (ad == 'C') SDKHelper.spNative();
        }
    }

    //备用广告代替视频，然后发放奖励
    public static void vidio_List(String list, int id) {
        AD_List(list);
        // The reward is granted whatever the list held, even null or empty.
        SDKHelper.getVidioSuccess(id);
    }

    public static void ShowCharge(String type) {
        // Each type has its own key, and its count survives restarts. getVidioNum reads the 视频
        // count.
        preferences.edit().putInt(type, preferences.getInt(type, 0) + 1).apply();
        log("ShowCharge " + type);
    }

    public static int getVidioNum() {
        return preferences.getInt("视频", 0);
    }

    /**
     * An ad that has just been shown sets mIntersSleeep, and the next interstitial is skipped.
     */
    public static void showInters() {
        if (mIntersSleeep) {
            // Clearing the flag means only one interstitial is skipped per set.
            mIntersSleeep = false;
        } else {
            SDKHelper.spInters();
        }
    }

    public static void onExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出游戏");
        builder.setMessage("确定要退出游戏吗？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                activity.finish();
                // finish alone would leave the process and its statics alive; exit ends it.
                System.exit(0);
            }
        });
        // A null listener still dismisses the dialog, and the game goes on.
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private static void log(String message) {
        // Silent until init is given pLog true.
        if (log) Log.v("FileDown", message);
    }
}
