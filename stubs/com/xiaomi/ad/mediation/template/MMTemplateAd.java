package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for Xiaomi's ad mediation: a loaded native template, shown as a plain orange view in the
 * template container of its request.
 */
public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onError(MMAdError error);

        void onAdRenderFailed();
    }

    private final ViewGroup container;

    MMTemplateAd(MMAdConfig config) {
        container = config.getTemplateContainer();
    }

    public void showAd(TemplateAdInteractionListener listener) {
        View view = new View(container.getContext());
        view.setBackgroundColor(Color.rgb(251, 140, 0));
        container.addView(view, new ViewGroup.LayoutParams(600, 400));
        listener.onAdShow();
    }
}
