package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Stand-in for Xiaomi's ad mediation: what its four ad loaders share. A load answers later on the
 * main looper, with a new ad when the slot id is non-empty and a load error when it is null or empty.
 */
public abstract class MMAdLoader {
    private final String slotId;

    protected MMAdLoader(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    protected void answerLater(final Runnable loaded, final Consumer<MMAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId == null || slotId.isEmpty()) failed.accept(new MMAdError(-1));
            else loaded.run();
        });
    }
}
