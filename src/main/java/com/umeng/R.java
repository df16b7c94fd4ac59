package com.umeng;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static final int umeng_socialize_back_icon=0x7f0700e9;
        public static final int umeng_socialize_btn_bg=0x7f0700ea;
        public static final int umeng_socialize_copy=0x7f0700eb;
        public static final int umeng_socialize_copyurl=0x7f0700ec;
        public static final int umeng_socialize_delete=0x7f0700ed;
        public static final int umeng_socialize_edit_bg=0x7f0700ee;
        public static final int umeng_socialize_menu_default=0x7f0700f0;
        public static final int umeng_socialize_more=0x7f0700f1;
        public static final int umeng_socialize_share_music=0x7f0700f2;
        public static final int umeng_socialize_share_video=0x7f0700f3;
        public static final int umeng_socialize_share_web=0x7f0700f4;
    }
    public static final class layout {
        private layout() {}
        public static final int socialize_share_menu_item=0x7f0a00e4;
        public static final int umeng_socialize_oauth_dialog=0x7f0a00e6;
        public static final int umeng_socialize_share=0x7f0a00e7;
    }
    public static final class id {
        private id() {}
        public static final int progress_bar_parent=0x7f080308;
        public static final int root=0x7f080327;
        public static final int socialize_image_view=0x7f080358;
        public static final int socialize_text_view=0x7f080359;
        public static final int umeng_back=0x7f0803f4;
        public static final int umeng_del=0x7f0803f5;
        public static final int umeng_image_edge=0x7f0803f6;
        public static final int umeng_share_btn=0x7f0803f7;
        public static final int umeng_share_icon=0x7f0803f8;
        public static final int umeng_socialize_follow=0x7f0803f9;
        public static final int umeng_socialize_follow_check=0x7f0803fa;
        public static final int umeng_socialize_share_bottom_area=0x7f0803fb;
        public static final int umeng_socialize_share_edittext=0x7f0803fc;
        public static final int umeng_socialize_share_titlebar=0x7f0803fd;
        public static final int umeng_socialize_share_word_num=0x7f0803fe;
        public static final int umeng_socialize_titlebar=0x7f0803ff;
        public static final int umeng_title=0x7f080400;
        public static final int umeng_web_title=0x7f080401;
        public static final int webView=0x7f08040f;
    }
    public static final class string {
        private string() {}
        public static final int app_name=0x7f0d001e;
        public static final int umeng_socialize_sharetodouban=0x7f0d0066;
        public static final int umeng_socialize_sharetolinkin=0x7f0d0067;
        public static final int umeng_socialize_sharetorenren=0x7f0d0068;
        public static final int umeng_socialize_sharetosina=0x7f0d0069;
        public static final int umeng_socialize_sharetotencent=0x7f0d006a;
        public static final int umeng_socialize_sharetotwitter=0x7f0d006b;
    }
    public static final class style {
        public static final int Theme_UMDefault = 0x7f0e0121;
        public static final int umeng_socialize_popup_dialog =0x7f0e018f;
        private style() {}
    }
}
