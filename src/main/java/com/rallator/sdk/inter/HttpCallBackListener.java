/*
 * requestCode is echoed back so one listener can serve several requests.
 */
package com.rallator.sdk.inter;

/**
 * @Desc 网络请求回调，onHttpStart在调用线程，其余在主线程
 */
public interface HttpCallBackListener {
	void onHttpStart(int requestCode);

	void onHttpSuccess(int requestCode, String data);

	void onHttpError(int requestCode, String msg);
}
