/*
 * Starts a background thread at launch that reads one line from the URL in R.string.country_api
 * and stores it, trimmed, in the static countryNameAPI. That field keeps "n" until the read
 * succeeds and stays "n" when anything fails, because the exception is swallowed.
 */
package org.schabi.newpipe;

import android.app.Application;

import fast.video.downloader.player.free.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class App extends Application {
    public static String countryNameAPI = "n";

    @Override
    public void onCreate() {
        super.onCreate();
        final String api = getString(R.string.country_api);
        // The network read runs on its own thread, so onCreate returns at once and readers of
        // countryNameAPI may still see "n".
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(new URL(api).openStream(), "UTF-8"));
                    countryNameAPI = in.readLine().trim();
                    in.close();
                } catch (Exception e) {
                }
            }
        }).start();
    }
}
