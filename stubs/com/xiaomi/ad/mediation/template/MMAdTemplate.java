package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

/** Stand-in for Xiaomi's ad mediation: the native template loader of one slot. */
public class MMAdTemplate extends MMAdLoader {
    /** Set by a run: a load then answers an empty list, as when the slot has no ad to fill. */
    public static boolean noFill;

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Context context, String slotId) {
        super(context, slotId);
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        answerLater(() -> listener.onTemplateAdLoaded(noFill
                        ? Collections.<MMTemplateAd>emptyList() : Collections.singletonList(new MMTemplateAd(config))),
                listener::onTemplateAdLoadError);
    }
}
