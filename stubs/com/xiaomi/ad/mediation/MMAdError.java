package com.xiaomi.ad.mediation;

/** Stand-in for Xiaomi's ad mediation: an ad error, its code and message. */
public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = "ad error " + errorCode;
    }
}
