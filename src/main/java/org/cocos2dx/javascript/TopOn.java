/*
 * Wraps an ad SDK for a Cocos2d-x activity and manages banner, interstitial, rewarded video and
 * splash ads. The constructor initialises the SDK, measures the screen and adds a bottom-anchored
 * container to the content view. Unless IS_BaiBao is true, it then preloads every ad type and
 * requests the splash ad straight away. Each ad object is created on the first init call and
 * reused after that. The show methods call the init methods with a show flag, which shows a ready
 * ad or else starts a load. Listeners report shows and clicks to ReYunTracking, reload
 * interstitial and rewarded ads after they close, and send rewarded outcomes to script through
 * Jsni.java2JsEvent.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bkb.zzds.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TopOn {
    private final String appId = "YOUR_TOPON_APP_ID";
    private final String appKey = "YOUR_TOPON_APP_KEY";
    private final String bannerId = "YOUR_BANNER_PLACEMENT_ID";
    private final String interstitialId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private final String rewardId = "YOUR_REWARD_PLACEMENT_ID";
    private final String splashId = "YOUR_SPLASH_PLACEMENT_ID";
    private final String TAG = "TopOn";
    private final boolean countDownSplash = false;

    private Cocos2dxActivity activity;
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Full-width container anchored to the bottom of the content view; it holds only the banner,
     * which hideBannerAd removes from it and initBannerAd puts back.
     */
    private FrameLayout mExpressContainer;
    private ATBannerView mBannerView;
    private ATInterstitial mInterstitialAd;
    /**
     * Static and read once in the constructor, so it must be set before the instance is built.
     * When it is true nothing is preloaded, and each ad object is created on its first show call.
     */
    public static boolean IS_BaiBao = false;
    /**
     * Screen size in pixels, measured in the constructor; only initSplashAd reads it, as the
     * splash render size.
     */
    private int expressViewWidth;
    private int expressViewHeight;
    private FrameLayout mSplashContainer;
    private ATSplashAd splashAd;
    private View splashView;
    private View bannerView;

    public TopOn(Cocos2dxActivity activity) {
        this.activity = activity;

        // The SDK is initialised before any ad object is created later in the constructor.
        ATSDK.init(this.activity, appId, appKey);
        ATSDK.setNetworkLogDebug(true);

        // 获取屏幕宽高像素值
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        expressViewWidth = dm.widthPixels;
        expressViewHeight = dm.heightPixels;

        // 创建一个容器
        mExpressContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The container is laid over the existing content. With WRAP_CONTENT height and bottom
        // gravity, it takes only the banner's height at the foot of the screen.
        activity.addContentView(mExpressContainer, layoutParams);

        if (!IS_BaiBao) {
            initBannerAd(false);
            initInterstitialAd(false);
            initRewardAd(false);
            // The splash ad is requested at startup, and its listener shows it as soon as it has
            // loaded.
            initSplashAd(true);
        }
    }

    /**
     * Both the constructor and showBannerAd reach this method, so the banner is attached and a
     * load is started at startup as well as on each show.
     */
    public void initBannerAd(boolean isShow) {
        // The banner view is created only once, and put back in the container whenever it has left
        // it. loadAd runs on every call, so each showBannerAd requests a new banner.
        if (mBannerView == null) {
            mBannerView = new ATBannerView(activity);
            mBannerView.setPlacementId(bannerId);
            // The banner is given the full screen pixel width, and its height follows its content.
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            mBannerView.setLayoutParams(new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT));
            mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    Log.i(TAG, "onBannerLoaded:");
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    Log.i(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(), entity.getTopOnPlacementId());

                }

                @Override
                public void onBannerShow(ATAdInfo entity) {
                    entity.getAdsourceId();
                    entity.getNetworkFirmId();
                    entity.getNetworkPlacementId();
                    entity.getEcpm();
                    entity.getEcpmPrecision();
                    entity.getCurrency();
                    ReYunTracking.setAdShow(entity.getAdsourceId(), entity.getTopOnPlacementId(), "1");
                }

                @Override
                public void onBannerClose(ATAdInfo entity) {

                    // The view leaves its parent on close, but mBannerView keeps the instance.
                    // initBannerAd puts it back when the banner is shown again.
                    if (mBannerView != null && mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.i(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {

                }
            });
        }
        // A view that already has a parent makes addView throw IllegalStateException, so the
        // banner is added only after a close or hideBannerAd has detached it.
        if (mBannerView.getParent() == null) {
            mExpressContainer.addView(mBannerView);
        }

        mBannerView.loadAd();
    }

    /**
     * Same call as the preload, so showing means attaching the banner if needed and loading a
     * fresh ad into it.
     */
    public void showBannerAd() {
        initBannerAd(true);
    }

    /**
     * A ready ad is shown only when isShow is true. If no ad is ready, a load is started and
     * nothing is shown for this call, so the caller has to ask again after the load completes.
     */
    public void initInterstitialAd(final boolean isShow) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(activity, interstitialId);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {

                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.i(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(), entity.getTopOnPlacementId());
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {

                    entity.getAdsourceId();
                    entity.getNetworkFirmId();
                    entity.getNetworkPlacementId();
                    entity.getEcpm();
                    entity.getEcpmPrecision();
                    entity.getCurrency();
                    ReYunTracking.setAdShow(entity.getAdsourceId(), entity.getTopOnPlacementId(), "1");
                    Log.v(null, "ReYunTracking.setAdShow");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    // Reloading on close means the next showInterstitialAd normally finds an ad
                    // ready instead of only starting a load.
                    mInterstitialAd.load();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                    Log.v(null, "onInterstitialAdVideoStart");
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.i(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                }
            });
        }

        if (mInterstitialAd.isAdReady()) {
            if (isShow) {
                mInterstitialAd.show(activity);
            } else {
                Log.v("TopOn", "ad is ready");
            }
        } else {
            mInterstitialAd.load();//自动加载
            Log.v("TopOn", "mInterstitialAd is NOT ready");
        }
    }

    /**
     * Full-screen video requests are served by the interstitial placement.
     */
    public void showFullScreenVideoAd() {
        showInterstitialAd();
    }

    public void showInterstitialAd() {
        initInterstitialAd(true);
    }

    public void hideFullScreenVideoAd() {
    }

    /**
     * Only detaches the view; mBannerView is kept, so the next showBannerAd re-adds it through the
     * parent check and loads again. If no banner was ever created, nothing happens.
     */
    public void hideBannerAd() {
        if (mBannerView != null) {
            mExpressContainer.removeView(mBannerView);
        }
    }

    /**
     * Same pattern as the interstitial. When a show is asked for but no ad is ready, playADFailed
     * is sent at once so the script can react, while the load prepares an ad for the next request.
     */
    public void initRewardAd(boolean showad) {

        if (mRewardVideoAd == null) {
            mRewardVideoAd = new ATRewardVideoAd(activity, rewardId);
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    entity.getAdsourceId();
                    entity.getNetworkFirmId();
                    entity.getNetworkPlacementId();
                    entity.getEcpm();
                    entity.getEcpmPrecision();
                    entity.getCurrency();
                    ReYunTracking.setAdShow(entity.getAdsourceId(), entity.getTopOnPlacementId(), "1");
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                    Log.i(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    // Reloading after close readies the next rewarded ad. Closing sends no script
                    // event, so the script learns the outcome only from playADSuccess or
                    // playADFailed.
                    mRewardVideoAd.load();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(), entity.getTopOnPlacementId());
                }

                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Log.i(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                    // A load started by a show request that found no ad can also end here. If it
                    // ends with "4004", the script gets a second playADFailed for that request.
                    String code = adError.getCode();
                    // An error code of "4004" is reported to the script side as "playADFailed":
                    // no ad was loaded or watched, so no reward is granted.
                    if (code.equals("4004")) {
                        Jsni.java2JsEvent("playADFailed");
                    }

                }

                @Override
                public void onReward(ATAdInfo entity) {
                    // playADSuccess is sent only from this callback, not on close or play end.
                    Jsni.java2JsEvent("playADSuccess");
                }
            });
        }

        if (mRewardVideoAd.isAdReady()) {
            if (showad) {
                mRewardVideoAd.show(activity);
            } else {
                Log.v("TopOn", "ad is ready");
            }
        } else {
            mRewardVideoAd.load();//自动加载
            if (showad)
                Jsni.java2JsEvent("playADFailed");
        }


    }

    /**
     * Sends playADFailed immediately when no ad is ready, as described in initRewardAd.
     */
    public void showRewardAd() {
        initRewardAd(true);
    }

    public void hideRewardAd() {
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////inite splash ad

    public void initSplashAd(final boolean isCountDown) {
        // While a splash ad exists, further calls do nothing. hideSplashAd clears splashAd so that
        // a new one can be built.
        if (splashAd == null) {
            // The container is inflated and added to the content view only once. hideSplashAd
            // hides it and keeps only the skip text view, and later splash ads reuse it.
            if (mSplashContainer == null) {
                mSplashContainer = (FrameLayout) LayoutInflater.from(activity)
                        .inflate(R.layout.topon_splash, null);

                // Tapping the skip text hides the container and destroys the current splash ad
                // through hideSplashAd.
                mSplashContainer.findViewById(R.id.toponTextView)  .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSplashAd();
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                activity.addContentView(mSplashContainer, params);
            }
            // The container needs to be made visible again because hideSplashAd leaves it GONE.
            mSplashContainer.setVisibility(View.VISIBLE);

            splashAd = new ATSplashAd(activity, splashId, null, new ATSplashAdListener() {
                @Override
                public void onAdLoaded() {
                    // Showing from the load callback means the splash appears whenever loading
                    // finishes, even when the request came from loadAd below.
                    splashAd.show(activity, mSplashContainer);
                }

                @Override
                public void onNoAdError(AdError adError) {
                    //开屏广告加载失败回调
                    Log.i("TopOn", adError.getPlatformMSG());
                    Log.i("TopOn", adError.getCode());
                    Log.i("TopOn", adError.getDesc());
                    // On load failure the ad's views are removed and the ad is released,
                    // so a later showSplashAd can retry.
                    hideSplashAd();


                }

                @Override
                public void onAdShow(ATAdInfo entity) {
                    ReYunTracking.setAdShow(entity.getAdsourceId(), entity.getTopOnPlacementId(), "1");
                }

                @Override
                public void onAdClick(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(), entity.getTopOnPlacementId());
                }

                @Override
                public void onAdDismiss(ATAdInfo entity) {
                    //开屏广告关闭回调
                    hideSplashAd();
                }
            }, 5000);

            // The render size is the screen's pixel size, measured in the constructor.
            Map<String, Object> localMap = new HashMap<String, Object>();
            localMap.put("key_width", expressViewWidth);//单位是px
            localMap.put("key_height", expressViewHeight);
            // The extras are set before the ready check and load below, so both the immediate show
            // and a later load use this size.
            splashAd.setLocalExtra(localMap);//渲染View的宽高，单位是px。

            // A ready ad is shown at once; otherwise onAdLoaded shows it after loadAd completes,
            // and onNoAdError tears it down.
            if (splashAd.isAdReady()) {
                Log.i("TopOn", "SplashAd is ready to show.");
                splashAd.show(activity, mSplashContainer);
            } else {
                Log.i("TopOn", "SplashAd isn't ready to show, start to request.");
                splashAd.loadAd();
            }

            ATSplashAd.checkSplashDefaultConfigList(activity, splashId, null);

        }
    }

    /**
     * Does nothing while an earlier splash ad is still alive, because of the null check in
     * initSplashAd.
     */
    public void showSplashAd() {
        initSplashAd(true);
    }

    /**
     * Called from the skip tap, from load failure and from dismissal. A second call finds splashAd
     * null and only resets and hides the container again.
     */
    public void hideSplashAd() {
        if (mSplashContainer != null) {
            // The skip text view stays for the next splash ad.
            View skip = mSplashContainer.findViewById(R.id.toponTextView);
            // The skip view is looked up before removeAllViews because findViewById can no longer
            // reach it once it has been detached.
            mSplashContainer.removeAllViews();
            mSplashContainer.addView(skip);
            mSplashContainer.setVisibility(View.GONE);
        }
        if (splashAd != null) {
            // The ad is destroyed before the field is cleared, so the next initSplashAd builds a
            // new instance.
            splashAd.onDestory();
            splashAd = null;
        }

    }

    /**
     * Forwards to the interstitial, like showFullScreenVideoAd.
     */
    public void initFullScreenVideoAd(final boolean show) {
        initInterstitialAd(show);
    }

}
