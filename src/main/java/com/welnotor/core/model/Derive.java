/*
 * Describes a platform and channel together with per-type payment caps, built by chaining
 * addLimitType calls and queried by checkDayLimit or checkMonthLimit. Both checks scan the same
 * limitList and report whether a given amount has reached the cap of any entry with the requested
 * type.
 */
package com.welnotor.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 衍生类型实体类
 */
public class Derive {

    /**
     * One cap entry: the type it applies to and the daily and monthly thresholds.
     */
    class PayLimit {
        public int type;
        public int dayLimit;
        public int monthLimit;

        public PayLimit () {
        }

        public PayLimit (int type, int dayLimit, int monthLimit) {
            this.type = type;
            this.dayLimit = dayLimit;
            this.monthLimit = monthLimit;
        }
    }

    private int platform;
    private String channel;
    /**
     * Starts empty, so both checks return false until limits are added; getLimitList hands out
     * this same list, so changes made through it affect the checks.
     */
    private List<PayLimit> limitList = new ArrayList<>();

    public Derive() {
    }

    public Derive(int platform) {
        this.platform = platform;
    }

    public Derive(int platform, String channel) {
        this.platform = platform;
        this.channel = channel;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public List<PayLimit> getLimitList() {
        return limitList;
    }

    public void setLimitList(List<PayLimit> limitList) {
        this.limitList = limitList;
    }

    /**
     * Returns this so several types can be added in one chained expression.
     */
    public Derive addLimitType (int type, int dayLimit, int monthLimit) {
        limitList.add(new PayLimit(type, dayLimit, monthLimit));

        return this;
    }

    /**
     * Returns true if any entry of this type has dayPay at or above its dayLimit; with a day limit
     * of 500, a dayPay of 500 gives true and 499 gives false.
     */
    public boolean checkDayLimit (int type, int dayPay) {
        boolean ret = false;

        // With duplicate entries for one type, any passing entry is enough, so the lowest cap
        // decides.
        for (PayLimit limit : limitList) {
            if (limit.type == type && dayPay >= limit.dayLimit) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public boolean checkMonthLimit (int type, int monthPay) {
        boolean ret = false;

        for (PayLimit limit : limitList) {
            if (limit.type == type && monthPay >= limit.monthLimit) {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
