/*
 * LoginActivity's close button reports "用户取消登录" through onLoginFailed.
 */
package com.rallator.sdk.inter;

import com.rallator.sdk.bean.User;

/**
 * @Desc 用户回调，由游戏实现
 */
public interface UserCallBackListener {
	void onLoginSuccess(User user);

	void onLoginFailed(String msg);

	void onLogout();
}
