/*
 * Holds the SDK's UI constants as plain Java values: numeric view IDs, colour ints, small numeric
 * values in dimen, localisation keys, and asset paths for images and sounds, each kind in its own
 * nested class. Most asset paths join the assets/ root with a per-feature folder constant declared
 * near the end of Res, and each join is a compile-time constant. Logic lives only in two static
 * helpers. isLanguageKey compares a given Locale with the default locale. getString turns a key
 * from the string class into text by lazily loading assets/localize.xml into the LocalizeUtil
 * singleton and asking it for the value. Res keeps no instance state, so callers only read
 * constants or call these two methods.
 */
package com.obtalor.gamecenter.sdk.offline;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.utils.LocalizeUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

import java.io.InputStream;
import java.util.Locale;

/**
 * Every member is static, so Res and its nested classes act only as namespaces, read as
 * Res.id.name, Res.color.name, Res.string.name and so on. id, color, string and drawable are inner
 * (non-static) classes. Before Java 16 that compiles only because every field in them is a static
 * final compile-time constant, so giving one of them a value computed at run time would break the
 * build on such versions.
 */
public class Res {
	/**
	 * 控件ID
	 * 
	 *
	 */
	public final class id
	{
		/**
		 * IDs are hand-assigned ints grouped by leading hex digit. 0x1xxx holds mostly lay_
		 * containers, 0x2xxx lab_ labels, 0x3xxx mostly tv_, et_ and item_ widgets, 0x4xxx frm_
		 * and rl_ frame parts, and 0x5xxx, starting here, the user message, activity, shake and
		 * lottery widgets. Every value in this class is distinct. A new ID should take an unused
		 * value in its group so that no two widgets end up with the same number.
		 */
		public static final int user_msg_award_tv = 0x00005005;
		public static final int user_msg_check_box = 0x00005006;
		public static final int user_msg_btn = 0x00005004;
		
		/**
		 * The activity_ IDs cover 0x5007 to 0x500d, but declaration order differs from value
		 * order: activity_libao, declared third, holds 0x5007. The highest value in this group is
		 * 0x5014, so 0x5015 is the next free one.
		 */
		public static final int activity_icon1 = 0x00005009;
		public static final int activity_icon2 = 0x0000500a;
		public static final int activity_libao = 0x00005007;
		public static final int activity_title = 0x00005008;
		public static final int activity_close = 0x0000500b;
		public static final int activity_center = 0x0000500c;
		public static final int activity_content = 0x0000500d;
		/**
		 * The shake_ IDs continue the same run at 0x500e to 0x5011, directly after
		 * activity_content at 0x500d.
		 */
		public static final int shake_back = 0x0000500e;
		public static final int shake_phone2 = 0x0000500f;
		public static final int shake_loading = 0x00005010;
		public static final int shake_icon = 0x00005011;
		public static final int around_player_adapter_icon = 0x00005012;
		public static final int around_player_dialog_title = 0x00005013;
		public static final int lottery_start_btn = 0x00005014;
		/**
		 * menu_find, rate and progress hold the lowest values of the 0x5xxx group, 0x5001 to
		 * 0x5003, although they are declared last. user_msg_btn at 0x5004 follows them.
		 */
		public static final int menu_find = 0x00005001;
		public static final int rate = 0x00005002;
		public static final int progress = 0x00005003;
		
		/**
		 * bottom_line at 0x030f lies below every grouped range. It is the only ID outside the
		 * 0x1001 to 0x5014 span used by the rest of this class, and it is unrelated to
		 * draw_bottom_line at 0x400f.
		 */
		public static final int bottom_line = 0x0000030f;
		/**
		 * Only two IDs use the 0x2xxx group, so 0x2003 is the next free value there.
		 */
		public static final int lab_notice = 0x00002001;
		public static final int lab_status = 0x00002002;
		
		/**
		 * The 0x1xxx group runs without gaps from 0x1001 to 0x1019, including listview and rl_top,
		 * so the next free value is 0x101a.
		 */
		public static final int lay_notice = 0x00001001;
		public static final int lay_content = 0x00001002;
		public static final int lay_account = 0x00001003;
		public static final int lay_email = 0x00001004;
		public static final int lay_nickname = 0x00001005;
		public static final int lay_sex = 0x00001006;
		public static final int lay_pwd = 0x00001007;
		public static final int lay_num = 0x00001008;
		public static final int lay_chk = 0x00001009;
		public static final int lay_btn = 0x0000100a;
		public static final int listview = 0x0000100b;
		public static final int lay_top = 0x0000100c;
		public static final int lay_top_head = 0x0000100d;
		public static final int lay_top_content = 0x0000100e;
		public static final int lay_center = 0x0000100f;
		public static final int lay_center_head = 0x00001010;
		public static final int lay_center_content = 0x00001011;
		public static final int lay_bottom = 0x00001012;
		public static final int lay_bottom_head = 0x00001013;
		public static final int lay_bottom_content = 0x00001014;
		public static final int lay_pwd_head = 0x00001015;
		public static final int lay_pwd_content = 0x00001016;
		public static final int rl_top = 0x00001017;
		public static final int lay_icon = 0x00001018;
		public static final int lay_info = 0x00001019;
		
		/**
		 * The 0x3xxx group is not continuous. 0x301f, 0x302f and 0x3045 to 0x3048 are unassigned,
		 * as is everything above 0x3049, so new widgets can take those values without clashing.
		 */
		public static final int tv_email = 0x00003001;
		public static final int tv_nickname = 0x00003002;
		public static final int et_nickname = 0x00003003;
		public static final int et_email = 0x00003004;
		public static final int rad_boy = 0x00003005;
		public static final int rad_gril = 0x00003006;
		public static final int btn = 0x00003007;
		public static final int et_account = 0x00003008;
		public static final int et_pwd = 0x00003009;
		public static final int tv_num = 0x0000300a;
		public static final int tv_pwd = 0x0000300b;
		public static final int et_num = 0x0000300c;
		public static final int chk_login = 0x0000300d;
		public static final int chk_pwd = 0x0000300e;
		public static final int btn_login = 0x0000300f;
		public static final int btn_reg = 0x00003010;
		public static final int iv_history = 0x00003011;
		public static final int iv_cancel = 0x00003012;
		public static final int item_content = 0x00003013;
		public static final int item_icon = 0x00003014;
		public static final int item_name = 0x00003015;
		public static final int item_lab_sex = 0x00003016;
		public static final int item_sex = 0x00003017;
		public static final int item_lab_nickname = 0x00003018;
		public static final int item_lab_joycoin = 0x00003019;
		public static final int item_lab_account = 0x0000301a;
		public static final int item_account = 0x0000301b;
		public static final int item_lab_email = 0x0000301c;
		public static final int item_email = 0x0000301d;
		public static final int item_del = 0x0000301e;
		public static final int tab_title = 0x00003020;
		public static final int item_tv_name = 0x00003021;
		public static final int item_tv_time = 0x00003022;
		public static final int item_tv_content = 0x00003023;
		public static final int item_line_1 = 0x00003024;
		public static final int item_line_2 = 0x00003025;
		public static final int item_title = 0x00003026;
		public static final int item_time = 0x00003027;
		public static final int item_lab_pwd = 0x00003028;
		public static final int item_pwd = 0x00003029;
		public static final int tv_center1 = 0x0000302a;
		public static final int tv_center2 = 0x0000302b;
		public static final int tv_right1 = 0x0000302c;
		public static final int tv_right2 = 0x0000302d;
		public static final int tv_right3 = 0x0000302e;
		public static final int tv_right4 = 0x00003030;
		public static final int tv_top = 0x00003031;
		public static final int iv_icon = 0x00003032;
		public static final int tv_step1 = 0x00003033;
		public static final int tv_step2 = 0x00003034;
		public static final int tv_step3 = 0x00003035;
		public static final int iv_line = 0x00003036;
		public static final int rl_middle = 0x00003037;
		public static final int tv_first = 0x00003038;
		public static final int tv_second = 0x00003039;
		public static final int tv_third = 0x0000303a;
		public static final int tv_bottom = 0x0000303b;
		public static final int iv_google = 0x0000303c;
		public static final int iv_facebook = 0x0000303d;
		public static final int iv_twitter = 0x0000303e;
		public static final int iv_line2 = 0x0000303f;
		public static final int iv_top = 0x00003040;
		public static final int img_pre = 0x00003041;
		public static final int img_next = 0x00003042;
		public static final int id_dismiss = 0x00003043;
		public static final int iv_flag = 0x00003044;
		public static final int tv_honour = 0x00003049;
		
