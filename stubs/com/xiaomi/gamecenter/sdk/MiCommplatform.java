package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the Xiaomi game center. Login answers later on the main looper: -102 before the
 * player agrees to the privacy terms, 0 with the account the player signs in as, -12 when nobody
 * signs in. The exit dialog's quit button answers 10001, its other button 10000.
 */
public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();

    /** The account the player signs in as; null when nobody does. */
    public MiAccountInfo account;
    private boolean agreed;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Context context) {
        agreed = true;
    }

    /**
     * Shows no login screen, unlike the real platform, and ignores the activity.
     */
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!agreed) listener.finishLoginProcess(-102, null);
            else if (account == null) listener.finishLoginProcess(-12, null);
            else listener.finishLoginProcess(0, account);
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("继续游戏", (dialog, which) -> listener.onExit(10000))
                .show();
    }
}
