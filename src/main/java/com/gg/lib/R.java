package com.gg.lib;

/**
 * 谷歌支付资源引用
 */
public final class R {

    public static final class string {
        public static final int setup_isSuccess = 0x7f0700a3;      // 初始化失败
        public static final int query_inventory = 0x7f0700a4;      // 查询已购商品失败
        public static final int purchase_failure = 0x7f0700a5;     // 购买失败
        public static final int purchase_failure_verify = 0x7f0700a6; // 购买签名校验失败
        public static final int consume_failure = 0x7f0700a7;      // 消耗失败
    }
}
