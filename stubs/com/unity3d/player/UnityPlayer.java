package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player, the engine that hosts the game: a message sent to a game object is
 * logged as obj.method(arg) under the tag Unity.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String obj, String method, String arg) {
        Log.i("Unity", obj + "." + method + "(" + arg + ")");
    }
}
