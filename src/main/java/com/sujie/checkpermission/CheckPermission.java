package com.sujie.checkpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckPermission {

	/**
	 * True when every permission is granted; else the missing ones are requested, and false.
	 */
	public static boolean checkPermissions(Activity activity, String[] permissions) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			return true;
		}
		activity.requestPermissions(missing.toArray(new String[0]), 1); // CheckPermissionUtil waits for request code 1
		return false;
	}

	/**
	 * Tells the player which permissions were denied.
	 */
	public static void showHintDialog(Activity activity, List<String> deniedPermissions) {
		new AlertDialog.Builder(activity)
				.setTitle("权限提示")
				.setMessage("以下权限被拒绝，游戏无法初始化，请在设置中开启：\n" + TextUtils.join("\n", deniedPermissions))
				.setPositiveButton("确定", null)
				.show();
	}
}
