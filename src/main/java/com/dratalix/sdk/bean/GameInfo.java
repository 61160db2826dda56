/*
 * Holds one player's role and server details as strings and hands them out with defaults. The
 * constructor stores every value as given, and each getter swaps a null or empty value for a
 * fallback when it is read. The fallbacks are an empty id, placeholder text for the name, level
 * "1", "0" for zone, vip, party and balance, and the current epoch milliseconds for the two time
 * fields.
 */
package com.dratalix.sdk.bean;

import android.text.TextUtils;

public class GameInfo {

    @Override
    public String toString() {
        // Prints the raw fields, so a null shows as "null" here even though its getter would
        // return a default.
        return "GameInfo [roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", zoneId=" + zoneId
                + ", zoneName=" + zoneName + ", vip=" + vip + ", partyName="
                + partyName + ", balance=" + balance + ", createTime="
                + createTime + ", levelTime=" + levelTime + "]";
    }
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String zoneId;
    private String zoneName;
    private String vip;
    private String partyName;
    private String balance;
    private String createTime;
    private String levelTime;

    /**
     * No checks run here; null or empty arguments are kept and only replaced when a getter reads
     * them.
     */
    public GameInfo(String roleId, String roleName, String roleLevel,
                    String zoneId, String zoneName, String vip, String partyName,
                    String balance, String createTime, String levelTime) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.vip = vip;
        this.partyName = partyName;
        this.balance = balance;
        this.createTime = createTime;
        this.levelTime = levelTime;

    }

    public String getRoleId() {
        return TextUtils.isEmpty(roleId) ? "" : roleId;
    }

    public String getRoleName() {
        return TextUtils.isEmpty(roleName) ? "无角色" : roleName;
    }

    public String getRoleLevel() {
        return TextUtils.isEmpty(roleLevel) ? "1" : roleLevel;
    }

    public String getZoneId() {
        return TextUtils.isEmpty(zoneId) ? "0" : zoneId;
    }

    public String getZoneName() {
        return TextUtils.isEmpty(zoneName) ? "0" : zoneName;
    }

    public String getVip() {
        return TextUtils.isEmpty(vip) ? "0" : vip;
    }

    public String getPartyName() {
        return TextUtils.isEmpty(partyName) ? "0" : partyName;
    }

    public String getBalance() {
        return TextUtils.isEmpty(balance) ? "0" : balance;
    }

    /**
     * The fallback is computed on each call, so two calls on an instance with no create time can
     * return different values, such as "1000" and then "1003".
     */
    public String getCreateTime() {
        return TextUtils.isEmpty(createTime) ? String.valueOf(System
                .currentTimeMillis()) : createTime;
    }

    public String getLevelTime() {
        return TextUtils.isEmpty(levelTime) ? String.valueOf(System
                .currentTimeMillis()) : levelTime;
    }

}
