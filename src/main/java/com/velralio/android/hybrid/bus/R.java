package com.velralio.android.hybrid.bus;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int white=0x7f050000;
    }
    public static final class drawable {
        public static final int bus_button_white_dialog_normal=0x7f020000;
        public static final int bus_button_white_dialog_pressed=0x7f020001;
        public static final int bus_button_white_dialog_selecter=0x7f020002;
        public static final int bus_delete_gray=0x7f020003;
        public static final int bus_dialog_botton_text_selecter=0x7f020004;
        public static final int bus_dialog_normal_bg=0x7f020005;
        public static final int bus_elongshare_blockbtm_bottom=0x7f020006;
        public static final int bus_elongshare_blockbtm_bottom_bg=0x7f020007;
        public static final int bus_elongshare_blockbtm_bottom_pressed=0x7f020008;
        public static final int bus_elongshare_icon_sms=0x7f020009;
        public static final int bus_elongshare_icon_weixin=0x7f02000a;
        public static final int bus_elongshare_icon_weixinfriendzone=0x7f02000b;
        public static final int bus_elongshare_navbg=0x7f02000c;
        public static final int bus_elongshare_pop_cancel=0x7f02000d;
        public static final int bus_elongshare_split_line=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int loading_1=0x7f020010;
        public static final int loading_10=0x7f020011;
        public static final int loading_11=0x7f020012;
        public static final int loading_2=0x7f020013;
        public static final int loading_3=0x7f020014;
        public static final int loading_4=0x7f020015;
        public static final int loading_5=0x7f020016;
        public static final int loading_6=0x7f020017;
        public static final int loading_7=0x7f020018;
        public static final int loading_8=0x7f020019;
        public static final int loading_9=0x7f02001a;
        public static final int progress_loading=0x7f02001b;
    }
    public static final class id {
        public static final int auto_focus=0x7f060000;
        public static final int bottom_popup_auto_select_close=0x7f060021;
        public static final int bottom_popup_title=0x7f06001f;
        public static final int decode=0x7f060001;
        public static final int decode_failed=0x7f060002;
        public static final int decode_succeeded=0x7f060003;
        public static final int dialog_body=0x7f060013;
        public static final int dialog_button_container=0x7f060018;
        public static final int dialog_line2_button=0x7f06001c;
        public static final int dialog_line_button=0x7f06001a;
        public static final int dialog_message=0x7f060017;
        public static final int dialog_message_container=0x7f060016;
        public static final int dialog_negative_button=0x7f06001b;
        public static final int dialog_neutral_button=0x7f06001d;
        public static final int dialog_positive_button=0x7f060019;
        public static final int dialog_title=0x7f060015;
        public static final int dialog_title_container=0x7f060014;
        public static final int gridview=0x7f060004;
        public static final int iv_closs=0x7f06001e;
        public static final int launch_product_query=0x7f060005;
        public static final int mdActiveViewPosition=0x7f060006;
        public static final int mdContent=0x7f060007;
        public static final int mdMenu=0x7f060008;
        public static final int md__content=0x7f060009;
        public static final int md__drawer=0x7f06000a;
        public static final int md__menu=0x7f06000b;
        public static final int popup_multicheck_list=0x7f060020;
        public static final int progressbar_toast=0x7f060024;
        public static final int quit=0x7f06000c;
        public static final int restart_preview=0x7f06000d;
        public static final int return_scan_result=0x7f06000e;
        public static final int scrollview=0x7f06000f;
        public static final int search_book_contents_failed=0x7f060010;
        public static final int search_book_contents_succeeded=0x7f060011;
        public static final int share_list_item_icon=0x7f060022;
        public static final int share_list_item_textview=0x7f060023;
        public static final int webview=0x7f060012;
    }
    public static final class layout {
        public static final int bus_dialog_confirm=0x7f030000;
        public static final int bus_elongshare_bottom_popup_auto_select_header=0x7f030001;
        public static final int bus_elongshare_popup_multicheck_list_auto_select=0x7f030002;
        public static final int bus_elongshare_share_list_item=0x7f030003;
        public static final int progress_toast_style=0x7f030004;
    }
    public static final class anim{
        public static final int bus_share_fadein=0x7f040000;
        public static final int bus_share_fadeout=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int cancel=0x7f070001;
        public static final int confirm=0x7f070002;
        public static final int confirm_pay=0x7f070003;
        public static final int dial=0x7f070004;
        public static final int go_on=0x7f070005;
        public static final int moduleName=0x7f070006;
        public static final int network_setting=0x7f070007;
        public static final int network_unavailable_prompt=0x7f070008;
    }
    public static final class style {
        public static final int CustomProgressStyle=0x7f080000;
        public static final int TransparentDialog=0x7f080001;
        public static final int elongshare_popoutwindow_animation=0x7f080002;
    }
}
