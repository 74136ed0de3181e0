package com.quanovo.jieling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.pluginimpl.Testbean;
import com.mirorix.sj.pluginimpl.SimpleDefaultSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startWithPermissionGrantedInitsTheSdk() {
        // Granting the prompt leads to init, which Unity hears as "1#init success" and the bean
        // records.
        TestHost.launch(true);
        assertEquals("1#init success", TestHost.heard("InitCallback"));
        assertTrue(SimpleDefaultSDK.getInstance().getBean().isInited());
    }

    @Test
    public void deniedPermissionShowsHintAndNoInit() {
        // Denying shows a hint that names READ_PHONE_STATE, and no InitCallback is sent.
        TestHost.launch(false);
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(hint).getMessage().toString().contains(Manifest.permission.READ_PHONE_STATE));
        assertNull(TestHost.heard("InitCallback"));
    }

    @Test
    public void duplicateLaunchFinishesItself() {
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT makes the activity finish during setup
        // and log "onResume is repeat activity!" under tag QuanoVo-JieLing.
        Intent intent = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(controller.get().isFinishing());
        assertTrue(ShadowLog.getLogsForTag("QuanoVo-JieLing").stream()
                .anyMatch(log -> log.msg.equals("onResume is repeat activity!")));
    }

    @Test
    public void lifecycleReachesTheChannel() {
        ActivityController<MainActivity> controller = TestHost.launch(true);
        // Walks through each callback the bean tracks, including newIntent and a permission
        // result, so that every flag checked below has been set.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        controller.get().onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        controller.pause().stop().destroy();
        Testbean bean = SimpleDefaultSDK.getInstance().getBean();
        assertTrue(bean.isOnStart() && bean.isOnResume() && bean.isOnPause() && bean.isOnStop());
        assertTrue(bean.isOnRestart() && bean.isOnNewIntent() && bean.isOnRequestPermissionResult() && bean.isOnDestroy());
    }

    @Test
    public void deviceIdsAreWhatTheDeviceHolds() {
        MainActivity activity = TestHost.launch(true).get();
        // GetDeviceID reads back ANDROID_ID, and GetIMEICode reads the IMEI from TelephonyManager.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5c0ffee5");
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setImei("356938035643809");
        assertEquals("5c0ffee5", activity.GetDeviceID());
        assertEquals("356938035643809", activity.GetIMEICode());
        // Once the phone-state permission is taken away, GetIMEICode returns an empty string.
        telephony.setReadPhoneStatePermission(false);
        assertEquals("", activity.GetIMEICode());
    }

    @Test
    public void screenshotComesFromUnity() throws Exception {
        MainActivity activity = TestHost.launch(true).get();
        AtomicReference<Bitmap> shot = new AtomicReference<Bitmap>();
        // createScreenshot waits until Unity sends the image, so it runs on its own thread while
        // the test waits for the CaptureShot request and then answers it.
        Thread sdk = new Thread(() -> shot.set(SJSDK.getInstance().getScreenshotListener().createScreenshot()));
        sdk.start();
        TestHost.await(() -> TestHost.heard("CaptureShot") != null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3×2 bitmap is encoded as PNG and passed in as Unity would pass it; a width of 3 in the
        // result shows the bytes were decoded.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        activity.SendScreenshotData(png.toByteArray());
        // Waits at most 5 seconds for the waiting call to return.
        sdk.join(5000);
        assertEquals(3, shot.get().getWidth());
    }
}
