/*
 * Reply carrying five integer timestamps under data; field names match the server's JSON keys
 * exactly.
 */
package com.rallator.sdk.bean;

/**
 * @Desc 悬浮窗各页面的最新更新时间
 */
public class FloatBean extends BaseBean {
	public Data data;

	public static class Data {
		public int recommand_time;
		public int last_news;
		public int last_gift;
		public int last_message;
		public int last_service_message;
	}
}
