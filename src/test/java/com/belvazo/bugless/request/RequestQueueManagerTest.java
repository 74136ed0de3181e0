/*
 * Runs under Robolectric. It sends reports through RequestQueueManager to a StandInServer
 * listening on port 18765, then checks both what the server received and what each callback heard.
 * After the server stops, it sends once more to show that the failure path gives the callback
 * null.
 */
package com.belvazo.bugless.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueManagerTest {

    /** Sends each report and waits, idling the main looper, until the callback has heard back. */
    private static List<String> send(String... reports) throws InterruptedException {
        List<String> results = new ArrayList<String>();
        for (String report : reports) {
            RequestQueueManager.getInstance(RuntimeEnvironment.getApplication()).send(report, results::add);
        }
        // The 10-second deadline keeps the test from hanging: if it passes, fewer results come
        // back and the assertions fail.
        long end = System.currentTimeMillis() + 10000;
        while (results.size() < reports.length && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return results;
    }

    @Test
    public void reportsReachTheServerAndTheCallbackHearsBack() throws Exception {
        // bugless.url points at this port (pom.xml)
        StandInServer server = StandInServer.start(18765);
        try {
            List<String> receipts = send("{\"crash\":1}", "{\"crash\":2}");
            // The two requests may finish in either order, so the comparison uses sets.
            assertEquals(new HashSet<String>(Arrays.asList("{\"crash\":1}", "{\"crash\":2}")), new HashSet<String>(server.reports));
            // Each receipt carries the server's count when it answered, so the set holds one
            // receipt with 1 and one with 2.
            assertEquals(new HashSet<String>(Arrays.asList("report received, 1 in all", "report received, 2 in all")),
                    new HashSet<String>(receipts));
        } finally {
            server.stop();
        }
        // With nothing listening the request fails, so ErrorListener hands the callback null and
        // the list holds that single null.
        assertEquals(Arrays.asList((String) null), send("{\"crash\":3}"));
    }
}
