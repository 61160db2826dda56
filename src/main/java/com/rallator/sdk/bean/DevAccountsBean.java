/*
 * Reply holding the account names, read from data.accounts_list.
 */
package com.rallator.sdk.bean;

import java.util.List;

/**
 * @Desc 本设备登录过的帐号
 */
public class DevAccountsBean extends BaseBean {
	public Data data;

	public static class Data {
		public List<String> accounts_list;
	}
}
