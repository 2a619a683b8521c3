/*
 * Parses the bundled station list once in onCreate and rebuilds the visible list on each resume
 * and each favorites toggle. The shown field holds the stations behind the adapter rows in the
 * same order. A tapped position therefore indexes it directly, and that list, the position and the
 * favorites flag go to PlayerActivity. onCreate also creates the shared RadioPlayer when none
 * exists, which the now-playing item reads.
 */
package com.talvovan.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.applicious.ukradiofm.R;
import com.talvovan.radio.player.RadioPlayer;
import com.talvovan.radio.util.AppPreferences;
import com.talvovan.radio.util.Station;

import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the stations of assets/stations.json, all or the favorites, and opens the player.
 */
public class MainActivity extends AppCompatActivity {
  @BindView(R.id.stationList)
  ListView list;

  private final ArrayList<Station> stations = new ArrayList<>();

  /**
   * Parallel to the adapter: row i shows shown.get(i).getName(); replaced by a new list on each
   * refresh.
   */
  private ArrayList<Station> shown;

  private boolean favorites = false;

  private void showStations() {
    AppPreferences preferences = new AppPreferences(this, true);
    shown = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    for (Station station : stations) {
      // With favorites off every station passes; with it on only stored names match, so one
      // favorite among five stations gives one row.
      if (!favorites || preferences.isFavorite(station.getName())) {
        shown.add(station);
        names.add(station.getName());
      }
    }
    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
  }

  private void openPlayer(Intent intent) {
    intent.setClass(this, PlayerActivity.class);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    if (RadioPlayer.instance == null) {
      RadioPlayer.instance = new RadioPlayer();
    }
    // The \\A delimiter matches only the start of input, so next() returns the whole file as one
    // token.
    try (Scanner in = new Scanner(getAssets().open("stations.json")).useDelimiter("\\A")) {
      JSONArray array = new JSONArray(in.next());
      for (int i = 0; i < array.length(); i++) {
        JSONObject station = array.getJSONObject(i);
        stations.add(new Station(station.getString("name"), station.getString("streamUrl"), station.getString("logoUrl")));
      }
    } catch (Exception e) {
      // A missing asset, malformed JSON or a missing key crashes onCreate instead of showing a
      // partial list.
      throw new IllegalStateException(e);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Favorites may have changed in the player.
    showStations();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_favorites) {
      favorites = !favorites;
      showStations();
    } else if (item.getItemId() == R.id.action_now_playing) {
      // Before anything was played currentStation is null, so this extra is null too.
      openPlayer(new Intent().putExtra("current", RadioPlayer.instance.currentStation));
    }
    return true;
  }

  @OnItemClick(R.id.stationList)
  public void onStationClicked(int position) {
    openPlayer(new Intent().putExtra("stations", shown)
        .putExtra("stationSelected", position)
        .putExtra("favorites", favorites));
  }
}
