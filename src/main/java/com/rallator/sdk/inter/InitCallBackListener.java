/*
 * Passed to initSdk; receives a code and a message.
 */
package com.rallator.sdk.inter;

/**
 * @Desc 初始化回调，由游戏实现
 */
public interface InitCallBackListener {
	void callback(int code, String msg);
}
