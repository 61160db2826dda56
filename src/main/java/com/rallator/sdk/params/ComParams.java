/*
 * Request body with only the token; the public field name becomes the JSON key.
 */
package com.rallator.sdk.params;

/**
 * 只带登录token的请求参数
 */
public class ComParams {
	public String token;

	public void setToken(String token) {
		this.token = token;
	}
}
