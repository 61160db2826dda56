/*
 * Called with StatusCode.PAY_STATIC_SUCCESS or PAY_STATIC_EXIT by the SDK screens.
 */
package com.rallator.sdk.inter;

/**
 * @Desc 支付回调，由游戏实现
 */
public interface PayCallBackListener {
	void callback(int code);
}
