package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for Xiaomi's ad mediation: the reward a watched video grants. */
public class MMAdReward {
}
