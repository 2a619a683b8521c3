/*
 * Shows a splash screen, then after a delay opens either the main screen or the consent screen,
 * depending on whether consent is stored. When playback is already running, it skips the splash
 * image and intro sound and waits 2 seconds instead of 5. If the delay ends while the activity is
 * paused, navigation is put off until onResume through navigatePending.
 */
package com.talvovan.radio;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applicious.ukradiofm.R;
import com.talvovan.radio.player.RadioPlayer;
import com.talvovan.radio.util.AppPreferences;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import d.a.a.a.d_2;

import g.a.a.a;

public class SplashActivity extends AppCompatActivity {
  @BindView(R.id.splashImage)
  ImageView splash;

  @BindView(R.id.title)
  TextView title;

  private AppPreferences preferences;

  /**
   * Set in onPause and cleared in onResume, so the delayed callback knows whether it can start an
   * activity now.
   */
  private boolean paused = false;

  /**
   * Set when the delay ended while paused; onResume then navigates.
   */
  private boolean navigatePending = false;

  /**
   * Both destinations are started with CLEAR_TASK and NEW_TASK, and the splash finishes, so back
   * does not return here.
   */
  private void navigateNext() {
    if (preferences.isConsentGiven()) {
      launchMain();
    } else {
      Intent intent = new Intent(getApplicationContext(), ConsentActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      finish();
    }
  }

  /**
   * Posts to a Handler made on the thread that calls this, which is the main thread from onCreate.
   * A fresh start waits 5000 ms, and a start during playback waits 2000 ms.
   */
  private void scheduleNavigation(boolean skipSplash) {
    Handler handler = new Handler();
    handler.postDelayed(() -> {
      if (!paused) {
        navigateNext();
      } else {
        navigatePending = true;
      }
    }, skipSplash ? 2000 : 5000);
  }

  private void launchMain() {
    navigatePending = false;
    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    a.c(this);
    finish();
  }

  /**
   * Plays an optional raw resource named "intro_sound". It is skipped when getIdentifier returns
   * 0, and the player is released when it finishes. Any exception is ignored, so a sound failure
   * never blocks the splash.
   */
  private void playIntroSound() {
    try {
      int intro = getResources().getIdentifier("intro_sound", "raw", getPackageName());
      if (intro != 0) {
        MediaPlayer mediaPlayer = MediaPlayer.create(this, intro);
        mediaPlayer.setOnCompletionListener(mp -> {
          mp.reset();
          mp.release();
        });
        mediaPlayer.start();
      }
    } catch (Exception ignored) {
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);
    preferences = new AppPreferences(this, false);
    a.c(this);
    // Both views start fully transparent; the animation chains below make them visible.
    title.setAlpha(0f);
    splash.setAlpha(0f);
    boolean skipSplash = false;
    if (RadioPlayer.instance != null && RadioPlayer.instance.isPlaying()) {
      skipSplash = true;
    }
    if (!skipSplash) {
      playIntroSound();
      RequestCreator creator = Picasso.get()
          .load(R.drawable.splash_background);
      creator.a();
      creator.e();
      creator.j();
      // The image and title are animated only after the image loads. On error nothing runs, and
      // both views stay transparent until navigation.
      creator.into(splash, new Callback() {
        @Override
        public void onSuccess() {
          d_2.h(splash).e().s().d(1000).u(500)
              .w(title).e().A().d(500).t();
        }

        @Override
        public void onError(Exception e) {
        }

      });
    } else {
      d_2.h(title).e().A().d(500).z().t();
    }
    scheduleNavigation(skipSplash);
  }

  @Override
  public void onPause() {
    super.onPause();
    paused = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clears the pause flag and runs any navigation that was put off while paused.
    paused = false;
    if (navigatePending) {
      navigateNext();
    }
  }
}
