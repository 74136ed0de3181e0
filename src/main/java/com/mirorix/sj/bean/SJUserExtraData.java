/*
 * Holds the player role data the game reports, such as server, zone, role, level, times and money.
 * It goes whole to SimpleDefaultSDK through SJUser.submitExtraData. It has setters but no getters,
 * so in this class only toString reads the fields back.
 */
package com.mirorix.sj.bean;

/**
 * What the game tells the channel of the player's role.
 */
public class SJUserExtraData {

	/**
	 * An int code whose values are not given here; it is passed on unchanged.
	 */
	private int dataType;
	private int serverID;
	private String serverName;
	private String zoneID;
	private String zoneName;
	private String roleID;
	private String roleName;
	/**
	 * A String here, while SJPayParams keeps roleLevel as an int, so callers convert between the
	 * two.
	 */
	private String roleLevel;
	/**
	 * Both times are kept as text, exactly as the game gives them; no format is checked.
	 */
	private String roleCreateTime;
	private String roleLevelUpTime;
	private int moneyNum;

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setZoneID(String zoneID) {
		this.zoneID = zoneID;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleLevelUpTime(String roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	@Override
	public String toString() {
		// Shows all eleven fields in the order they are declared, with unset Strings printed as
		// "null".
		return "SJUserExtraData{dataType=" + dataType + ", serverID=" + serverID + ", serverName=" + serverName + ", zoneID=" + zoneID + ", zoneName=" + zoneName + ", roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", roleCreateTime=" + roleCreateTime + ", roleLevelUpTime=" + roleLevelUpTime + ", moneyNum=" + moneyNum + "}";
	}
}
