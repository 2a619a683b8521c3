package com.talvovan.radio.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.SeekBar;

/**
 * Shows the music volume on the bar when settings change, as when it is changed elsewhere.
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
