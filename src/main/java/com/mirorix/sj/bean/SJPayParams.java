/*
 * Holds what the game fills in for one payment, field by field through setters. The object goes to
 * SJPay.pay, which replaces its orderID and hands it to SimpleDefaultSDK. Only orderID and price
 * can be read back here. toString shows every field, for logging.
 */
package com.mirorix.sj.bean;

/**
 * What the game pays for; SJPay gives each payment its own order ID.
 */
public class SJPayParams {

	/**
	 * Any value the game sets is lost: SJPay.pay overwrites it with a random UUID with its dashes
	 * removed, 36 characters cut down to 32 hex digits.
	 */
	private String orderID;
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * An int, unlike the String fields around it; the unit is not fixed here.
	 */
	private int price;
	private int ratio;
	private int buyNum;
	private int coinNum;
	private String zoneId;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private int roleLevel;
	private String vip;
	private String guildID;
	private String extension;

	/**
	 * Null until SJPay.pay or the game sets it. After pay, it holds the generated 32-character ID.
	 */
	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setGuildID(String guildID) {
		this.guildID = guildID;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	@Override
	public String toString() {
		// Lists all seventeen fields in the order they are declared, and prints unset objects as
		// "null" and unset ints as 0.
		return "SJPayParams{orderID=" + orderID + ", productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc + ", price=" + price + ", ratio=" + ratio + ", buyNum=" + buyNum + ", coinNum=" + coinNum + ", zoneId=" + zoneId + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", vip=" + vip + ", guildID=" + guildID + ", extension=" + extension + "}";
	}
}
