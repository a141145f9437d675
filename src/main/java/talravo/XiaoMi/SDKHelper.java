/*
 * Static bridge from the game to the Xiaomi ad, login and exit code. init must run first, since
 * the stored Activity is used by InitXiaoMi, the ad classes and onExit. SDK_init then stores the
 * ad slot IDs before XiaomiAd.Init reads them. The sp* methods forward show requests to XiaomiAd,
 * and getVidioSuccess reports a finished reward video back to Unity.
 */
package talravo.XiaoMi;

import android.app.Activity;
import android.content.res.Configuration;

import com.tendcloud.tenddata.TDGAProfile;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

public class SDKHelper {
    static Activity instance;
    public static String SP_Vidio_ID="0",SP_Inter_ID="0",SP_Banner_ID="0",
            SP_InterVideo_ID="0",SP_Splash_ID="0";
    /**
     * Ten native slots indexed by SDK_native; XiaomiAd.getNextNativeId walks them in order and
     * stops at the first null.
     */
    public static String[] SP_Native_ID={null,null,null,null,null,null,null,null,null,null};
    public static final int landscape=0;
    public static final int portrait =1;

    public static void init(Activity pInstance){
        instance=pInstance;
    }
    public static void InitXiaoMi(){
        TalkingDataGA.init(instance, APPConst.TD_Key, APPConst.SP_NAME);
        TDGAProfile profile = TDGAProfile.setProfile(TalkingDataGA.getDeviceId(instance));
        profile.setProfileType(TDGAProfile.ProfileType.ANONYMOUS);

        // FileDown.init is posted to the UI thread of the stored Activity rather than run on the
        // caller's thread.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileDown.init(instance,APPConst.GET_ID,APPConst.SP_NAME,APPConst.WHITEPACK,false);
            }
        });
    }

    public static void SDK_init(String inters, String video, String banner, String interVideo){
        // IDs must be in place before XiaomiAd.Init, which builds the ad objects from them;
        // changing these fields later does not change the objects already built.
        SP_Vidio_ID=video;
        SP_Inter_ID=inters;
        SP_Banner_ID=banner;
        SP_InterVideo_ID=interVideo;
        XiaomiAd.Init();
        XiaoMiLogin.MILogin();
    }

    public static void spSplash() {

    }
    //激励视频广告
    public static void spVidio() {
        XiaomiAd.ShowShiping();
    }

    public static int vivo_vidio_id=0;
    public static void getVidioSuccess(int id){
        FileDown.ShowCharge("视频");
        // Unity receives the id as a string (0 becomes the text 0) in the VideoRewardCallBack
        // method of the YingHeAdsManager object.
        UnityPlayer.UnitySendMessage("YingHeAdsManager", "VideoRewardCallBack",id+"");
    }

    public static int getScricp(){
        // Only ORIENTATION_LANDSCAPE maps to landscape; portrait and undefined orientations both
        // report portrait.
        if(instance.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            return landscape;
        }else {
            return portrait;
        }
    }
    //插屏广告
    public static void spInters() {
        //展示插屏
        XiaomiAd.ShowChaping();
    }
    //原生广告
    public static void spNative() {
        XiaomiAd.loadTemplate(0);
    }


    public static void SDK_native(int type,String ID){
        // type must be 0 to 9, the array length; other values throw
        // ArrayIndexOutOfBoundsException.
        SP_Native_ID[type]=ID;
    }

    //banner广告
    public static void spBanner(int pDir) {
        // 设置banner位置
        XiaomiAd.loadBannerAd(pDir);
    }

    public static int mRawX,mRawY;
    public static void visableBanner(boolean pIsVisable) {
        //隐藏显示banner广告
        XiaomiAd.setBannerVisable(pIsVisable);
    }

    public static void onExit() {
        if(APPConst.WHITEPACK){
            FileDown.onExit();
        }else {
            //退出游戏
            MiCommplatform.getInstance().miAppExit(SDKHelper.instance, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    // 10001: 用户确认退出
                    if (code == 10001) {
                        ///   退出游戏
                        android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
                        instance.finish();
                        System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
                    }
                }
            });
        }
    }

}
