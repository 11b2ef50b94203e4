/*
 * Holds one reward record as three strings (count, origin and time) with plain getters and
 * setters. There is no constructor besides the implicit no-argument one, so every field starts
 * null until set.
 */
package com.telrodex.alpha.model.personal;

public class MyRewardListBean {
    private String rewardCount;//数量
    private String rewardOrigin;//来源
    private String rewardTime;//时间

    public String getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
    }

    public String getRewardOrigin() {
        return rewardOrigin;
    }

    public void setRewardOrigin(String rewardOrigin) {
        this.rewardOrigin = rewardOrigin;
    }

    public String getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(String rewardTime) {
        this.rewardTime = rewardTime;
    }
}
