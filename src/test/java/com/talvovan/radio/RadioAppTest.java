/*
 * Robolectric tests of the activities and RadioPlayer. Each test gets a fresh shared RadioPlayer
 * and a local HTTP server whose URLs serve as stream addresses, which ShadowMediaPlayer then
 * plays. Player tests go through open and show, which keep the controller for tearDown. Icon and
 * logo colours are checked by sampling one pixel, and background work such as logo loading or
 * metadata reading is awaited with waitFor.
 */
package com.talvovan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.applicious.ukradiofm.R;
import com.sun.net.httpserver.HttpServer;
import com.talvovan.radio.player.RadioPlayer;
import com.talvovan.radio.util.AppPreferences;
import com.talvovan.radio.util.Station;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioAppTest {
  /**
   * Expected flags of the consent and main starts; compared with equals, so any extra flag fails.
   */
  static final int NEW_TASK = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
  // favorite_on, favorite_off, ic_play, ic_pause
  static final int GOLD = 0xFFFFC107, GREY = 0xFF9E9E9E, GREEN = 0xFF2E7D32, ORANGE = 0xFFE65100;

  private HttpServer server;
  private String url;
  /**
   * The activity that show built last; tearDown ends only that one.
   */
  private ActivityController<PlayerActivity> controller;

  @Before
  public void setUp() throws IOException {
    // Every source reports one hour of length and takes 1000 ms to prepare, so a station reaches
    // PLAYING only after the looper idles past 1 s.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 1000));
    // Fresh per test, so no station or playing state carries over.
    RadioPlayer.instance = new RadioPlayer();
    // /icy has ICY metadata with one title; other paths have none.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // Body layout: 4 audio bytes, length byte 2 (a 32-byte block), then the 21-byte StreamTitle
      // text zero-padded to 32, 37 bytes in all; with metaint 4 the player reads exactly one
      // title.
      byte[] body = Arrays.copyOf("abcd\2StreamTitle='Song A';".getBytes(), 37);
      if (exchange.getRequestURI().getPath().equals("/icy")) exchange.getResponseHeaders().add("icy-metaint", "4");
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    // Port 0 let the system choose a free port, read back here for the station URLs.
    url = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void tearDown() {
    if (controller != null) controller.pause().stop().destroy();
    server.stop(0);
  }

  /**
   * Advances the paused main looper's clock by millis and runs every task due by then; idle(0)
   * runs only tasks already due.
   */
  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /**
   * Polls up to 100 times with 50 ms sleeps (about 5 s) for work on other threads, idling after
   * each so posted results reach the views; fails if still not done.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      idle(0);
    }
    assertTrue(done.getAsBoolean());
  }

  static int color(Drawable drawable) {
    BitmapDrawable image = (BitmapDrawable) drawable;
    // Samples the pixel at half width, a sixth from the top; a drawable that is not a
    // BitmapDrawable fails the cast.
    return image.getBitmap().getPixel(image.getBitmap().getWidth() / 2, image.getBitmap().getHeight() / 6);
  }

  static String text(TextView view) {
    return view.getText().toString();
  }

  private Station station(String name, String path) {
    // A null path gives an empty stream URL, used for a station without stream; each logo is the
    // favorite_on image, so a loaded logo samples as GOLD.
    return new Station(name, path == null ? "" : url + path, Paths.get("src/main/res/drawable/favorite_on.png").toUri().toString());
  }

  private static Intent started(Class<?> expected) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // Takes the next start off the application's queue; with none, the check fails as expected
    // class against null.
    assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    return intent;
  }

  private PlayerActivity show(Intent intent) {
    controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    return controller.get();
  }

  private PlayerActivity open(int selected, Station... stations) {
    show(new Intent().putExtra("stations", new ArrayList<>(Arrays.asList(stations))).putExtra("stationSelected", selected));
    idle(100);
    return controller.get();
  }

  @Test
  public void showsStationAndLoadsItsLogo() throws InterruptedException {
    PlayerActivity player = open(1, station("One", "/one"), station("Two", "/two"));
    assertEquals("Two", text(player.stationName));
    // Before any title arrives the song line shows the station name.
    assertEquals("Two", text(player.stationSong));
    // Scaling blurs the colour's lowest bits.
    waitFor(() -> (color(player.stationLogo.getDrawable()) & 0xFFF0F0F0) == (GOLD & 0xFFF0F0F0));
  }

  @Test
  public void particlesAreAddedToTheLogoContainer() {
    assertEquals(2, open(0, station("One", "/one")).container.getChildCount());
  }

  @Test
  public void nextAndPreviousWrapAndStayBeforeAStationWithoutStream() {
    // Starts on Three (index 2): next wraps to One, previous wraps back to Three, and a further
    // previous, which would land on Two without stream, leaves Three shown and playing.
    PlayerActivity player = open(2, station("One", "/one"), station("Two", null), station("Three", "/three"));
    player.next.performClick();
    idle(100);
    assertEquals("One", text(player.stationName));
    player.previous.performClick();
    idle(100);
    player.previous.performClick();
    assertEquals("Three", text(player.stationName));
    assertEquals("Three", RadioPlayer.instance.currentStation.getName());
  }

  @Test
  public void playShowsSpinnerThenPauseAndPressedAgainStops() {
    PlayerActivity player = open(0, station("One", "/one"));
    idle(200);
    // At 200 ms the 1000 ms preparation is still running, so the spinner is opaque; 2 s later it
    // is hidden and the pause icon is ORANGE.
    assertEquals(1f, player.loading.getAlpha(), 0f);
    idle(2000);
    assertEquals(0f, player.loading.getAlpha(), 0f);
    assertTrue(RadioPlayer.instance.isPlaying());
    assertEquals(ORANGE, color(player.playPause.getDrawable()));
    // Stopping is synchronous, so no idling is needed before the checks.
    player.playPause.performClick();
    assertFalse(RadioPlayer.instance.isPlaying());
    assertEquals(GREEN, color(player.playPause.getDrawable()));
  }

  @Test
  public void failingSourceShowsNoStream() {
    // setDataSource throws for this URL, so RadioPlayer.play fails at once and posts
    // PlaybackStatus_ERROR.
    ShadowMediaPlayer.addException(DataSource.toDataSource(url + "/bad"), new IOException());
    PlayerActivity player = open(0, station("Bad", "/bad"));
    assertEquals(player.getString(R.string.no_stream), ShadowToast.getTextOfLatestToast());
    assertEquals(GREEN, color(player.playPause.getDrawable()));
  }

  @Test
  public void songLineShowsStreamTitleElseStationName() throws InterruptedException {
    PlayerActivity player = open(0, station("Icy", "/icy"), station("Plain", "/plain"));
    idle(2000);
    waitFor(() -> text(player.stationSong).equals("Song A"));
    // Moving on replaces the Icy player, so its reader stops posting, and Plain has no icy-metaint
    // header, so its song line stays the name; the sleep lets reader threads finish before the
    // last check.
    player.next.performClick();
    idle(2000);
    Thread.sleep(500);
    idle(0);
    assertEquals("Plain", text(player.stationSong));
  }

  @Test
  public void favoriteTogglesWithIconAndToastAndIsKept() {
    PlayerActivity player = open(0, station("One", "/one"));
    player.toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
    assertEquals(player.getString(R.string.favorites_add), ShadowToast.getTextOfLatestToast());
    // Destroyed and reopened so the icon comes from stored preferences, not the old activity's
    // state.
    controller.pause().stop().destroy();
    player = open(0, station("One", "/one"));
    assertEquals(GOLD, color(player.toolbar.getMenu().getItem(0).getIcon()));
    player.toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
    assertEquals(player.getString(R.string.favorites_remove), ShadowToast.getTextOfLatestToast());
    assertEquals(GREY, color(player.toolbar.getMenu().getItem(0).getIcon()));
  }

  @Test
  public void shareSendsNameAndStreamUrl() {
    PlayerActivity player = open(0, station("One", "/one"));
    player.toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
    // A chooser wraps the share, so the send intent is its EXTRA_INTENT.
    Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    // Only the start is checked: the name, then the stream URL, each ending in a newline.
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("One\n" + url + "/one\n"));
  }

  @Test
  public void backClosesWithResultOkAndViewsUnbind() {
    PlayerActivity player = open(0, station("One", "/one"));
    // A second binding, unbound at once, must null the bound fields and remove the click
    // listeners.
    ButterKnife.bind(player).unbind();
    assertNull(player.next);
    assertFalse(player.findViewById(R.id.nextTrigger).hasOnClickListeners());
    player.onBackPressed();
    assertTrue(player.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
  }

  @Test
  public void withoutStationListShowsProblemAndFinishes() {
    // Only create(): without the stations extra the activity must finish within onCreate.
    PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, new Intent()).create().get();
    assertTrue(player.isFinishing());
    assertEquals(player.getString(R.string.problem_loading), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void volumeBarSetsVolumeAndFollowsChangesMadeElsewhere() {
    PlayerActivity player = open(0, station("One", "/one"));
    AudioManager audio = player.getSystemService(AudioManager.class);
    player.volumeSeekBar.setProgress(4);
    assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
    // The settings change notification makes the bar re-read the volume; without it progress stays
    // at 4.
    player.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
    idle(100);
    assertEquals(9, player.volumeSeekBar.getProgress());
  }

  @Test
  public void keepsScreenAwakeOnlyWhileInFront() {
    PlayerActivity player = open(0, station("One", "/one"));
    assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    controller.pause();
    assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Test
  public void splashOpensConsentOnFirstStartAfterFiveSecondsOrOnResume() {
    long start = SystemClock.uptimeMillis();
    // Without stored consent the splash starts ConsentActivity 5 s after start; paused at 4.9 s
    // and held to 5.1 s it starts nothing, and resuming starts it at once.
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    // Its animations move the clock while it is set up.
    idle(start + 4900 - SystemClock.uptimeMillis());
    splash.pause();
    idle(200);
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    splash.resume();
    assertEquals(NEW_TASK, started(ConsentActivity.class).getFlags());
  }

  @Test
  public void acceptingConsentOpensMainAndThenTheSplashSkipsConsent() {
    ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
    consent.findViewById(R.id.accept).performClick();
    assertTrue(consent.isFinishing());
    assertEquals(NEW_TASK, started(MainActivity.class).getFlags());
    // With a station playing, the splash waits 2 s.
    RadioPlayer.instance.play(station("One", "/one"));
    // Lets the 1000 ms preparation finish so the station is playing when the splash starts.
    idle(1500);
    Robolectric.buildActivity(SplashActivity.class).setup();
    idle(2000);
    // With consent stored the splash opens MainActivity rather than ConsentActivity.
    started(MainActivity.class);
  }

  @Test
  public void tappingAStationOpensThePlayerOnIt() {
    // Null, so MainActivity's onCreate must create the shared player.
    RadioPlayer.instance = null;
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Row 1 is the second entry of the bundled stations.json.
    shadowOf(main.list).performItemClick(1);
    assertEquals("Local Two", text(show(started(PlayerActivity.class)).stationName));
  }

  @Test
  public void favoritesListHoldsOnlyFavoritesAndPassesFavorites() {
    // Stored before MainActivity starts; turning on the favorites filter then leaves one row.
    new AppPreferences(RuntimeEnvironment.getApplication(), true).addFavorite("Local Three");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(main).clickMenuItem(R.id.action_favorites);
    assertEquals(1, main.list.getCount());
    shadowOf(main.list).performItemClick(0);
    PlayerActivity player = show(started(PlayerActivity.class));
    assertEquals("Local Three", text(player.stationName));
    assertEquals("Radio - Favorites", text(player.toolbarTitle));
  }

  @Test
  public void nowPlayingOpensThePlayingStationWithoutPreviousAndNext() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Played straight through the shared player; the now-playing item passes currentStation as the
    // current extra, not a list.
    RadioPlayer.instance.play(station("Local Two", "/two"));
    idle(1500);
    shadowOf(main).clickMenuItem(R.id.action_now_playing);
    PlayerActivity player = show(started(PlayerActivity.class));
    assertEquals("Local Two", text(player.stationName));
    assertEquals("Radio - Now playing", text(player.toolbarTitle));
    assertEquals(View.INVISIBLE, player.previous.getVisibility());
    assertTrue(RadioPlayer.instance.isPlaying());
  }
}
