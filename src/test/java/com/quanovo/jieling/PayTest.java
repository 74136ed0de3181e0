package com.quanovo.jieling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends TestHost {

    /** Pay() as Unity calls it, for 6 of the game's money; the dialog it shows, or null. */
    private AlertDialog pay() {
        // A dialog counts as new only if it differs from the latest one before the call; otherwise
        // Pay showed nothing and null is returned.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // The 6 is the money that billing echoes back in "paid 6".
        activity.Pay("gem60", "60 gems", "a pouch of gems", 6, 10, 1, 60, "z1", "s1", "Jade", "p1",
                "r42", "Li", 30, "vip2", "g1", "", "ext");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == last ? null : dialog;
    }

    private String payCallback(AlertDialog dialog, int button) {
        // Clearing first makes heard return this click's PayCallback, not an earlier one.
        UnityPlayer.messages.clear();
        dialog.getButton(button).performClick();
        await(() -> heard("PayCallback") != null);
        return heard("PayCallback");
    }

    private void login() {
        activity.Login();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paidOrderReachesUnity() {
        login();
        AlertDialog dialog = pay();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("productName=60 gems"));
        // The order ID exists only after Pay, so it is marked paid between showing the dialog and
        // clicking.
        String orderID = activity.GetOrderID();
        server.markPaid(orderID);
        assertEquals("12#Pay Success! msg_content=order " + orderID + " paid 6",
                payCallback(dialog, AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void unpaidCancelledUnansweredOrNotSignedIn() {
        // Before Login(), Pay shows no dialog.
        assertNull(pay());
        login();
        String firstOrder = activity.GetOrderID();
        AlertDialog dialog = pay();
        // Each Pay makes a new order ID.
        assertNotEquals(firstOrder, activity.GetOrderID());
        assertEquals("13#Pay Fail! order " + activity.GetOrderID() + " unpaid",
                payCallback(dialog, AlertDialog.BUTTON_POSITIVE));
        assertEquals("14#Pay cancal!", payCallback(pay(), AlertDialog.BUTTON_NEGATIVE));
        // With the server stopped, a confirm gets code 15.
        server.stop();
        assertEquals("15#Pay Unknow Error! ", payCallback(pay(), AlertDialog.BUTTON_POSITIVE));
    }
}
