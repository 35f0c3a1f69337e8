/*
 * Runs the splash against a local lookup server on port 8085 and checks which screen each SIM
 * country leads to. App's lookup thread starts with the test application, so tests that depend on
 * the answer first wait for the static countryNameAPI to read India.
 */
package org.schabi.newpipe;

import static org.junit.Assert.assertEquals;
import static org.schabi.newpipe.SplashActivityTest.assertStarted;
import static org.schabi.newpipe.SplashActivityTest.launch;

import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import lookup.CountryLookupServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash with the lookup stand-in serving "India" to this machine at R.string.country_api. */
@RunWith(RobolectricTestRunner.class)
public class CountryLookupTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CountryLookupServer.start(8085, "127.0.0.0/8=India");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void awaitLookup() throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds in all, before the assertion fails.
        for (int i = 0; i < 100 && !App.countryNameAPI.equals("India"); i++) {
            Thread.sleep(50);
        }
        assertEquals("India", App.countryNameAPI);
    }

    @After
    public void reset() throws InterruptedException {
        awaitLookup(); // so that no lookup is left to write into the next test
        // Restores the initial value so that only the next test's own lookup can set India again.
        App.countryNameAPI = "n";
    }

    @Test
    public void servedCountryOpensMainAndIsRemembered() throws Exception {
        awaitLookup();
        // SIM country "in" together with the looked-up India opens MainActivity without "u" and
        // stores "o" as true, which assertStarted checks.
        assertStarted(MainActivity.class, false, launch(TelephonyManager.SIM_STATE_READY, "in", 4));
    }

    @Test
    public void rememberedUserOpensMainAfterThreeSeconds() {
        // With "o" already true the test does not wait for the lookup, and the splash still
        // finishes within 3 seconds.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("o", true).apply();
        assertStarted(MainActivity.class, false, launch(TelephonyManager.SIM_STATE_READY, "in", 3));
    }

    @Test
    public void notAllowedSimCountryOpensDownloaderAsUnwanted() throws Exception {
        awaitLookup();
        // SIM country "us" leads to the unwanted path even though the lookup answered India.
        assertStarted(VideoDownloaderActivity.class, true, launch(TelephonyManager.SIM_STATE_READY, "us", 4));
    }
}