		/**
		 * The 0x4xxx group is continuous from 0x4001 to 0x400f, so 0x4010 is the next free value.
		 */
		public static final int frm_layout = 0x00004001;
		public static final int frm_top = 0x00004002;
		public static final int frm_center = 0x00004003;
		public static final int frm_bottom = 0x00004004;
		public static final int frm_content = 0x00004005;
		public static final int frm_top_btn_left = 0x00004006;
		public static final int frm_top_btn_right = 0x00004007;
		public static final int frm_top_tv_title = 0x00004008;
		public static final int rl_bottom = 0x00004009;
		public static final int rl_row = 0x0000400a;
		public static final int rl_left = 0x0000400b;
		public static final int rl_center = 0x0000400c;
		public static final int rl_right = 0x0000400d;
		public static final int rl_btn_area = 0x0000400e;
		public static final int draw_bottom_line = 0x0000400f;
	}
	
	/**
	 * 常量
	 * 
	 */
	public static final class Constants
	{

	}
	
	/**
	 * Colours are 32-bit hex int literals. Literals whose top hex digit is 8 or higher are larger
	 * than Integer.MAX_VALUE as unsigned numbers, so Java stores them as negative ints: 0xffffffff
	 * is -1. Widening one to long sign-extends it. Many fields share a value, such as 0xff947131
	 * in eleven fields, yet each field is separate, so changing one leaves the others as they are.
	 */
	public final class color
	{
		/**界面titlebg与背景色*/
		public static final int title = 0xffffffff;
		/**
		 * Same value as title, -1 as an int. Editing title does not change this field.
		 */
		public static final int tab_text_compont = 0xffffffff;
		public static final int bg_yellow =0xfff7f3e7;
		public static final int tab_bg = 0xfff7f3e7;
		public static final int tab_clicked_text = 0xff27b4dd;
		public static final int tab_unclick_text = 0xff73afc5;
		
		/**
		 * As an int, 0xff000000 is -16777216. The same literal recurs in many fields below.
		 */
		public static final int sys_list_msg = 0xff000000;
		
		/**消息内容*/
		public static final int talk_detail_content = 0xff000000;
		public static final int talk_detail_divider = 0xff7d8385;
		public static final int talk_list_last_msg = 0xff000000;
		/**消息时间*/
		public static final int talk_list_last_msg_time = 0xff000000;
		/**评论者名称*/
		public static final int talk_list_name = 0xff000000;
		/**设置项分割线*/
		public static final int setting_item_dividing = 0xffc0cad0;
		/**
		 * translate differs from the 0xff000000 fields only in its top byte, 0xe0 instead of 0xff,
		 * so its lower 24 bits match theirs. As an int it is still negative.
		 */
		public static final int translate = 0xe0000000;
		
		/**user_msg_item_award_color*/
		public static final int user_msg_award = 0xffff6100;
		
		/**search_friend_between*/
		public static final int search_friend_between = 0xffb7c3c7;
		/**invite_friend_name*/
		public static final int invite_friend_name = 0xff947131;
		/**btn_add_friend*/
		public static final int btn_add_friend = 0xffc4ad80;
		/**friends_fotter_invite*/
		public static final int friends_fotter_invite = 0xff4b9edb;
		/**chk_lab*/
		public static final int chk_lab = 0xff3289c9;
		/**invite_outside_friend*/
		public static final int invite_outside_friend = 0xff3289c9;
		/**friend_name*/
		public static final int friend_name = 0xff947131;
		/**all_my_friends*/
		public static final int all_my_friends= 0xff3289c9;
		/**edit_lab*/
		public static final int edit_lab = 0xff4b9edb;
		/**change_info_btn*/
		public static final int change_info_btn = 0xff4b9edb;
		/**divider*/
		public static final int divider = 0xffc4b48e;
		/**no_read_sms*/
		public static final int item_no_read_sms = 0xfff7f3e7;
		/**has_not_read_sms*/
		public static final int item_has_not_read_sms = 0xffe9ddbc;
		/**sys_detail_line*/
		public static final int sys_detail_line = 0xff415464;
		/**sys_sms_detial_content*/
		public static final int sys_sms_detail_content = 0xff000000;
		/**sys_sms_detail_time*/
		public static final int sys_sms_detail_time = 0xff000000;
		/**sys_sms_detail_title*/
		public static final int sys_sms_detail_title = 0xff000000;
		
		/**Property panel_time */
		public static final int float_panel_time = 0xff947131;
		/**Property panel_tab*/
		public static final int float_panel_tab = 0xff000000;
		/**Property panel_content*/
		public static final int float_panel_content = 0xff947131;
		/**Property panel_button*/
		public static final int float_panel_btn = 0xff000000;
		
		/**Property toast_content*/
		public static final int toast_content = 0xffdcf4fe;
		/**Propety lottery_line */
		public static final int lottery_line = 0xffdbe5f2;
		/** person color */
		public static final int person_tab_title = 0xffffffff;
		/** person color */
		public static final int person_tab = 0xff63b3ea;
		/** person color */
		public static final int person_lab = 0xff4b9edb;
		/* 默认黄色文字内容 */
		public static final int normal_value_yellow = 0xffc4ad80;
		public static final int key_value_yellow = 0xff947131;
		public static final int person_coin = 0xff947131;
		public static final int person_value = 0xff3289c9;
		public static final int person_btn = 0xff3289c9;
		/* 活动item背景 */
		public static final int bg_blue = 0xff4199d9;
		public static final int alert_dialog_title_color = 0xffff5552;
		public static final int alert_dialog_name_color = 0xff573d0f;
		public static final int alert_dialog_content_blue = 0xff56a4dd;
		public static final int alert_dialog_content_color_1 = 0xff4b9edb;
		public static final int alert_dialog_content_color_2 = 0xff6c2c2c;
		public static final int bg_cray = 0xffc5ced5;
		/* Activity 黄色色文字 */
		public static final int activity_yellow = 0xffded51b;
		/**
		 * Hex digits are case-insensitive in Java, so the upper-case 0xFFFFF678 is an ordinary int
		 * like the rest.
		 */
		public static final int score_store_money = 0xFFFFF678;
		public static final int offerswall_value = 0xff3289c9;
		public static final int offerswall_lab = 0xff4b9edb;
		/* 分割线 */
		public static final int offerswall_divider_yellow = 0xffb68b3d;
		/* 分割线 */
		public static final int offerswall_divider_blue = 0xff86c2d7;
		/* 默认背景色 */
		public static final int alert_bg = 0xff947131;
		/* 默认文本颜色 */
		public static final int alert_dialog_title = 0xff947131;
		/* 默认文本颜色 */
		public static final int alert_dialog_msg = 0xff947131;
		/* 默认按钮颜色 */
		public static final int alert_dialog_btn = 0xff947131;

		/**
		 * share dialog
		 */
		/** background color */
		public static final int share_dialog_bg = 0xfff6e8c4;
		/** title color */
		public static final int alert_share_dialog_title = 0xff947131;
		/** btn edit text color */
		public static final int set_title_bt = 0xffa18249;
		/** push notice font color */
		public static final int set_pmd_font = 0xfff2fcff;
		/** push notice back */
		public static final int set_pmd_bkgb = 0xff72c9f5;
		/** share complete */
		public static final int set_share_complete = 0xffc4ad80;
		/** share font */
		public static final int set_share_font = 0xffad8a4a;

