/*
 * Shared reply header; each bean adds its own data object to it.
 */
package com.rallator.sdk.bean;

/**
 * @Desc 服务器返回的公共字段，errno为1时成功
 */
public class BaseBean {
	public int errno;
}
