/*
 * Simulates a platform SDK for test cases. Each entry point records in a shared Testbean that it
 * ran, and reports its outcome through SJSDK callbacks instead of showing messages. init must come
 * first: it stores the Activity, registers a lifecycle callback that sets bean flags, and sets the
 * inited flag that login checks. login shows a credential dialog and passes the input to
 * loggingIn, which verifies it through SJVerify on a background thread; login also sets the
 * logined flag that pay checks. pay follows the same dialog-then-report pattern, and tip is an
 * empty stub, so no text is ever shown.
 */
package com.mirorix.sj.pluginimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.callinterface.IActivityCallback;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.ResourceHelper;
import com.mirorix.sj.verify.SJVerify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现类去掉message提示后的作用，用于testcase测试
 *
 */
public class SimpleDefaultSDK {
	
	private Activity context = null;
	/**
	 * 测试Bean
	 */
	private Testbean bean = new Testbean();
	/**
	 * Raw response from the last SJVerify login call, written on the background thread in
	 * loggingIn; it stays empty until a login is attempted.
	 */
	private String loginresult = "";//login后的结果
	
	/**
	 * 获取bean的方法
	 * @return
	 */
	public Testbean getBean() {
		return bean;
	}

	public void setBean(Testbean bean) {
		this.bean = bean;
	}

	//传入参数，生成json字符串
	private String encodeLoginResult(String userName, String password) {
		// Builds a fake login payload: the user name is used as both userID and token and gets an
		// sj_ prefix as sdkUserID, while the password goes into extension. For example, user abc
		// gives sdkUserID sj_abc. A failed put is only printed, so a partial object is still
		// returned.
		JSONObject js = new JSONObject();
		try {
			js.put("userID", userName);
			js.put("sdkUserID", "sj_" + userName);
			js.put("token", userName);
			js.put("extension", password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return js.toString();
	}
	
	private  static SimpleDefaultSDK instance = null;
	private SimpleDefaultSDK (){}
	
	/**
	 * Lazily creates the single instance; it is synchronized so that two threads calling at once
	 * cannot create two objects.
	 */
	public static synchronized SimpleDefaultSDK getInstance(){
		if(instance == null){
			instance = new SimpleDefaultSDK();
		}
		return instance;
	}
	
	public void init(Activity activity){
		this.context = activity;
		//记录OnCreate已经走过的流程，作为测试用例
		bean.setOnCreate(true);
		// Registers a lifecycle callback with SJSDK in which each forwarded event sets its
		// matching bean flag; attachBaseContext, onCreate and onWindowFocusChanged record nothing.
		SJSDK.getInstance().setActivityCallback(new IActivityCallback() {
			
			@Override
			public void attachBaseContext(Context base) {
				
			}
			
			@Override
			public void onStop() {
				bean.setOnStop(true);
				
			}
			
			@Override
			public void onStart() {
				bean.setOnStart(true);
			}
			
			@Override
			public void onSaveInstanceState(Bundle outState) {
				bean.setOnSaveInstanceState(true);
			}
			
			@Override
			public void onResume() {
				bean.setOnResume(true);
			}
			
			@Override
			public void onRestart() {
				bean.setOnRestart(true);
			}
			
			@Override
			public void onRequestPermissionResult(int requestCode,
					String[] permissions, int[] grantResults) {
				bean.setOnRequestPermissionResult(true);
				
			}
			
			@Override
			public void onPause() {
				bean.setOnPause(true);
			}
			
			@Override
			public void onNewIntent(Intent intent) {
				bean.setOnNewIntent(true);
			}
			
			@Override
			public void onDestroy() {
				bean.setOnDestroy(true);
			}
			
			@Override
			public void onCreate(Bundle savedInstanceState) {
				
			}
			
			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				bean.setOnConfigurationChanged(true);
			}
			
			@Override
			public void onBackPressed() {
				bean.setOnBackPressed(true);
			}
			
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				bean.setOnActivityResult(true);
				
			}
			
			@Override
			public void onWindowFocusChanged(boolean hasFocus) {
				
			}
		});
		tip("初始化成功！");
		// Reports init result code 1; the inited flag that login requires is set only after this
		// call returns.
		SJSDK.getInstance().onInitResult(1, "init success");
		bean.setInited(true);
	}
	
