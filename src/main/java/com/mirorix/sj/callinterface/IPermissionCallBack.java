package com.mirorix.sj.callinterface;

/**
 * Hears that every permission the SDK needs is granted.
 */
public interface IPermissionCallBack {

	void success();
}