		/** lab login edit text */
		public static final int login_edit_lab = 0xff4b9edb;

		public static final int bangding_font = 0xff5aa9e6;
		public static final int btn_cancel = 0xffa6a6a6;
		/**
		 * list_key_value and list_normal_value also exist as names in dimen with unrelated
		 * numbers. Res.color.list_key_value and Res.dimen.list_key_value are different constants,
		 * so the class prefix decides which one a caller gets.
		 */
		public static final int list_key_value = 0xff3289c9;
		public static final int list_normal_value = 0xff4b9edb;
		public static final int mail_btn = 0xff5d2117;
		public static final int mail_content = 0xff985800;
		public static final int mail_title = 0xff3b1607;

		//sfc share dialog
		/**share info title text color on some picture*/
		public static final int share_info_text_on_pic = 0xffffffff;
		/**share info title text color*/
		public static final int share_info_title = 0xff888888;
		/**share info desc color*/
		public static final int share_info_desc = 0xff888888;
		//game share dialog
		/**game share dialog divider*/
	    public static final int one_key_share_divider = 0xffc4b48e;
	    //progressdialog 
	    /**progress dialog text color*/
	    public static final int progress_dialog_text = 0xffffffff;
	    //signature toast
	    /**signature_toast*/
	    public static final int signature_toast = 0xffd8f4ff;
	    //update dialog 
	    /**update_dialog_txt_color*/
	    public static final int update_dialog_notice = 0xff000000;
	}
	/**
	 * 枚举类用于分割相同KEY的不同语言名称
	 * 
	 *
	 */
	public final class string
	{
		/**连接失败*/
		public static final String connect_fail = "connect_fail";
		/**链接断开*/
		public static final String connect_lose = "connect_lose";
		/**连接关闭*/
		public static final String connect_close = "connect_close";
		/**请求超时*/
		public static final String request_time_out = "request_time_out";
		
		/**游戏中心*/
		public static final String lab_game ="lab_game";
		/**需要最新版的游戏盒子来升级，是否下载?*/
		public static final String lab_notice_download_gamebox = "lab_notice_download_gamebox";
		/**温馨提示*/
		public static final String lab_download_notic_tittle = "lab_download_notic_tittle";
		/**正在下载*/
		public static final String lab_downloading = "lab_downloading"; 
		/**下载完成*/
		public static final String lab_download_finish = "lab_download_finish";
		
		/**更多游戏从这里开始*/
		public static final String lab_more_game = "lab_more_game";
		/**开始下载*/
		public static final String lab_download_start = "lab_download_start";
		/**图片较大，为节约您的流量,请在WIFI环境下查看*/
		public static final String lab_pic_large = "lab_pic_large";
		/**分享*/
		public static final String lab_share = "lab_share";
		/**热微博*/
		public static final String lab_hot_weibo = "lab_hot_weibo";
		
		
		
		/**版本升级管理*/
		public static final String title_update = "title_update";
		/**
		 * Each value in this class is a lookup key, spelled the same as its field name, not
		 * display text. Res.getString passes it to LocalizeUtil.getValueByKey after loading
		 * assets/localize.xml. Changing a key string here therefore requires the matching key in
		 * that file to change the same way, while renaming only the field leaves the lookup as it
		 * was.
		 */
		public static final String title_update_app = "title_update_app";
		/**点击“更新”会在后台下载文件，下载完成后将自动提示您安装以更新到最新版号。*/
		public static final String lab_update_info = "lab_update_info";
		/**更新*/
		public static final String lab_update = "lab_update";
		
		/**取消*/
		public static final String lab_cancel = "lab_cancel";
		/**下一步*/
		public static final String lab_next_step = "lab_next_step";
		/**确定*/
		public static final String lab_confirm = "lab_confirm";
		/**请输入新昵称*/
		public static final String lab_new_nickname = "lab_new_nickname";
		/**设置昵称成功*/
		public static final String lab_update_nickname_success = "lab_update_nickname_success";
		/** 未登录 */
		public static final String lab_not_login = "lab_not_login";
		/** 电力消耗提示 */
		public static final String lab_energy_dialog_msg = "lab_energy_dialog_msg";
		public static final String lab_change_nickname_notice = "lab_change_nickname_notice";
		/** 系统公告，活动提示 */
		public static final String game_ad_notice = "game_ad_notice";
		public static final String game_ad_activity = "game_ad_activity";
		/** 设置昵称失败 */
		public static final String lab_update_nickname_failed = "lab_update_nickname_failed";
		/** 昵称不能为空 */
		public static final String lab_nickname_can_not_empty = "lab_nickname_can_not_empty";
		/** 默认选择省份 */
		public static final String lab_default_select_province = "lab_default_select_province";
		/** 选择省份 */
		public static final String lab_select_province = "lab_select_province";
		/** 省名称 */
		public static final String lab_province = "lab_province";
		/** 设置省份名称成功 */
		public static final String lab_update_province_success = "lab_update_province_success";
		/** 修改昵称 */
		public static final String change_nickname = "change_nickname";
		/** 确认信息 */
		public static final String lab_confirm_info = "lab_confirm_info";
		/** 设置省份名称失败 */
		public static final String lab_update_provice_failed = "lab_update_provice_failed";
		/**title: 个人资料*/
		public static final String title_personal_info = "title_personal_info";
		
		/**title: 电力*/
		public static final String title_energy = "title_energy";
		
		/** 该项功能暂时未开放。 */
		public static final String lab_function_no_use = "lab_function_no_use";
		/** 提交 */
		public static final String lab_upload_score = "lab_upload_score";
		/** 提交分数失败 */
		public static final String lab_upload_score_failed = "lab_upload_score_failed";
		/** 分数已经提交成功 */
		public static final String lab_upload_score_success = "lab_upload_score_success";
		public static final String lab_upload_score_msg = "lab_upload_score_msg";
		/** 积点 */
		public static final String lab_score_info = "lab_score_info";
		/** 是否立即下载该游戏 */
		public static final String lab_is_downlaod_app = "lab_is_downlaod_app";
		/** 选择 */
		public static final String lab_select = "lab_select";
		/** 下次再说 */
		public static final String lab_not_use = "lab_not_use";
		/** 是否查看详情 */
		public static final String lab_is_view_detail = "lab_is_view_detail";
		/** 排行 */
		public static final String web_title_rank = "web_title_rank";
		/** 奖励 */
		public static final String web_title_prize = "web_title_prize";
		/** 请等待 */
		public static final String lab_wait = "lab_wait";
		/**
		 * Keys are compared as strings at run time, so a typo in a caller's own string literal is
		 * not caught by the compiler. Passing these constants instead lets the compiler check the
		 * names.
		 */
		public static final String lab_invite_msg_content = "lab_invite_msg_content";
		public static final String lab_task_commit_success = "lab_task_commit_success";
		public static final String lab_task_commit_failed = "lab_task_commit_failed";
		public static final String lab_share_failed = "lab_share_failed";
		public static final String lab_share_success = "lab_share_success";
		public static final String lab_net_error = "lab_net_error";
		
		//礼包相关
		/**礼包领取界面*/
		public static final String user_msg_libao = "user_msg_libao";
		
