/*
 * Finds the station ListView in the decor view, stores it in the activity's list field and
 * forwards item clicks by position; unbind detaches the listener and clears both references.
 */
package com.talvovan.radio;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applicious.ukradiofm.R;

/**
 * Binds the station list of activity_main and passes a tapped row to onStationClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.stationList, "field 'list' and method 'onStationClicked'");
    // castView throws if the stationList view is not a ListView, naming the field in the message.
    target.list = Utils.castView(view, R.id.stationList, "field 'list'", ListView.class);
    ((AdapterView<?>) view).setOnItemClickListener((parent, row, position, id) -> target.onStationClicked(position));
  }

  @Override
  public void unbind() {
    target.list.setOnItemClickListener(null);
    target.list = null;
    target = null;
  }
}
