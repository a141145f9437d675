/*
 * Drives four kinds of Xiaomi mediation ads (full-screen interstitial, reward video, banner and
 * template) as static state tied to SDKHelper.instance. Init builds the interstitial, video and
 * banner objects from the slot IDs in SDKHelper and preloads the first two. Their load listeners
 * store the ad in a MutableLiveData holder and set a ready flag, show calls clear it, and closing
 * an ad starts the next load. When no ad is ready, or a chain of native slots fails, the code
 * hands off to FileDown's fallback lists. Holders are written with setValue, which LiveData allows
 * only on the main thread, so loads and callbacks are expected there.
 */
package talravo.XiaoMi;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.Date;
import java.util.List;

public class XiaomiAd {
    /*
    * * 插屏广告
     */
    private static MMAdFullScreenInterstitial mImageInterstitialAd;
    /**
     * The video-slot interstitial is loaded first; the image-slot one above is loaded only after a
     * video-slot load fails.
     */
    private static MMAdFullScreenInterstitial mVideoInterstitialAd;

    /**
     * SDKHelper.init and SDK_init must have run, since these steps read SDKHelper.instance and the
     * slot IDs; each call also adds another template container to the Activity.
     */
    public static void Init(){
        InitBanner();
        InitInter();
        InitVideo();
        InitTemplate();
    }

    private static void InitInter(){
        mVideoInterstitialAd = new MMAdFullScreenInterstitial(SDKHelper.instance, SDKHelper.SP_InterVideo_ID);
        mImageInterstitialAd = new MMAdFullScreenInterstitial(SDKHelper.instance, SDKHelper.SP_Inter_ID);
        mVideoInterstitialAd.onCreate();
        mImageInterstitialAd.onCreate();
        // false selects the video-slot interstitial as the first load.
        loadInterAd(false);
    }

    //广告资源
    private static MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    //广告错误信息
    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * isImage records which slot the current load used; isInterReady is true only between a
     * successful load and the next show or new load.
     */
    private static boolean isImage=false;
    private static boolean isInterReady=false;
//加载监听即时变化UI
    private static MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            // A null ad is handled like a load error, with code -100.
            if (ad == null) {
                mAdError.setValue(new MMAdError(-100));
                // Fallback runs once per round: a failed video-slot load retries on the image
                // slot, while a failed image-slot load stops there. For example the video slot
                // fails, then the image slot fails, and nothing loads again until ShowChaping or
                // an ad close starts a new round.
                if(!isImage){
                    loadInterAd(true);
                }
            } else {
                mAd.setValue(ad);
                isInterReady=true;
            }
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            mAdError.setValue(error);
            // Same one-step fallback as the null-ad case above.
            if(!isImage){
                loadInterAd(true);
            }
        }
    };

    public static void loadInterAd(Boolean pImage) {
        // Clearing the flag first keeps ShowChaping from showing anything until this load reports
        // success.
        isImage=pImage;
        isInterReady=false;
        MMAdConfig adConfig = new MMAdConfig();

        // 请求广告信息，设置参数。设置广告的规格为全屏幕: 1080*1920
        adConfig.supportDeeplink = true;
        // The same 1080x1920 size is requested whatever the screen orientation.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(SDKHelper.instance);
        if (!isImage)
            mVideoInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
        else {
            mImageInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
        }
    }

    public static void ShowChaping() {
        // When nothing is ready, the fallback A list is shown and a new round starts from the
        // video slot.
        if(isInterReady){
            //加载完成并显示插屏广告。
            isInterReady=false;
            showInter();
        }else {
            FileDown.AD_List(FileDown.getFailAd("A"));
            loadInterAd(false);
        }
    }

