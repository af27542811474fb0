/*
 * Parses a query-style string such as "money=600&payType=2&ext=" into typed payment fields when
 * the object is built. The constructor fills a key-value map, then getInt and getStr read each
 * known key once, with 0 or "" as the fallback. The setters change only their own field, so params
 * and the map keep the values parsed at construction. The appendStr overloads build the reverse
 * form, joining pairs with "&".
 */
package com.welnotor.core.model;

import java.util.HashMap;

/**
 * 支付参数实体类
 */
public class PayParams {
    /**
     * Raw key-value pairs, used only while the constructor fills the fields.
     */
    private HashMap<String, String> mpParams;
    private String params;
    private int money;
    private int moneyType;
    private int score;
    private int payType;
    private String orderNum;
    private String pointName;
    private String ext;

    public PayParams (String params) {
        mpParams = new HashMap<String, String>();
        this.params = params;

        // A null params string throws NullPointerException here.
        String[] szParams = params.split("&");

        for (int i = 0; i < szParams.length; i++) {
            // Only pieces with exactly one key and one value are kept, so "a=b=c" and "ext="
            // (split drops the trailing empty part) are skipped, while "=b" is stored under the
            // empty key. A repeated key keeps its last value.
            if (szParams[i].split("=").length == 2) {
                mpParams.put(szParams[i].split("=")[0], szParams[i].split("=")[1]);
            }
        }

        // With the example string above, money is 600, payType is 2, moneyType and score are 0,
        // and ext is "".
        money = getInt("money");
        moneyType = getInt("moneyType");
        score = getInt("score");
        payType = getInt("payType");
        orderNum = getStr("orderNum");
        pointName = getStr("pointName");
        ext = getStr("ext");
    }

    private String getStr (String key) {
        String ret = mpParams.get(key);

        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /**
     * A missing key gives 0; a value that does not parse, such as "6.5", also gives 0 after the
     * stack trace is printed.
     */
    private int getInt (String key) {
        int ret = 0;
        String szValue = mpParams.get(key);

        if (szValue != null) {
            try {
                ret = Integer.valueOf(szValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public String getParams () {
        return params;
    }

    /**
     * An empty or null value is skipped entirely, separator included; isFirst only controls
     * whether "&" is written before the pair.
     */
    public void appendStr (StringBuffer sb, String key, String value, boolean isFirst) {
        if (value == null || value.length() <= 0) {
            return ;
        }

        if (!isFirst) {
            sb.append("&");
        }
        sb.append(key).append("=").append(value);
    }

    /**
     * The int form always writes the pair, even when the value is 0.
     */
    public void appendStr (StringBuffer sb, String key, int value, boolean isFirst) {
        if (!isFirst) {
            sb.append("&");
        }
        sb.append(key).append("=").append(value);
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setParams(String params) {
        this.params = params;
    }

}
