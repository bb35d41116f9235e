package com.selbevia.game.puzzles;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {

    }
    public static final class color {
        public static final int backgroud=0x7f040000;
        public static final int button=0x7f040001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int button_gallery=0x7f020001;
        public static final int button_more=0x7f020002;
        public static final int button_play=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int menu_best=0x7f020005;
        public static final int menu_challenge=0x7f020006;
        public static final int menu_more=0x7f020007;
        public static final int menu_mute=0x7f020008;
        public static final int menu_newgame=0x7f020009;
        public static final int menu_save=0x7f02000a;
        public static final int menu_unlock=0x7f02000b;
        public static final int menu_wallpaper=0x7f02000c;
        public static final int tips=0x7f02000d;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f070002;
        public static final int bv=0x7f070004;
        public static final int gallery=0x7f070000;
        public static final int menu_more=0x7f070007;
        public static final int menu_mute=0x7f070009;
        public static final int menu_newgame=0x7f070008;
        public static final int menu_save=0x7f070005;
        public static final int menu_wallpaper=0x7f070006;
        public static final int pv=0x7f070003;
        public static final int tv=0x7f070001;
    }
    public static final class layout {
        public static final int gallery=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class menu {
        public static final int menu_gallery=0x7f060000;
        public static final int menu_gallery_nomore=0x7f060001;
        public static final int menu_puzzle=0x7f060002;
        public static final int menu_puzzle_nomore=0x7f060003;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int btn_ok=0x7f05000d;
        public static final int exit=0x7f050011;
        public static final int gallery_no_data=0x7f050004;
        public static final int menu_best=0x7f050008;
        public static final int menu_more=0x7f050006;
        public static final int menu_mute=0x7f050009;
        public static final int menu_newgame=0x7f050007;
        public static final int menu_save=0x7f050005;
        public static final int menu_wallpaper=0x7f050013;
        public static final int negative=0x7f050010;
        public static final int positive=0x7f05000f;
        public static final int puzzle_start=0x7f050003;
        public static final int rate=0x7f050012;
        public static final int restart=0x7f05000e;
        public static final int save_error_comm=0x7f05000a;
        public static final int save_error_sd=0x7f05000b;
        public static final int save_ok=0x7f05000c;
        public static final int set_wallpaper_check=0x7f050014;
        public static final int set_wallpaper_success=0x7f050015;
        public static final int unlock_bt=0x7f050016;
        public static final int unlock_gold_name=0x7f050017;
        public static final int unlock_gold_no_need=0x7f050018;
        public static final int unlock_msg_failed=0x7f05001b;
        public static final int unlock_msg_success=0x7f05001c;
        public static final int unlock_msg_tip=0x7f05001a;
        public static final int unlock_msg_tip_head=0x7f050019;
        public static final int welcome_gallery=0x7f050002;
        public static final int welcome_start=0x7f050001;
    }
}
