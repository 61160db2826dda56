/*
 * Role report body. The snake_case public fields become the JSON keys when serialised by field
 * name, for example with GsonUtils.GsonString; the setters only assign.
 */
package com.rallator.sdk.params;

/**
 * 创建角色上报参数
 */
public class RoleInfoParams {
	public String token;
	public String role_id;
	public int role_level;
	public String role_name;
	/**
	 * server_id stays an int here, unlike the string PayActivity sends.
	 */
	public int server_id;
	public String server_name;

	public void setToken(String token) {
		this.token = token;
	}
	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}
	public void setRole_level(int role_level) {
		this.role_level = role_level;
	}
	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}
	public void setServer_id(int server_id) {
		this.server_id = server_id;
	}
	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}
}
