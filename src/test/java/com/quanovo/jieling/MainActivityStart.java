package com.quanovo.jieling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The start, as the host does it: the stand-in server runs, MainActivity is launched, its
 * permission prompt is answered yes, and Unity hears InitCallback.
 * Run it with `mvn -q test -Dtest=MainActivityStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(TestHost.PORT);
        try {
            TestHost.launch(true);
        } finally {
            server.stop();
        }
    }
}
