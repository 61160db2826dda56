/*
 * Order from the game. It is Serializable so it can travel as the "payment_info" intent extra from
 * CertificateActivity to PayActivity; the fixed serialVersionUID keeps the serialized form stable.
 */
package com.rallator.sdk.bean;

import java.io.Serializable;

/**
 * @Desc 游戏传入的订单信息，金额单位为元
 */
public class PaymentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Being an int, it carries whole yuan only; PayActivity shows 6 as "充值金额：6元".
	 */
	private int amount; //充值金额（元）
	private int count; //购买数量
	private int serverId; //服务器id
	private String gameRole; //角色名
	private String extraInfo; //透传信息

	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getServerId() {
		return serverId;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	public String getGameRole() {
		return gameRole;
	}
	public void setGameRole(String gameRole) {
		this.gameRole = gameRole;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	@Override
	public String toString() {
		return "PaymentInfo [amount=" + amount + ", count=" + count
				+ ", serverId=" + serverId + ", gameRole=" + gameRole
				+ ", extraInfo=" + extraInfo + "]";
	}
}
