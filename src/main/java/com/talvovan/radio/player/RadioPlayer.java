/*
 * play releases any current MediaPlayer, then prepares a new one asynchronously. The prepared
 * callback starts audio, sets playing and starts a thread that reads ICY metadata over a second
 * HTTP connection to the same URL. All status goes out on EventBus's default bus. The reader loops
 * only while mediaPlayer still refers to the player it was started for, so stop or a later play
 * ends it after its current block.
 */
package com.talvovan.radio.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.talvovan.radio.util.Station;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one station at a time, posting its status on EventBus as strings. While it plays, a
 * thread reads the ICY titles into songTitle and posts "song_update" on each.
 */
public class RadioPlayer {
  /**
   * Shared across activities; MainActivity creates it when null.
   */
  public static RadioPlayer instance;

  public Station currentStation;

  public volatile String songTitle;

  private volatile MediaPlayer mediaPlayer;

  /**
   * Set only once preparation succeeds, so isPlaying is false while loading.
   */
  private boolean playing = false;

  public static RadioPlayer getInstance() {
    return instance;
  }

  public boolean isPlaying() {
    return playing;
  }

  /** Stops the station if it plays (by name); else stops what plays and prepares it. */
  public void play(Station station) {
    // Read before stop(), which clears playing.
    boolean same = playing && station.getName().equals(currentStation.getName());
    stop();
    if (same) {
      EventBus.getDefault().post("PlaybackStatus_STOPPED");
      return;
    }
    currentStation = station;
    songTitle = null;
    EventBus.getDefault().post("PlaybackStatus_LOADING");
    MediaPlayer player = new MediaPlayer();
    mediaPlayer = player;
    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    player.setOnPreparedListener(mp -> {
      mp.start();
      playing = true;
      EventBus.getDefault().post("PlaybackStatus_PLAYING");
      new Thread(() -> readMetadata(player, station.getStreamUrl())).start();
    });
    player.setOnErrorListener((mp, what, extra) -> {
      fail();
      return true;
    });
    player.setOnCompletionListener(mp -> {
      stop();
      EventBus.getDefault().post("PlaybackStatus_STOPPED");
    });
    try {
      player.setDataSource(station.getStreamUrl());
      player.prepareAsync();
    } catch (IOException | RuntimeException e) {
      fail();
    }
  }

  private void fail() {
    stop();
    EventBus.getDefault().post("PlaybackStatus_ERROR");
  }

  private void stop() {
    playing = false;
    if (mediaPlayer != null) mediaPlayer.release();
    mediaPlayer = null;
  }

  /** Reads the metadata block after every icy-metaint bytes while this player is current. */
  private void readMetadata(MediaPlayer player, String streamUrl) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(streamUrl).openConnection();
      connection.setRequestProperty("Icy-MetaData", "1");
      // Without this header interval is 0, the loop never runs and the connection is just closed.
      int interval = connection.getHeaderFieldInt("icy-metaint", 0);
      DataInputStream in = new DataInputStream(connection.getInputStream());
      Pattern title = Pattern.compile("StreamTitle='(.*?)';");
      byte[] audio = new byte[Math.max(interval, 0)];
      while (interval > 0 && player == mediaPlayer) {
        in.readFully(audio);
        // The length byte counts 16-byte units: 2 means a 32-byte block, 0 an empty one.
        byte[] block = new byte[in.readUnsignedByte() * 16];
        in.readFully(block);
        Matcher matcher = title.matcher(new String(block, StandardCharsets.UTF_8));
        // Rechecked after the blocking reads so a replaced or stopped player posts no stale title;
        // a repeated title posts nothing.
        if (matcher.find() && player == mediaPlayer && !matcher.group(1).equals(songTitle)) {
          songTitle = matcher.group(1);
          EventBus.getDefault().post("song_update");
        }
      }
      connection.disconnect();
    } catch (IOException ignored) {
    }
  }
}
