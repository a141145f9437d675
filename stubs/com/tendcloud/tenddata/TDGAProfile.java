package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for TalkingData's player profile: the profile and its type are logged.
 */
public class TDGAProfile {
    public enum ProfileType { ANONYMOUS }

    private final String id;

    private TDGAProfile(String id) {
        this.id = id;
    }

    public static TDGAProfile setProfile(String id) {
        return new TDGAProfile(id);
    }

    public void setProfileType(ProfileType type) {
        Log.i(TalkingDataGA.TAG, "profile " + id + " " + type);
    }
}
