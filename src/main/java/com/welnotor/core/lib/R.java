package com.welnotor.core.lib;

/**
 * 公共资源引用
 */
public final class R {

    // 控件资源
    public static final class id {
        public static final int tv_title = 0x7f090012;       // 标题文字
        public static final int wv_openweb = 0x7f090014;     // web view
        public static final int btn_exit = 0x7f090013;       // 退出按钮
    }

    // 界面资源
    public static final class layout {
        public static final int changecenter = 0x7f030000;
        public static final int jump_layout = 0x7f030002;
        public static final int tempactivity = 0x7f030004;   // 新开activity界面
    }

    // 图片资源
    public static final class drawable {
        public static final int game_logo = 0x7f020015;      // 游戏logo
        public static final int title_bg = 0x7f020056;       // 标题背景
        public static final int title_exit = 0x7f020057;     // 退出图标
    }

    // 动画资源
    public static final class anim {
        public static final int popshow_anim = 0x7f040001;       // 显示动画
        public static final int pophidden_anim = 0x7f040000;     // 隐藏动画
        public static final int push_up_in_anim = 0x7f040002;    // 推动式显示动画
        public static final int push_up_out_anim = 0x7f040003;   // 推动式隐藏动画
        public static final int zoomin = 0x7f040004;             // 放大动画
        public static final int zoomout = 0x7f040005;            // 缩小动画
    }

    // 样式资源
    public static final class style {
        public static final int AlertDialogCustom = 0x7f0a0000;      // AlertDialog样式
        public static final int web_anim_style = 0x7f0a0001;         // 网页动画样式
    }
}
