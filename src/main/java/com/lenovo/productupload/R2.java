/*
 * Holds integer constants that name Android resources by ID, with one nested holder per resource
 * kind: strings, integers, view IDs, drawables, dimensions, colours, booleans and theme
 * attributes. No code runs here. Callers pass a field to Resources, View or Theme lookups, and the
 * support annotation on each field lets lint reject an ID of the wrong kind. Every value starts
 * with the byte 0x7f, each holder has its own second byte, and inside a holder the low bits rise
 * as names advance in character-code order. The fields are compile-time constants, so javac copies
 * their values into calling classes; the values must agree with the packaged resource table, and
 * callers must be recompiled after any value changes.
 */
package com.lenovo.productupload;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Every constant in this holder lies between 0x7f040001 (2130968577) and 0x7f150120 (2132082976),
 * so each is a positive Java int below Integer.MAX_VALUE, 2147483647. Some callers treat 0 as "no
 * resource", the usual default passed to TypedArray.getResourceId, or treat a negative number as
 * "no view id". None of these values can be mistaken for either marker.
 */
public final class R2 {

    /**
     * String IDs become text through Context.getString or Resources.getText, or through setters
     * such as TextView.setText(int), which do the lookup themselves. The constant is never the
     * text: printing R2.string.CouponAlreadyUse gives 2132082689, the decimal form of 0x7f150001.
     * If a number matches no entry in the packaged resource table, the lookup throws
     * Resources.NotFoundException rather than returning empty text.
     */
    public static final class string {
        /**
         * This entry sits first, ahead of every abc_ name, because entries run in plain
         * character-code order and uppercase C (0x43) sorts before lowercase a (0x61). Java names
         * are case sensitive, so callers must use this exact mixed-case spelling. An all-lowercase
         * spelling would refer to a different field, and no such field exists in this holder.
         */
        @StringRes
        public static final int CouponAlreadyUse = 0x7f150001;

        /**
         * The abc_ prefix is only part of each name; the number carries no grouping. These entries
         * take 0x7f150002 through 0x7f150014 because they sort next to each other. The next name,
         * about, continues at 0x7f150015 with no gap between one prefix and the next.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 0x7f150002;
        /**
         * Calling getString(id, args) runs String.format over the stored text. Whether that text
         * holds placeholders is decided by the resource table, not by this constant. String.format
         * ignores surplus arguments, but a placeholder with no matching argument throws
         * MissingFormatArgumentException at the call site.
         */
        @StringRes
        public static final int abc_action_bar_home_description_format = 0x7f150003;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 0x7f150004;
        @StringRes
        public static final int abc_action_bar_up_description = 0x7f150005;
        @StringRes
        public static final int abc_action_menu_overflow_description = 0x7f150006;
        @StringRes
        public static final int abc_action_mode_done = 0x7f150007;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 0x7f150008;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 0x7f150009;
        @StringRes
        public static final int abc_capital_off = 0x7f15000a;
        @StringRes
        public static final int abc_capital_on = 0x7f15000b;
        @StringRes
        public static final int abc_search_hint = 0x7f15000c;
        @StringRes
        public static final int abc_searchview_description_clear = 0x7f15000d;
        @StringRes
        public static final int abc_searchview_description_query = 0x7f15000e;
        @StringRes
        public static final int abc_searchview_description_search = 0x7f15000f;
        @StringRes
        public static final int abc_searchview_description_submit = 0x7f150010;
        @StringRes
        public static final int abc_searchview_description_voice = 0x7f150011;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 0x7f150012;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 0x7f150013;
        @StringRes
        public static final int abc_toolbar_collapse_description = 0x7f150014;

        /**
         * A name that is a prefix of another sorts before it, so about (0x7f150015) comes ahead of
         * about_page (0x7f150016). Under this numbering, inserting a new name in the middle of the
         * list shifts every later constant in the holder up by one. Any class compiled against the
         * old numbers would then point at the wrong entries.
         */
        @StringRes
        public static final int about = 0x7f150015;
        @StringRes
        public static final int about_page = 0x7f150016;
        @StringRes
        public static final int account_empty = 0x7f150017;
        @StringRes
        public static final int acountname = 0x7f150018;
        @StringRes
        public static final int acountpsw = 0x7f150019;
        @StringRes
        public static final int action_settings = 0x7f15001a;
        @StringRes
        public static final int app_lock_attention = 0x7f15001b;
        @StringRes
        public static final int app_name = 0x7f15001c;
        @StringRes
        public static final int app_start_download = 0x7f15001d;
        @StringRes
        public static final int appling_unlock_device = 0x7f15001e;
        @StringRes
        public static final int apply_unlock_device = 0x7f15001f;
        @StringRes
        public static final int assistantqrcode_card = 0x7f150020;
        @StringRes
        public static final int assistantqrcode_content = 0x7f150021;

        @StringRes
        public static final int back = 0x7f150022;
        @StringRes
        public static final int btn_cancel = 0x7f150023;

        @StringRes
        public static final int btn_confirm = 0x7f150024;

        @StringRes
        public static final int cancle = 0x7f150025;
        @StringRes
        public static final int cancle_machine_tied = 0x7f150026;
        @StringRes
        public static final int check_latest_version = 0x7f150027;
        @StringRes
        public static final int commit = 0x7f150028;
        @StringRes
        public static final int commit_success = 0x7f150029;
        @StringRes
        public static final int confirm = 0x7f15002a;

        /**
         * confirm (0x7f15002a) comes immediately before confirm_coupons, confirm_exit_app and
         * confirm_machine_code (0x7f15002b to 0x7f15002d), because a bare name sorts ahead of its
         * own extensions. Each of the four is still an independent ID. Nothing links them at
         * runtime, and looking up one never returns another's text.
         */
        @StringRes
        public static final int confirm_coupons = 0x7f15002b;
        @StringRes
        public static final int confirm_exit_app = 0x7f15002c;
        @StringRes
        public static final int confirm_machine_code = 0x7f15002d;
        @StringRes
        public static final int coupon_active_deadline = 0x7f15002e;
        @StringRes
        public static final int coupon_active_message = 0x7f15002f;
        @StringRes
        public static final int coupon_active_nickname = 0x7f150030;
        @StringRes
        public static final int coupon_active_phone = 0x7f150031;
        @StringRes
        public static final int coupon_active_pic = 0x7f150032;
        @StringRes
        public static final int coupon_active_state = 0x7f150033;
        @StringRes
        public static final int coupon_active_time = 0x7f150034;
        @StringRes
        public static final int coupon_active_title = 0x7f150035;
        @StringRes
        public static final int coupon_end = 0x7f150036;
        @StringRes
        public static final int coupon_fail = 0x7f150037;
        @StringRes
        public static final int coupon_had_over = 0x7f150038;
        @StringRes
        public static final int coupon_had_success = 0x7f150039;
        @StringRes
        public static final int coupon_info = 0x7f15003a;
        @StringRes
        public static final int coupon_no_start = 0x7f15003b;
        @StringRes
        public static final int coupon_no_use = 0x7f15003c;
        @StringRes
        public static final int coupon_result = 0x7f15003d;
        @StringRes
        public static final int coupon_success = 0x7f15003e;
        @StringRes
        public static final int coupon_upload_img = 0x7f15003f;
        @StringRes
        public static final int coupon_upload_pic_tip = 0x7f150040;

        /**
         * data_fail (0x7f150042) comes before datadetail_id (0x7f150043) because the underscore,
         * code 0x5F, sorts before the letter d, code 0x64. The same comparison puts datareport_*
         * ahead of date_area_*: at the fourth character, a comes before e.
         */
        @StringRes
        public static final int dash_board = 0x7f150041;
        @StringRes
        public static final int data_fail = 0x7f150042;
        @StringRes
        public static final int datadetail_id = 0x7f150043;
        @StringRes
        public static final int datadetail_mapkey = 0x7f150044;
        @StringRes
        public static final int datadetail_mapvalue = 0x7f150045;
        @StringRes
        public static final int datareport_id = 0x7f150046;
        @StringRes
        public static final int datareport_mapkey = 0x7f150047;
        @StringRes
        public static final int datareport_mapvalue = 0x7f150048;
        @StringRes
        public static final int date_area_out_bounds = 0x7f150049;
        @StringRes
        public static final int date_area_out_today = 0x7f15004a;

        @StringRes
        public static final int dialog_content = 0x7f15004b;
        @StringRes
        public static final int edit_volume_code_below = 0x7f15004c;
        @StringRes
        public static final int empty_customer = 0x7f15004d;
        @StringRes
        public static final int empty_member = 0x7f15004e;
        @StringRes
        public static final int empty_member_buy = 0x7f15004f;
        /**
         * exit_app (0x7f150050) and exit_confirm (0x7f150051) both come before exitapp
         * (0x7f150052), because the underscore after exit (0x5F) sorts ahead of the letter a
         * (0x61). The two spellings are unrelated constants with different values. A caller that
         * swaps them compiles cleanly and shows whichever text the other ID holds.
         */
        @StringRes
        public static final int exit_app = 0x7f150050;

        @StringRes
        public static final int exit_confirm = 0x7f150051;

        @StringRes
        public static final int exitapp = 0x7f150052;
        @StringRes
        public static final int expect = 0x7f150053;

        @StringRes
        public static final int goinglist_data_fail = 0x7f150054;
        @StringRes
        public static final int hello_world = 0x7f150055;
        @StringRes
        public static final int identify = 0x7f150056;
        @StringRes
        public static final int infomation_page = 0x7f150057;
        @StringRes
        public static final int information_notice = 0x7f150058;
        @StringRes
        public static final int init_password = 0x7f150059;
        @StringRes
        public static final int input_account_hint = 0x7f15005a;
        @StringRes
        public static final int input_bind_hint = 0x7f15005b;
        @StringRes
        public static final int input_password_hint = 0x7f15005c;
        @StringRes
        public static final int input_product_code = 0x7f15005d;
        @StringRes
        public static final int input_promo_code = 0x7f15005e;

        @StringRes
        public static final int lenovo_title = 0x7f15005f;
        /**
         * load_fail, load_more and load_succeed (0x7f150060 to 0x7f150062) sort before loading
         * (0x7f150063), again because the underscore precedes i. The name loading also exists as
         * R2.drawable.loading = 0x7f090057. These are two different numbers, and only the holder
         * the caller qualifies with decides which one is used.
         */
        @StringRes
        public static final int load_fail = 0x7f150060;
        @StringRes
        public static final int load_more = 0x7f150061;
        @StringRes
        public static final int load_succeed = 0x7f150062;
        @StringRes
        public static final int loading = 0x7f150063;
        @StringRes
        public static final int lock_device = 0x7f150064;
        /**
         * login (0x7f150065) is followed by its longer forms login_difficult through
         * login_register (0x7f150066 to 0x7f15006b). Every form is looked up separately; nothing
         * here joins or derives one string from another. Building a label from two of them must be
         * done by the caller after both lookups.
         */
        @StringRes
        public static final int login = 0x7f150065;
        @StringRes
        public static final int login_difficult = 0x7f150066;
        @StringRes
        public static final int login_forgetpsw = 0x7f150067;
        @StringRes
        public static final int login_help_email = 0x7f150068;
        @StringRes
        public static final int login_help_tel = 0x7f150069;
        @StringRes
        public static final int login_help_text = 0x7f15006a;
        @StringRes
        public static final int login_register = 0x7f15006b;
        @StringRes
        public static final int lost_code = 0x7f15006c;

