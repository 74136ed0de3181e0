package com.quanovo.jieling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.pluginimpl.MyWindowManager;
import com.mirorix.sj.pluginimpl.SimpleDefaultSDK;
import com.mirorix.sj.utils.ResourceHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestHost {

    @After
    public void removeFloatingView() {
        // Removes the floating view that a successful sign-in adds, so it doesn't change the next
        // test's windows() baseline.
        MyWindowManager.getInstance().removeNormalView(RuntimeEnvironment.getApplication());
    }

    /** Login() as Unity calls it; the dialog it shows, with the pair typed in unless it is null. */
    private AlertDialog loginDialog(String name, String password) {
        activity.Login();
        // Idling the main looper lets whatever Login() queued there run before the latest dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A null name leaves both fields empty, as the cancel test needs.
        if (name != null) {
            ((EditText) dialog.findViewById(ResourceHelper.getId(activity, "sj_username"))).setText(name);
            ((EditText) dialog.findViewById(ResourceHelper.getId(activity, "sj_password"))).setText(password);
        }
        return dialog;
    }

    /** Signs in and waits for the LoginCallback that follows. */
    private String signIn(String name, String password) {
        // Clearing first keeps heard from returning a LoginCallback left by an earlier sign-in.
        UnityPlayer.messages.clear();
        loginDialog(name, password).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> heard("LoginCallback") != null);
        return heard("LoginCallback");
    }

    private static int windows() {
        return WindowManagerGlobal.getInstance().getWindowViews().size();
    }

    @Test
    public void loginReachesUnityAndShowsTheFloatingView() {
        int before = windows();
        // Field 0 is the status, 6 on success. A second sign-in by the same name must repeat field
        // 1 but not field 2, because the server keeps one userID per name but makes a new token
        // and extension on each sign-in.
        String[] first = signIn("alice", "secret").split("#");
        assertEquals("6", first[0]);
        assertTrue(first[2].length() > 0 && first[3].length() > 0);
        // A successful sign-in adds exactly one window, the floating view.
        await(() -> windows() == before + 1);
        String[] again = signIn("alice", "secret").split("#");
        assertEquals(first[1], again[1]);
        assertNotEquals(first[2], again[2]);
    }

    @Test
    public void refusedUnansweredOrUnreadableLoginGivesNoToken() {
        signIn("bob", "right");
        UnityPlayer.messages.clear();
        // A wrong password (server state 3) and an empty one (state 2) send no LoginCallback, so
        // failures are counted from the SJSDK log instead.
        loginDialog("bob", "wrong").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        loginDialog("carol", "").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> loginFailures() == 2);
        // With the server stopped, the third attempt gets no answer and must also log a failure.
        server.stop();
        loginDialog("dave", "pw").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> loginFailures() == 3);
        assertNull(heard("LoginCallback"));
        // A result of 3 whose JSON holds only userID reaches Unity as "7#token Error".
        SJSDK.getInstance().onLoginResult(3, "{\"userID\":\"10001\"}");
        await(() -> heard("LoginCallback") != null);
        assertEquals("7#token Error", heard("LoginCallback"));
    }

    private static long loginFailures() {
        return ShadowLog.getLogsForTag("SJSDK").stream()
                .filter(log -> log.msg.startsWith("The sdk login result is login fail")).count();
    }

    @Test
    public void cancelAsksAgainAndItsOkShowsTheLoginDialog() {
        AlertDialog login = loginDialog(null, null);
        // The negative button opens a confirmation titled 取消登陆. Its positive button must show a
        // new login dialog, which is recognised by its sj_username field.
        login.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消登陆", shadowOf(cancel).getTitle());
        cancel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(cancel, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(ResourceHelper.getId(activity, "sj_username")) != null);
    }

    @Test
    public void logoutAndSwitchLogin() {
        int before = windows();
        signIn("erin", "pw");
        await(() -> windows() == before + 1);
        // Logout answers "10#" and removes the floating view, which brings the window count back
        // to its value before sign-in.
        SimpleDefaultSDK.getInstance().logout();
        await(() -> heard("LogoutCallback") != null);
        assertEquals("10#", heard("LogoutCallback"));
        await(() -> windows() == before);
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // switchLogin shows a new login dialog at once, with no looper idle needed.
        SimpleDefaultSDK.getInstance().switchLogin();
        assertNotEquals(last, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void submitExtraDataReachesTheChannel() {
        // The test's checks show that 2, 7, "p7", "r42" and 900 arrive as dataType, serverID,
        // zoneID, roleID and moneyNum in the text getSubStr returns.
        activity.SubmitExtraData(2, 7, "Jade", "p7", "East", "r42", "Li", "30", "Guild", "", 900, "1700000000", "1700003600");
        shadowOf(Looper.getMainLooper()).idle();
        String sub = SimpleDefaultSDK.getInstance().getSubStr();
        assertTrue(sub, sub.contains("dataType=2") && sub.contains("serverID=7") && sub.contains("zoneID=p7")
                && sub.contains("roleID=r42") && sub.contains("moneyNum=900"));
    }

    @Test
    public void backPressedReachesTheChannelWhichHasNoExit() {
        // The channel reports no exit support, yet BackPressed still reaches it and sets the
        // bean's back-pressed flag.
        assertFalse(activity.IsSupportExit());
        activity.BackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SimpleDefaultSDK.getInstance().getBean().isOnBackPressed());
    }
}
