package com.mirorix.sj.plugin;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.pluginimpl.SimpleDefaultSDK;

import java.util.UUID;

/**
 * The pay plugin: gives each payment a new order ID and hands it to the channel.
 */
public class SJPay {

	private static SJPay instance = null;

	private SJPay() {
	}

	public static synchronized SJPay getInstance() {
		if (instance == null) {
			instance = new SJPay();
		}
		return instance;
	}

	public void pay(SJPayParams params) {
		params.setOrderID(UUID.randomUUID().toString().replace("-", ""));
		SimpleDefaultSDK.getInstance().pay(params);
	}
}
