package com.solnomex.bwxx.shouqu;

public final class R {
	public static final class color {
		public static final int colorAccent = 0x7f060000;
		public static final int colorPrimary = 0x7f060001;
		public static final int colorPrimaryDark = 0x7f060002;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f050003;
		public static final int activity_vertical_margin = 0x7f050004;
		public static final int padding_large = 0x7f050000;
		public static final int padding_medium = 0x7f050001;
		public static final int padding_small = 0x7f050002;
	}

	public static final class drawable {
		public static final int ic_action_search = 0x7f020000;
		public static final int ic_launcher = 0x7f020001;
		public static final int icon = 0x7f020002;
		public static final int ml_flash = 0x7f020003;
		public static final int ml_real_edit_bg = 0x7f020004;
		public static final int ml_real_name_bg = 0x7f020005;
		public static final int ml_selector_login_text = 0x7f020006;
		public static final int ml_tt_bg_main = 0x7f020007;
		public static final int ml_tt_btn_login = 0x7f020008;
		public static final int ml_tt_btn_switch = 0x7f020009;
		public static final int ml_tt_dialog_bg = 0x7f02000a;
		public static final int ml_tt_login_bg = 0x7f02000b;
		public static final int ml_tt_name_input_edit = 0x7f02000c;
		public static final int ml_tt_pay_cancel = 0x7f02000d;
		public static final int ml_tt_pw_xinicon = 0x7f02000e;
		public static final int ml_tt_real_edit_bg = 0x7f02000f;
		public static final int ml_tt_real_name_bg = 0x7f020010;
		public static final int ml_vercode_icon = 0x7f020011;
		public static final int progressbar = 0x7f020012;
		public static final int sl_btn_get_login_style = 0x7f020013;
		public static final int sl_btn_get_login_style1 = 0x7f020014;
		public static final int sl_btn_get_vercode = 0x7f020015;
		public static final int sl_btn_get_vercode1 = 0x7f020016;
		public static final int sl_btn_getvode_select = 0x7f020017;
		public static final int sl_btn_login_select = 0x7f020018;
		public static final int sl_phone_img = 0x7f020019;
		public static final int sl_tt_account_icon = 0x7f02001a;
		public static final int sl_tt_check_1 = 0x7f02001b;
		public static final int sl_tt_check_2 = 0x7f02001c;
		public static final int sl_tt_login_icon_image = 0x7f02001d;
		public static final int sl_tt_new_pwd_img = 0x7f02001e;
		public static final int sl_tt_pw_icon = 0x7f02001f;
		public static final int sl_tt_yanzhengma_icon = 0x7f020020;
	}

