/*
 * Holds device, network, version and channel values in public fields, each with a setter; only
 * OAID has a getter.
 */
package com.rallator.sdk.params;

public class InitParams {
	public String random_id; //设备id
	public String imei; //IMEI
	public String mac; //Mac地址
	public String brand; //设备品牌
	public String model; //设备型号
	public String os_version; //系统版本号
	public String net_type; //网络类型 
	public String game_version; //游戏版本号
	public String sdk_version; //sdk 版本号
	public String oaid; //设备id
	public int channel_ad_id;
	
	public String getOaid() {
		return oaid;
	}
	public void setOaid(String oaid) {
		this.oaid = oaid;
	}
	public void setChannel_ad_id(int channel_ad_id) {
		this.channel_ad_id = channel_ad_id;
	}
	public void setRandom_id(String random_id) {
		this.random_id = random_id;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setNet_type(String net_type) {
		this.net_type = net_type;
	}
	public void setGame_version(String game_version) {
		this.game_version = game_version;
	}
	public void setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
	}
	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}
	
	/**
	 * Only the four device identifiers appear in the text, so brand, model, versions, network type
	 * and channel_ad_id never show in output built from it.
	 */
	@Override
	public String toString() {
		return "InitParams [random_id=" + random_id + ", imei=" + imei
				+ ", mac=" + mac + ", oaid=" + oaid
				+ "]";
	}	
}
