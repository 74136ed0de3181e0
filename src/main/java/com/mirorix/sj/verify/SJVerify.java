/*
 * Posts form-encoded name and value pairs to the SJ server with HttpURLConnection, then reads the
 * reply as UTF-8. The call blocks the calling thread for up to the timeouts. On Android's main
 * thread the connection throws, and that failure also ends in null.
 */
package com.mirorix.sj.verify;

import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.SDKTools;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the SJ server, whose base URL is the asset SJ_server_config.xml, to sign in and to check a
 * payment. Each call returns the server's answer, or null when there is none.
 */
public class SJVerify {

	public static String authSimpleLogin(String userName, String password) {
		return post("login", "userName", userName, "password", password);
	}

	public static String authSimplePay(String orderID, String money) {
		return post("pay", "orderID", orderID, "money", money);
	}

	private static String post(String path, String... fields) {
		try {
			StringBuilder body = new StringBuilder();
			// Fields come in name and value pairs; ("orderID", "A1", "money", "6") gives
			// "orderID=A1&money=6". Only the values are URL-encoded. An odd count throws, and the
			// catch turns that into null.
			for (int i = 0; i < fields.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			// The path is appended directly to the trimmed asset text, so the base must end with
			// "/".
			String base = SDKTools.getAssetConfigs(SJSDK.getInstance().getContext(), "SJ_server_config.xml");
			HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
			// Connect and read have separate 5-second limits.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// Setting doOutput makes HttpURLConnection send a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 gives null, including other 2xx codes.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("SJSDK", "the SJ server answered " + connection.getResponseCode());
				return null;
			}
			return SDKTools.readText(connection.getInputStream());
		} catch (Exception e) {
			Log.e("SJSDK", "the SJ server can't be reached: " + e);
			return null;
		}
	}
}
