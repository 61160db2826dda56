/*
 * Role data the game reports through XDSdk.setRoleInfo. It has plain fields with getters and
 * setters and is not Serializable; fields the caller does not set stay null or 0. RoleInfoParams
 * holds the same role id, level, name and server values under snake_case names, plus the token.
 */
package com.rallator.sdk.bean;

/**
 * @Desc 游戏角色信息，type为上报类型（42进入服务器，43创建角色，44升级）
 */
public class RoleInfo {
	/**
	 * Kept as a string, for example "1001", while serverId is an int.
	 */
	private String roleId;
	private int serverId;
	private String serverName;
	private String gameRole;
	private int roleLevel;
	private String vip;
	private String partyName;
	private int balance;
	/**
	 * Plain int; the example game sends 43.
	 */
	private int type;

	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public int getServerId() {
		return serverId;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getGameRole() {
		return gameRole;
	}
	public void setGameRole(String gameRole) {
		this.gameRole = gameRole;
	}
	public int getRoleLevel() {
		return roleLevel;
	}
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
	public String getVip() {
		return vip;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	public String getPartyName() {
		return partyName;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public int getBalance() {
		return balance;
	}
	public void setBalance(int balance) {
		this.balance = balance;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Lists all nine fields, printing null for unset strings.
	 */
	@Override
	public String toString() {
		return "RoleInfo [roleId=" + roleId + ", serverId=" + serverId
				+ ", serverName=" + serverName + ", gameRole=" + gameRole
				+ ", roleLevel=" + roleLevel + ", vip=" + vip + ", partyName="
				+ partyName + ", balance=" + balance + ", type=" + type + "]";
	}
}
