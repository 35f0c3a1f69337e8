/*
 * Shared helpers fake the SIM through Robolectric's TelephonyManager shadow, run the splash's
 * delayed work by advancing the main looper's clock, and check the intent the splash started.
 * CountryLookupTest imports launch and assertStarted, so changing them changes both classes.
 */
package org.schabi.newpipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The splash with no lookup service running: App's lookup fails and countryNameAPI stays "n". */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static SplashActivity start(int simState, String simCountry) {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // SIM state and country are set before the activity is built, so the splash sees them
        // whenever it reads them.
        shadowOf(tm).setSimState(simState);
        shadowOf(tm).setSimCountryIso(simCountry);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static Intent launch(int simState, String simCountry, int seconds) {
        SplashActivity splash = start(simState, simCountry);
        // Advances the looper's clock by the given seconds, so posted delayed work runs without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        assertTrue(splash.isFinishing());
        // Gives null when nothing was started, and assertStarted then fails with a
        // NullPointerException.
        return shadowOf(splash).getNextStartedActivity();
    }

    static void assertStarted(Class<?> activity, boolean unwanted, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing "u" extra fails the
        // check instead of passing.
        assertEquals(unwanted, intent.getBooleanExtra("u", !unwanted));
        // Preference "o" must be true exactly for served launches and stay false for unwanted
        // ones.
        assertEquals(!unwanted, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("o", false));
    }

    @Test
    public void withoutSimOpensDownloaderAsUnwanted() {
        assertStarted(VideoDownloaderActivity.class, true, launch(TelephonyManager.SIM_STATE_ABSENT, "", 4));
    }

    @Test
    public void withoutSimOpensDownloaderOnceTheAdIsClosed() {
        SplashActivity splash = start(TelephonyManager.SIM_STATE_ABSENT, "");
        AdListener[] shown = new AdListener[1];
        // Replaces the field after setup; setField throws if SplashActivity has no field named
        // mInterstitialAd.
        ReflectionHelpers.setField(splash, "mInterstitialAd", new InterstitialAd(splash) { // an ad that has loaded
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void setAdListener(AdListener listener) {
                // Captures the listener instead of passing it on, so the test can fire onAdClosed
                // itself.
                shown[0] = listener;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // If the splash set no listener within those 4 seconds, shown[0] is still null and this
        // line throws.
        shown[0].onAdClosed();
        assertTrue(splash.isFinishing());
        assertStarted(VideoDownloaderActivity.class, true, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void lookupDownTreatsUserAsUnwanted() {
        // SIM country "in" alone is not enough: with countryNameAPI still "n", the splash takes
        // the unwanted path.
        assertStarted(VideoDownloaderActivity.class, true, launch(TelephonyManager.SIM_STATE_READY, "in", 4));
        assertEquals("n", App.countryNameAPI);
    }
}