        @StringRes
        public static final int machine_code = 0x7f15006d;
        @StringRes
        public static final int machine_qrcode_error = 0x7f15006e;
        @StringRes
        public static final int machine_title = 0x7f15006f;
        @StringRes
        public static final int message_record = 0x7f150070;
        @StringRes
        public static final int message_title = 0x7f150071;
        @StringRes
        public static final int mis_error_image_not_exist = 0x7f150072;
        @StringRes
        public static final int mis_error_no_permission = 0x7f150073;
        @StringRes
        public static final int mis_msg_no_camera = 0x7f150074;
        @StringRes
        public static final int modifypass_same = 0x7f150075;
        @StringRes
        public static final int msg_url_error = 0x7f150076;

        /**
         * net_connect_fail (0x7f150077) precedes network_fail (0x7f150078): after the shared
         * letters net, an underscore beats w. The two IDs are distinct, so code that reports a
         * connection error must pick one of them explicitly. Neither constant falls back to the
         * other when it is looked up.
         */
        @StringRes
        public static final int net_connect_fail = 0x7f150077;
        @StringRes
        public static final int network_fail = 0x7f150078;
        /**
         * new_pass_null (0x7f150079) and new_password_hint (0x7f15007a) come before
         * newpass_again_null (0x7f15007b). After new, an underscore sorts ahead of p, and after
         * new_pass, an underscore sorts ahead of w. The three names differ only in underscores, so
         * code completion can easily pick the wrong neighbour.
         */
        @StringRes
        public static final int new_pass_null = 0x7f150079;
        @StringRes
        public static final int new_password_hint = 0x7f15007a;
        @StringRes
        public static final int newpass_again_null = 0x7f15007b;
        @StringRes
        public static final int no_external_storage = 0x7f15007c;
        @StringRes
        public static final int no_more_data = 0x7f15007d;
        @StringRes
        public static final int normal_upload_confirm = 0x7f15007e;
        @StringRes
        public static final int null_name = 0x7f15007f;
        @StringRes
        public static final int null_psw = 0x7f150080;
        @StringRes
        public static final int null_shopid = 0x7f150081;

        @StringRes
        public static final int open_sd_card_permissions = 0x7f150082;

        @StringRes
        public static final int order_id_lost = 0x7f150083;
        @StringRes
        public static final int orignal_pass_null = 0x7f150084;
        @StringRes
        public static final int orignal_password_hint = 0x7f150085;

        @StringRes
        public static final int password_empty = 0x7f150086;
        @StringRes
        public static final int password_reset_success = 0x7f150087;
        @StringRes
        public static final int please_init_password = 0x7f150088;
        @StringRes
        public static final int product_upload = 0x7f150089;
        @StringRes
        public static final int product_upload_platform = 0x7f15008a;
        @StringRes
        public static final int promo_code_identify = 0x7f15008b;
        @StringRes
        public static final int prototype_id = 0x7f15008c;
        @StringRes
        public static final int prototype_mapkey = 0x7f15008d;
        @StringRes
        public static final int prototype_mapvalue = 0x7f15008e;
        @StringRes
        public static final int prototype_page = 0x7f15008f;
        @StringRes
        public static final int pull_to_refresh = 0x7f150090;
        @StringRes
        public static final int pullup_to_load = 0x7f150091;

        /**
         * qr_swip_fail (0x7f150092) opens the run of qr names because qr_ sorts ahead of qrc. All
         * ten qrcode_* constants follow, from 0x7f150093 to 0x7f15009b, and only then does
         * qrcodethink_error come.
         */
        @StringRes
        public static final int qr_swip_fail = 0x7f150092;
        @StringRes
        public static final int qrcode_card = 0x7f150093;
        @StringRes
        public static final int qrcode_content = 0x7f150094;
        @StringRes
        public static final int qrcode_error = 0x7f150095;
        @StringRes
        public static final int qrcode_id = 0x7f150096;
        @StringRes
        public static final int qrcode_load_fail_text = 0x7f150097;
        @StringRes
        public static final int qrcode_mapkey = 0x7f150098;
        @StringRes
        public static final int qrcode_mapvalue = 0x7f150099;
        @StringRes
        public static final int qrcode_page = 0x7f15009a;
        @StringRes
        public static final int qrcode_scan = 0x7f15009b;
        /**
         * qrcodethink_error (0x7f15009c) follows every qrcode_* entry because t sorts after the
         * underscore. query (0x7f15009d) comes next because u sorts after r. A lookup needs the
         * exact constant; no lookup by prefix exists over these numbers.
         */
        @StringRes
        public static final int qrcodethink_error = 0x7f15009c;
        @StringRes
        public static final int query = 0x7f15009d;

        @StringRes
        public static final int refresh_fail = 0x7f15009e;
        @StringRes
        public static final int refresh_succeed = 0x7f15009f;
        @StringRes
        public static final int refreshing = 0x7f1500a0;
        @StringRes
        public static final int register_name = 0x7f1500a1;
        @StringRes
        public static final int register_namehint = 0x7f1500a2;
        @StringRes
        public static final int register_phone = 0x7f1500a3;
        @StringRes
        public static final int register_phonehint = 0x7f1500a4;
        @StringRes
        public static final int register_title = 0x7f1500a5;
        @StringRes
        public static final int release_to_load = 0x7f1500a6;
        @StringRes
        public static final int release_to_refresh = 0x7f1500a7;
        @StringRes
        public static final int repart_take_pic = 0x7f1500a8;
        @StringRes
        public static final int repeat_newpass_hint = 0x7f1500a9;
        @StringRes
        public static final int repeat_pic = 0x7f1500aa;
        @StringRes
        public static final int repeat_upload = 0x7f1500ab;
        @StringRes
        public static final int repeatpassword_empty = 0x7f1500ac;
        @StringRes
        public static final int return_fail = 0x7f1500ad;
        @StringRes
        public static final int returnback = 0x7f1500ae;
        @StringRes
        public static final int returnback_confirm = 0x7f1500af;
        @StringRes
        public static final int returnback_id = 0x7f1500b0;
        @StringRes
        public static final int returnback_mapvalue = 0x7f1500b1;
        @StringRes
        public static final int returnback_success = 0x7f1500b2;
        @StringRes
        public static final int returnback_write = 0x7f1500b3;
        @StringRes
        public static final int returnbackstr = 0x7f1500b4;

        /**
         * scan_text, scan_title and scan_to_input run from 0x7f1500b5 to 0x7f1500b7, ordered by
         * their fifth letters e, i and o. scancode_error (0x7f1500b8) follows because c sorts
         * after the underscore.
         */
        @StringRes
        public static final int scan_text = 0x7f1500b5;

        @StringRes
        public static final int scan_title = 0x7f1500b6;
        @StringRes
        public static final int scan_to_input = 0x7f1500b7;

        @StringRes
        public static final int scancode_error = 0x7f1500b8;
        @StringRes
        public static final int see_checkcode = 0x7f1500b9;
        @StringRes
        public static final int select_time_area = 0x7f1500ba;
        @StringRes
        public static final int send_ems = 0x7f1500bb;
        @StringRes
        public static final int send_ems_again = 0x7f1500bc;

        @StringRes
        public static final int setpsw_point = 0x7f1500bd;
        @StringRes
        public static final int setpsw_pointout = 0x7f1500be;

        @StringRes
        public static final int setpsw_psw = 0x7f1500bf;
        @StringRes
        public static final int setpsw_title = 0x7f1500c0;
        @StringRes
        public static final int shopping_id = 0x7f1500c1;
        @StringRes
        public static final int shopping_mapkey = 0x7f1500c2;
        @StringRes
        public static final int shopping_mapvalue = 0x7f1500c3;
        @StringRes
        public static final int show_pic = 0x7f1500c4;
        @StringRes
        public static final int sn_code_avalible = 0x7f1500c5;
        @StringRes
        public static final int sn_code_unavalible = 0x7f1500c6;

        @StringRes
        public static final int startdate_out_enddate = 0x7f1500c7;

        @StringRes
        public static final int status_bar_notification_info_overflow = 0x7f1500c8;

        @StringRes
        public static final int tab_data_center = 0x7f1500c9;
        @StringRes
        public static final int tab_home = 0x7f1500ca;
        @StringRes
        public static final int tab_me = 0x7f1500cb;
        /**
         * takePic (0x7f1500cc) precedes take_new_pic (0x7f1500cd) because uppercase P, code 0x50,
         * sorts before the underscore, code 0x5F. Mixed-case names therefore interleave with
         * underscore names by character code, not by any visual grouping.
         */
        @StringRes
        public static final int takePic = 0x7f1500cc;
        @StringRes
        public static final int take_new_pic = 0x7f1500cd;
        @StringRes
        public static final int tb_munion_tip_download_prefix = 0x7f1500ce;
        @StringRes
        public static final int text_already_latestversion = 0x7f1500cf;
        @StringRes
        public static final int text_checking_version = 0x7f1500d0;
        @StringRes
        public static final int text_contact_email = 0x7f1500d1;
        @StringRes
        public static final int text_download_progress = 0x7f1500d2;
        @StringRes
        public static final int text_get_imei_failed = 0x7f1500d3;
        @StringRes
        public static final int text_hint = 0x7f1500d4;
        @StringRes
        public static final int text_input_volume_code = 0x7f1500d5;
        @StringRes
        public static final int text_machine_setting = 0x7f1500d6;

        /**
         * text_machine_setting_hasmodel (0x7f1500d7) comes right after text_machine_setting
         * (0x7f1500d6). The shorter name is a prefix of the longer one and sorts first. The two
         * are separate strings: looking up one never yields the other's text, whatever the names
         * suggest.
         */
        @StringRes
        public static final int text_machine_setting_hasmodel = 0x7f1500d7;

        @StringRes
        public static final int text_permission_denied = 0x7f1500d8;
        @StringRes
        public static final int text_update_app = 0x7f1500d9;
        @StringRes
        public static final int text_update_later = 0x7f1500da;
        @StringRes
        public static final int text_update_now = 0x7f1500db;
        @StringRes
        public static final int thinkpad_coupon_delete = 0x7f1500dc;
        @StringRes
        public static final int thinkpad_coupon_edit = 0x7f1500dd;
        @StringRes
        public static final int thinkpad_description = 0x7f1500de;
        @StringRes
        public static final int thinkpad_scan_fall = 0x7f1500df;

        @StringRes
        public static final int title_about = 0x7f1500e0;
        @StringRes
        public static final int title_coupon_detail = 0x7f1500e1;
        @StringRes
        public static final int title_customer = 0x7f1500e2;
        @StringRes
        public static final int title_default = 0x7f1500e3;
        @StringRes
        public static final int title_member = 0x7f1500e4;
        @StringRes
        public static final int title_member_buy_record = 0x7f1500e5;
        @StringRes
        public static final int title_message_list = 0x7f1500e6;

        @StringRes
        public static final int toast_goto_machine_setting = 0x7f1500e7;
        @StringRes
        public static final int toast_load_all_data = 0x7f1500e8;
        @StringRes
        public static final int toast_machine_hasbeensetting = 0x7f1500e9;
        @StringRes
        public static final int toast_machine_setting = 0x7f1500ea;
        @StringRes
        public static final int toast_machine_setting_success = 0x7f1500eb;
        @StringRes
        public static final int toast_machine_setting_unbind_success = 0x7f1500ec;

