package com.umeng;

public final class R {
    private R(){}
    public static final class layout{
        private layout(){}
        public static final int socialize_share_menu_item=0x7F0C0576;
        public static final int umeng_socialize_oauth_dialog=0x7F0C0596;
        public static final int umeng_socialize_share=0x7F0C0597;
    }
    public static final class drawable{
        private drawable(){}
        public static final int umeng_socialize_back_icon=0x7F08036C;
        public static final int umeng_socialize_btn_bg=0x7F08036D;
        public static final int umeng_socialize_copy=0x7F08036E;
        public static final int umeng_socialize_copyurl=0x7F08036F;
        public static final int umeng_socialize_delete=0x7F080370;
        public static final int umeng_socialize_edit_bg=0x7F080372;
        public static final int umeng_socialize_menu_default=0x7F080374;
        public static final int umeng_socialize_more=0x7F080375;
        public static final int umeng_socialize_share_music=0x7F080378;
        public static final int umeng_socialize_share_video=0x7F080379;
        public static final int umeng_socialize_share_web=0x7F08037A;
    }
    public static final class string{
        private string(){}
        public static final int app_name=0x7F11003E;
        public static final int umeng_socialize_sharetodouban=0x7F110595;
        public static final int umeng_socialize_sharetolinkin=0x7F110596;
        public static final int umeng_socialize_sharetorenren=0x7F110597;
        public static final int umeng_socialize_sharetosina=0x7F110598;
        public static final int umeng_socialize_sharetotencent=0x7F110599;
        public static final int umeng_socialize_sharetotwitter=0x7F11059A;
    }
    public static final class id{
        private id(){}
        public static final int progress_bar_parent=0x7F090EE4;
        public static final int root=0x7F090F63;
        public static final int socialize_image_view=0x7F090FEA;
        public static final int socialize_text_view=0x7F090FEB;
        public static final int umeng_back=0x7F0911B0;
        public static final int umeng_del=0x7F0911B1;
        public static final int umeng_image_edge=0x7F0911B2;
        public static final int umeng_share_btn=0x7F0911B3;
        public static final int umeng_share_icon=0x7F0911B4;
        public static final int umeng_socialize_follow=0x7F0911B5;
        public static final int umeng_socialize_follow_check=0x7F0911B6;
        public static final int umeng_socialize_share_bottom_area=0x7F0911B7;
        public static final int umeng_socialize_share_edittext=0x7F0911B8;
        public static final int umeng_socialize_share_titlebar=0x7F0911B9;
        public static final int umeng_socialize_share_word_num=0x7F0911BA;
        public static final int umeng_socialize_titlebar=0x7F0911BB;
        public static final int umeng_title=0x7F0911BC;
        public static final int umeng_web_title=0x7F0911BD;
        public static final int webView=0x7F091225;

    }
    public static final class style{
        private style(){}
        public static final int Theme_UMDefault=0x7F1202A6;
        public static final int umeng_socialize_popup_dialog=0x7F1203F4;
    }
}
