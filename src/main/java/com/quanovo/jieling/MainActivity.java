/*
 * Hosts the Unity game as its Android activity and bridges it to SJSDK. Unity calls the public
 * methods (Login, Pay, SubmitExtraData, BackPressed, device queries), and the activity forwards
 * each to SJSDK, SJUser or SJPay on the SDK's main thread. Results come back through the
 * ISJSDKListener registered in InitLaunch. Each result is relayed to the Unity object KTSDKHelper
 * as a '#'-separated string through UnitySendMessage on the UI thread. Screenshots for the SDK are
 * requested from Unity and returned through SendScreenshotData, with the volatile bitmap and timer
 * fields shared between the threads involved.
 */
package com.quanovo.jieling;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;
import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.callinterface.ISJSDKListener;
import com.mirorix.sj.callinterface.IScreenshotListener;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.plugin.SJPay;
import com.mirorix.sj.plugin.SJUser;
import com.mirorix.sj.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends UnityPlayerActivity {
	private String TAG = "QuanoVo-JieLing";
	/**
	 * One payment object reused by every Pay call, which overwrites its fields before paying;
	 * GetOrderID reads from this same object.
	 */
	SJPayParams payParams = new SJPayParams();
	/**
	 * Set by init when the activity was launched only to be brought to the front; the lifecycle
	 * methods then also log that they ran for this repeat instance.
	 */
	private boolean mRepeatCreate;
	/**
	 * Written by SendScreenshotData and by the reset timer, and read by the screenshot listener's
	 * polling loop; volatile so each thread sees the others' writes.
	 */
	volatile Bitmap bitmap = null;
	/**
	 * Non-null while a reset of bitmap is pending; createScreenshot schedules a new one only when
	 * this is null.
	 */
	volatile Timer timer = null;

	/**
	 * Called from onCreate before the SDK's own onCreate, so the listener below is registered with
	 * the SDK first.
	 */
	private void InitSJ() {

		// 这里初始化合作伙伴ID，以及游戏密钥和RSA密钥。
		InitLaunch(0, "YOUR_PARTNER_KEY", 
				"YOUR_PARTNER_RSA_KEY");
	}

	private void init() {
		// Tests the launch intent's flag bit; finish() only schedules the close, so onCreate still
		// goes on to initialise the SDK for this instance.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
			this.mRepeatCreate = true;
			finish();
		}
	}

	private void logincancel() {

		// The dialog cannot be cancelled, so the player must choose: the positive button retries
		// Login, and the negative one finishes the activity and ends the process with
		// System.exit(0).
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("取消登陆");
		builder.setMessage("取消登陆会退出游戏,是否返回游戏？");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Login();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MainActivity.this.finish();
				System.exit(0);
			}
		});
		builder.create().show();

	}

	public void BackPressed() {

		// Lets the SDK handle the back press first, then posts the user plugin's exit call onto
		// the SDK's main thread.
		SJSDK.getInstance().onBackPressed();
		SJSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				SJUser.getInstance().exit();
			}
		});
	}

	public String GetDeviceID() {
		return MiroRixDeviceUtil.getDeviceID(getBaseContext());
	}

	public String GetIMEICode() {
		return MiroRixDeviceUtil.getIMEI(getBaseContext());
	}

	/**
	 * Reads from the shared payParams object that each Pay call refills.
	 */
	public String GetOrderID() {
		return payParams.getOrderID();
	}

	// 合作伙伴需要调用sdk的初始化方法。
	public void InitLaunch(int mPartnerId, String mPartnerKey,
			String mPartnerRSAKey) {
		// ISJSDKListener init后续的操作在回调函数中进行
		// 回调中使用UnitySendMessage和unity进行通信。参考登陆,登出等回调
		SJSDK.getInstance().init(MainActivity.this, mPartnerId, mPartnerKey,
				mPartnerRSAKey, new ISJSDKListener() {
					// Only code 6 with a non-null, non-empty, successful token reaches Unity as a
					// login; code 7 sends a token error; any other code is dropped here.
					public void onAuthResult(final int code, final UToken authResult) {
						Log.e("SJSDK", "authResult===" + authResult);
						runOnUiThread(new Runnable() {
							public void run() {
								if ((code == 6) && (authResult != null)
										&& (!authResult.toString().equals(""))
										&& (authResult.isSuc())) {
									// Example: code 6, user ID u1, token t9 and extension x give
									// the message 6#u1#t9#x, which Unity must split on '#' in that
									// order.
									UnityPlayer.UnitySendMessage("KTSDKHelper",
											"LoginCallback", code+ "#" + authResult.getUserID()
													+ "#" + authResult.getToken() + "#" + authResult.getExtension() );
								}
								if (code == 7) {
									UnityPlayer.UnitySendMessage("KTSDKHelper",
											"LoginCallback", code + "#token Error" );
								}
							}
						});
					}

					public void onInitResult(final int code, final String result) {
						MainActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								// Code 1 only adds a log of the logic channel; every init code,
								// success or not, is forwarded to Unity as code#result.
								if (code == 1) {
									Log.e("SJSDK", "logicChannel="
											+ SJSDK.getInstance()
													.getLogicChannel());
								}

								UnityPlayer.UnitySendMessage("KTSDKHelper",
										"InitCallback", code + "#" + result);
							}
						});
					}

					public void onLoginResult(final int code,
							final String message) {
						Log.d("SJSDK", "The sdk login result is " + message);
						MainActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								// Codes 3 and 4 take no action; code 5 opens the cancel-login
								// dialog, which has to be built on the UI thread.
								switch (code) {
								case 3:
									break;
								case 4:
									break;
								case 5:
									logincancel();
									break;
								}

							}
						});

					}

					@Override
					public void onResult(int code, final String message) {
						// Only logs the message, on the SDK's main thread; nothing is sent to
						// Unity.
						SJSDK.getInstance().runOnMainThread(new Runnable() {
							public void run() {
								Log.d("SJSDK", "onResult:" + message);
							}
						});
					}

					@Override
					public void onSwitchAccount(final int code) {
						// This variant has no message, so the string ends at '#', e.g. code 2
						// gives 2#, matching the layout of the two-argument variant below.
						MainActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								UnityPlayer.UnitySendMessage("KTSDKHelper",
										"SwitchAccountCallback", code + "#");
							}
						});
					}

					@Override
					public void onShare(int code) {
						
					}

					@Override
					public void onSwitchAccount(final int code, final String message) {
						
						MainActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								UnityPlayer.UnitySendMessage("KTSDKHelper",
										"SwitchAccountCallback", code + "#" + message);
							}
						});
						
					}

					@Override
					public void onLogout(final int code) {
						MainActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								// Case 10 takes no action; the logout code is sent to Unity for
								// every value.
								switch (code) {
								case 10:
									break;
								}
								UnityPlayer.UnitySendMessage(
										"KTSDKHelper",
										"LogoutCallback",
										code + "#");
							}
						});
					}

					@Override
					public void onPayResult(int code, String message) {
						// Forwards code#message, e.g. code 0 with message ok becomes 0#ok.
						MainActivity.this.runOnUiThread(new Runnable() {
							public void run() {

								UnityPlayer
										.UnitySendMessage("KTSDKHelper",
												"PayCallback", code + "#"
														+ message);

							}
						});
					}

					
				});
	}

	public void SendScreenshotData(byte[] bytes) {

		// Decodes the whole array as an image; storing a non-null result ends the wait in
		// createScreenshot.
		bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

	}

	public boolean IsSupportExit() {
		// Asks the user plugin whether it supports the feature named exit.
		return SJUser.getInstance().isSupport("exit");
	}

	public void Login() {

		SJSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				SJUser.getInstance().login();
			}
		});

	}

	public void Pay(final String mCpProductID, final String mProductName,
			final String mProductDesc, final int price, final int Denomination,
			final int mGoodsNum, final int mGoodsCoinAmount,
			final String mZoneID,

			final String mServerID, final String mServerName,
			final String mPartnerServerID,

			final String mRoleID, final String mRoleName, final int mRoleLevel,
			final String mRoleVIP,

			final String mGuildID, final String mNotifyURL,
			final String mPaymentExt) {
		// Filling payParams and starting pay both happen inside the posted runnable, so the Unity
		// caller returns before the payment begins; Denomination is stored as the ratio.
		SJSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				Log.i(TAG, "pay time" + 1 + System.currentTimeMillis());
				payParams.setBuyNum(mGoodsNum);
				payParams.setCoinNum(mGoodsCoinAmount);
				payParams.setPrice(price);
				payParams.setRatio(Denomination);
				payParams.setProductId(mCpProductID);
				payParams.setProductName(mProductName);
				payParams.setProductDesc(mProductDesc);
				payParams.setRoleId(mRoleID);
				payParams.setRoleLevel(mRoleLevel);
				payParams.setRoleName(mRoleName);
				payParams.setServerId(mServerID);
				payParams.setServerName(mServerName);
				payParams.setVip(mRoleVIP);
				payParams.setZoneId(mZoneID);
				payParams.setGuildID(mGuildID);
				payParams.setExtension(mPaymentExt);
				// 进入支付流程
				SJPay.getInstance().pay(payParams);
			}
		});
	}

	/**
	 * The zone ID comes from mPartnerServerID.
	 */
	public void SubmitExtraData(final int mDataType,

			final int mServerID, final String mServerName,
			final String mPartnerServerID, final String mZoneName,

			final String mRoleID, final String mRoleName,
			final String mRoleLevel, final String mGuildName,
			final String mExtra,
			final int mMoneyNum, final String mRoleCreateTime,
			final String mRoleLevelUpTime) {
		// Builds a fresh SJUserExtraData on each call, unlike Pay, and submits it on the SDK's
		// main thread.
		SJSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				SJUserExtraData data = new SJUserExtraData();
				data.setDataType(mDataType);
				data.setMoneyNum(mMoneyNum);
				data.setRoleCreateTime(mRoleCreateTime);
				data.setRoleID(mRoleID);
				data.setRoleName(mRoleName);
				data.setRoleLevel(mRoleLevel);
				data.setRoleLevelUpTime(mRoleLevelUpTime);
				data.setServerID(mServerID);
				data.setServerName(mServerName);
				data.setZoneID(mPartnerServerID);
				data.setZoneName(mZoneName);
				SJUser.getInstance().submitExtraData(data);
			}
		});
	}

	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// The SDK receives the same base context right after the activity attaches it.
		SJSDK.getInstance().attachBaseContext(newBase);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK sees the result before the Unity activity does.
		SJSDK.getInstance().onActivityResult(requestCode,  resultCode,  data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (mRepeatCreate) {
			Log.i(TAG, "onConfigurationChanged is repeat activity!");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: init may flag a repeat launch, InitSJ registers the listener with the
		// SDK, and only then is the SDK's onCreate given the saved state.
		super.onCreate(savedInstanceState);

		init();
		InitSJ();
		SJSDK.getInstance().onCreate(savedInstanceState);
		SJSDK.getInstance().setScreenshotListener(new IScreenshotListener() {

			public Bitmap createScreenshot() {
				// ask Unity for a capture and wait until SendScreenshotData delivers it
				if (bitmap == null) {
					// A capture is requested only when no cached bitmap exists, so repeat calls
					// inside the reset window reuse the last image.
					UnityPlayer.UnitySendMessage("KTSDKHelper", "CaptureShot",
							"");
				}
				Bitmap shot;
				// Polls every 500 ms, blocking the calling thread, until SendScreenshotData stores
				// a bitmap; the local shot keeps that value even if the timer clears the field
				// right after.
				while ((shot = bitmap) == null) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (timer == null) {
					// reset the bitmap and the timer's reference after a delay
					timer = new Timer();
					// Example: a capture made at time 0 is reused by every call until 5000 ms
					// later, when bitmap and timer are cleared and the next call asks Unity again.
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							bitmap = null;
							timer = null;
						}
					}, 5000);
				}

				return shot;
			}
		});
	}

	@Override
	public void onDestroy() {
		// This and the lifecycle callbacks below pass the event to the SDK before the superclass
		// runs, and only log when the instance is a repeat launch.
		SJSDK.getInstance().onDestroy();
		super.onDestroy();

		if (mRepeatCreate) {
			Log.i(TAG, "onDestroy is repeat activity!");
		}

	}

	@Override
	public void onNewIntent(Intent intent) {
		SJSDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);

		if (mRepeatCreate) {
			Log.i(TAG, "onNewIntent is repeat activity!");
		}

	}

	@Override
	public void onPause() {
		SJSDK.getInstance().onPause();
		super.onPause();

		if (mRepeatCreate) {
			Log.i(TAG, "onPause is repeat activity!");
		}
	

	}

	@Override
	@TargetApi(23)
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Permission results go straight to the SDK.
		SJSDK.getInstance().onRequestPermissionResult(requestCode, permissions,
				grantResults);
	}

	@Override
	public void onRestart() {
		SJSDK.getInstance().onRestart();
		super.onRestart();

		if (mRepeatCreate) {
			Log.i(TAG, "onRestart is repeat activity!");
		}

	}

	@Override
	public void onResume() {
		SJSDK.getInstance().onResume();
		super.onResume();
		if (mRepeatCreate) {
			Log.i(TAG, "onResume is repeat activity!");
		}

	}

	@Override
	public void onStart() {
		SJSDK.getInstance().onStart();
		super.onStart();

		if (mRepeatCreate) {
			Log.i(TAG, "onStart is repeat activity!");
		}

	}

	@Override
	public void onStop() {
		SJSDK.getInstance().onStop();
		super.onStop();

		if (mRepeatCreate) {
			Log.i(TAG, "onStop is repeat activity!");
		}

	}

}
