/*
 * Drives the downloader screen through its views: download() fills the URL field, picks a spinner
 * position and clicks R.id.d. The tests then read Robolectric's shadow DownloadManager, the
 * field's error or the latest toast. Field initializers build a fresh activity for each test,
 * since JUnit creates a new test instance per method.
 */
package org.schabi.newpipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import fast.video.downloader.player.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloaderActivityTest {
    /**
     * setup() runs the full create, start and resume sequence, so the views and the permission
     * request exist before any test body runs.
     */
    private final VideoDownloaderActivity activity = Robolectric.buildActivity(VideoDownloaderActivity.class).setup().get();
    /**
     * The shadow of the activity's own DownloadManager records enqueued requests instead of
     * downloading them.
     */
    private final ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));

    private void download(String url, int format) {
        ((EditText) activity.findViewById(R.id.et)).setText(url);
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(format);
        activity.findViewById(R.id.d).performClick();
    }

    @Test
    public void downloadsUrlIntoDownloads() {
        download("https://example.com/media/clip.mp4", 1);
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("https://example.com/media/clip.mp4", request.getUri().toString());
        // Only the end of the path is checked, since the storage root varies; the file name
        // matches the URL's last segment.
        assertTrue(request.getDestination().getPath().endsWith("/Download/clip.mp4"));
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesWhatItCannotDownload() {
        EditText et = activity.findViewById(R.id.et);
        // Each call breaks one rule while the others hold, so each message is tied to that rule
        // alone.
        download("", 1);
        assertEquals("Please enter valid url", et.getError().toString());
        download("https://vimeo.com/123", 1);
        assertEquals("This site is not allowed", et.getError().toString());
        download("https://example.com/clip.mp4", 0);
        assertEquals("Please select a file format", ShadowToast.getTextOfLatestToast());
        // The ftp URL passes the field checks but is refused with a toast rather than a field
        // error.
        download("ftp://example.com/clip.mp4", 1);
        assertEquals("This cannot be downloaded", ShadowToast.getTextOfLatestToast());
        // None of the four refused attempts reached the DownloadManager.
        assertEquals(0, downloads.getRequestCount());
    }

    @Test
    public void playStoreButtonShowsOnlyForServedUsers() {
        Intent unwanted = new Intent(activity, VideoDownloaderActivity.class).putExtra("u", true);
        // Extra "u" true hides the Play Store button R.id.db entirely (GONE).
        assertEquals(View.GONE, Robolectric.buildActivity(VideoDownloaderActivity.class, unwanted).setup().get().findViewById(R.id.db).getVisibility());
        // A MainActivity launched with "u" false, as on the served path, shows the button, and a
        // click opens the app's store page with ACTION_VIEW.
        Intent served = new Intent(activity, MainActivity.class).putExtra("u", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, served).setup().get();
        View storeButton = main.findViewById(R.id.db);
        assertEquals(View.VISIBLE, storeButton.getVisibility());
        storeButton.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=fast.video.downloader.player.free", store.getDataString());
    }

    @Test
    public void asksForStoragePermission() {
        // The request is made during setup, without any click.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(15, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }
}
