/* Stand-in for YSDK's login record (see YSDKApi). flag 0 is a login; other flags are errors. */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
	public int flag;
	public int platform;
	public String open_id;
	public String pf;
	public String pf_key;
	public String access_token;
	public String pay_token;

	public String getAccessToken() {
		return access_token;
	}

	public String getPayToken() {
		return pay_token;
	}
}