//展示改告后的监听
    public static void showInter() {
        // Relies on mAd holding the loaded ad, which isInterReady being true ensures since the
        // load listener sets both together.
        mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                // The holder is emptied once the ad is on screen, then FileDown is flagged and
                // told an interstitial was shown.
                mAd.setValue(null);
                FileDown.mIntersSleeep=true;
                FileDown.ShowCharge("插屏");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                // The next round after closing again begins at the video slot.
                loadInterAd(false);
            }
            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int i, String s) {
                // isInterReady was already cleared in ShowChaping, so this goes straight to the
                // fallback list and a reload.
                ShowChaping();
            }
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
            }
            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
            }
        });
        mAd.getValue().showAd(SDKHelper.instance);
    }

    /*
    * * 激励视频广告
     */
    private static MMAdRewardVideo mAdRewardVideo;
    public static void InitVideo(){
        // Created once from the video slot ID; loadVideo reuses this object for later loads.
        mAdRewardVideo = new MMAdRewardVideo(SDKHelper.instance, SDKHelper.SP_Vidio_ID);
        mAdRewardVideo.onCreate();
        loadVideo();
    }

    /**
     * With no ready video, a reload starts and vidioFail runs at once, so a fallback is tried now
     * rather than waiting for the load.
     */
    public static void ShowShiping() {
        if(isVideoReady){//显示激励视频广告
            isVideoReady=false;
            showVideo();
        }else {//激励视频广告备用
            loadVideo();
            vidioFail();
        }
    }


    /**
     * Set only by the load listener with a non-null ad, and cleared by a show or a new load.
     */
    private static boolean isVideoReady=false;
    private static MutableLiveData<MMRewardVideoAd> mAd_video = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mAdError_video = new MutableLiveData<>();
    private static MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            if (ad != null) {
                mAd_video.setValue(ad);
                isVideoReady=true;
            } else {//请求广告返回空，赋个错误码跑错误接口
                mAdError_video.setValue(new MMAdError(-100));
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            // Failures are only recorded; no retry starts here, so the next ShowShiping triggers
            // the reload.
            mAdError_video.setValue(error);
        }
    };
    public static void loadVideo() {
        isVideoReady=false;
        MMAdConfig adConfig = new MMAdConfig();

        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Reward count, name and a fixed userId are sent with every request; the reward callback
        // below does not read the returned MMAdReward.
        adConfig.rewardCount = 5;//服务器的奖励数量
        adConfig.rewardName = "金币";
        // 服务器的用户id
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(SDKHelper.instance);

        mAdRewardVideo.load(adConfig,mRewardVideoAdListener);//激励视频广告
    }

    //激励视频广告展示监听
    public static void showVideo() {
        // Relies on mAd_video holding the ad, which ShowShiping ensures through isVideoReady.
        mAd_video.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                Log.v("Video","onAdShown");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                Log.v("Video","onAdClicked");
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                Log.v("Video","onAdError");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                Log.v("Video","onAdVideoComplete");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                Log.v("Video","onAdClosed");
                // Loading on close keeps a video ready for the next ShowShiping.
                loadVideo();
            }

                  @Override
                  public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                      Log.v("Video", "onAdReward");
                //通知游戏发放奖励
                      SDKHelper.getVidioSuccess(SDKHelper.vivo_vidio_id);
                  }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                Log.v("Video","onAdVideoSkipped");
            }

        });
        mAd_video.getValue().showAd(SDKHelper.instance);
    }

    /**
     * A fallback video from FileDown's A list is played with the current reward id; with none,
     * FileDown.showInters runs only when getVidioNum is above zero.
     */
    public static void vidioFail(){
        String pFailVidio=FileDown.getVidioFailAd("A");
        if(pFailVidio==null){
            if(FileDown.getVidioNum()>0)FileDown.showInters();
        }
        else
            FileDown.vidio_List(pFailVidio,SDKHelper.vivo_vidio_id);
    }



    private static MMAdBanner mAdBanner;
    private static MMBannerAd mBannerAd;   //需要动态设置的view
    /**
     * Only creates the banner object; the first request happens in loadBannerAd.
     */
    public static void InitBanner(){
        mAdBanner = new MMAdBanner(SDKHelper.instance,SDKHelper.SP_Banner_ID);
        mAdBanner.onCreate();
    }

    /**
     * Remembered so that setBannerVisable(true) rebuilds the banner on the last chosen side.
     */
    public static int banner_position=1;//0底部，1顶部
    private static ViewGroup mContainer;
    private static MMAdBanner.BannerAdListener mBannerAdListener = new MMAdBanner.BannerAdListener() {

        @Override
        public void onBannerAdLoaded(List<MMBannerAd> list) {
            // Only the first banner is used; an empty list or a load error leaves no banner shown.
            if (list != null && list.size() > 0) {
                mBannerAd=list.get(0);
                showBannerAd();

            }
        }

        @Override
        public void onBannerAdLoadError(MMAdError error) {

        }
    };

    /**
     * The old banner and its container are removed, then a fresh container view is added. pDir 0 puts it
     * at the bottom and any other value at the top.
     */
    public static void loadBannerAd(int pDir) {
        Log.v("Xiaomi AD","loadBannerAd");
        // Tearing down the old ad and view first keeps repeated calls from stacking banners on
        // screen.
        BannerDestroyOut();
        banner_position=pDir;
        viewBanner = LayoutInflater.from(SDKHelper.instance).inflate(R.layout.fragment_banner_ad, null, false);
        // 保存 创建的banner广告可以动态设置位置
        mContainer = viewBanner.findViewById(R.id.view_ad_container);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In landscape the banner is also centred horizontally; in portrait only the edge is set.
        // For example pDir 0 in landscape gives BOTTOM|CENTER, and pDir 1 in portrait gives TOP.
        if (SDKHelper.getScricp() == SDKHelper.landscape) {
            if (banner_position == 0)
                mLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            else mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER;
        } else {
            if (banner_position == 0)
                mLayoutParams.gravity = Gravity.BOTTOM;
            else mLayoutParams.gravity = Gravity.TOP;
        }
        SDKHelper.instance.addContentView(viewBanner, mLayoutParams);
        // Clears the fresh container before the SDK renders into it.
        mContainer.removeAllViews();

        MMAdConfig adConfig = new MMAdConfig();

        adConfig.supportDeeplink = true;
        // Asks for a 640x320 image shown in a 600x90 view.
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(SDKHelper.instance);
        mAdBanner.load(adConfig, mBannerAdListener);
    }
    private static View viewBanner;
    private static void showBannerAd() {

        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {//如果设置，将立即显示广告
            @Override
            public void onAdDismissed() {
                // Dismissal stores the current time in FileDown.timerBannerStar.
                FileDown.timerBannerStar =new Date(System.currentTimeMillis());
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdRenderFail(int i, String s) {

            }
        });
    }

    //显示隐藏banner广告
    public static void setBannerVisable(boolean pIsVisable) {      //显示或隐藏banner广告
        // Hiding destroys the banner outright and showing builds a fresh one, so each show costs a
        // new load.
        if(!pIsVisable){
            BannerDestroyOut();
        }else {
            loadBannerAd(banner_position);
        }
    }

    //banner广告不隐藏，立即销毁
    private static void BannerDestroyOut(){
        if(mBannerAd!=null){
            mBannerAd.destroy();
            mBannerAd=null;
        }
        // The view is detached through its parent only if it is still attached, so a second call
        // does nothing.
        if(viewBanner!=null&&viewBanner.getParent()!=null)((ViewGroup)viewBanner.getParent()).removeView(viewBanner);
    }

    private static int native_id_index=0;

    /**
     * Steps to the next slot starting from 1, so it never returns 0. When the index passes the
     * array end or lands on a null slot, it resets to 0 and returns -1. For example with slots 0
     * to 2 filled, successive calls return 1, 2, then -1.
     */
    public static int getNextNativeId(){
        native_id_index++;
        if(native_id_index>=SDKHelper.SP_Native_ID.length||SDKHelper.SP_Native_ID[native_id_index]==null){
            native_id_index=0;
            return -1;
        }
        return native_id_index;
    }

