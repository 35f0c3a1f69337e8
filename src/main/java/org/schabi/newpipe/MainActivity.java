/*
 * Reuses VideoDownloaderActivity unchanged, so the splash's two targets can be told apart by class
 * name alone.
 */
package org.schabi.newpipe;

public class MainActivity extends VideoDownloaderActivity {
}
