package com.talvovan.radio.util;

import android.app.Activity;
import android.media.AudioManager;
import android.view.WindowManager;

/**
 * Keeps the activity's screen awake (with fullScreen, without status bar) from setup or resume to
 * pause or release.
 */
public class ScreenHelper {
  private static Activity activity;

  /** The hardware volume keys drive the music stream. */
  public static void prepare(Activity activity) {
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }

  public static void setup(Activity activity, boolean fullScreen) {
    ScreenHelper.activity = activity;
    resume(fullScreen);
  }

  public static void pause(boolean fullScreen) {
    if (activity != null) activity.getWindow().clearFlags(flags(fullScreen));
  }

  public static void resume(boolean fullScreen) {
    if (activity != null) activity.getWindow().addFlags(flags(fullScreen));
  }

  public static void release(boolean fullScreen) {
    pause(fullScreen);
    activity = null;
  }

  private static int flags(boolean fullScreen) {
    return WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        | (fullScreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0);
  }
}
