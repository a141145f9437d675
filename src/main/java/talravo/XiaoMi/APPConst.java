/*
 * Extends the shared constant class with Xiaomi ad, app and login settings; SDKHelper reads
 * inherited keys such as TD_Key, SP_NAME and WHITEPACK through it.
 */
package talravo.XiaoMi;

import com.unity3d.player.YingHeAPPConst;

public class APPConst  extends YingHeAPPConst {
    public static String Xiaomi_AD_APPID="";
    public static String Xiaomi_APP_ID="";
    public static String Xiaomi_APP_SCERT="==";
    public static String Xiaomi_APP_KEY="";
    public static String Xiaomi_LOGIN_URL="https://mis.migc.xiaomi.com/api/biz/service/loginvalidate";
}
