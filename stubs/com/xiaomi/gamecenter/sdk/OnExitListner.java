package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game center's exit dialog callback. */
public interface OnExitListner {
    void onExit(int code);
}