        @StringRes
        public static final int twopass_unmatch = 0x7f1500ed;

        @StringRes
        public static final int unlock_device_content = 0x7f1500ee;
        @StringRes
        public static final int unlock_device_title = 0x7f1500ef;
        @StringRes
        public static final int unlock_ignored = 0x7f1500f0;
        @StringRes
        public static final int unlock_success = 0x7f1500f1;

        @StringRes
        public static final int unlock_success_wait = 0x7f1500f2;
        /**
         * updataquery_id, updataquery_mapkey and updataquery_mapvalue (0x7f1500f3 to 0x7f1500f5)
         * precede update (0x7f1500f6). At the sixth character, a sorts before e. The names are
         * used exactly as spelled, and the number follows the spelling.
         */
        @StringRes
        public static final int updataquery_id = 0x7f1500f3;
        @StringRes
        public static final int updataquery_mapkey = 0x7f1500f4;
        @StringRes
        public static final int updataquery_mapvalue = 0x7f1500f5;

        @StringRes
        public static final int update = 0x7f1500f6;

        /**
         * uploadPicTips through uploadPicTips4 (0x7f1500f7 to 0x7f1500fa) sit ahead of every
         * upload_ name because uppercase P precedes the underscore. uploadconfirm_page sits after
         * them all, because lowercase c follows it. Three spellings of one stem therefore land in
         * three separate blocks.
         */
        @StringRes
        public static final int uploadPicTips = 0x7f1500f7;
        @StringRes
        public static final int uploadPicTips2 = 0x7f1500f8;
        @StringRes
        public static final int uploadPicTips3 = 0x7f1500f9;
        @StringRes
        public static final int uploadPicTips4 = 0x7f1500fa;
        @StringRes
        public static final int upload_already = 0x7f1500fb;
        @StringRes
        public static final int upload_cancle = 0x7f1500fc;
        @StringRes
        public static final int upload_confirm = 0x7f1500fd;
        /**
         * This run shows the entry index carrying across a byte boundary. upload_count_last_month
         * is 0x7f1500fe and upload_count_last_year is 0x7f1500ff, then upload_count_this_month
         * becomes 0x7f150100. The type byte 0x15 stays put because the index uses the full low 16
         * bits.
         */
        @StringRes
        public static final int upload_count_last_month = 0x7f1500fe;
        @StringRes
        public static final int upload_count_last_year = 0x7f1500ff;
        @StringRes
        public static final int upload_count_this_month = 0x7f150100;
        @StringRes
        public static final int upload_count_this_year = 0x7f150101;
        @StringRes
        public static final int upload_count_today = 0x7f150102;
        @StringRes
        public static final int upload_detail = 0x7f150103;
        @StringRes
        public static final int upload_id = 0x7f150104;
        @StringRes
        public static final int upload_in_task = 0x7f150105;
        @StringRes
        public static final int upload_log = 0x7f150106;
        @StringRes
        public static final int upload_mapkey = 0x7f150107;
        @StringRes
        public static final int upload_mapvalue = 0x7f150108;
        @StringRes
        public static final int upload_month_count = 0x7f150109;
        @StringRes
        public static final int upload_pic = 0x7f15010a;
        @StringRes
        public static final int upload_pic2 = 0x7f15010b;
        @StringRes
        public static final int upload_pic_can_not_null = 0x7f15010c;
        @StringRes
        public static final int upload_pic_tip = 0x7f15010d;
        @StringRes
        public static final int upload_recentCount = 0x7f15010e;
        @StringRes
        public static final int upload_reply = 0x7f15010f;
        @StringRes
        public static final int upload_success = 0x7f150110;
        @StringRes
        public static final int upload_year_count = 0x7f150111;
        /**
         * uploadconfirm_page (0x7f150112) follows upload_year_count (0x7f150111), the last upload_
         * name, because c sorts after the underscore. The uploadlog_* names and uploadproduct_page
         * continue in the same order.
         */
        @StringRes
        public static final int uploadconfirm_page = 0x7f150112;
        @StringRes
        public static final int uploadlog_monthsale = 0x7f150113;
        @StringRes
        public static final int uploadlog_page = 0x7f150114;
        @StringRes
        public static final int uploadlog_success = 0x7f150115;
        @StringRes
        public static final int uploadlog_users = 0x7f150116;
        @StringRes
        public static final int uploadlog_yearsale = 0x7f150117;
        @StringRes
        public static final int uploadproduct_page = 0x7f150118;
        /**
         * uplog_detail (0x7f150119) follows uploadproduct_page (0x7f150118). After upl, o comes
         * before o again, and then a in uploa sorts before g in uplog.
         */
        @StringRes
        public static final int uplog_detail = 0x7f150119;
        @StringRes
        public static final int user_info = 0x7f15011a;
        @StringRes
        public static final int version_the_new = 0x7f15011b;
        @StringRes
        public static final int we_gone = 0x7f15011c;
        @StringRes
        public static final int write_off_coupons = 0x7f15011d;
        @StringRes
        public static final int writeoff_id = 0x7f15011e;
        @StringRes
        public static final int writeoff_mapkey = 0x7f15011f;
        /**
         * This is the highest string ID, 0x7f150120, decimal 2132082976. A name sorting after
         * writeoff_mapvalue would take 0x7f150121 under this numbering. The 16-bit entry index
         * leaves room up to 0xffff before it would spill into the type byte.
         */
        @StringRes
        public static final int writeoff_mapvalue = 0x7f150120;
    }

    /**
     * Integer IDs are read with Resources.getInteger, which returns the stored int. The first one,
     * 0x7f0d0001, is 2131558401. Used directly as a duration or a count, that constant would give
     * a value of about 2.1 billion instead of the configured number.
     */
    public static final class integer {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 0x7f0d0001;

        @IntegerRes
        public static final int abc_config_activityShortDur = 0x7f0d0002;
        @IntegerRes
        public static final int abc_max_action_buttons = 0x7f0d0003;
        /**
         * The value to hand on is the one Resources.getInteger returns for 0x7f0d0004, not
         * 0x7f0d0004 itself (2131558404). Passing the ID straight to an alpha setter would give a
         * number far outside any alpha range.
         */
        @IntegerRes
        public static final int cancel_button_image_alpha = 0x7f0d0004;
        /**
         * This is the last integer ID, 0x7f0d0005, so this holder has entries 0x0001 through
         * 0x0005 under type byte 0x0d. A value read with getInteger can come from a resource that
         * varies with the device configuration. Callers should not cache it across configuration
         * changes without reloading.
         */
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 0x7f0d0005;

    }

    /**
     * View IDs are matched by View.findViewById, assigned with View.setId, or used as plain keys.
     * findViewById returns null when no view in the searched hierarchy carries the ID. A wrong or
     * stale constant therefore shows up as a NullPointerException at first use, not at the lookup
     * itself.
     */
    public static final class id {
        /**
         * action0 (0x7f0c0001) comes before action_bar (0x7f0c0002) because the digit 0, code
         * 0x30, sorts ahead of the underscore. The decimal value is 2131492865, which is positive
         * like every ID here. Positive values keep these IDs apart from View.NO_ID, which is -1.
         */
        @IdRes
        public static final int action0 = 0x7f0c0001;

        @IdRes
        public static final int action_bar = 0x7f0c0002;
        @IdRes
        public static final int action_bar_activity_content = 0x7f0c0003;
        @IdRes
        public static final int action_bar_container = 0x7f0c0004;
        @IdRes
        public static final int action_bar_root = 0x7f0c0005;
        @IdRes
        public static final int action_bar_spinner = 0x7f0c0006;
        @IdRes
        public static final int action_bar_subtitle = 0x7f0c0007;
        @IdRes
        public static final int action_bar_title = 0x7f0c0008;
        @IdRes
        public static final int action_context_bar = 0x7f0c0009;
        @IdRes
        public static final int action_divider = 0x7f0c000a;
        @IdRes
        public static final int action_menu_divider = 0x7f0c000b;
        @IdRes
        public static final int action_menu_presenter = 0x7f0c000c;
        @IdRes
        public static final int action_mode_bar = 0x7f0c000d;
        @IdRes
        public static final int action_mode_bar_stub = 0x7f0c000e;
        @IdRes
        public static final int action_mode_close_button = 0x7f0c000f;
        @IdRes
        public static final int activity_chooser_view_content = 0x7f0c0010;
        /**
         * alertTitle (0x7f0c0011) precedes all (0x7f0c0012): comparing ale with all, e sorts
         * before l. Capital letters inside a name only matter once the earlier characters tie,
         * which is why camelCase and snake_case names interleave here.
         */
        @IdRes
        public static final int alertTitle = 0x7f0c0011;
        @IdRes
        public static final int all = 0x7f0c0012;
        @IdRes
        public static final int always = 0x7f0c0013;
        @IdRes
        public static final int auto_focus = 0x7f0c0014;

        @IdRes
        public static final int beginning = 0x7f0c0015;

        @IdRes
        public static final int buttonPanel = 0x7f0c0016;
        @IdRes
        public static final int cancel_action = 0x7f0c0017;

        @IdRes
        public static final int capture_flashlight = 0x7f0c0018;

        @IdRes
        public static final int capture_scan_back = 0x7f0c0019;
        @IdRes
        public static final int checkbox = 0x7f0c001a;

        @IdRes
        public static final int chronometer = 0x7f0c001b;

        @IdRes
        public static final int collapseActionView = 0x7f0c001c;

        @IdRes
        public static final int content = 0x7f0c001d;
        @IdRes
        public static final int contentPanel = 0x7f0c001e;

        @IdRes
        public static final int custom = 0x7f0c001f;
        @IdRes
        public static final int customPanel = 0x7f0c0020;

        /**
         * decode, decode_failed and decode_succeeded (0x7f0c0021 to 0x7f0c0023) are constant
         * expressions, so Java accepts them as switch case labels. Because each holder has its own
         * type byte, an ID here can never equal a constant from the string or drawable holders,
         * even when names match.
         */
        @IdRes
        public static final int decode = 0x7f0c0021;
        @IdRes
        public static final int decode_failed = 0x7f0c0022;
        @IdRes
        public static final int decode_succeeded = 0x7f0c0023;


        @IdRes
        public static final int decor_content_parent = 0x7f0c0024;

        @IdRes
        public static final int default_activity_button = 0x7f0c0025;

        @IdRes
        public static final int deldlg_btn_negative = 0x7f0c0026;

        @IdRes
        public static final int deldlg_tv_content = 0x7f0c0027;

        @IdRes
        public static final int disableHome = 0x7f0c0028;

        @IdRes
        public static final int edit_query = 0x7f0c0029;

        @IdRes
        public static final int end = 0x7f0c002a;
        @IdRes
        public static final int end_padder = 0x7f0c002b;
        /**
         * expand_activities_button (0x7f0c002c) sorts before expanded_menu (0x7f0c002d). After
         * expand, the underscore (0x5F) precedes the letter e (0x65). The two names share six
         * letters but are unrelated IDs, and findViewById with one never returns the view tagged
         * with the other.
         */
        @IdRes
        public static final int expand_activities_button = 0x7f0c002c;
        @IdRes
        public static final int expanded_menu = 0x7f0c002d;

        @IdRes
        public static final int home = 0x7f0c002e;

        @IdRes
        public static final int homeAsUp = 0x7f0c002f;
        @IdRes
        public static final int icon = 0x7f0c0030;
        @IdRes
        public static final int ifRoom = 0x7f0c0031;

