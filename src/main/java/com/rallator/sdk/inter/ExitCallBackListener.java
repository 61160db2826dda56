/*
 * Helper.showUnionExitDialog calls it with StatusCode.EXIT_GAME or CONTINUE_GAME.
 */
package com.rallator.sdk.inter;

/**
 * @Desc 退出框回调，由游戏实现
 */
public interface ExitCallBackListener {
	void callback(int code, String msg);
}
