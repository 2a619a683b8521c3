package com.talvovan.radio.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.SeekBar;

/**
 * Shows the music stream's volume on the bar when settings change, so that a volume change made
 * elsewhere reaches it.
 */
public class VolumeObserver extends ContentObserver {
  private final AudioManager audioManager;

  private final SeekBar seekBar;

  public VolumeObserver(AudioManager audioManager, Handler handler, SeekBar seekBar) {
    super(handler);
    this.audioManager = audioManager;
    this.seekBar = seekBar;
  }

  @Override
  public void onChange(boolean selfChange) {
    seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
  }
}