		//退出界面相关
		/**exit_game_download_failed*/
		public static final String exit_game_download_failed = "exit_game_download_failed";
		/**exit_game_market_failed*/
		public static final String exit_game_market_failed = "exit_game_market_failed";
		/**exit_game_exit*/
		public static final String exit_game_exit = "exit_game_exit";
		/**exit_game_jptj*/
		public static final String exit_game_jptj = "exit_game_jptj";
		/**exit_game_jpyxtj*/
		public static final String exit_game_jpyxtj = "exit_game_jpyxtj";
		/**exit_game_cancel*/
		public static final String exit_game_cancel = "exit_game_cancel";
		/**exit_game_title*/
		public static final String exit_game_title = "exit_game_title";
		/**exit_game_message*/
		public static final String exit_game_message = "exit_game_message";
		
	}
	
	
	/**
	 * 枚举类用于分割不同分辨率的结果
	 */
	public static final class dimen{
		/**邀请提示信息内容*/
		public static final int one_key_share_content = 0x0000000e;
		/**邀请信息标题*/
		public static final int one_key_share_title = 0x00000012;
		/**
		 * dimen is a static nested class, unlike id, color and string. Its values are plain ints
		 * written in hex: 0x0c is 12, 0x0e is 14 and 0x12 is 18. list_key_value shares 14 with
		 * one_key_share_content.
		 */
		public static final int list_normal_value = 0x0000000c;
		public static final int list_key_value = 0x0000000e;
		
	}
	/**
	 * 图片资源路径
	 * 
	 */
	public final class drawable
	{
		/**
		 * Each path concatenates a PATH_DRAWABLE_* constant from the bottom of Res with a file
		 * name. Both parts are constants, so the compiler folds them: PATH_DRAWABLE +
		 * "iv_home.png" becomes "assets/pic/iv_home.png". Java inlines such constants into every
		 * class that reads them, so after a folder or file name changes, each class using the
		 * field must be recompiled. Declaring the folder constants later in Res does not affect
		 * this folding.
		 */
		public static final String iv_home = PATH_DRAWABLE+"iv_home.png";
		public static final String draw_iv_refresh = PATH_DRAWABLE + "draw_iv_refresh.png";
		/** 底部按钮背景 */
		public static final String draw_btn_background_bg = PATH_DRAWABLE + "draw_btn_ck_bg.png";
		/** 底部按钮返回按钮 */
		public static final String draw_btn_back_bg = PATH_DRAWABLE + "draw_btn_back_bg.png";
		/** 队列弹出框背景 */
		public static final String draw_pb_bg = PATH_DRAWABLE + "draw_pb_bg.png";
		
		/**
		 * The confirm_info images and those down to draw_ad_top all resolve under assets/pic/.
		 * draw_ad_top is a different file from draw_ad_top_9 below, which lives in adImg.
		 */
		public static final String draw_confirm_info_bg = PATH_DRAWABLE + "draw_confirm_info_bg.png";
		public static final String draw_confirm_info_cancel_btn = PATH_DRAWABLE + "draw_confirm_info_cancel_btn.png";
		public static final String draw_confirm_info_confirm_btn = PATH_DRAWABLE + "draw_confirm_info_confirm_btn.png";
		public static final String draw_confirm_info_confirm_btn_ck = PATH_DRAWABLE + "draw_confirm_info_confirm_btn_ck.png";
	    public static final String draw_top_bg = PATH_DRAWABLE + "draw_top_bg.png";
	    public static final String draw_btn_confirm_cancel = PATH_DRAWABLE + "draw_btn_confirm_cancel.png";
		public static final String draw_score_btn = PATH_DRAWABLE + "draw_score_btn.png";
		public static final String draw_btn_yellow = PATH_DRAWABLE + "draw_btn_yellow.png";
		public static final String draw_btn_yellow_ck = PATH_DRAWABLE + "draw_btn_yellow_ck.png";
		public static final String draw_ad_top = PATH_DRAWABLE + "draw_ad_top.png";
		/**
		 * draw_ad_top_9 and draw_ad_bottom_9 switch to assets/adImg/, giving for example
		 * "assets/adImg/ad_top.9.png". Their file names do not repeat the draw_ prefix of the
		 * field names.
		 */
		public static final String draw_ad_top_9 = PATH_DRAWABLE_AD + "ad_top.9.png";
		public static final String draw_ad_bottom_9 = PATH_DRAWABLE_AD + "ad_bottom.9.png";
		/**
		 * Field names and file names differ here: draw_toast_top points to toast_top.png in
		 * assets/pic/. Search the asset folders by file name, not by field name.
		 */
		public static final String draw_toast_top = PATH_DRAWABLE + "toast_top.png";
		public static final String draw_toast_bottom = PATH_DRAWABLE + "toast_bottom.png";
		public static final String draw_toast_center_v = PATH_DRAWABLE + "toast_center_v.png";
		
		/** Message List */
		public static final String mc_bg = PATH_DRAWABLE_MSG + "mc_bg.9.png";
		/**
		 * Splitting the concatenation over two lines changes nothing. The Message List images
		 * resolve under assets/msgImg/, so mc_cb_select gives "assets/msgImg/mc_cb_select.png".
		 */
		public static final String mc_cb_select = PATH_DRAWABLE_MSG
				+ "mc_cb_select.png";
		public static final String mc_cb_unselect = PATH_DRAWABLE_MSG
				+ "mc_cb_unselect.png";
		public static final String mc_cell_bg = PATH_DRAWABLE_MSG
				+ "mc_cell_bg.9.png";
		public static final String mc_list_bg = PATH_DRAWABLE_MSG
				+ "mc_list_bg.9.png";
		public static final String mc_header_title = PATH_DRAWABLE_MSG
				+ "mc_header_title.png";
		public static final String mc_header_bg = PATH_DRAWABLE_MSG
				+ "mc_header_bg.9.png";
		public static final String mc_close = PATH_DRAWABLE_MSG + "mc_close.png";
		public static final String mc_chakan = PATH_DRAWABLE_MSG
				+ "mc_chakan.png";
		public static final String mc_lingqu = PATH_DRAWABLE_MSG
				+ "mc_lingqu.png";
		public static final String mc_yilingqu = PATH_DRAWABLE_MSG
				+ "mc_yilingqu.png";
		public static final String mc_tiaozhan = PATH_DRAWABLE_MSG
				+ "mc_tiaozhan.png";
		public static final String mc_yitiaozhan = PATH_DRAWABLE_MSG
				+ "mc_yitiaozhan.png";
		public static final String mc_nueta = PATH_DRAWABLE_MSG + "mc_nueta.png";
		public static final String mc_fuchou = PATH_DRAWABLE_MSG
				+ "mc_fuchou.png";
		public static final String mc_diamond = PATH_DRAWABLE_MSG
				+ "mc_diamond.png";
		public static final String mc_delete = PATH_DRAWABLE_MSG + "mc_delete.png";
		public static final String mc_quanxuan = PATH_DRAWABLE_MSG
				+ "mc_quanxuan.png";
		
		/**
		 * The award and notice images share assets/msgImg/ with the mc_ list images. draw_tk_bg
		 * points to a file named mc_tk_bg.9.png, not draw_tk_bg.
		 */
		public static final String draw_award_gold = PATH_DRAWABLE_MSG+"award_gold.png";
		public static final String draw_award_icon = PATH_DRAWABLE_MSG+"award_icon.png";
		public static final String draw_tk_bg = PATH_DRAWABLE_MSG+"mc_tk_bg.9.png";
		public static final String draw_notice_icon = PATH_DRAWABLE_MSG+"notice_icon.png";
		
		/*红包*/
		public static final String draw_check_back_btn = PATH_DRAWABLE_ICON+"check_back_btn.png";
		public static final String draw_check_confirm_btn = PATH_DRAWABLE_ICON+"check_confirm_btn.png";
		public static final String draw_check_error = PATH_DRAWABLE_ICON+"check_error.png";
		/**
		 * Unlike its neighbours, draw_check_icon ends in check_icon_ with no extension, so the
		 * value reads as a file-name prefix, "assets/checkIcon/check_icon_". Its reader has to
		 * complete it before it names a file.
		 */
		public static final String draw_check_icon = PATH_DRAWABLE_ICON+"check_icon_";
		public static final String draw_check_icon_bg = PATH_DRAWABLE_ICON+"check_icon_bg.png";
		public static final String draw_check_right = PATH_DRAWABLE_ICON+"check_right.png";
		