	private void loggingIn(final String userName, final String password) {
		// AsyncTask.execute runs the verification on a background executor, so the UI thread is
		// not held while SJVerify answers.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				loginresult = SJVerify.authSimpleLogin(userName, password);
				if (loginresult != null) {
					try {
						JSONObject jo = new JSONObject(loginresult);
						int resultState = jo.getInt("state");
						// Any state other than 1 counts as failure; for example, state 0 gives
						// code 4 with "login fail ,state =0". State 1 reports code 3 with the data
						// object as text.
						if (resultState != 1) {
							Log.d("SJSDK", "auth failed. the state is " + resultState);
							SJSDK.getInstance().onLoginResult(4, "login fail ,state =" + resultState);
						} else {
							Log.i("SJSDK", "JSONObject==========================================2");
							JSONObject jsonData = jo.getJSONObject("data");
							Log.i("SJSDK", "jsonData====1==========" + jsonData);
							SJSDK.getInstance().onLoginResult(3, jsonData.toString());
							// The floating view is created through runOnUiThread because this code
							// runs on a background thread and views must be touched from the main
							// thread.
							SJSDK.getInstance().getContext().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									MyWindowManager.getInstance().createNormalView(SJSDK.getInstance().getApplication());
								}
							});
						}
					} catch (JSONException e) {
						// Malformed JSON or a missing state or data key ends up here and is
						// reported as code 4.
						e.printStackTrace();
						SJSDK.getInstance().onLoginResult(4, "login fail ," + e.getMessage());
					}
				} else {
					// A null response from SJVerify is also reported as code 4.
					SJSDK.getInstance().onLoginResult(4, "login fail ");
				}
			}
		});
	}
	
	
	public  void login(){
		// Requires init to have run. The logined flag that pay checks is set while the dialog is
		// being built, before the user presses either button.
		if(bean.isInited()){
				//记录登陆的状态
				bean.setLogined(true);
				// Layout and view ids are looked up by name through ResourceHelper, so the layout
				// must contain views named sj_username and sj_password.
				final View loginDialog = View.inflate(context, ResourceHelper.getLayoutId(context, "sj_dialog_login"), null);
				final EditText username = loginDialog.findViewById(ResourceHelper.getId(context, "sj_username"));
				final EditText password = loginDialog.findViewById(ResourceHelper.getId(context, "sj_password"));
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setView(loginDialog);
				builder.setTitle(ResourceHelper.getStringId(context, "sj_loginAlert_title"));
				builder.setPositiveButton(ResourceHelper.getStringId(context, "sj_loginAlert_num1"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.i("SJSDK", "username=" + username.getText().toString());
						loggingIn(username.getText().toString(), password.getText().toString());
					}
				});
				builder.setNegativeButton(ResourceHelper.getStringId(context, "sj_loginAlert_num2"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancel is reported as code 5, and no verification runs.
						SJSDK.getInstance().onLoginResult(5, "取消登陆回调");
					}
				});
				builder.show();
			}else{
				tip("初始化未成功，请检查是否初始化接口是否接入");
			}
	}
	
	public void switchLogin(){
		//记录登陆的状态
		bean.setSwitchLogined(true);
		// Logging out first removes the floating view and reports code 10 before a new login
		// dialog opens.
		logout();
		login();
	}
	
	public void logout(){
		SJSDK.getInstance().onLogout(10);
		// Removes the floating view that loggingIn creates after a successful login.
		MyWindowManager.getInstance().removeNormalView(context);
		bean.setLogouted(true);
	}
	
	private  String payStr;

	private void paying(final String orderID, final String money) {
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				//测试模拟支付成功的情况
				String payresult = SJVerify.authSimplePay(orderID, money);
				// Only msg_code 200 counts as success and is reported as code 12 through both
				// onResult and onPayResult. Other codes give 13, and a null or unparsable response
				// gives 15.
				if (payresult != null) {
					try {
						JSONObject jo = new JSONObject(payresult);
						int stateCode = jo.getInt("msg_code");
						String msgContent = jo.optString("msg_content");
						if (stateCode == 200) {
							SJSDK.getInstance().onResult(12, "模拟支付成功");
							SJSDK.getInstance().onPayResult(12, "Pay Success! msg_content=" + msgContent);
						} else {
							SJSDK.getInstance().onPayResult(13, "Pay Fail! " + msgContent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						SJSDK.getInstance().onPayResult(15, "Pay Unknow Error! " + e.getMessage());
					}
				} else {
					SJSDK.getInstance().onPayResult(15, "Pay Unknow Error! ");
				}
			}
		});
	}
	
	public void pay(final SJPayParams param){
		// Pay needs the logined flag, which login sets when it builds its dialog.
		if(bean.isLogined()){//如果测试流程已经走过了登录
			bean.setPayed(true);
			setPayStr(param.toString());
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setMessage(payStr);
			alert.setTitle(ResourceHelper.getStringId(context, "sj_payAlert_title"));
			alert.setPositiveButton(ResourceHelper.getStringId(context, "sj_payAlert_success"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The price is turned into a string by concatenation before it is sent for
					// verification.
					paying(param.getOrderID(), param.getPrice() + "");
				}
			});
			alert.setNegativeButton(ResourceHelper.getStringId(context, "sj_payAlert_cancal"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Cancel reports code 14 without calling the verifier.
					SJSDK.getInstance().onPayResult(14, "Pay cancal!");
				}
			});
			alert.show();
		}else{
			tip("支付前请先登录");
		}
	}
	
	private  String subStr;
	
	/**
	 * Stores the data text, passes it to the empty tip, and marks the submission in the bean.
	 */
	public void submitExtraData(SJUserExtraData ued) {
			setSubStr(ued.toString());
			tip("提交数据内容："+getSubStr());
			bean.setSubmitted(true);

	}
	
	// 提示已关闭，不显示任何内容
	private void tip(String msg){
	}

	public String getPayStr() {
		return payStr;
	}

	public void setPayStr(String payStr) {
		this.payStr = payStr;
	}

	public String getSubStr() {
		return subStr;
	}

	public void setSubStr(String subStr) {
		this.subStr = subStr;
	}
}