        @IdRes
        public static final int image = 0x7f0c0032;

        @IdRes
        public static final int info = 0x7f0c0033;

        @IdRes
        public static final int ivRight = 0x7f0c0034;
        @IdRes
        public static final int launch_product_query = 0x7f0c0035;
        /**
         * line1 (0x7f0c0036) and line3 (0x7f0c0037) are adjacent numbers. The numbering counts the
         * names that exist, not the digits inside them, so the 1 and 3 in the names say nothing
         * about the values.
         */
        @IdRes
        public static final int line1 = 0x7f0c0036;
        @IdRes
        public static final int line3 = 0x7f0c0037;

        /**
         * listMode (0x7f0c0038) precedes list_item (0x7f0c0039) because uppercase M, code 0x4D,
         * sorts before the underscore, code 0x5F. Both are ordinary IDs; the difference in naming
         * style has no effect on how they are matched.
         */
        @IdRes
        public static final int listMode = 0x7f0c0038;
        @IdRes
        public static final int list_item = 0x7f0c0039;

        @IdRes
        public static final int main_content_layout = 0x7f0c003a;

        @IdRes
        public static final int media_actions = 0x7f0c003b;

        @IdRes
        public static final int middle = 0x7f0c003c;
        @IdRes
        public static final int multiply = 0x7f0c003d;
        @IdRes
        public static final int never = 0x7f0c003e;
        /**
         * no, none and normal (0x7f0c003f to 0x7f0c0041) follow the prefix rule: no comes before
         * none, and none comes before normal because e sorts before r. Each is just an int key
         * with no built-in meaning. Comparing a view's getId() against these numbers is the only
         * way the code tells them apart.
         */
        @IdRes
        public static final int no = 0x7f0c003f;
        @IdRes
        public static final int none = 0x7f0c0040;
        @IdRes
        public static final int normal = 0x7f0c0041;
        @IdRes
        public static final int parentPanel = 0x7f0c0042;
        @IdRes
        public static final int pb_bar = 0x7f0c0043;
        @IdRes
        public static final int preview_view = 0x7f0c0044;
        @IdRes
        public static final int progress_circular = 0x7f0c0045;
        @IdRes
        public static final int progress_horizontal = 0x7f0c0046;
        @IdRes
        public static final int quit = 0x7f0c0047;
        @IdRes
        public static final int radio = 0x7f0c0048;
        @IdRes
        public static final int restart_preview = 0x7f0c0049;
        @IdRes
        public static final int return_scan_result = 0x7f0c004a;
        @IdRes
        public static final int rgMainTabLayout = 0x7f0c004b;
        @IdRes
        public static final int rootView = 0x7f0c004c;
        @IdRes
        public static final int screen = 0x7f0c004d;
        @IdRes
        public static final int scrollIndicatorDown = 0x7f0c004e;
        @IdRes
        public static final int scrollIndicatorUp = 0x7f0c004f;
        @IdRes
        public static final int scrollView = 0x7f0c0050;
        @IdRes
        public static final int search_badge = 0x7f0c0051;
        @IdRes
        public static final int search_bar = 0x7f0c0052;
        @IdRes
        public static final int search_button = 0x7f0c0053;
        @IdRes
        public static final int search_close_btn = 0x7f0c0054;
        @IdRes
        public static final int search_edit_frame = 0x7f0c0055;
        @IdRes
        public static final int search_go_btn = 0x7f0c0056;
        @IdRes
        public static final int search_mag_icon = 0x7f0c0057;
        @IdRes
        public static final int search_plate = 0x7f0c0058;
        @IdRes
        public static final int search_src_text = 0x7f0c0059;
        @IdRes
        public static final int search_voice_btn = 0x7f0c005a;
        @IdRes
        public static final int select_dialog_listview = 0x7f0c005b;
        @IdRes
        public static final int shortcut = 0x7f0c005c;
        @IdRes
        public static final int showCustom = 0x7f0c005d;
        @IdRes
        public static final int showHome = 0x7f0c005e;
        @IdRes
        public static final int showTitle = 0x7f0c005f;
        @IdRes
        public static final int spacer = 0x7f0c0060;
        @IdRes
        public static final int split_action_bar = 0x7f0c0061;
        @IdRes
        public static final int src_atop = 0x7f0c0062;
        @IdRes
        public static final int src_in = 0x7f0c0063;
        @IdRes
        public static final int src_over = 0x7f0c0064;
        /**
         * status_bar_latest_event_content (0x7f0c0065) sorts before statusbar (0x7f0c0066), and
         * statusbarutil_fake_status_bar_view follows at 0x7f0c0067. After status, an underscore
         * beats b, and statusbar, being a prefix of statusbarutil, comes first.
         */
        @IdRes
        public static final int status_bar_latest_event_content = 0x7f0c0065;
        @IdRes
        public static final int statusbar = 0x7f0c0066;
        @IdRes
        public static final int statusbarutil_fake_status_bar_view = 0x7f0c0067;
        @IdRes
        public static final int statusbarutil_translucent_view = 0x7f0c0068;
        @IdRes
        public static final int submit_area = 0x7f0c0069;
        @IdRes
        public static final int tabMode = 0x7f0c006a;

        /**
         * text (0x7f0c006b), text2 (0x7f0c006c) and textSpacerNoButtons (0x7f0c006d) follow the
         * prefix rule and then character codes: the digit 2 (0x32) precedes uppercase S (0x53).
         * Matching by getId() compares the whole number, so text and text2 never collide.
         */
        @IdRes
        public static final int text = 0x7f0c006b;

        @IdRes
        public static final int text2 = 0x7f0c006c;

        @IdRes
        public static final int textSpacerNoButtons = 0x7f0c006d;

        @IdRes
        public static final int time = 0x7f0c006e;

        /**
         * title here is 0x7f0c006f, while R2.attr.title is 0x7f0400d0. Writing only title without
         * its holder does not compile, so the qualifier chooses the number. Passing the attr one
         * to findViewById simply finds nothing.
         */
        @IdRes
        public static final int title = 0x7f0c006f;

        @IdRes
        public static final int title_template = 0x7f0c0070;

        /**
         * toolbarTitle (0x7f0c0071) precedes toolbar_content (0x7f0c0072) because uppercase T
         * (0x54) sorts before the underscore. The same rule puts tvLeft, tvPosaManual and tvRight
         * ahead of tv_edit_code further down.
         */
        @IdRes
        public static final int toolbarTitle = 0x7f0c0071;

        @IdRes
        public static final int toolbar_content = 0x7f0c0072;
        @IdRes
        public static final int topPanel = 0x7f0c0073;
        @IdRes
        public static final int tvLeft = 0x7f0c0074;
        @IdRes
        public static final int tvPosaManual = 0x7f0c0075;
        @IdRes
        public static final int tvRight = 0x7f0c0076;
        @IdRes
        public static final int tv_edit_code = 0x7f0c0077;
        @IdRes
        public static final int up = 0x7f0c0078;
        @IdRes
        public static final int useLogo = 0x7f0c0079;
        @IdRes
        public static final int view1 = 0x7f0c007a;
        @IdRes
        public static final int viewfinder_view = 0x7f0c007b;
        @IdRes
        public static final int webview = 0x7f0c007c;
        @IdRes
        public static final int withText = 0x7f0c007d;
        @IdRes
        public static final int wrap_content = 0x7f0c007e;
        /**
         * yes closes the ID holder at 0x7f0c007f. That index still fits in a single low byte, and
         * indexes only spill into the next byte past 0x00ff.
         */
        @IdRes
        public static final int yes = 0x7f0c007f;
    }

    /**
     * Drawable IDs go to ContextCompat.getDrawable, Resources.getDrawable or setters such as
     * ImageView.setImageResource(int). The first one, 0x7f090001, is 2131296257 in decimal.
     * Drawables loaded from the same ID share their constant state, so calling mutate() before
     * tinting keeps the change from reaching other users of that ID.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f090001;

        @DrawableRes
        public static final int abc_action_bar_item_background_material = 0x7f090002;

        @DrawableRes
        public static final int abc_btn_borderless_material = 0x7f090003;

        @DrawableRes
        public static final int abc_btn_check_material = 0x7f090004;

        /**
         * _000 (0x7f090005) and _015 (0x7f090006) order by text. Their numeric suffixes are parts
         * of the name and play no arithmetic role, and nothing here relates them to frame counts
         * or timings.
         */
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f090005;

        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f090006;

        @DrawableRes
        public static final int abc_btn_colored_material = 0x7f090007;

        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 0x7f090008;
        @DrawableRes
        public static final int abc_btn_radio_material = 0x7f090009;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f09000a;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f09000b;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f09000c;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f09000d;
        /**
         * _00001 (0x7f09000e) and _00012 (0x7f09000f) compare character by character. They tie
         * through 0000, and then 1 sorts before 2 at the fifth digit. A suffix such as _00002
         * would therefore land between them.
         */
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f09000e;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f09000f;

        @DrawableRes
        public static final int abc_cab_background_internal_bg = 0x7f090010;

        @DrawableRes
        public static final int abc_cab_background_top_material = 0x7f090011;

        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f090012;
        @DrawableRes
        public static final int abc_control_background_material = 0x7f090013;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 0x7f090014;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 0x7f090015;
        @DrawableRes
        public static final int abc_edit_text_material = 0x7f090016;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f090017;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 0x7f090018;

        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f090019;

        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f09001a;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f09001b;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f09001c;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f09001d;

        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f09001e;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f09001f;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f090020;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 0x7f090021;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 0x7f090022;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 0x7f090023;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 0x7f090024;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 0x7f090025;

        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f090026;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 0x7f090027;
        @DrawableRes
        public static final int abc_item_background_holo_light = 0x7f090028;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 0x7f090029;

        @DrawableRes
        public static final int abc_list_focused_holo = 0x7f09002a;

        @DrawableRes
        public static final int abc_list_longpressed_holo = 0x7f09002b;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 0x7f09002c;

        @DrawableRes
        public static final int abc_list_pressed_holo_light = 0x7f09002d;

        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f09002e;

        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 0x7f09002f;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 0x7f090030;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 0x7f090031;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 0x7f090032;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 0x7f090033;

        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f090034;

        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 0x7f090035;

        @DrawableRes
        public static final int abc_ratingbar_full_material = 0x7f090036;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 0x7f090037;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 0x7f090038;

        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f090039;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f09003a;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f09003b;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f09003c;

        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f09003d;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 0x7f09003e;
        @DrawableRes
        public static final int abc_seekbar_track_material = 0x7f09003f;

        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 0x7f090040;

        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 0x7f090041;
        @DrawableRes
        public static final int abc_switch_thumb_material = 0x7f090042;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 0x7f090043;
        @DrawableRes
        public static final int abc_tab_indicator_material = 0x7f090044;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f090045;

        @DrawableRes
        public static final int abc_text_cursor_material = 0x7f090046;

        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f090047;

        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 0x7f090048;

        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f090049;

        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f09004a;

        @DrawableRes
        public static final int abc_textfield_search_material = 0x7f09004b;

        @DrawableRes
        public static final int back = 0x7f09004c;

        @DrawableRes
        public static final int back_arrow = 0x7f09004d;

        @DrawableRes
        public static final int bg_posa_btn_round = 0x7f09004e;
        @DrawableRes
        public static final int dialogbg = 0x7f09004f;