		/*普通对话框*/
		public static final String draw_code_answer_bg = PATH_DRAWABLE_CODE+"draw_code_answer_bg.png";
		public static final String draw_code_answer_bg_selected = PATH_DRAWABLE_CODE+"draw_code_answer_bg_selected.png";
		public static final String draw_code_confirm_button = PATH_DRAWABLE_CODE+"draw_code_confirm_button.png";
		public static final String draw_code_confirm_button_selected = PATH_DRAWABLE_CODE+"draw_code_confirm_button_selected.png";
		public static final String draw_code_input_bg = PATH_DRAWABLE_CODE+"draw_code_input_bg.png";
		public static final String draw_code_item_bg = PATH_DRAWABLE_CODE+"draw_code_item_bg.png";
		public static final String draw_code_num_1_bg = PATH_DRAWABLE_CODE+"draw_code_num_1_bg.png";
		public static final String draw_code_num_2_bg = PATH_DRAWABLE_CODE+"draw_code_num_2_bg.png";
		/**
		 * The charge, sms_pay and wx_pay images sit in assets/code/ with the dialog images above,
		 * though their file names lack the draw_code_ prefix.
		 */
		public static final String draw_charge = PATH_DRAWABLE_CODE+"charge.png";
		public static final String draw_sms_pay = PATH_DRAWABLE_CODE+"sms_pay.png";
		public static final String draw_sms_pay_charge = PATH_DRAWABLE_CODE+"sms_pay_charge.png";
		public static final String draw_wx_pay = PATH_DRAWABLE_CODE+"wx_pay.png";
		public static final String draw_wx_pay_charge = PATH_DRAWABLE_CODE+"wx_pay_charge.png";
		
		/*退出游戏*/
		public static final String draw_exit_game_back = PATH_DRAWABLE_EXIT+"draw_exit_game_back.png";
		/**
		 * All exit images share assets/exit/, and their file names match their field names, for
		 * example "assets/exit/draw_exit_game_bg.png".
		 */
		public static final String draw_exit_game_bg = PATH_DRAWABLE_EXIT+"draw_exit_game_bg.png";
		public static final String draw_exit_game_close = PATH_DRAWABLE_EXIT+"draw_exit_game_close.png";
		public static final String draw_exit_game_line = PATH_DRAWABLE_EXIT+"draw_exit_game_line.png";
		public static final String draw_exit_game_quit = PATH_DRAWABLE_EXIT+"draw_exit_game_quit.png";
		public static final String draw_exit_game_title_bg = PATH_DRAWABLE_EXIT+"draw_exit_game_title_bg.png";
		
		/*sign*/
		public static final String draw_sign_bn_img = PATH_DRAWABLE_SIGN+"draw_bn_img.png";
		/**
		 * draw_sign_day is a prefix without extension, "assets/sign/draw_sign_day_". Most sign
		 * file names drop the sign part of the field name, so draw_sign_bg resolves to
		 * draw_bg.png.
		 */
		public static final String draw_sign_day = PATH_DRAWABLE_SIGN+"draw_sign_day_";
		public static final String draw_sign_sign_btn = PATH_DRAWABLE_SIGN+"draw_sign_btn.png";
		public static final String draw_sign_edit_bg = PATH_DRAWABLE_SIGN+"draw_edit_bg.png";
		public static final String draw_sign_title_btn = PATH_DRAWABLE_SIGN+"draw_title_btn.png";
		public static final String draw_sign_last_btn = PATH_DRAWABLE_SIGN+"draw_last_btn.png";
		public static final String draw_sign_before_btn = PATH_DRAWABLE_SIGN+"draw_before_btn.png";
		public static final String draw_sign_bg = PATH_DRAWABLE_SIGN+"draw_bg.png";
		public static final String draw_sign_close = PATH_DRAWABLE_SIGN+"draw_close.png";
		public static final String draw_sign_exchange_btn = PATH_DRAWABLE_SIGN+"draw_exchange_btn.png";
		public static final String draw_sign_exchange_bg = PATH_DRAWABLE_SIGN+"draw_exchange_bg.png";
		public static final String draw_sign_paste_btn = PATH_DRAWABLE_SIGN+"draw_paste_btn.png";
		public static final String draw_sign_left_logo = PATH_DRAWABLE_SIGN+"draw_left_logo.png";
		public static final String draw_sign_line = PATH_DRAWABLE_SIGN+"draw_line.png";
		public static final String draw_sign_award_btn = PATH_DRAWABLE_SIGN+"draw_sign_award_btn.png";
		/**
		 * draw_finger lacks the draw_sign_ field prefix but still resolves inside assets/sign/.
		 */
		public static final String draw_finger = PATH_DRAWABLE_SIGN+"draw_finger.png";
		public static final String draw_sign_progress = PATH_DRAWABLE_SIGN+"draw_progress.png";
		public static final String draw_sign_progress_bg = PATH_DRAWABLE_SIGN+"draw_progress_bg.png";
		public static final String draw_sign_question_btn = PATH_DRAWABLE_SIGN+"draw_question_btn.png";
		public static final String draw_sign_right_logo = PATH_DRAWABLE_SIGN+"draw_right_logo.png";
		
		/*lottery*/
		public static final String draw_lottery_bg = PATH_DRAWABLE_LOTTERY+"lottery_bg.png";
		/**
		 * The lottery buttons come in pairs, a plain image and a _clicked image, such as
		 * lottery_go_btn.png and lottery_go_btn_clicked.png, all under assets/lottery/.
		 */
		public static final String draw_lottery_award_title = PATH_DRAWABLE_LOTTERY+"lottery_award_title.png";
		public static final String draw_lottery_go_btn = PATH_DRAWABLE_LOTTERY+"lottery_go_btn.png";
		public static final String draw_lottery_go_btn_clicked = PATH_DRAWABLE_LOTTERY+"lottery_go_btn_clicked.png";
		public static final String draw_lottery_guang = PATH_DRAWABLE_LOTTERY+"lottery_guang.png";
		public static final String draw_lottery_item_bg = PATH_DRAWABLE_LOTTERY+"lottery_item_bg.png";
		public static final String draw_lottery_red_line = PATH_DRAWABLE_LOTTERY+"lottery_red_line.png";
		public static final String draw_lottery_rule_btn = PATH_DRAWABLE_LOTTERY+"lottery_rule_btn.png";
		public static final String draw_lottery_rule_btn_clicked = PATH_DRAWABLE_LOTTERY+"lottery_rule_btn_clicked.png";
		
		
		/*store*/
		public static final String draw_store_bg = PATH_DRAWABLE_STORE+"draw_store_bg.png";
		public static final String draw_store_confirm_bg = PATH_DRAWABLE_STORE+"draw_store_confirm_bg.png";
		public static final String draw_store_confirm_btn = PATH_DRAWABLE_STORE+"draw_store_confirm_btn.png";
		public static final String draw_store_close = PATH_DRAWABLE_STORE+"draw_store_close.png";
		public static final String draw_store_exchange = PATH_DRAWABLE_STORE+"draw_store_exchange.png";
		/**
		 * draw_store_icon and draw_store_name have no extension and end without an underscore, so
		 * each reads as a prefix, "assets/store/draw_store_icon". The rest of the store entries
		 * are complete .png names.
		 */
		public static final String draw_store_icon = PATH_DRAWABLE_STORE+"draw_store_icon";
		public static final String draw_store_item_bg = PATH_DRAWABLE_STORE+"draw_store_item_bg.png";
		public static final String draw_store_name = PATH_DRAWABLE_STORE+"draw_store_name";
		public static final String draw_store_need = PATH_DRAWABLE_STORE+"draw_store_need.png";
		public static final String draw_store_title = PATH_DRAWABLE_STORE+"draw_store_title.png";
		public static final String draw_store_top_bg = PATH_DRAWABLE_STORE+"draw_store_top_bg.png";
		
