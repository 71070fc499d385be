/*
 * Runs ServerSelector on the test thread against a local SpeedServer, with a Callback that records
 * the server list, the error text and how many answers arrived. It checks the parsed client data
 * and the nearest-server pick. It also checks that a bad list URL and a stopped server each give
 * exactly one onError and no onSuccess.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.callback.Callback;
import app.callback.ServerSelector;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import speedserver.SpeedServer;

@RunWith(RobolectricTestRunner.class)
public class ServerSelectorTest {
    SpeedServer server;
    List<String> found;
    String error;
    int answers;

    @Before
    public void setUp() throws Exception {
        server = new SpeedServer(0);
        server.start();
        ServerSelector.configUrl = server.baseUrl + "speedtest-config.php";
        ServerSelector.serversUrl = server.baseUrl + "speedtest-servers-static.php";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * run() is called directly, so the callback has fired before lookUp returns.
     */
    ServerSelector lookUp() {
        ServerSelector selector = new ServerSelector(new Callback<List<String>>() {
            public void onSuccess(List<String> servers) { found = servers; answers++; }
            public void onError(String msg) { error = msg; answers++; }
        });
        selector.run();
        return selector;
    }

    @Test
    public void parsesClientAndServersAndPicksNearest() {
        ServerSelector selector = lookUp();
        assertNull(error);
        assertEquals(5, selector.serverUrls.size());
        assertEquals("127.0.0.1", selector.ip);
        assertEquals("LocalNet", selector.isp);
        assertEquals(21.0285, ServerSelector.latitude, 1e-9);
        // The nearest (Hanoi) is listed second, after a farther one.
        assertEquals("Hanoi Net", found.get(5));
        // Entries 5 and 6 of the flat result hold the nearest server's name and address.
        assertEquals("127.0.0.1", found.get(6));
        // The nearest server's URL ends in "2/upload.php", the path ServerPickerTest expects to be
        // skipped after another server is picked.
        assertEquals(server.baseUrl + "2/upload.php", selector.closestServerUrl);
    }

    @Test
    public void failingLookupReportsOnlyTheError() {
        ServerSelector.serversUrl = "no server list";
        lookUp();
        assertNotNull(error);
        assertEquals(1, answers);

        error = null;
        answers = 0;
        // With the server stopped, the connection itself fails. found is still null, so onSuccess
        // never ran in either case.
        server.stop();
        lookUp();
        assertNotNull(error);
        assertNull(found);
        assertEquals(1, answers);
    }
}