//模板广告
    private static MMAdTemplate mAdTemplate;
// 模板广告
    private static ViewGroup mContainer_Template;
    private static MutableLiveData<MMTemplateAd> mAd_Template = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mAdError_Template = new MutableLiveData<>();
// 加载模板广告  --》 判断加载成功  --》显示原生广告
    public static void InitTemplate() {

        // The template container is built once here and centred in both orientations; every
        // loadTemplate renders into it.
        View view = LayoutInflater.from(SDKHelper.instance).inflate(R.layout.fragment_banner_ad, null, false);
        mContainer_Template = view.findViewById(R.id.view_ad_container);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (SDKHelper.getScricp() == SDKHelper.landscape) {
            mLayoutParams.gravity = Gravity.CENTER;
        } else {
            mLayoutParams.gravity = Gravity.CENTER;
        }
        SDKHelper.instance.addContentView(view, mLayoutParams);
    }
    public static void loadTemplate(int id) {
        // A new template object is made for each load, from the slot ID at index id.
        mAdTemplate = new MMAdTemplate(SDKHelper.instance, SDKHelper.SP_Native_ID[id]);
        mAdTemplate.onCreate();
        MMAdConfig adConfig = new MMAdConfig();

        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // Adds 100-pixel padding on each side of the container.
        mContainer_Template.setPadding(100,100,100,100);
        adConfig.setTemplateContainer(mContainer_Template);

        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {

                // Only the first ad is shown; a null or empty list takes the fallback path.
                if (ads != null && ads.size() > 0) {
                    mAd_Template.setValue(ads.get(0));
                    showTemplate();
                } else {
                    mAdError_Template.setValue(new MMAdError(-100));
                    // An empty result moves on to the next native slot, just as a load error does.
                    int newId = getNextNativeId();
                    if (newId <= 0) FileDown.AD_List(FileDown.getFailAd("C"));
                    else {
                        loadTemplate(newId);
                    }

                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                mAdError_Template.setValue(error);
                int newId=getNextNativeId();
                // Each failure tries the next slot until getNextNativeId returns -1, then falls
                // back to the C list. For example with only slots 0 and 1 filled, slot 0 fails,
                // slot 1 fails, the next step finds slot 2 null, so the C list is shown and the
                // index is back at 0.
                if(newId<=0)FileDown.AD_List(FileDown.getFailAd("C"));
                else {
                    loadTemplate(newId);
                }
            }
        });
    }

    public static void showTemplate() {
        // Shows the ad that the load listener just stored, inside the template container.
        mAd_Template.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Display is reported to FileDown the same way as for an interstitial.
                FileDown.mIntersSleeep=true;
                FileDown.ShowCharge("插屏");
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onError(MMAdError error) {
                MLog.e("TemplateAdFragment", "code = " + error.errorCode + "msg = " + error.errorMessage);
            }

            @Override
            public void onAdRenderFailed() {

            }
        });
    }
}