		/**
		 * The newyear download images use PATH_DRAWABLE_DOWNLOAD, i.e. "assets/download/". The
		 * newyear activity images further down carry no folder at all.
		 */
		public static final  String draw_newyear_download_btn = PATH_DRAWABLE_DOWNLOAD+"draw_newyear_download_btn.png";
		public static final  String draw_newyear_download_close_btn = PATH_DRAWABLE_DOWNLOAD+"draw_newyear_download_close_btn.png";
		public static final  String draw_newyear_download_first_bg = PATH_DRAWABLE_DOWNLOAD+"draw_newyear_download_first_bg.png";
		public static final  String draw_newyear_download_get_btn = PATH_DRAWABLE_DOWNLOAD+"draw_newyear_download_get_btn.png";
		public static final  String draw_newyear_download_progress = PATH_DRAWABLE_DOWNLOAD+"draw_newyear_download_progress.png";
		public static final  String draw_newyear_download_progress_bg = PATH_DRAWABLE_DOWNLOAD+"draw_newyear_download_progress_bg.png";
		public static final  String draw_newyear_download_second_bg = PATH_DRAWABLE_DOWNLOAD+"draw_newyear_download_second_bg.png";
		public static final  String draw_newyear_download_third_bg = PATH_DRAWABLE_DOWNLOAD+"draw_newyear_download_third_bg.png";
		
		/*邮件*/
		public static final String draw_mail_bg = PATH_DRAWABLE_MAIL+"draw_mail_bg.png";
		/**
		 * Several mail images exist twice, a default and a _landscape file, so a caller choosing
		 * by orientation needs both fields, such as draw_mail_bg and draw_mail_bg_landscape.
		 */
		public static final String draw_mail_bg_landscape = PATH_DRAWABLE_MAIL+"draw_mail_bg_landscape.png";
		public static final String draw_mail_bottom_bg = PATH_DRAWABLE_MAIL+"draw_mail_bottom_bg.png";
		public static final String draw_mail_bottom_bg_landscape = PATH_DRAWABLE_MAIL+"draw_mail_bottom_bg_landscape.png";
		public static final String draw_mail_clear_btn = PATH_DRAWABLE_MAIL+"draw_mail_clear_btn.png";
		public static final String draw_mail_close_btn = PATH_DRAWABLE_MAIL+"draw_mail_close_btn.png";
		public static final String draw_mail_item_bg = PATH_DRAWABLE_MAIL+"draw_mail_item_bg.png";
		public static final String draw_mail_item_bg_landscape = PATH_DRAWABLE_MAIL+"draw_mail_item_bg_landscape.png";
		public static final String draw_mail_item_read_bg = PATH_DRAWABLE_MAIL+"draw_mail_item_read_bg.png";
		public static final String draw_mail_item_read_bg_landscape = PATH_DRAWABLE_MAIL+"draw_mail_item_read_bg_landscape.png";
		public static final String draw_mail_title = PATH_DRAWABLE_MAIL+"draw_mail_title.png";
		public static final String draw_mail_detail_bg = PATH_DRAWABLE_MAIL+"draw_mail_detail_bg.png";
		public static final String draw_mail_detail_canyu_btn = PATH_DRAWABLE_MAIL+"draw_mail_detail_canyu_btn.png";
		public static final String draw_mail_detail_chakan_btn = PATH_DRAWABLE_MAIL+"draw_mail_detail_chakan_btn.png";
		public static final String draw_mail_detail_close_btn = PATH_DRAWABLE_MAIL+"draw_mail_detail_close_btn.png";
		public static final String draw_mail_detail_content_bg = PATH_DRAWABLE_MAIL+"draw_mail_detail_content_bg.png";
		public static final String draw_mail_detail_goumai_btn = PATH_DRAWABLE_MAIL+"draw_mail_detail_goumai_btn.png";
		public static final String draw_mail_detail_lingqu_btn = PATH_DRAWABLE_MAIL+"draw_mail_detail_lingqu_btn.png";
		public static final String draw_mail_detail_xiangqing_btn = PATH_DRAWABLE_MAIL+"draw_mail_detail_xiangqing_btn.png";
		public static final String draw_mail_detail_title = PATH_DRAWABLE_MAIL+"draw_mail_detail_title.png";
		public static final String draw_mail_detail_close = PATH_DRAWABLE_MAIL+"draw_mail_detail_close.png";
		
		/*动画*/
		public static final String draw_animation_btn = PATH_DRAWABLE_ANIMATION+"draw_animation_btn.png";
		/**
		 * draw_animation_center_gif is the only .gif here and a complete file name, whereas
		 * draw_animation_center below is a prefix ending in center_.
		 */
		public static final String draw_animation_center_gif = PATH_DRAWABLE_ANIMATION+"draw_animation_center.gif";
		/**
		 * draw_animation_center, draw_animation_font, draw_animation_prop and draw_animation_fire
		 * end in an underscore with no extension, so each is a prefix under "assets/animation/"
		 * rather than a full file name.
		 */
		public static final String draw_animation_center = PATH_DRAWABLE_ANIMATION+"draw_animation_center_";
		public static final String draw_animation_font = PATH_DRAWABLE_ANIMATION+"draw_animation_font_";
		public static final String draw_animation_guang = PATH_DRAWABLE_ANIMATION+"draw_animation_guang.png";
		public static final String draw_animation_paopao = PATH_DRAWABLE_ANIMATION+"draw_animation_paopao.png";
		public static final String draw_animation_prop = PATH_DRAWABLE_ANIMATION+"draw_animation_prop_";
		public static final String draw_animation_zuanshi = PATH_DRAWABLE_ANIMATION+"draw_animation_zuanshi.png";
		public static final String draw_animation_fire = PATH_DRAWABLE_ANIMATION+"draw_animation_fire_";
		
		/*添加摇一摇*/
		public static final String draw_shake_back = PATH_DRAWABLE_SHAKE+"draw_shake_back.png";
		public static final String draw_shake_back_bg = PATH_DRAWABLE_SHAKE+"draw_shake_back_bg.png";
		public static final String draw_shake_bg = PATH_DRAWABLE_SHAKE+"draw_shake_bg.png";
		/**
		 * draw_shake_icon ends in the digit 0 and has no extension, so it is a prefix,
		 * "assets/shake/draw_shake_icon0", not a full file name.
		 */
		public static final String draw_shake_icon = PATH_DRAWABLE_SHAKE+"draw_shake_icon0";
		public static final String draw_shake_line = PATH_DRAWABLE_SHAKE+"draw_shake_line.png";
		public static final String draw_shake_logo = PATH_DRAWABLE_SHAKE+"draw_shake_logo.png";
		public static final String draw_shake_phone1 = PATH_DRAWABLE_SHAKE+"draw_shake_phone1.png";
		public static final String draw_shake_phone2 = PATH_DRAWABLE_SHAKE+"draw_shake_phone2.png";
		public static final String draw_shake_title_bg = PATH_DRAWABLE_SHAKE+"draw_shake_title_bg.png";
		/**
		 * draw_shake_item is a .9.png file, unlike the other shake images, which are plain .png
		 * names.
		 */
		public static final String draw_shake_item = PATH_DRAWABLE_SHAKE+"draw_shake_item.9.png";
		public static final String draw_shake_setting = PATH_DRAWABLE_SHAKE+"draw_shake_setting.png";
		
		/*活动*/
		public static final String draw_activity_bg = PATH_DRAWABLE_ACTIVITY+"draw_activity_bg.png";
		public static final String draw_activity_chenghao = PATH_DRAWABLE_ACTIVITY+"draw_activity_chenghao.png";
		public static final String draw_activity_close = PATH_DRAWABLE_ACTIVITY+"draw_activity_close.png";
		public static final String draw_activity_get = PATH_DRAWABLE_ACTIVITY+"draw_activity_get.png";
		public static final String draw_activity_guang = PATH_DRAWABLE_ACTIVITY+"draw_activity_guang.png";
		public static final String draw_activity_libao = PATH_DRAWABLE_ACTIVITY+"draw_activity_libao_bg.png";
		public static final String draw_activity_paopao = PATH_DRAWABLE_ACTIVITY+"draw_activity_paopao.png";
		/**
		 * draw_activity_shuzi ends in shuzi_0 without extension, a prefix like draw_shake_icon.
		 * draw_activity_libao points to draw_activity_libao_bg.png, not draw_activity_libao.png.
		 */
		public static final String draw_activity_shuzi = PATH_DRAWABLE_ACTIVITY+"draw_activity_shuzi_0";
		/**
		 * Unlike its neighbours, draw_activity_center_bg uses PATH_DRAWABLE_CENTER, resolving to
		 * "assets/center/draw_activity_center_bg.png".
		 */
		public static final String draw_activity_center_bg = PATH_DRAWABLE_CENTER+"draw_activity_center_bg.png";
		
		
		
		
		/*浏览器*/
	    public static final String draw_browser = PATH_DRAWABLE+"draw_browser.png";
	    /**
	     * draw_browser lives in assets/pic/ while draw_browser_bg lives in assets/adImg/, so the
	     * two browser images are in different folders.
	     */
	    public static final String draw_browser_bg = PATH_DRAWABLE_AD+"draw_browser_bg.png";
	    
