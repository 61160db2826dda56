/*
 * Holds device identifiers (random id, IMEI, MAC, OAID) and the channel ad id in public fields
 * with setters; only OAID has a getter.
 */
package com.rallator.sdk.params;

public class DevAccountsParams {
	public String random_id; //设备id
	public String imei;
	public String mac;
	public String oaid;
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
	
}