	public static final class id {
		public static final int LinearLayout = 0x7f090009;
		public static final int activity_main = 0x7f090000;
		public static final int btn = 0x7f090016;
		public static final int btn_account_reg = 0x7f090034;
		public static final int btn_backto_login = 0x7f090029;
		public static final int btn_cancel = 0x7f09000a;
		public static final int btn_find_pw = 0x7f090028;
		public static final int btn_forgetmm = 0x7f09001a;
		public static final int btn_getVcode = 0x7f090026;
		public static final int btn_log_user_service = 0x7f090021;
		public static final int btn_login = 0x7f09001e;
		public static final int btn_ok = 0x7f09000b;
		public static final int btn_phong_login = 0x7f090020;
		public static final int btn_regbackto_login = 0x7f090037;
		public static final int btn_retrieve_submit = 0x7f090027;
		public static final int btn_select1 = 0x7f09001b;
		public static final int btn_select2 = 0x7f09001c;
		public static final int btn_setting_submit = 0x7f09002e;
		public static final int btn_sms_backto_login = 0x7f09003d;
		public static final int btn_sms_phong_login = 0x7f09003c;
		public static final int btn_sms_submit = 0x7f09003b;
		public static final int btn_sure = 0x7f090010;
		public static final int btn_to_findpw = 0x7f09002f;
		public static final int btn_to_smsLogin = 0x7f090035;
		public static final int btn_toregist = 0x7f090022;
		public static final int btn_user_service = 0x7f090036;
		public static final int btn_wx_login = 0x7f09001f;
		public static final int content = 0x7f090006;
		public static final int dialog_view = 0x7f090002;
		public static final int edt_IDcard = 0x7f09000e;
		public static final int edt_IDname = 0x7f09000d;
		public static final int edt_account_name = 0x7f090031;
		public static final int edt_account_pw = 0x7f090032;
		public static final int edt_account_vcode = 0x7f090033;
		public static final int edt_general_name = 0x7f090018;
		public static final int edt_psw = 0x7f090019;
		public static final int edt_pw_vcode = 0x7f090025;
		public static final int edt_retrieve_pw = 0x7f090024;
		public static final int edt_retrieve_username = 0x7f090023;
		public static final int edt_setting_newpw = 0x7f09002d;
		public static final int edt_setting_oldpw = 0x7f09002c;
		public static final int edt_setting_username = 0x7f09002b;
		public static final int edt_sms_username = 0x7f090038;
		public static final int edt_sms_vcode = 0x7f090039;
		public static final int img_auto_login = 0x7f09001d;
		public static final int layout = 0x7f090013;
		public static final int layout_account_reg = 0x7f090030;
		public static final int layout_card = 0x7f09000c;
		public static final int layout_login = 0x7f090017;
		public static final int layout_pw_setting = 0x7f09002a;
		public static final int menu_settings = 0x7f090040;
		public static final int message = 0x7f090008;
		public static final int ml_btn_cancel = 0x7f09000f;
		public static final int ml_btn_pay_cancel = 0x7f090003;
		public static final int ml_btn_service_cancel = 0x7f090011;
		public static final int ml_pay_title_tips = 0x7f090004;
		public static final int net_webview = 0x7f090005;
		public static final int progressBar1 = 0x7f090014;
		public static final int rootLayout = 0x7f090001;
		public static final int service_webview = 0x7f090012;
		public static final int sms_btn_getVcode = 0x7f09003a;
		public static final int tipTextView = 0x7f090015;
		public static final int title = 0x7f090007;
		public static final int usdk_dialog_view = 0x7f09003e;
		public static final int usdk_tipTextView = 0x7f09003f;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int activity_net = 0x7f030001;
		public static final int activity_splash = 0x7f030002;
		public static final int ml_hw_dialog_toast = 0x7f030003;
		public static final int ml_init_down_toast_warn = 0x7f030004;
		public static final int ml_init_toast_warn = 0x7f030005;
		public static final int ml_real_name = 0x7f030006;
		public static final int ml_realname_warn = 0x7f030007;
		public static final int ml_service_game = 0x7f030008;
		public static final int ml_tt_warn = 0x7f030009;
		public static final int sl_tt_loading = 0x7f03000a;
		public static final int sl_tt_login = 0x7f03000b;
		public static final int sl_tt_pw_retrieve = 0x7f03000c;
		public static final int sl_tt_pw_setting = 0x7f03000d;
		public static final int sl_tt_reg_account = 0x7f03000e;
		public static final int sl_tt_sms_login = 0x7f03000f;
		public static final int sl_tt_warn = 0x7f030010;
		public static final int usdk_loading = 0x7f030011;
	}

	public static final class menu {
		public static final int activity_splash = 0x7f080000;
	}

