/*
 * Checks the runtime permissions listed in an asset config and tells the caller through
 * IPermissionCallBack once they are held. The flag picks which comma-separated config file to
 * read. An empty or absent list, or a device below Android M, counts as success at once.
 * Otherwise, if CheckPermission reports that they are not all granted, the code registers an SJSDK
 * activity callback and waits for request code 1. It calls success only when every returned
 * permission was granted, and shows a hint dialog listing the denied ones.
 */
package com.mirorix.sj.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.mirorix.sj.callinterface.IPermissionCallBack;
import com.mirorix.sj.callinterfaceimpl.ActivityCallbackAdapter;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.sujie.checkpermission.CheckPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckPermissionUtil {

    public static final int LOCAL_PERMISSIONS = 100;
    public static final int THIRD_PERMISSIONS = 101;


    public static void checkPermission(final Activity context,int permissionsFlag,final IPermissionCallBack permissionCallBack) {
        String permissionsMeta = null;
        if(LOCAL_PERMISSIONS == permissionsFlag) {
        	// Any other flag value leaves permissionsMeta null, which is treated as nothing to
        	// check.
        	permissionsMeta = SDKTools.getAssetConfigs(context, "SJ_permission_config.xml");
        } else if(THIRD_PERMISSIONS == permissionsFlag) {
        	permissionsMeta = SDKTools.getAssetConfigs(context, "SJ_third_statistics_permission_config.xml");
        }
        
        if (!TextUtils.isEmpty(permissionsMeta)) {
			// Entries are split on commas without trimming, so any spaces around a name stay part
			// of that name.
			final String[] permissions = permissionsMeta.split(",");
			if(permissions!=null) Log.d("sjsdk","sdk need permissions :"+Arrays.asList(permissions));

			if (permissions == null) {
				permissionCallBack.success();
			} else {
				Log.d("sjsdk","we need check permissions :"+Arrays.asList(permissions));
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					permissionCallBack.success();
				} else {
					if (CheckPermission.checkPermissions(context, permissions)) {
						Log.d("sjsdk","we  check permissions :"+Arrays.asList(permissions)+"success");
						permissionCallBack.success();
					} else {
						// Success is deferred until a permission result reaches this callback; a
						// result with any denial shows the hint dialog and does not call success
						// from here.
						SJSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
							@Override
							public void onRequestPermissionResult(int requestCode, String[] permission, int[] grantResults) {
								Log.i("sjsdk", "刚刚申请的权限是 permission==" + permission);
								switch (requestCode) {
									case 1:
										// An empty result array, which Android delivers when the
										// request is interrupted, triggers neither success nor the
										// hint dialog.
										if (grantResults.length > 0) {
											List<String> deniedNames = new ArrayList<String>();
											List<String> grantedNames = new ArrayList<String>();
											for (int i = 0; i < grantResults.length; i++) {
												if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
													deniedNames.add(permission[i]);
												} else {
													grantedNames.add(permission[i]);
												}
											}
											if (deniedNames.isEmpty()) {
												permissionCallBack.success();
											} else {
												CheckPermission.showHintDialog(context, deniedNames);
											}
										}
										break;
									default:
										break;
								}
							}
						});
					}
				}
			}
		}
		else{
			permissionCallBack.success();
		}
    }
}
