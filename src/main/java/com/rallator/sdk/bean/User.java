/*
 * Holds the same three values LoginActivity saves as uid, login_tstamp and login_sign; tstamp is
 * the server's integer timestamp.
 */
package com.rallator.sdk.bean;

/**
 * @Desc 登录成功后返回给游戏的用户信息
 */
public class User {
	private int uid;
	private String sign;
	private int tstamp;

	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public int getTstamp() {
		return tstamp;
	}
	public void setTstamp(int tstamp) {
		this.tstamp = tstamp;
	}

	@Override
	public String toString() {
		return "User [uid=" + uid + ", sign=" + sign + ", tstamp=" + tstamp + "]";
	}
}