		public static final String draw_ad_loading = PATH_DRAWABLE_AD+"ad_loading.png";
		public static final String draw_ad_title = PATH_DRAWABLE_AD+"ad_title.png";
		public static final String draw_ad_title_landscape = PATH_DRAWABLE_AD+"ad_title_landscape.png";
		/**
		 * draw_ad_bg points to ad_new_bg.png, and draw_ad_close below points to chacha.png. Search
		 * by those file names when replacing the images.
		 */
		public static final String draw_ad_bg = PATH_DRAWABLE_AD+"ad_new_bg.png";
		public static final String draw_ad_content_landscape = PATH_DRAWABLE_AD+"ad_content_landscape.png";
		public static final String draw_ad_close = PATH_DRAWABLE_AD+"chacha.png";
		public static final String draw_ad_close_landscape = PATH_DRAWABLE_AD+"ad_close_landscape.png";
		public static final String draw_ad_xiangqing = PATH_DRAWABLE_AD+"ad_xiangqing.png";
		public static final String draw_ad_queding = PATH_DRAWABLE_AD+"ad_queding.png";
		public static final String draw_ad_baidian = PATH_DRAWABLE_AD+"ad_baidian.png";
		public static final String draw_ad_heidian = PATH_DRAWABLE_AD+"ad_heidian.png";
		
		public static final String draw_translate = PATH_DRAWABLE_AD+"translate.png";
	
		
		/*摇钱树*/
	    public static final String draw_money_tree_back = PATH_DRAWABLE_TREE+"draw_money_tree_back.png";
	    public static final String draw_money_tree_bg = PATH_DRAWABLE_TREE+"draw_money_tree_bg.png";
	    /**
	     * draw_money_tree_chargeId is a prefix, "assets/tree/draw_money_tree_chargeId_", with no
	     * extension.
	     */
	    public static final String draw_money_tree_chargeId = PATH_DRAWABLE_TREE+"draw_money_tree_chargeId_";
	    public static final String draw_money_tree_close = PATH_DRAWABLE_TREE+"draw_money_tree_close.png";
	    public static final String draw_money_tree_detail_bg = PATH_DRAWABLE_TREE+"draw_money_tree_detail_bg.png";
	    public static final String draw_money_tree_detail_buy = PATH_DRAWABLE_TREE+"draw_money_tree_detail_buy.png";
	    public static final String draw_money_tree_detail_get = PATH_DRAWABLE_TREE+"draw_money_tree_detail_get.png";
	    public static final String draw_money_tree_hdgz = PATH_DRAWABLE_TREE+"draw_money_tree_hdgz.png";
	    /**
	     * draw_money_tree_propId holds the prefix "assets/tree/draw_money_tree_prop_". That text
	     * is also the start of the prop_page_1, prop_page_2, prop_left and prop_right file names,
	     * so a prefix match on it would also match those files.
	     */
	    public static final String draw_money_tree_propId = PATH_DRAWABLE_TREE+"draw_money_tree_prop_";
	    public static final String draw_money_tree_prop_page_1 = PATH_DRAWABLE_TREE+"draw_money_tree_prop_page_1.png";
	    public static final String draw_money_tree_prop_page_2= PATH_DRAWABLE_TREE+"draw_money_tree_prop_page_2.png";
	    public static final String draw_money_tree_prop_left = PATH_DRAWABLE_TREE+"draw_money_tree_prop_left.png";
	    public static final String draw_money_tree_prop_right= PATH_DRAWABLE_TREE+"draw_money_tree_prop_right.png";
	    public static final String draw_money_tree_tree = PATH_DRAWABLE_TREE+"draw_money_tree_tree.png";
	    public static final String draw_money_tree_times_bg = PATH_DRAWABLE_TREE+"draw_money_tree_times_bg.png";
	    
		/**
		 * These three are .mp3 audio files kept in assets/tree/ next to the money tree images,
		 * though the constants sit in the drawable class.
		 */
		public static final String draw_money_tree_tree_mp3 = PATH_DRAWABLE_TREE+"draw_money_tree_tree.mp3";
		public static final String draw_money_tree_click_mp3 = PATH_DRAWABLE_TREE+"draw_money_tree_click.mp3";
		public static final String draw_money_tree_award_mp3 = PATH_DRAWABLE_TREE+"draw_money_tree_award.mp3";

		
		/*nearby*/
		public static final String draw_nearby_bg = PATH_DRAWABLE_NEARBY+"nearby_bg.png";
		/**
		 * The nearby buttons come as left/right pairs, each with a _clicked variant under
		 * "assets/nearby/".
		 */
		public static final String draw_nearby_left_btn = PATH_DRAWABLE_NEARBY+"nearby_left_btn.png";
		public static final String draw_nearby_left_btn_clicked = PATH_DRAWABLE_NEARBY+"nearby_left_btn_clicked.png";
		public static final String draw_nearby_right_btn = PATH_DRAWABLE_NEARBY+"nearby_right_btn.png";
		public static final String draw_nearby_right_btn_clicked = PATH_DRAWABLE_NEARBY+"nearby_right_btn_clicked.png";
		public static final String draw_nearby_bottom = PATH_DRAWABLE_NEARBY+"nearby_bottom.png";
		public static final String draw_nearby_item_bg = PATH_DRAWABLE_NEARBY+"nearby_item_bg.png";
		
		
		/*rank*/
		public static final String draw_rank_no = PATH_DRAWABLE_RANK+"draw_rank_no";
		
		/*新年活动*/
		public static final String draw_newyear_activity_bg = "draw_newyear_activity_bg.png";
		/**
		 * This field and the newyear activity entries around it are bare file names with no PATH_
		 * prefix, unlike every other entry in drawable. The value is just
		 * "draw_newyear_activity_btn.png", so any folder has to be added by the code that uses it.
		 */
		public static final String draw_newyear_activity_btn = "draw_newyear_activity_btn.png";
		public static final String draw_newyear_activity_btn_selected = "draw_newyear_activity_btn_selected.png";
		/**
		 * draw_newyear_activity_chargeId is both bare and a prefix:
		 * "draw_newyear_activity_chargeId_" with neither folder nor extension.
		 */
		public static final String draw_newyear_activity_chargeId = "draw_newyear_activity_chargeId_";
		public static final String draw_newyear_activity_chargeId_bg = "draw_newyear_activity_chargeId_bg.png";
		public static final String draw_newyear_activity_exchange_amount_bg = "draw_newyear_activity_exchange_amount_bg.png";
		public static final String draw_newyear_activity_exchange_bg = "draw_newyear_activity_exchange_bg.png";
		public static final String draw_newyear_activity_exchange_detail_bg = "draw_newyear_activity_exchange_detail_bg.png";
		public static final String draw_newyear_activity_exchange_detail_btn = "draw_newyear_activity_exchange_detail_btn.png";
		public static final String draw_newyear_activity_exchange_line = "draw_newyear_activity_exchange_line.png";
		public static final String draw_newyear_activity_ggl_bg = "draw_newyear_activity_ggl_bg.png";
		public static final String draw_newyear_activity_ggl_baoxiang = "draw_newyear_activity_ggl_baoxiang.png";
		public static final String draw_newyear_activity_ggl_baoxiang_selected = "draw_newyear_activity_ggl_baoxiang_selected.png";
		public static final String draw_newyear_activity_ggl_fu = "draw_newyear_activity_ggl_fu.png";
		public static final String draw_newyear_activity_ggl_fu_bg = "draw_newyear_activity_ggl_fu_bg.png";
		public static final String draw_newyear_activity_ggl_rule_btn = "draw_newyear_activity_ggl_rule_btn.png";
		public static final String draw_newyear_activity_ggl_shou = "draw_newyear_activity_ggl_shou.png";
		public static final String draw_newyear_activity_ggl_text_bg = "draw_newyear_activity_ggl_text_bg.png";
		public static final String draw_newyear_activity_rule_bg = "draw_newyear_activity_rule_bg.png";
		public static final String draw_newyear_activity_rule_close = "draw_newyear_activity_rule_close.png";
		
	}
	/**
	 * 枚举类用于XML路径
	 *
	 */
	public static final class xml
	{
		/**
		 * The leading assets/ matters because getString resolves this name through the class
		 * loader, which looks it up from the root of the archive holding Res. getString can read
		 * this private field because it is declared in the enclosing class.
		 */
		private static final String localize = "assets/localize.xml";
		
	}
	/**
	 * PATH_XML and PATH_RES both hold "assets/". PATH_RES is the root of every PATH_DRAWABLE_*
	 * constant below, so changing it moves all those paths at once.
	 */
	private static final String PATH_XML = "assets/";
	private static final String PATH_RES = "assets/";
	
	
	


