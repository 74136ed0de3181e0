/*
 * Records which steps the test channel has passed through, one boolean flag per step, each with
 * its own getter and setter. Thirteen flags follow activity lifecycle calls and six follow SDK
 * operations: init, login, switch login, logout, pay and extra-data submit. Every flag starts
 * false as a Java default and changes only through its setter, so the flags are independent.
 * Setting one never clears another, and a flag stays true until it is set false again.
 */
package com.mirorix.sj.pluginimpl;

/**
 * What the test channel has gone through: one flag for each step it records.
 */
public class Testbean {

	/**
	 * These thirteen match IActivityCallback methods by name. There is no flag here for
	 * attachBaseContext or onWindowFocusChanged.
	 */
	private boolean onCreate;
	private boolean onStart;
	private boolean onResume;
	private boolean onPause;
	private boolean onStop;
	private boolean onRestart;
	private boolean onDestroy;
	private boolean onNewIntent;
	private boolean onRequestPermissionResult;
	private boolean onSaveInstanceState;
	private boolean onConfigurationChanged;
	private boolean onBackPressed;
	private boolean onActivityResult;
	/**
	 * These six flags stand for SDK operations rather than lifecycle calls.
	 */
	private boolean inited;
	private boolean logined;
	private boolean switchLogined;
	private boolean logouted;
	private boolean payed;
	private boolean submitted;

	/**
	 * Each getter and setter pair reads or writes just its own field and checks nothing.
	 */
	public boolean isOnCreate() {
		return onCreate;
	}

	public void setOnCreate(boolean onCreate) {
		this.onCreate = onCreate;
	}

	public boolean isOnStart() {
		return onStart;
	}

	public void setOnStart(boolean onStart) {
		this.onStart = onStart;
	}

	public boolean isOnResume() {
		return onResume;
	}

	public void setOnResume(boolean onResume) {
		this.onResume = onResume;
	}

	public boolean isOnPause() {
		return onPause;
	}

	public void setOnPause(boolean onPause) {
		this.onPause = onPause;
	}

	public boolean isOnStop() {
		return onStop;
	}

	public void setOnStop(boolean onStop) {
		this.onStop = onStop;
	}

	public boolean isOnRestart() {
		return onRestart;
	}

	public void setOnRestart(boolean onRestart) {
		this.onRestart = onRestart;
	}

	public boolean isOnDestroy() {
		return onDestroy;
	}

	public void setOnDestroy(boolean onDestroy) {
		this.onDestroy = onDestroy;
	}

	public boolean isOnNewIntent() {
		return onNewIntent;
	}

	public void setOnNewIntent(boolean onNewIntent) {
		this.onNewIntent = onNewIntent;
	}

	public boolean isOnRequestPermissionResult() {
		return onRequestPermissionResult;
	}

	public void setOnRequestPermissionResult(boolean onRequestPermissionResult) {
		this.onRequestPermissionResult = onRequestPermissionResult;
	}

	public boolean isOnSaveInstanceState() {
		return onSaveInstanceState;
	}

	public void setOnSaveInstanceState(boolean onSaveInstanceState) {
		this.onSaveInstanceState = onSaveInstanceState;
	}

	public boolean isOnConfigurationChanged() {
		return onConfigurationChanged;
	}

	public void setOnConfigurationChanged(boolean onConfigurationChanged) {
		this.onConfigurationChanged = onConfigurationChanged;
	}

	public boolean isOnBackPressed() {
		return onBackPressed;
	}

	public void setOnBackPressed(boolean onBackPressed) {
		this.onBackPressed = onBackPressed;
	}

	public boolean isOnActivityResult() {
		return onActivityResult;
	}

	public void setOnActivityResult(boolean onActivityResult) {
		this.onActivityResult = onActivityResult;
	}

	public boolean isInited() {
		return inited;
	}

	public void setInited(boolean inited) {
		this.inited = inited;
	}

	public boolean isLogined() {
		return logined;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}

	public boolean isSwitchLogined() {
		return switchLogined;
	}

	public void setSwitchLogined(boolean switchLogined) {
		this.switchLogined = switchLogined;
	}

	public boolean isLogouted() {
		return logouted;
	}

	public void setLogouted(boolean logouted) {
		this.logouted = logouted;
	}

	public boolean isPayed() {
		return payed;
	}

	public void setPayed(boolean payed) {
		this.payed = payed;
	}

	public boolean isSubmitted() {
		return submitted;
	}

	public void setSubmitted(boolean submitted) {
		this.submitted = submitted;
	}
}