        @DrawableRes
        public static final int ic_back = 0x7f090050;

        @DrawableRes
        public static final int ic_scanner_flash_n = 0x7f090051;

        @DrawableRes
        public static final int ic_scanner_flash_p = 0x7f090052;

        @DrawableRes
        public static final int icon_edit_code = 0x7f090053;

        @DrawableRes
        public static final int img_scanner_flash = 0x7f090054;

        @DrawableRes
        public static final int item_white_bg_selector = 0x7f090055;

        @DrawableRes
        public static final int kakalib_scan_ray = 0x7f090056;

        /**
         * The drawable named loading (0x7f090057) sits between kakalib_scan_ray (0x7f090056) and
         * loading_dialog_bg (0x7f090058). As a prefix, loading sorts before loading_dialog_bg. It
         * shares its name, not its number, with R2.string.loading (0x7f150063).
         */
        @DrawableRes
        public static final int loading = 0x7f090057;

        @DrawableRes
        public static final int loading_dialog_bg = 0x7f090058;

        @DrawableRes
        public static final int loginbg = 0x7f090059;

        @DrawableRes
        public static final int notification_template_icon_bg = 0x7f09005a;
        @DrawableRes
        public static final int posa = 0x7f09005b;
        @DrawableRes
        public static final int push = 0x7f09005c;
        @DrawableRes
        public static final int share_button = 0x7f09005d;
        /**
         * This is the last drawable, 0x7f09005e. A selector name ending in _selector is an
         * ordinary entry as far as this holder is concerned. Whether it changes with view state
         * depends on the resource file, not on this constant.
         */
        @DrawableRes
        public static final int tv_edit_code_selector = 0x7f09005e;
    }

    /**
     * Dimension IDs are read with Resources.getDimension (a float in pixels),
     * getDimensionPixelSize (rounded, at least 1 for a non-zero size) or getDimensionPixelOffset
     * (truncated). Passing R2.dimen.dp_10 straight to setPadding would request 2131230794 pixels,
     * the decimal value of 0x7f08004a.
     */
    public static final class dimen {
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 0x7f080001;

        @DimenRes
        public static final int abc_action_bar_default_height_material = 0x7f080002;

        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 0x7f080003;

        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 0x7f080004;

        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080005;

        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f080006;

        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f080007;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 0x7f080008;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 0x7f080009;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f08000a;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f08000b;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f08000c;

        @DimenRes
        public static final int abc_action_button_min_height_material = 0x7f08000d;

        @DimenRes
        public static final int abc_action_button_min_width_material = 0x7f08000e;

        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 0x7f08000f;

        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 0x7f080010;

        @DimenRes
        public static final int abc_button_inset_horizontal_material = 0x7f080011;

        @DimenRes
        public static final int abc_button_inset_vertical_material = 0x7f080012;

        @DimenRes
        public static final int abc_button_padding_horizontal_material = 0x7f080013;

        @DimenRes
        public static final int abc_button_padding_vertical_material = 0x7f080014;

        @DimenRes
        public static final int abc_config_prefDialogWidth = 0x7f080015;

        @DimenRes
        public static final int abc_control_corner_material = 0x7f080016;

        @DimenRes
        public static final int abc_control_inset_material = 0x7f080017;

        @DimenRes
        public static final int abc_control_padding_material = 0x7f080018;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 0x7f080019;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 0x7f08001a;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 0x7f08001b;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 0x7f08001c;
        @DimenRes
        public static final int abc_dialog_list_padding_vertical_material = 0x7f08001d;
        @DimenRes
        public static final int abc_dialog_min_width_major = 0x7f08001e;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 0x7f08001f;
        @DimenRes
        public static final int abc_dialog_padding_material = 0x7f080020;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 0x7f080021;

        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 0x7f080022;

        @DimenRes
        public static final int abc_disabled_alpha_material_light = 0x7f080023;

        @DimenRes
        public static final int abc_dropdownitem_icon_width = 0x7f080024;

        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 0x7f080025;

        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 0x7f080026;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 0x7f080027;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 0x7f080028;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 0x7f080029;
        @DimenRes
        public static final int abc_floating_window_z = 0x7f08002a;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 0x7f08002b;
        @DimenRes
        public static final int abc_panel_menu_list_width = 0x7f08002c;
        @DimenRes
        public static final int abc_search_view_preferred_width = 0x7f08002d;
        @DimenRes
        public static final int abc_search_view_text_min_width = 0x7f08002e;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 0x7f08002f;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 0x7f080030;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 0x7f080031;
        @DimenRes
        public static final int abc_switch_padding = 0x7f080032;
        @DimenRes
        public static final int abc_text_size_body_1_material = 0x7f080033;
        @DimenRes
        public static final int abc_text_size_body_2_material = 0x7f080034;
        @DimenRes
        public static final int abc_text_size_button_material = 0x7f080035;
        @DimenRes
        public static final int abc_text_size_caption_material = 0x7f080036;
        @DimenRes
        public static final int abc_text_size_display_1_material = 0x7f080037;

        @DimenRes
        public static final int abc_text_size_display_2_material = 0x7f080038;
        @DimenRes
        public static final int abc_text_size_display_3_material = 0x7f080039;
        @DimenRes
        public static final int abc_text_size_display_4_material = 0x7f08003a;

        @DimenRes
        public static final int abc_text_size_headline_material = 0x7f08003b;

        @DimenRes
        public static final int abc_text_size_large_material = 0x7f08003c;

        @DimenRes
        public static final int abc_text_size_medium_material = 0x7f08003d;

        @DimenRes
        public static final int abc_text_size_menu_material = 0x7f08003e;

        @DimenRes
        public static final int abc_text_size_small_material = 0x7f08003f;
        @DimenRes
        public static final int abc_text_size_subhead_material = 0x7f080040;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f080041;
        @DimenRes
        public static final int abc_text_size_title_material = 0x7f080042;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 0x7f080043;
        @DimenRes
        public static final int activity_horizontal_margin = 0x7f080044;
        @DimenRes
        public static final int activity_vertical_margin = 0x7f080045;

        @DimenRes
        public static final int chart_height = 0x7f080046;
        @DimenRes
        public static final int disabled_alpha_material_dark = 0x7f080047;
        @DimenRes
        public static final int disabled_alpha_material_light = 0x7f080048;
        /**
         * Names run in text order, so dp_1 (0x7f080049), dp_10, dp_100 and then dp_11 follow one
         * another. The digits in a name play no part in the number. The size behind each entry
         * lives in the resource table; this holder stores only the ID.
         */
        @DimenRes
        public static final int dp_1 = 0x7f080049;
        @DimenRes
        public static final int dp_10 = 0x7f08004a;
        @DimenRes
        public static final int dp_100 = 0x7f08004b;
        @DimenRes
        public static final int dp_11 = 0x7f08004c;
        @DimenRes
        public static final int dp_12 = 0x7f08004d;
        @DimenRes
        public static final int dp_13 = 0x7f08004e;
        @DimenRes
        public static final int dp_14 = 0x7f08004f;
        @DimenRes
        public static final int dp_15 = 0x7f080050;
        @DimenRes
        public static final int dp_150 = 0x7f080051;
        @DimenRes
        public static final int dp_153 = 0x7f080052;
        @DimenRes
        public static final int dp_16 = 0x7f080053;
        @DimenRes
        public static final int dp_17 = 0x7f080054;
        @DimenRes
        public static final int dp_18 = 0x7f080055;
        @DimenRes
        public static final int dp_19 = 0x7f080056;
        /**
         * dp_1f takes 0x7f080057, between dp_19 (0x7f080056) and dp_2 (0x7f080058). After dp_1,
         * the digit 9 (0x39) sorts before the letter f (0x66), and f sorts before the
         * underscore-free dp_2 only through the second character, 1 against 2.
         */
        @DimenRes
        public static final int dp_1f = 0x7f080057;
        @DimenRes
        public static final int dp_2 = 0x7f080058;
        @DimenRes
        public static final int dp_20 = 0x7f080059;
        @DimenRes
        public static final int dp_200 = 0x7f08005a;
        @DimenRes
        public static final int dp_21 = 0x7f08005b;
        @DimenRes
        public static final int dp_22 = 0x7f08005c;
        @DimenRes
        public static final int dp_23 = 0x7f08005d;
        @DimenRes
        public static final int dp_24 = 0x7f08005e;
        @DimenRes
        public static final int dp_25 = 0x7f08005f;
        @DimenRes
        public static final int dp_250 = 0x7f080060;
        @DimenRes
        public static final int dp_26 = 0x7f080061;
        @DimenRes
        public static final int dp_27 = 0x7f080062;
        @DimenRes
        public static final int dp_28 = 0x7f080063;
        @DimenRes
        public static final int dp_29 = 0x7f080064;
        @DimenRes
        public static final int dp_3 = 0x7f080065;
        @DimenRes
        public static final int dp_30 = 0x7f080066;
        @DimenRes
        public static final int dp_300 = 0x7f080067;
        @DimenRes
        public static final int dp_31 = 0x7f080068;
        @DimenRes
        public static final int dp_32 = 0x7f080069;
        @DimenRes
        public static final int dp_33 = 0x7f08006a;
        @DimenRes
        public static final int dp_34 = 0x7f08006b;
        @DimenRes
        public static final int dp_35 = 0x7f08006c;
        @DimenRes
        public static final int dp_36 = 0x7f08006d;
        @DimenRes
        public static final int dp_37 = 0x7f08006e;
        @DimenRes
        public static final int dp_38 = 0x7f08006f;
        @DimenRes
        public static final int dp_39 = 0x7f080070;
        @DimenRes
        public static final int dp_4 = 0x7f080071;
        @DimenRes
        public static final int dp_40 = 0x7f080072;
        @DimenRes
        public static final int dp_41 = 0x7f080073;
        @DimenRes
        public static final int dp_42 = 0x7f080074;
        @DimenRes
        public static final int dp_43 = 0x7f080075;
        @DimenRes
        public static final int dp_44 = 0x7f080076;
        @DimenRes
        public static final int dp_45 = 0x7f080077;
        @DimenRes
        public static final int dp_46 = 0x7f080078;
        @DimenRes
        public static final int dp_47 = 0x7f080079;
        @DimenRes
        public static final int dp_48 = 0x7f08007a;
        @DimenRes
        public static final int dp_49 = 0x7f08007b;
        @DimenRes
        public static final int dp_5 = 0x7f08007c;
        @DimenRes
        public static final int dp_50 = 0x7f08007d;
        @DimenRes
        public static final int dp_51 = 0x7f08007e;
        @DimenRes
        public static final int dp_52 = 0x7f08007f;
        @DimenRes
        public static final int dp_53 = 0x7f080080;
        @DimenRes
        public static final int dp_54 = 0x7f080081;
        @DimenRes
        public static final int dp_55 = 0x7f080082;
        @DimenRes
        public static final int dp_56 = 0x7f080083;
        @DimenRes
        public static final int dp_57 = 0x7f080084;
        @DimenRes
        public static final int dp_58 = 0x7f080085;
        @DimenRes
        public static final int dp_59 = 0x7f080086;
        @DimenRes
        public static final int dp_6 = 0x7f080087;
        @DimenRes
        public static final int dp_60 = 0x7f080088;
        @DimenRes
        public static final int dp_61 = 0x7f080089;
        @DimenRes
        public static final int dp_62 = 0x7f08008a;
        @DimenRes
        public static final int dp_63 = 0x7f08008b;
        @DimenRes
        public static final int dp_64 = 0x7f08008c;
        @DimenRes
        public static final int dp_65 = 0x7f08008d;
        @DimenRes
        public static final int dp_66 = 0x7f08008e;
        @DimenRes
        public static final int dp_67 = 0x7f08008f;
        @DimenRes
        public static final int dp_68 = 0x7f080090;
        @DimenRes
        public static final int dp_69 = 0x7f080091;
        @DimenRes
        public static final int dp_7 = 0x7f080092;
        @DimenRes
        public static final int dp_70 = 0x7f080093;
        @DimenRes
        public static final int dp_71 = 0x7f080094;
        @DimenRes
        public static final int dp_72 = 0x7f080095;
        @DimenRes
        public static final int dp_73 = 0x7f080096;
        @DimenRes
        public static final int dp_74 = 0x7f080097;
        @DimenRes
        public static final int dp_75 = 0x7f080098;
        @DimenRes
        public static final int dp_76 = 0x7f080099;
        @DimenRes
        public static final int dp_77 = 0x7f08009a;
        @DimenRes
        public static final int dp_78 = 0x7f08009b;
        @DimenRes
        public static final int dp_79 = 0x7f08009c;
        @DimenRes
        public static final int dp_8 = 0x7f08009d;
        @DimenRes
        public static final int dp_80 = 0x7f08009e;
        @DimenRes
        public static final int dp_81 = 0x7f08009f;
        @DimenRes
        public static final int dp_82 = 0x7f0800a0;
        @DimenRes
        public static final int dp_83 = 0x7f0800a1;
        @DimenRes
        public static final int dp_84 = 0x7f0800a2;
        @DimenRes
        public static final int dp_85 = 0x7f0800a3;
        @DimenRes
        public static final int dp_86 = 0x7f0800a4;
        @DimenRes
        public static final int dp_87 = 0x7f0800a5;
        @DimenRes
        public static final int dp_88 = 0x7f0800a6;
        @DimenRes
        public static final int dp_89 = 0x7f0800a7;
        @DimenRes
        public static final int dp_9 = 0x7f0800a8;
        @DimenRes
        public static final int dp_90 = 0x7f0800a9;
        @DimenRes
        public static final int dp_91 = 0x7f0800aa;
        @DimenRes
        public static final int dp_92 = 0x7f0800ab;
        @DimenRes
        public static final int dp_93 = 0x7f0800ac;
        @DimenRes
        public static final int dp_94 = 0x7f0800ad;
        @DimenRes
        public static final int dp_95 = 0x7f0800ae;
        @DimenRes
        public static final int dp_96 = 0x7f0800af;
        @DimenRes
        public static final int dp_97 = 0x7f0800b0;
        @DimenRes
        public static final int dp_98 = 0x7f0800b1;
        /**
         * dp_99 (0x7f0800b2) ends the dp_ run. highlight_alpha_material_colored continues at
         * 0x7f0800b3 because h sorts after d.
         */
        @DimenRes
        public static final int dp_99 = 0x7f0800b2;

        @DimenRes
        public static final int highlight_alpha_material_colored = 0x7f0800b3;

        @DimenRes
        public static final int highlight_alpha_material_dark = 0x7f0800b4;

        @DimenRes
        public static final int highlight_alpha_material_light = 0x7f0800b5;

        /**
         * normal_10_text through normal_24_text (0x7f0800b6 to 0x7f0800bf) sort as text, which is
         * why normal_10 precedes normal_11. These are still dimension IDs. Text sizes read through
         * getDimension come back in pixels, so the matching setTextSize call needs
         * TypedValue.COMPLEX_UNIT_PX, or the size is scaled a second time.
         */
        @DimenRes
        public static final int normal_10_text = 0x7f0800b6;

        @DimenRes
        public static final int normal_11_text = 0x7f0800b7;

        @DimenRes
        public static final int normal_12_text = 0x7f0800b8;

        @DimenRes
        public static final int normal_14_text = 0x7f0800b9;
        @DimenRes
        public static final int normal_15_text = 0x7f0800ba;
        @DimenRes
        public static final int normal_16_text = 0x7f0800bb;
        @DimenRes
        public static final int normal_17_text = 0x7f0800bc;
        @DimenRes
        public static final int normal_18_text = 0x7f0800bd;
        @DimenRes
        public static final int normal_20_text = 0x7f0800be;
        @DimenRes
        public static final int normal_24_text = 0x7f0800bf;


        @DimenRes
        public static final int notification_large_icon_height = 0x7f0800c0;
        @DimenRes
        public static final int notification_large_icon_width = 0x7f0800c1;
        @DimenRes
        public static final int notification_subtext_size = 0x7f0800c2;

        @DimenRes
        public static final int statusbar_view_height = 0x7f0800c3;
        /**
         * text_margin closes the dimension holder at 0x7f0800c4. Dimension values can differ by
         * screen density or configuration. Reading them through Resources each time, instead of
         * caching a pixel count, keeps layouts correct after a configuration change.
         */
        @DimenRes
        public static final int text_margin = 0x7f0800c4;
    }

    public static final class color {
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;

        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;

        @ColorRes
        public static final int abc_color_highlight_material = 0x7f060003;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 0x7f060004;

        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 0x7f060005;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 0x7f060006;
        @ColorRes
        public static final int abc_primary_text_material_dark = 0x7f060007;
        @ColorRes
        public static final int abc_primary_text_material_light = 0x7f060008;

        @ColorRes
        public static final int abc_search_url_text = 0x7f060009;
        @ColorRes
        public static final int abc_search_url_text_normal = 0x7f06000a;
        @ColorRes
        public static final int abc_search_url_text_pressed = 0x7f06000b;
        @ColorRes
        public static final int abc_search_url_text_selected = 0x7f06000c;

        @ColorRes
        public static final int abc_secondary_text_material_dark = 0x7f06000d;

        @ColorRes
        public static final int abc_secondary_text_material_light = 0x7f06000e;
        @ColorRes
        public static final int accent_material_dark = 0x7f06000f;
        @ColorRes
        public static final int accent_material_light = 0x7f060010;
        @ColorRes
        public static final int appbg = 0x7f060011;

        @ColorRes
        public static final int background_color = 0x7f060012;
        @ColorRes
        public static final int background_floating_material_dark = 0x7f060013;
        @ColorRes
        public static final int background_floating_material_light = 0x7f060014;
        @ColorRes
        public static final int background_material_dark = 0x7f060015;
        @ColorRes
        public static final int background_material_light = 0x7f060016;

        /**
         * black (0x7f060017) precedes black_333 and black_666, and the black_text_* names follow.
         * Any hex-like digits in a name are text only. The colour itself comes from the resource
         * table when the ID is resolved.
         */
        @ColorRes
        public static final int black = 0x7f060017;

        @ColorRes
        public static final int black_333 = 0x7f060018;
        @ColorRes
        public static final int black_666 = 0x7f060019;
        @ColorRes
        public static final int black_text_2121 = 0x7f06001a;
        @ColorRes
        public static final int black_text_333 = 0x7f06001b;
        @ColorRes
        public static final int black_text_444 = 0x7f06001c;
        @ColorRes
        public static final int black_text_666 = 0x7f06001d;

        @ColorRes
        public static final int blue_circle = 0x7f06001e;
        @ColorRes
        public static final int blue_clean = 0x7f06001f;
        @ColorRes
        public static final int blue_text_4ac0e0 = 0x7f060020;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 0x7f060021;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 0x7f060022;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 0x7f060023;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 0x7f060024;
        @ColorRes
        public static final int bright_foreground_material_dark = 0x7f060025;
        @ColorRes
        public static final int bright_foreground_material_light = 0x7f060026;
        /**
         * bule_0072E3 (0x7f060027) sits after the bright_* entries and before busy_indicator
         * (0x7f060028). Comparing bri with bul, r sorts before u; comparing bul with bus, l sorts
         * before s. The name is used exactly as spelled.
         */
        @ColorRes
        public static final int bule_0072E3 = 0x7f060027;
        @ColorRes
        public static final int busy_indicator = 0x7f060028;

        @ColorRes
        public static final int button_material_dark = 0x7f060029;
        @ColorRes
        public static final int button_material_light = 0x7f06002a;

        /**
         * colorAccent, colorPrimary and colorPrimaryDark here are fixed colour IDs (0x7f06002b,
         * 0x7f06002d, 0x7f06002e). R2.attr holds same-named attribute IDs. A colour ID always
         * resolves to the same stored value, while an attribute resolves to whatever the current
         * theme sets.
         */
        @ColorRes
        public static final int colorAccent = 0x7f06002b;
        @ColorRes
        public static final int colorC = 0x7f06002c;
        @ColorRes
        public static final int colorPrimary = 0x7f06002d;
        @ColorRes
        public static final int colorPrimaryDark = 0x7f06002e;
        @ColorRes
        public static final int colorTabtv = 0x7f06002f;
        @ColorRes
        public static final int color_line = 0x7f060030;
        @ColorRes
        public static final int customcialog_bg = 0x7f060031;

        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 0x7f060032;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 0x7f060033;
        @ColorRes
        public static final int dim_foreground_material_dark = 0x7f060034;
        @ColorRes
        public static final int dim_foreground_material_light = 0x7f060035;


        @ColorRes
        public static final int foreground_material_dark = 0x7f060036;
        @ColorRes
        public static final int foreground_material_light = 0x7f060037;
        @ColorRes
        public static final int gray = 0x7f060038;

        @ColorRes
        public static final int gray_999 = 0x7f060039;
        @ColorRes
        public static final int gray_f2f2 = 0x7f06003a;
        @ColorRes
        public static final int gray_menu = 0x7f06003b;
        @ColorRes
        public static final int gray_stroke = 0x7f06003c;

        @ColorRes
        public static final int gray_text_hint = 0x7f06003d;
        @ColorRes
        public static final int green_00DB00 = 0x7f06003e;
        @ColorRes
        public static final int green_6abf4a = 0x7f06003f;
        @ColorRes
        public static final int guidebtn = 0x7f060040;
        @ColorRes
        public static final int highlighted_text_material_dark = 0x7f060041;
        @ColorRes
        public static final int highlighted_text_material_light = 0x7f060042;

        @ColorRes
        public static final int hint_foreground_material_dark = 0x7f060043;
        @ColorRes
        public static final int hint_foreground_material_light = 0x7f060044;
        @ColorRes
        public static final int htransparent = 0x7f060045;
        @ColorRes
        public static final int material_blue_grey_800 = 0x7f060046;
        @ColorRes
        public static final int material_blue_grey_900 = 0x7f060047;
        @ColorRes
        public static final int material_blue_grey_950 = 0x7f060048;

        @ColorRes
        public static final int material_deep_teal_200 = 0x7f060049;
        @ColorRes
        public static final int material_deep_teal_500 = 0x7f06004a;
        /**
         * material_grey_100, _300, _50 and _600 run from 0x7f06004b to 0x7f06004e because 50 sorts
         * by its first digit, 5, between 3 and 6. Any code that walks these IDs as a range would
         * not visit them in numeric-suffix order.
         */
        @ColorRes
        public static final int material_grey_100 = 0x7f06004b;
        @ColorRes
        public static final int material_grey_300 = 0x7f06004c;
        @ColorRes
        public static final int material_grey_50 = 0x7f06004d;
        @ColorRes
        public static final int material_grey_600 = 0x7f06004e;
        @ColorRes
        public static final int material_grey_800 = 0x7f06004f;
        @ColorRes
        public static final int material_grey_850 = 0x7f060050;
        @ColorRes
        public static final int material_grey_900 = 0x7f060051;
        /**
         * orange_FF8000 (0x7f060052) precedes orange_c8c7cc (0x7f060053) because uppercase F
         * (0x46) sorts before lowercase c (0x63). orange_deep and orange_ff6a00 follow by the same
         * character-code rule.
         */
        @ColorRes
        public static final int orange_FF8000 = 0x7f060052;
        @ColorRes
        public static final int orange_c8c7cc = 0x7f060053;
        @ColorRes
        public static final int orange_deep = 0x7f060054;
        @ColorRes
        public static final int orange_ff6a00 = 0x7f060055;
        @ColorRes
        public static final int possible_result_points = 0x7f060056;
        @ColorRes
        public static final int primary_dark_material_dark = 0x7f060057;

        @ColorRes
        public static final int primary_dark_material_light = 0x7f060058;
        @ColorRes
        public static final int primary_material_dark = 0x7f060059;
        @ColorRes
        public static final int primary_material_light = 0x7f06005a;

        @ColorRes
        public static final int primary_text_default_material_dark = 0x7f06005b;
        @ColorRes
        public static final int primary_text_default_material_light = 0x7f06005c;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 0x7f06005d;
        @ColorRes
        public static final int primary_text_disabled_material_light = 0x7f06005e;
        @ColorRes
        public static final int red_EA0000 = 0x7f06005f;
        @ColorRes
        public static final int red_standerd = 0x7f060060;
        @ColorRes
        public static final int red_text_b2231a = 0x7f060061;
        @ColorRes
        public static final int red_text_e2231a = 0x7f060062;
        @ColorRes
        public static final int result_view = 0x7f060063;
        @ColorRes
        public static final int ripple_material_dark = 0x7f060064;
        @ColorRes
        public static final int ripple_material_light = 0x7f060065;
        @ColorRes
        public static final int screen_bg = 0x7f060066;

        @ColorRes
        public static final int secondary_text_default_material_dark = 0x7f060067;
        @ColorRes
        public static final int secondary_text_default_material_light = 0x7f060068;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 0x7f060069;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 0x7f06006a;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 0x7f06006b;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 0x7f06006c;
        @ColorRes
        public static final int switch_thumb_material_dark = 0x7f06006d;
        @ColorRes
        public static final int switch_thumb_material_light = 0x7f06006e;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 0x7f06006f;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 0x7f060070;

        @ColorRes
        public static final int tb_munion_item_force = 0x7f060071;

        @ColorRes
        public static final int titleBarBG = 0x7f060072;
        @ColorRes
        public static final int transparent = 0x7f060073;
        @ColorRes
        public static final int transparent_background = 0x7f060074;
        @ColorRes
        public static final int view_black_default = 0x7f060075;
        @ColorRes
        public static final int viewfinder_mask = 0x7f060076;

        /**
         * white is the ID 0x7f060077, not a colour value. If it reaches setTextColor directly,
         * Android reads the int as ARGB with alpha 0x7f, about half opacity, and draws a colour
         * that has nothing to do with the resource. Resolving it first with ContextCompat.getColor
         * returns the stored colour.
         */
        @ColorRes
        public static final int white = 0x7f060077;

        @ColorRes
        public static final int white_normal = 0x7f060078;
        @ColorRes
        public static final int white_text_fff = 0x7f060079;
        /**
         * yellow_net_fail closes the colour holder at 0x7f06007a. A colour ID can also name a
         * state list. getColor returns only that list's default colour, while getColorStateList
         * returns the full set.
         */
        @ColorRes
        public static final int yellow_net_fail = 0x7f06007a;
    }

    /**
     * Boolean IDs are read with Resources.getBoolean. The constant itself is never false: a test
     * such as R2.bool.abc_action_bar_embed_tabs != 0 is always true, because every value in this
     * holder starts at 0x7f050001 (2131034113).
     */
    public static final class bool {
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 0x7f050001;

        @BoolRes
        public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f050002;

        @BoolRes
        public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f050003;

        @BoolRes
        public static final int abc_allow_stacked_button_bar = 0x7f050004;

        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050005;

        @BoolRes
        public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f050006;

        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 0x7f050007;

        /**
         * This is the last boolean ID, 0x7f050008, closing a holder whose entries run from 0x0001
         * to 0x0008 under type byte 0x05. A value read with getBoolean can differ between
         * configurations, so caching it across configuration changes risks using a stale flag.
         */
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050008;

    }

    /**
     * Attribute IDs are resolved through a theme, for example with Theme.resolveAttribute(id,
     * typedValue, true) or Context.obtainStyledAttributes(new int[]{id}). Resources getters such
     * as getColor do not resolve an attribute against the theme. The first attribute ID,
     * 0x7f040001, is 2130968577, the lowest value in the whole class.
     */
    public static final class attr {
        @AttrRes
        public static final int actionBarDivider = 0x7f040001;
        @AttrRes
        public static final int actionBarItemBackground = 0x7f040002;
        @AttrRes
        public static final int actionBarPopupTheme = 0x7f040003;
        @AttrRes
        public static final int actionBarSize = 0x7f040004;
        @AttrRes
        public static final int actionBarSplitStyle = 0x7f040005;
        @AttrRes
        public static final int actionBarStyle = 0x7f040006;
        @AttrRes
        public static final int actionBarTabBarStyle = 0x7f040007;
        @AttrRes
        public static final int actionBarTabStyle = 0x7f040008;
        @AttrRes
        public static final int actionBarTabTextStyle = 0x7f040009;
        @AttrRes
        public static final int actionBarTheme = 0x7f04000a;
        @AttrRes
        public static final int actionBarWidgetTheme = 0x7f04000b;
        @AttrRes
        public static final int actionButtonStyle = 0x7f04000c;
        @AttrRes
        public static final int actionDropDownStyle = 0x7f04000d;
        @AttrRes
        public static final int actionLayout = 0x7f04000e;
        @AttrRes
        public static final int actionMenuTextAppearance = 0x7f04000f;
        @AttrRes
        public static final int actionMenuTextColor = 0x7f040010;
        @AttrRes
        public static final int actionModeBackground = 0x7f040011;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 0x7f040012;
        @AttrRes
        public static final int actionModeCloseDrawable = 0x7f040013;
        @AttrRes
        public static final int actionModeCopyDrawable = 0x7f040014;
        @AttrRes
        public static final int actionModeCutDrawable = 0x7f040015;
        @AttrRes
        public static final int actionModeFindDrawable = 0x7f040016;
        @AttrRes
        public static final int actionModePasteDrawable = 0x7f040017;
        @AttrRes
        public static final int actionModePopupWindowStyle = 0x7f040018;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 0x7f040019;
        @AttrRes
        public static final int actionModeShareDrawable = 0x7f04001a;
        @AttrRes
        public static final int actionModeSplitBackground = 0x7f04001b;
        @AttrRes
        public static final int actionModeStyle = 0x7f04001c;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 0x7f04001d;
        @AttrRes
        public static final int actionOverflowButtonStyle = 0x7f04001e;
        @AttrRes
        public static final int actionOverflowMenuStyle = 0x7f04001f;
        @AttrRes
        public static final int actionProviderClass = 0x7f040020;
        @AttrRes
        public static final int actionViewClass = 0x7f040021;
        @AttrRes
        public static final int activityChooserViewStyle = 0x7f040022;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 0x7f040023;
        @AttrRes
        public static final int alertDialogCenterButtons = 0x7f040024;
        @AttrRes
        public static final int alertDialogStyle = 0x7f040025;
        @AttrRes
        public static final int alertDialogTheme = 0x7f040026;
        @AttrRes
        public static final int allowStacking = 0x7f040027;
        @AttrRes
        public static final int arrowHeadLength = 0x7f040028;
        @AttrRes
        public static final int arrowShaftLength = 0x7f040029;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 0x7f04002a;
        @AttrRes
        public static final int background = 0x7f04002b;
        @AttrRes
        public static final int backgroundSplit = 0x7f04002c;
        @AttrRes
        public static final int backgroundStacked = 0x7f04002d;
        @AttrRes
        public static final int backgroundTint = 0x7f04002e;
        @AttrRes
        public static final int backgroundTintMode = 0x7f04002f;
        @AttrRes
        public static final int barLength = 0x7f040030;
        @AttrRes
        public static final int borderlessButtonStyle = 0x7f040031;
        /**
         * box_bg_focus through box_width (0x7f040032 to 0x7f040036) are only attribute IDs. Their
         * values come from layout XML or styles at inflation time. A view reads them from the
         * TypedArray returned by obtainStyledAttributes, and must call recycle() on that array
         * once done.
         */
        @AttrRes
        public static final int box_bg_focus = 0x7f040032;
        @AttrRes
        public static final int box_bg_normal = 0x7f040033;
        @AttrRes
        public static final int box_height = 0x7f040034;
        @AttrRes
        public static final int box_num = 0x7f040035;
        @AttrRes
        public static final int box_width = 0x7f040036;
        @AttrRes
        public static final int buttonBarButtonStyle = 0x7f040037;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 0x7f040038;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 0x7f040039;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 0x7f04003a;
        @AttrRes
        public static final int buttonBarStyle = 0x7f04003b;
        @AttrRes
        public static final int buttonColor = 0x7f04003c;
        @AttrRes
        public static final int buttonPanelSideLayout = 0x7f04003d;
        @AttrRes
        public static final int buttonStyle = 0x7f04003e;
        @AttrRes
        public static final int buttonStyleSmall = 0x7f04003f;
        @AttrRes
        public static final int buttonTint = 0x7f040040;
        @AttrRes
        public static final int buttonTintMode = 0x7f040041;
        @AttrRes
        public static final int checkboxStyle = 0x7f040042;
        @AttrRes
        public static final int checkedTextViewStyle = 0x7f040043;
        /**
         * civ_border_color through civ_fill_color (0x7f040044 to 0x7f040048) are attribute IDs,
         * used as names as they stand. When read from a TypedArray, an attribute missing from the
         * XML yields the default argument passed to getColor or getDimensionPixelSize, not an
         * error.
         */
        @AttrRes
        public static final int civ_border_color = 0x7f040044;
        @AttrRes
        public static final int civ_border_overlay = 0x7f040045;
        @AttrRes
        public static final int civ_border_width = 0x7f040046;
        @AttrRes
        public static final int civ_circle_background_color = 0x7f040047;
        @AttrRes
        public static final int civ_fill_color = 0x7f040048;
        @AttrRes
        public static final int closeIcon = 0x7f040049;
        @AttrRes
        public static final int closeItemLayout = 0x7f04004a;
        @AttrRes
        public static final int collapseContentDescription = 0x7f04004b;
        @AttrRes
        public static final int collapseIcon = 0x7f04004c;
        /**
         * This attribute is named color (0x7f04004d) and lives beside the nested holder also named
         * color. Java keeps fields and member classes in separate namespaces, so R2.attr.color and
         * R2.color.white both compile without clashing.
         */
        @AttrRes
        public static final int color = 0x7f04004d;
        /**
         * The attr colorAccent (0x7f04004e) is not R2.color.colorAccent (0x7f06002b). Passing this
         * attribute ID to ContextCompat.getColor is not resolved through the theme. The themed
         * value needs resolveAttribute or obtainStyledAttributes.
         */
        @AttrRes
        public static final int colorAccent = 0x7f04004e;
        @AttrRes
        public static final int colorButtonNormal = 0x7f04004f;
        @AttrRes
        public static final int colorControlActivated = 0x7f040050;
        @AttrRes
        public static final int colorControlHighlight = 0x7f040051;
        @AttrRes
        public static final int colorControlNormal = 0x7f040052;
        @AttrRes
        public static final int colorPrimary = 0x7f040053;
        @AttrRes
        public static final int colorPrimaryDark = 0x7f040054;
        @AttrRes
        public static final int colorSwitchThumbNormal = 0x7f040055;
        @AttrRes
        public static final int commitIcon = 0x7f040056;
        @AttrRes
        public static final int contentInsetEnd = 0x7f040057;
        @AttrRes
        public static final int contentInsetLeft = 0x7f040058;
        @AttrRes
        public static final int contentInsetRight = 0x7f040059;
        @AttrRes
        public static final int contentInsetStart = 0x7f04005a;
        @AttrRes
        public static final int controlBackground = 0x7f04005b;
        @AttrRes
        public static final int cornerRadius = 0x7f04005c;
        @AttrRes
        public static final int customNavigationLayout = 0x7f04005d;
        @AttrRes
        public static final int defaultQueryHint = 0x7f04005e;
        @AttrRes
        public static final int dialogPreferredPadding = 0x7f04005f;
        @AttrRes
        public static final int dialogTheme = 0x7f040060;
        @AttrRes
        public static final int displayOptions = 0x7f040061;
        @AttrRes
        public static final int divider = 0x7f040062;
        @AttrRes
        public static final int dividerHorizontal = 0x7f040063;
        @AttrRes
        public static final int dividerPadding = 0x7f040064;
        @AttrRes
        public static final int dividerVertical = 0x7f040065;
        @AttrRes
        public static final int drawableSize = 0x7f040066;
        @AttrRes
        public static final int drawerArrowStyle = 0x7f040067;
        @AttrRes
        public static final int dropDownListViewStyle = 0x7f040068;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 0x7f040069;
        @AttrRes
        public static final int editTextBackground = 0x7f04006a;
        @AttrRes
        public static final int editTextColor = 0x7f04006b;
        @AttrRes
        public static final int editTextStyle = 0x7f04006c;
        /**
         * elevation (0x7f04006d) is an attribute ID like the rest. Any size it holds comes back
         * through TypedArray.getDimension in pixels. A missing value falls back to the default
         * passed by the caller, so 0 is the natural choice when no shadow is wanted.
         */
        @AttrRes
        public static final int elevation = 0x7f04006d;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 0x7f04006e;
        @AttrRes
        public static final int gapBetweenBars = 0x7f04006f;
        @AttrRes
        public static final int goIcon = 0x7f040070;
        @AttrRes
        public static final int height = 0x7f040071;
        @AttrRes
        public static final int hideOnContentScroll = 0x7f040072;
        @AttrRes
        public static final int homeAsUpIndicator = 0x7f040073;
        @AttrRes
        public static final int homeLayout = 0x7f040074;
        @AttrRes
        public static final int icon = 0x7f040075;
        @AttrRes
        public static final int iconifiedByDefault = 0x7f040076;
        @AttrRes
        public static final int imageButtonStyle = 0x7f040077;
        @AttrRes
        public static final int indeterminateProgressStyle = 0x7f040078;
        @AttrRes
        public static final int indicator = 0x7f040079;
        @AttrRes
        public static final int indicator_color = 0x7f04007a;
        @AttrRes
        public static final int initialActivityCount = 0x7f04007b;
        @AttrRes
        public static final int isLightTheme = 0x7f04007c;
        @AttrRes
        public static final int itemPadding = 0x7f04007d;
        @AttrRes
        public static final int layout = 0x7f04007e;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 0x7f04007f;
        @AttrRes
        public static final int listDividerAlertDialog = 0x7f040080;
        @AttrRes
        public static final int listItemLayout = 0x7f040081;
        @AttrRes
        public static final int listLayout = 0x7f040082;
        @AttrRes
        public static final int listPopupWindowStyle = 0x7f040083;
        @AttrRes
        public static final int listPreferredItemHeight = 0x7f040084;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 0x7f040085;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 0x7f040086;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 0x7f040087;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 0x7f040088;
        @AttrRes
        public static final int logo = 0x7f040089;
        @AttrRes
        public static final int logoDescription = 0x7f04008a;
        /**
         * mEditTextBottomMargin (0x7f04008b) comes before maxButtonHeight (0x7f04008f) because
         * uppercase E (0x45) sorts ahead of lowercase a (0x61). The four mEditText*Margin
         * attributes occupy 0x7f04008b to 0x7f04008e in the order of their fourth word.
         */
        @AttrRes
        public static final int mEditTextBottomMargin = 0x7f04008b;
        @AttrRes
        public static final int mEditTextLeftMargin = 0x7f04008c;
        @AttrRes
        public static final int mEditTextRightMargin = 0x7f04008d;
        @AttrRes
        public static final int mEditTextTopMargin = 0x7f04008e;
        @AttrRes
        public static final int maxButtonHeight = 0x7f04008f;
        @AttrRes
        public static final int measureWithLargestChild = 0x7f040090;
        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f040091;
        @AttrRes
        public static final int navigationContentDescription = 0x7f040092;
        @AttrRes
        public static final int navigationIcon = 0x7f040093;
        @AttrRes
        public static final int navigationMode = 0x7f040094;
        @AttrRes
        public static final int overlapAnchor = 0x7f040095;
        @AttrRes
        public static final int paddingEnd = 0x7f040096;
        @AttrRes
        public static final int paddingStart = 0x7f040097;
        @AttrRes
        public static final int panelBackground = 0x7f040098;
        @AttrRes
        public static final int panelMenuListTheme = 0x7f040099;
        @AttrRes
        public static final int panelMenuListWidth = 0x7f04009a;
        @AttrRes
        public static final int popupMenuStyle = 0x7f04009b;
        @AttrRes
        public static final int popupTheme = 0x7f04009c;
        @AttrRes
        public static final int popupWindowStyle = 0x7f04009d;
        @AttrRes
        public static final int preserveIconSpacing = 0x7f04009e;
        @AttrRes
        public static final int progressBarPadding = 0x7f04009f;
        @AttrRes
        public static final int progressBarStyle = 0x7f0400a0;
        @AttrRes
        public static final int queryBackground = 0x7f0400a1;
        @AttrRes
        public static final int queryHint = 0x7f0400a2;
        @AttrRes
        public static final int radioButtonStyle = 0x7f0400a3;
        @AttrRes
        public static final int ratingBarStyle = 0x7f0400a4;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f0400a5;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f0400a6;
        @AttrRes
        public static final int searchHintIcon = 0x7f0400a7;
        @AttrRes
        public static final int searchIcon = 0x7f0400a8;
        @AttrRes
        public static final int searchViewStyle = 0x7f0400a9;
        @AttrRes
        public static final int seekBarStyle = 0x7f0400aa;
        @AttrRes
        public static final int selectableItemBackground = 0x7f0400ab;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f0400ac;
        @AttrRes
        public static final int shadowColor = 0x7f0400ad;
        @AttrRes
        public static final int shadowEnabled = 0x7f0400ae;
        @AttrRes
        public static final int shadowHeight = 0x7f0400af;
        @AttrRes
        public static final int showAsAction = 0x7f0400b0;
        @AttrRes
        public static final int showDividers = 0x7f0400b1;
        @AttrRes
        public static final int showText = 0x7f0400b2;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f0400b3;
        @AttrRes
        public static final int spinBars = 0x7f0400b4;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f0400b5;
        @AttrRes
        public static final int spinnerStyle = 0x7f0400b6;
        @AttrRes
        public static final int splitTrack = 0x7f0400b7;
        @AttrRes
        public static final int srcCompat = 0x7f0400b8;
        @AttrRes
        public static final int state_above_anchor = 0x7f0400b9;
        @AttrRes
        public static final int submitBackground = 0x7f0400ba;
        @AttrRes
        public static final int subtitle = 0x7f0400bb;
        @AttrRes
        public static final int subtitleTextAppearance = 0x7f0400bc;
        @AttrRes
        public static final int subtitleTextColor = 0x7f0400bd;
        @AttrRes
        public static final int subtitleTextStyle = 0x7f0400be;
        @AttrRes
        public static final int suggestionRowLayout = 0x7f0400bf;
        @AttrRes
        public static final int switchMinWidth = 0x7f0400c0;
        @AttrRes
        public static final int switchPadding = 0x7f0400c1;
        @AttrRes
        public static final int switchStyle = 0x7f0400c2;
        @AttrRes
        public static final int switchTextAppearance = 0x7f0400c3;
        @AttrRes
        public static final int textAllCaps = 0x7f0400c4;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f0400c5;
        @AttrRes
        public static final int textAppearanceListItem = 0x7f0400c6;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f0400c7;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f0400c8;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f0400c9;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f0400ca;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f0400cb;
        @AttrRes
        public static final int textColorSearchUrl = 0x7f0400cc;
        @AttrRes
        public static final int theme = 0x7f0400cd;
        @AttrRes
        public static final int thickness = 0x7f0400ce;
        @AttrRes
        public static final int thumbTextPadding = 0x7f0400cf;
        /**
         * The attr title (0x7f0400d0) shares its name with R2.id.title (0x7f0c006f). Because each
         * holder has its own type byte, the two values can never be equal. A switch over attribute
         * IDs and one over view IDs can therefore never match each other's constants by accident.
         */
        @AttrRes
        public static final int title = 0x7f0400d0;
        @AttrRes
        public static final int titleMarginBottom = 0x7f0400d1;
        @AttrRes
        public static final int titleMarginEnd = 0x7f0400d2;
        @AttrRes
        public static final int titleMarginStart = 0x7f0400d3;
        @AttrRes
        public static final int titleMarginTop = 0x7f0400d4;
        @AttrRes
        public static final int titleMargins = 0x7f0400d5;
        @AttrRes
        public static final int titleTextAppearance = 0x7f0400d6;
        @AttrRes
        public static final int titleTextColor = 0x7f0400d7;
        @AttrRes
        public static final int titleTextStyle = 0x7f0400d8;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f0400d9;
        @AttrRes
        public static final int toolbarStyle = 0x7f0400da;
        @AttrRes
        public static final int track = 0x7f0400db;
        @AttrRes
        public static final int voiceIcon = 0x7f0400dc;
        @AttrRes
        public static final int windowActionBar = 0x7f0400dd;
        @AttrRes
        public static final int windowActionBarOverlay = 0x7f0400de;
        @AttrRes
        public static final int windowActionModeOverlay = 0x7f0400df;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f0400e0;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f0400e1;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f0400e2;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f0400e3;
        @AttrRes
        public static final int windowMinWidthMajor = 0x7f0400e4;
        @AttrRes
        public static final int windowMinWidthMinor = 0x7f0400e5;
        /**
         * windowNoTitle closes the attribute holder at 0x7f0400e6, the last of its entries under
         * type byte 0x04. The whole class tops out at 0x7f150120 in the string holder, which keeps
         * every value inside the positive int range.
         */
        @AttrRes
        public static final int windowNoTitle = 0x7f0400e6;
    }
}
