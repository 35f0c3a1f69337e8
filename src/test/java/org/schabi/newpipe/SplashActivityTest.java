package org.schabi.newpipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash with no lookup service running: App's lookup fails and countryNameAPI stays "n". */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static Intent launch(int simState, String simCountry, int seconds) {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(simState);
        shadowOf(tm).setSimCountryIso(simCountry);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    static void assertStarted(Class<?> activity, boolean unwanted, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(unwanted, intent.getBooleanExtra("u", !unwanted));
        assertEquals(!unwanted, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("o", false));
    }

    @Test
    public void withoutSimOpensDownloaderAsUnwanted() {
        assertStarted(VideoDownloaderActivity.class, true, launch(TelephonyManager.SIM_STATE_ABSENT, "", 4));
    }

    @Test
    public void lookupDownTreatsUserAsUnwanted() {
        assertStarted(VideoDownloaderActivity.class, true, launch(TelephonyManager.SIM_STATE_READY, "in", 4));
        assertEquals("n", App.countryNameAPI);
    }
}
