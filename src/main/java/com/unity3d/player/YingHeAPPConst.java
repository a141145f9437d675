package com.unity3d.player;

/**
 * The game's constants shared by every channel: the analytics key, the channel name (also the
 * preferences name of FileDown), the address of the ad strategy file and the white pack flag.
 */
public class YingHeAPPConst {
    /**
     * Non-final statics: any code may reassign these, and a read sees the last value.
     */
    public static String TD_Key="";
    public static String SP_NAME="XiaoMi";
    public static String GET_ID="";
    public static boolean WHITEPACK=false;
}
