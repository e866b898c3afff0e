package com.brinotia.tk;

public final class R {
    public static final class array {
        public static final int rating_operation=0x7f050000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class color {
        public static final int ccapl_alertdialog_message_text=0x7f06000b;
        public static final int ccapl_appwidget_text=0x7f060000;
        public static final int ccapl_black=0x7f060006;
        public static final int ccapl_blue=0x7f060004;
        public static final int ccapl_blueofapp=0x7f060010;
        public static final int ccapl_dragndrop_background=0x7f060002;
        public static final int ccapl_expanding_child_background=0x7f060003;
        public static final int ccapl_gray=0x7f060008;
        public static final int ccapl_green=0x7f060009;
        public static final int ccapl_list_item_bg1=0x7f06000e;
        public static final int ccapl_list_item_bg2=0x7f06000f;
        public static final int ccapl_new_message_text=0x7f06000a;
        public static final int ccapl_night_alertdlg_text_color=0x7f06000c;
        public static final int ccapl_red=0x7f060007;
        public static final int ccapl_shallowwhite=0x7f06000d;
        public static final int ccapl_transparent=0x7f060001;
        public static final int ccapl_white=0x7f060005;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int btn_bg=0x7f020001;
        public static final int btn_checkit=0x7f020002;
        public static final int btn_checkit_off=0x7f020003;
        public static final int btn_checkit_on=0x7f020004;
        public static final int btn_default=0x7f020005;
        public static final int btn_pressed=0x7f020006;
        public static final int check_button_false=0x7f020007;
        public static final int check_button_gride_normal=0x7f020008;
        public static final int check_button_pressed=0x7f020009;
        public static final int check_button_true=0x7f02000a;
        public static final int header_bg=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int imageview_refresh=0x7f02000d;
        public static final int imageview_refresh_normal=0x7f02000e;
        public static final int imageview_refresh_pressed=0x7f02000f;
        public static final int menu_help=0x7f020010;
        public static final int menu_moreapps=0x7f020011;
    }
    public static final class id {
        public static final int adView=0x7f090000;
        public static final int avail_memory=0x7f090009;
        public static final int checkbox=0x7f09000f;
        public static final int checkbox_tasklist_all=0x7f090008;
        public static final int imagebutton_tasklist_refersh=0x7f090006;
        public static final int imgIcon=0x7f09000c;
        public static final int kill=0x7f090007;
        public static final int list_header=0x7f090005;
        public static final int main=0x7f09000b;
        public static final int memorysize=0x7f09000e;
        public static final int menu_help=0x7f090018;
        public static final int menu_more=0x7f090017;
        public static final int name=0x7f09000d;
        public static final int progressBar=0x7f090003;
        public static final int task_list=0x7f09000a;
        public static final int titlebar=0x7f090004;
        public static final int tv_progressBar=0x7f090002;
        public static final int umeng_analyse_app=0x7f090010;
        public static final int umeng_analyse_appIcon=0x7f090011;
        public static final int umeng_analyse_description=0x7f090015;
        public static final int umeng_analyse_notification=0x7f090013;
        public static final int umeng_analyse_progress_bar=0x7f090016;
        public static final int umeng_analyse_progress_text=0x7f090012;
        public static final int umeng_analyse_title=0x7f090014;
        public static final int wv=0x7f090001;
    }
    public static final class layout {
        public static final int help=0x7f030000;
        public static final int progress_dialog=0x7f030001;
        public static final int tasklist=0x7f030002;
        public static final int tasklist_item=0x7f030003;
        public static final int umeng_analyse_download_notification=0x7f030004;
    }
    public static final class menu {
        public static final int tasklist_menu=0x7f080000;
    }
    public static final class raw {
        public static final int help=0x7f040000;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f07001a;
        public static final int UMBreak_Network=0x7f070015;
        public static final int UMDialog_InstallAPK=0x7f07001e;
        public static final int UMGprsCondition=0x7f070018;
        public static final int UMNewVersion=0x7f070017;
        public static final int UMNotNow=0x7f07001c;
        public static final int UMToast_IsUpdating=0x7f07001d;
        public static final int UMUpdateNow=0x7f070019;
        public static final int UMUpdateTitle=0x7f070016;
        public static final int UMUpdatingNow=0x7f07001b;
        public static final int app_name=0x7f070000;
        public static final int available_memory=0x7f070011;
        public static final int aval_mem=0x7f070002;
        public static final int kill=0x7f070001;
        public static final int kill_done=0x7f070004;
        public static final int loading=0x7f070012;
        public static final int long_press_close=0x7f070006;
        public static final int long_press_details=0x7f070008;
        public static final int long_press_headertitle=0x7f07000a;
        public static final int long_press_start=0x7f070009;
        public static final int long_press_uninstall=0x7f070007;
        public static final int mem=0x7f070005;
        public static final int menu_help=0x7f07000c;
        public static final int menu_moreapps=0x7f07000b;
        public static final int moresoftware=0x7f07000e;
        public static final int note_text=0x7f070014;
        public static final int operation=0x7f07000f;
        public static final int ratingit=0x7f07000d;
        public static final int select_app_tokill=0x7f070003;
        public static final int twice_quit=0x7f070010;
        public static final int waiting=0x7f070013;
    }
}
