package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * Stand-in for Xiaomi's ad mediation: a loaded banner, shown as a plain blue view in the banner
 * container of its request.
 */
public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdDismissed();

        void onAdShow();

        void onAdClicked();

        void onAdRenderFail(int code, String message);
    }

    private final ViewGroup container;
    private View view;

    MMBannerAd(MMAdConfig config) {
        container = config.getBannerContainer();
    }

    public void show(AdBannerActionListener listener) {
        view = new View(container.getContext());
        view.setBackgroundColor(Color.rgb(30, 136, 229));
        container.addView(view, new ViewGroup.LayoutParams(600, 90));
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(view);
    }
}
