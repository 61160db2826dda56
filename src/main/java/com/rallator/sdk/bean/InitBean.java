/*
 * Init reply whose data fields mirror the server's JSON keys. Helper.checkUpdate reports an update
 * only when update is 1 or 2 and update_version is newer than the installed version.
 */
package com.rallator.sdk.bean;

/**
 * @Desc 初始化返回数据
 */
public class InitBean extends BaseBean {
	public Data data;

	public static class Data {
		public String recommend_game_url;
		public String tel;
		public String qq;
		public String platform_service_qq;
		public String gift_url;
		public String activity_url;
		public String bbs_url;
		public String service_center_url;
		public String agreement_url;
		public String message_center_url;
		public String last_message_url;
		public int hide_ltd;
		public int ysdk_can_switch_login;
		public int update; //0不更新，1可选更新，2强制更新
		public String update_version;
		public String update_url;
		public String update_notice;
	}
}
