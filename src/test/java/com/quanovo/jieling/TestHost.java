package com.quanovo.jieling;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.mirorix.sj.pluginimpl.SimpleDefaultSDK;
import com.mirorix.sj.pluginimpl.Testbean;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The host's part in the tests: launching MainActivity, answering its prompt and waiting. Tests
 * that extend it get the stand-in server and a launched, initialised MainActivity.
 */
abstract class TestHost {

    /** The stand-in server's port, as the asset SJ_server_config.xml and the pom name it. */
    static final int PORT = 18765;

    StandInServer server;
    MainActivity activity;

    @Before
    public void startServerAndLaunch() throws Exception {
        server = StandInServer.start(PORT);
        activity = launch(true).get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches MainActivity and answers its permission prompt. */
    static ActivityController<MainActivity> launch(boolean grant) {
        SimpleDefaultSDK.getInstance().setBean(new Testbean());
        UnityPlayer.messages.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(asked);
        }
        activity.onRequestPermissionsResult(1, asked,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        if (grant) {
            await(() -> heard("InitCallback") != null);
        }
        return controller;
    }

    /** The last line Unity heard through that callback, or null. */
    static String heard(String method) {
        String prefix = "UnitySendMessage KTSDKHelper " + method + " ";
        String found = null;
        for (String line : UnityPlayer.messages) {
            if (line.startsWith(prefix)) {
                found = line.substring(prefix.length());
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