	public static final class string {
		public static final int app_name = 0x7f04000f;
		public static final int hello_world = 0x7f040010;
		public static final int menu_settings = 0x7f040011;
		public static final int ml_IDcard = 0x7f040012;
		public static final int ml_IDname = 0x7f040013;
		public static final int ml_RealNameActivity_2 = 0x7f040014;
		public static final int ml_RealNameActivity_3 = 0x7f040015;
		public static final int ml_RealNameActivity_4 = 0x7f040016;
		public static final int ml_RealNameActivity_5 = 0x7f040017;
		public static final int ml_bodys_message = 0x7f040018;
		public static final int ml_btn_cancel = 0x7f040019;
		public static final int ml_btn_init_exit = 0x7f040000;
		public static final int ml_btn_init_sure = 0x7f040001;
		public static final int ml_btn_init_text = 0x7f040002;
		public static final int ml_btn_init_title = 0x7f040003;
		public static final int ml_btn_pay_t_cancel = 0x7f04001a;
		public static final int ml_btn_sure = 0x7f04001b;
		public static final int ml_btn_t_cancel = 0x7f04001c;
		public static final int ml_btn_t_sure = 0x7f04001d;
		public static final int ml_card_message = 0x7f04001e;
		public static final int ml_down_url_messages = 0x7f04000b;
		public static final int ml_down_url_quit = 0x7f04000c;
		public static final int ml_down_url_sure = 0x7f04000d;
		public static final int ml_down_url_tips = 0x7f04000e;
		public static final int ml_login_verify = 0x7f040004;
		public static final int ml_name_message = 0x7f04001f;
		public static final int ml_pay_recharge = 0x7f040005;
		public static final int ml_reg_service = 0x7f040020;
		public static final int ml_reg_sure_service = 0x7f040021;
		public static final int ml_regi_title = 0x7f040022;
		public static final int ml_tt_auto_login = 0x7f040023;
		public static final int ml_tt_auto_regist = 0x7f040024;
		public static final int ml_tt_customerService = 0x7f040025;
		public static final int ml_tt_free_reg_btn = 0x7f040026;
		public static final int ml_tt_general_username = 0x7f040027;
		public static final int ml_tt_get_vercode = 0x7f040028;
		public static final int ml_tt_gopay_loading = 0x7f040006;
		public static final int ml_tt_guest_cancel = 0x7f040007;
		public static final int ml_tt_guest_message = 0x7f040008;
		public static final int ml_tt_guest_sure = 0x7f040009;
		public static final int ml_tt_guest_tishi = 0x7f04000a;
		public static final int ml_tt_input_account = 0x7f040029;
		public static final int ml_tt_input_password = 0x7f04002a;
		public static final int ml_tt_input_username = 0x7f04002b;
		public static final int ml_tt_input_vercode = 0x7f04002c;
		public static final int ml_tt_left_times = 0x7f04002d;
		public static final int ml_tt_login_1 = 0x7f04002e;
		public static final int ml_tt_login_10 = 0x7f04002f;
		public static final int ml_tt_login_11 = 0x7f040030;
		public static final int ml_tt_login_12 = 0x7f040031;
		public static final int ml_tt_login_13 = 0x7f040032;
		public static final int ml_tt_login_14 = 0x7f040033;
		public static final int ml_tt_login_15 = 0x7f040034;
		public static final int ml_tt_login_16 = 0x7f040035;
		public static final int ml_tt_login_17 = 0x7f040036;
		public static final int ml_tt_login_18 = 0x7f040037;
		public static final int ml_tt_login_19 = 0x7f040038;
		public static final int ml_tt_login_2 = 0x7f040039;
		public static final int ml_tt_login_20 = 0x7f04003a;
		public static final int ml_tt_login_3 = 0x7f04003b;
		public static final int ml_tt_login_4 = 0x7f04003c;
		public static final int ml_tt_login_5 = 0x7f04003d;
		public static final int ml_tt_login_6 = 0x7f04003e;
		public static final int ml_tt_login_7 = 0x7f04003f;
		public static final int ml_tt_login_8 = 0x7f040040;
		public static final int ml_tt_login_9 = 0x7f040041;
		public static final int ml_tt_login_btn = 0x7f040042;
		public static final int ml_tt_login_pw = 0x7f040043;
		public static final int ml_tt_login_title = 0x7f040044;
		public static final int ml_tt_new_pw = 0x7f040045;
		public static final int ml_tt_old_pw = 0x7f040046;
		public static final int ml_tt_ping_btn = 0x7f040047;
		public static final int ml_tt_ping_exit = 0x7f040048;
		public static final int ml_tt_ping_tishi = 0x7f040049;
		public static final int ml_tt_pw_retrieve = 0x7f04004a;
		public static final int ml_tt_pw_setting = 0x7f04004b;
		public static final int ml_tt_reg_queding = 0x7f04004c;
		public static final int ml_tt_reg_quxiao = 0x7f04004d;
		public static final int ml_tt_reg_tishi = 0x7f04004e;
		public static final int ml_tt_reg_tsnr = 0x7f04004f;
		public static final int ml_tt_register_btn = 0x7f040050;
		public static final int ml_tt_save_password = 0x7f040051;
		public static final int ml_tt_submit = 0x7f040052;
		public static final int sl_btn_agreeservice = 0x7f040053;
		public static final int sl_btn_back_to_login = 0x7f040054;
		public static final int sl_btn_motify_pwd = 0x7f040055;
		public static final int sl_btn_phone_reg_sure = 0x7f040056;
		public static final int sl_btn_reg_phone = 0x7f040057;
		public static final int sl_btn_sms_login = 0x7f040058;
		public static final int sl_findpwd_text = 0x7f040059;
		public static final int sl_forget_pwd_title = 0x7f04005a;
		public static final int sl_motify_pwd_new = 0x7f04005b;
		public static final int sl_motify_pwd_old = 0x7f04005c;
		public static final int sl_motify_pwd_summit_sure = 0x7f04005d;
		public static final int sl_sms_login_account = 0x7f04005e;
		public static final int sl_sms_login_getvcode = 0x7f04005f;
		public static final int sl_sms_login_title_top = 0x7f040060;
		public static final int sl_sms_login_vcode = 0x7f040061;
		public static final int title_activity_splash = 0x7f040062;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f070000;
		public static final int AppTheme = 0x7f070001;
		public static final int Dialog_tt = 0x7f070002;
		public static final int loading_tt_dialog = 0x7f070003;
		public static final int usdk_loading_dialog = 0x7f070004;
	}
}