	/**
	 * The density folder names carry no assets/ root, so callers combine them with other path
	 * parts themselves.
	 */
	public static final String PATH_XHDPI = "xhdpi/";
	public static final String PATH_HDPI = "hdpi/";
	
	/**
	 * These folder names mirror the PATH_DRAWABLE_* constants below without the assets/ root.
	 * PATH_ADIMG is "adImg/" while PATH_DRAWABLE_AD is "assets/adImg/". Renaming a folder
	 * therefore means changing both constants for it.
	 */
	public static final String PATH_ADIMG = "adImg/";
	public static final String PATH_MSGIMG = "msgImg/";
	public static final String PATH_EXITIMG = "exit/";
	public static final String PATH_DOWNLOAD = "download/";
	public static final String PATH_MAIL = "mail/";
	public static final String PATH_SHAKE = "shake/";
	public static final String PATH_ACTIVITY = "activity/";
	public static final String PATH_ANIMATION = "animation/";
	public static final String PATH_TREE= "tree/";
	public static final String PATH_STOREIMG = "store/";
	public static final String PATH_LOTTERY = "lottery/";
	public static final String PATH_SIGN = "sign/";		//签到
	public static final String PATH_ICON = "checkIcon/";	//确认密码对话框中一些用到的图标
	public static final String PATH_CODE = "code/";
	public static final String PATH_NEARBY = "nearby/";
	public static final String PATH_CENTER = "center/";
	public static final String PATH_RANK = "rank/";
	/**
	 * PATH_DRAWABLE, "assets/pic/", has no root-less counterpart among the folder constants above.
	 * It serves the general images such as iv_home.
	 */
	public static final String PATH_DRAWABLE = PATH_RES + "pic/";
	/**
	 * Each PATH_DRAWABLE_* is PATH_RES plus a folder, so PATH_DRAWABLE_AD is "assets/adImg/" and
	 * PATH_DRAWABLE_RANK is "assets/rank/".
	 */
	public static final String PATH_DRAWABLE_AD = PATH_RES + "adImg/";
	public static final String PATH_DRAWABLE_MSG = PATH_RES + "msgImg/";
	public static final String PATH_DRAWABLE_EXIT = PATH_RES + "exit/";
	public static final String PATH_DRAWABLE_DOWNLOAD = PATH_RES + "download/";
	public static final String PATH_DRAWABLE_MAIL = PATH_RES + "mail/";
	public static final String PATH_DRAWABLE_SHAKE = PATH_RES + "shake/";
	public static final String PATH_DRAWABLE_ACTIVITY = PATH_RES + "activity/";
	public static final String PATH_DRAWABLE_ANIMATION = PATH_RES + "animation/";
	public static final String PATH_DRAWABLE_TREE = PATH_RES + "tree/";
	public static final String PATH_DRAWABLE_STORE = PATH_RES + "store/";
	public static final String PATH_DRAWABLE_LOTTERY = PATH_RES + "lottery/";
	public static final String PATH_DRAWABLE_SIGN = PATH_RES + "sign/";
	public static final String PATH_DRAWABLE_ICON = PATH_RES + "checkIcon/";
	public static final String PATH_DRAWABLE_CODE = PATH_RES + "code/";
	public static final String PATH_DRAWABLE_NEARBY = PATH_RES + "nearby/";
	public static final String PATH_DRAWABLE_CENTER = PATH_RES + "center/";
	public static final String PATH_DRAWABLE_RANK = PATH_RES + "rank/";
	
	
	
	/**
	 * 校验当前Local是否是系统语言
	 * @param ctx
	 * @param locale
	 * @return
	 * 
	 */
	public static final boolean isLanguageKey(Context ctx, Locale locale)
	{
		// The result starts false and only an exact text match below sets it true.
		boolean isLanguageKey = false;
		// Language and country are read from the current default locale on each call, so a change
		// to Locale.getDefault() at run time is seen by the next call.
		final String defaultLanguage = Locale.getDefault().getLanguage();
		final String defaultCountry = Locale.getDefault().getCountry();
		// Builds the language_COUNTRY form that Locale.toString() gives for a plain locale. A
		// default of en/US gives "en_US", while a default with an empty country gives just "en",
		// with no trailing underscore.
		final String tmp = "".equals(defaultCountry) ? defaultLanguage : defaultLanguage + "_" + defaultCountry;
		
		// Matches only when the whole toString() text is equal. Locale.US matches an en_US default
		// but new Locale("en") does not, and a locale with a variant or script has extra parts in
		// toString() and never matches. A null locale throws NullPointerException here, which is
		// not caught.
		if(locale.toString().equals(tmp))
			isLanguageKey = true;
		
		return isLanguageKey;
	}
	/**
	 * 获得本地资源语言数据
	 * @param ctx
	 * @param id
	 * @return
	 * 
	 */
	public static final String getString(Context ctx, String id)
	{
		// Stays null when anything below throws, so on failure the caller gets null, the same as a
		// null from getValueByKey.
		String retStr = null;
		try
		{
			// A null instance means the localisation table has not been loaded yet. In that case
			// the XML is opened and handed to the two-argument getInstance, and once that leaves
			// an instance in place, later calls skip straight to the lookup.
			if(LocalizeUtil.getInstance(ctx) == null)
			{
				// The name is resolved by the class loader from the archive holding Res, not
				// through the Context. getResourceAsStream returns null when no such resource
				// exists.
				InputStream in = Res.class.getClassLoader().getResourceAsStream(xml.localize);
				LocalizeUtil.getInstance(ctx, in);
				// The stream is closed as soon as the two-argument getInstance returns, so that
				// call has to take everything it needs from the stream first. With a null stream
				// from an absent resource, this close throws NullPointerException unless something
				// earlier failed, and the catch below turns that into a null result.
				in.close();
			}
			// The instance is fetched again, not kept from the set-up above, so the lookup uses
			// whatever that set-up left in place. id is expected to be one of the Res.string keys,
			// such as "lab_cancel".
			retStr = LocalizeUtil.getInstance(ctx).getValueByKey(id);
		}
		catch(Exception e)
		{
			// Any exception, including one from an absent or unreadable localize.xml, is passed to
			// the SDK Log helper and then dropped. Execution continues to the return below.
			Log.printStackTrace(e);
		}	

		// Callers cannot tell a failed load from a key without a value, since both give null. Code
		// showing the result should handle null.
		return retStr;
	}
	
	
	
}
