/*
 * Runs the player screen for one station out of a list passed in the launching Intent, and
 * controls playback through the shared RadioPlayer instance. onCreate reads the list and index,
 * binds views, links the volume seek bar to the system music stream and starts a particle effect
 * once layout is done. onResume plays the selected station the first time, unless it is already
 * the one playing. Playback state arrives as String events on the main thread between onStart and
 * onStop, and these switch the loading spinner and the play/pause icon. The next, previous, play,
 * favorite and share actions all read stations.get(selectedIndex).
 */
package com.talvovan.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.applicious.ukradiofm.R;
import com.talvovan.radio.player.RadioPlayer;
import com.talvovan.radio.util.AppPreferences;
import com.talvovan.radio.util.ScreenHelper;
import com.talvovan.radio.util.Station;
import com.talvovan.radio.util.VolumeObserver;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import d.a.a.a.d_2;

import g.a.a.a;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerActivity extends AppCompatActivity {

    @BindView(R.id.logo_container)
    RelativeLayout container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.stationLogo)
    ImageView stationLogo;
    @BindView(R.id.stationName)
    TextView stationName;
    @BindView(R.id.stationSong)
    TextView stationSong;
    @BindView(R.id.loadingStation)
    ProgressBar loading;
    @BindView(R.id.player_buttons)
    LinearLayout buttons;
    @BindView(R.id.previousTrigger)
    AppCompatImageButton previous;
    @BindView(R.id.playTrigger)
    AppCompatImageButton playPause;
    @BindView(R.id.nextTrigger)
    AppCompatImageButton next;
    @BindView(R.id.volume)
    LinearLayout volumeContainer;
    @BindView(R.id.volume_seek)
    AppCompatSeekBar volumeSeekBar;
    public static Runnable mainRunnable;
    public static Handler mainHandler;
    /**
     * The stations the previous and next buttons move through; replaced by a one-entry list when a
     * "current" station is passed.
     */
    private ArrayList<Station> stations;
    /**
     * Index into stations that every action reads, so it must stay within 0 to size minus 1;
     * onCreate overwrites the initial -1 from the Intent extra.
     */
    private int selectedIndex = -1;
    private AudioManager audioManager;
    private Menu menu;
    private AppPreferences preferences;
    private VolumeObserver volumeObserver;
    /**
     * Makes the auto-play in onResume run once per activity instance, so coming back from the
     * background does not restart the stream.
     */
    private boolean autoStarted = false;
    /**
     * Records which of the spinner and the play/pause button setLoading last showed, so repeated
     * events with the same state do not rerun the animation.
     */
    private boolean loadingShown = false;

    /**
     * Reports RESULT_OK with an empty Intent to the caller before finishing; both back and the
     * toolbar home button come here.
     */
    private void closePlayer()
    {
        setResult(Activity.RESULT_OK, new Intent());
        a.b(this);
        finish();
    }

    /**
     * Treats the first menu item as the favorite toggle, so the menu must already have been
     * inflated by onCreateOptionsMenu; favorites are keyed by station name.
     */
    private void updateFavoriteIcon()
    {
        if (preferences.isFavorite(stations.get(selectedIndex).getName()))
            menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.favorite_on));
        else
            menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.favorite_off));
    }

    /**
     * Scales the given drawable to a 60 by 60 bitmap and hands it, with the container and its
     * current width, to the particle classes. It reads container.getWidth(), so it only gives a
     * useful width after layout, which is why it is called from the global layout listener.
     */
    private void showParticles(int particle)
    {
        final Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), particle), 60, 60, false);
        d.a.b.a.c_2 source = new d.a.b.a.c_2(0, -60, container.getWidth(), -60);
        d.a.b.a.e_2 generator = random -> new d.a.b.a.h.a(bitmap);
        d.a.b.a.b_2 particles = new d.a.b.a.b_2(this, generator, source, container);
        particles.z(0f, 50f);
        particles.A(100f, 50f);
        particles.v(180f, 90f);
        particles.y(false);
        particles.t(0);
        particles.q(Long.MAX_VALUE);
        particles.o(20f, -20f);
        particles.p(5f, 2f);
        particles.r(3f);
        particles.h();
    }

    /**
     * Chains two image loads into stationLogo: the bundled placeholder first, and only when that
     * succeeds the station's logo URL. If the placeholder fails, the logo is never requested. The
     * name and song title are set at once, whatever happens to the images.
     */
    private void updateStationInfo()
    {
        RequestCreator creator = Picasso.get()
                .load(R.drawable.album_placeholder); // placeholder
        creator.k();
        creator.a();
        creator.e();
        creator.into(stationLogo, new Callback()
        {
            @Override
            public void onSuccess()
            {
                RequestCreator creator = Picasso.get()
                        .load(stations.get(selectedIndex).getLogoUrl());
                creator.k();
                creator.a();
                creator.e();
                creator.d(R.drawable.album_placeholder);
                creator.into(stationLogo);
            }

            @Override
            public void onError(Exception e)
            {

            }

        });
        stationName.setText(stations.get(selectedIndex).getName());
        updateSongTitle();
    }

    /**
     * Shows the player's current song title, or falls back to the station name when there is no
     * player or the title is null or empty.
     */
    private void updateSongTitle()
    {
        if (RadioPlayer.getInstance() != null && RadioPlayer.getInstance().songTitle != null
                && !RadioPlayer.getInstance().songTitle.isEmpty())
            stationSong.setText(RadioPlayer.getInstance().songTitle);
        else
            stationSong.setText(stations.get(selectedIndex).getName());
    }

    private void setLoading(boolean loading)
    {
        // Returns early when the requested state is already shown, so the animation does not
        // restart.
        if (loading == loadingShown) return;
        if (loading)
        {
            // Runs the animation chain on the spinner and the play/pause button, with the two
            // views in the opposite order from the hide branch below.
            d_2.h(this.loading).e().b(this.playPause).f().d(200).t();
            loadingShown = true;
        }
        else
        {
            d_2.h(this.loading).f().b(this.playPause).e().d(200).t();
            loadingShown = false;
        }
    }

    @Override
    public void onBackPressed()
    {
        closePlayer();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        preferences = new AppPreferences(this, true);

        Intent intent = getIntent();
        // This flag only changes the toolbar title.
        boolean favorites = intent.getBooleanExtra("favorites", false);
        // Defaults to 0 when the extra is absent.
        selectedIndex = intent.getIntExtra("stationSelected", 0);
        stations = (ArrayList<Station>) intent.getSerializableExtra("stations");
        Station current = (Station) intent.getSerializableExtra("current");

        // A single "current" station replaces any passed list. selectedIndex is still read from
        // the extra, so later lookups need it to be 0 here, which holds when no index was sent.
        if (current != null)
        {
            stations = new ArrayList<>();
            stations.add(current);
        }

        // Stops when there is nothing to show or no player exists. Returning here also skips the
        // volume observer registration, which is why onDestroy null-checks volumeObserver.
        if (stations == null || RadioPlayer.instance == null)
        {
            Toast.makeText(getApplicationContext(), getString(R.string.problem_loading), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        else
        {
            stationSong.setSelected(true);

            // With one station, previous and next would only wrap back to it. INVISIBLE hides them
            // but keeps their layout space.
            if (stations.size() == 1)
            {
                previous.setVisibility(View.INVISIBLE);
                next.setVisibility(View.INVISIBLE);
            }

            if (current == null)
                ScreenHelper.prepare(this);
            ScreenHelper.setup(this, false);
        }

        setSupportActionBar(toolbar);
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.ttf"));
        toolbarTitle.setTextColor(ContextCompat.getColor(this, android.R.color.white));

        // The title is set only for the now-playing and favorites modes; otherwise the layout's
        // own text stays.
        if (current != null)
            toolbarTitle.setText(getString(R.string.title_player) + " - " + getString(R.string.now_playing));
        else if (favorites)
            toolbarTitle.setText(getString(R.string.title_player) + " - " + getString(R.string.favorites));

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,
                    R.color.colorPrimary)));
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
        {
            // The seek bar range matches the stream's maximum, so progress maps one to one onto
            // volume steps: with a maximum of 15, progress 7 sets volume 7.
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            volumeSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            volumeSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    // Fires for programmatic setProgress calls as well, because fromUser is
                    // ignored. Syncing the bar from the observer or in onResume therefore writes
                    // the same value back to the stream; flag 0 requests no extra UI or sound.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {

                }
            });

            // Watches every system setting under CONTENT_URI, descendants included, so volume
            // changes made outside this screen reach the seek bar. It is unregistered in
            // onDestroy.
            volumeObserver = new VolumeObserver(audioManager, new Handler(), volumeSeekBar);
            getApplicationContext().getContentResolver()
                    .registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        }
        else volumeContainer.setVisibility(View.GONE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            final View rootView = getWindow().getDecorView()
                    .getRootView();
            rootView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            // Removes the listener before doing any work, so the particle effect
                            // starts on the first layout pass only.
                            rootView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            // Looks up an optional drawable named "particle" by name.
                            // getIdentifier returns 0 when there is none, and then the white
                            // default effect below is used.
                            final int particle = getResources().getIdentifier("particle", "drawable", getPackageName());

                            if (particle != 0)
                                showParticles(particle);
                            else
                            {
                                final d.a.b.a.b_2 particles = d.a.b.a.a.e(container, new int[]{Color.WHITE})
                                        .d();
                                particles.o(20f, -20f);
                                particles.p(5f, 2f);
                                particles.r(10f);
                                particles.h();
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.player_menu, menu);

        // Stored for updateFavoriteIcon, which the navigation and favorite actions call later.
        this.menu = menu;
        updateFavoriteIcon();

        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ScreenHelper.release(false);
        // volumeObserver is null when there was no AudioManager or when onCreate stopped early.
        if (volumeObserver != null)
            getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final String message)
    {
        switch (message)
        {
            case "PlaybackStatus_LOADING":
                setLoading(true);
                break;
            case "PlaybackStatus_ERROR":
                setLoading(false);
                Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show();
                break;
            case "song_update":
                // A song change leaves the play/pause button as it is
                updateSongTitle();
                return;
            default:
                setLoading(false);
                break;
        }

        // The pause icon appears only for PLAYING; "PlaybackStatus_LOADING" or an error leaves the
        // play icon showing.
        playPause.setImageResource(message.equals("PlaybackStatus_PLAYING") ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    @OnClick
    public void onNextClicked()
    {
        final int old_station = selectedIndex;
        selectedIndex++;
        if (selectedIndex > stations.size() - 1) selectedIndex = 0;

        if (TextUtils.isEmpty(stations.get(selectedIndex).getStreamUrl()))
        {
            selectedIndex = old_station;
            return;
        }

        RadioPlayer.instance.play(stations.get(selectedIndex));
        updateStationInfo();
        updateFavoriteIcon();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home) closePlayer();
        else if (id == R.id.action_favorite)
        {
            String name = stations.get(selectedIndex).getName();

            if (preferences.isFavorite(name))
            {
                preferences.removeFavorite(name);
                Toast.makeText(this, getString(R.string.favorites_remove), Toast.LENGTH_LONG).show();
            }
            else
            {
                preferences.addFavorite(name);
                Toast.makeText(this, getString(R.string.favorites_add), Toast.LENGTH_LONG).show();
            }

            updateFavoriteIcon();
        }
        else if (id == R.id.action_share)
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text));
            // Shares the station name and stream URL on separate lines, followed by the app's
            // share sentence.
            sendIntent.putExtra(Intent.EXTRA_TEXT, stations.get(selectedIndex).getName() + "\n" + stations.get(selectedIndex).getStreamUrl()
                    + "\n\n" + getString(R.string.share_text_2) + " " + getString(R.string.app_name)
                    + " " + getString(R.string.share_text_3));
            startActivity(Intent.createChooser(sendIntent, "Share station"));
        }

        return true;
    }

    @Override
    protected void onPause()
    {
        ScreenHelper.pause(false);
        super.onPause();
    }

    @OnClick
    public void onPlayClicked()
    {
        if (TextUtils.isEmpty(stations.get(selectedIndex).getStreamUrl())) return;

        RadioPlayer.instance.play(stations.get(selectedIndex));

        // force title here
        updateStationInfo();
    }

    @OnClick
    public void onPreviousClicked()
    {
        final int old_station = selectedIndex;
        selectedIndex--;
        if (selectedIndex < 0) selectedIndex = stations.size() - 1;

        if (TextUtils.isEmpty(stations.get(selectedIndex).getStreamUrl()))
        {
            selectedIndex = old_station;
            return;
        }

        RadioPlayer.instance.play(stations.get(selectedIndex));
        updateStationInfo();
        updateFavoriteIcon();
    }

    @Override
    protected void onResume()
    {
        ScreenHelper.resume(false);
        super.onResume();

        // Start playback on first entry unless this station is already playing
        if (!autoStarted)
        {
            autoStarted = true;

            // Any exception from this check or from starting playback is caught and ignored.
            // autoStarted is already true, so it is not tried again.
            try
            {
                if (RadioPlayer.instance.isPlaying() && stations.get(selectedIndex).getName()
                        .contentEquals(RadioPlayer.getInstance().currentStation.getName()))
                {
                    updateStationInfo();
                    playPause.setImageResource(R.drawable.ic_pause);
                }
                else onPlayClicked();
            }
            catch (Exception e)
            {
            }
        }

        // Syncs the bar with a volume that may have changed while the screen was hidden; this goes
        // back through the seek bar listener.
        if (audioManager != null && volumeSeekBar != null)
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Events are received only while the activity is started; onStop unregisters, so each
        // register is paired with one unregister.
        EventBus.getDefault()
                .register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault()
                .unregister(this);
        super.onStop();
    }
}
