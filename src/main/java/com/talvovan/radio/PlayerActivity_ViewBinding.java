/*
 * Finds each of PlayerActivity's bound views by id in a source view, assigns them to the
 * activity's fields, and attaches click listeners to the previous, play and next buttons that
 * forward to the matching activity methods. The description strings name the field and method
 * involved, for the error reported when a view is missing or has the wrong type. unbind reverses
 * all of this by clearing the fields and then detaching the three listeners.
 */
package com.talvovan.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.applicious.ukradiofm.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. The listeners capture the constructor parameter instead, so it is detaching
   * them that drops their link to the activity.
   */
  private PlayerActivity target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View previousView;

  private View playView;

  private View nextView;

  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.logo_container, "field 'container'", RelativeLayout.class);
    target.stationLogo = Utils.findRequiredViewAsType(source, R.id.stationLogo, "field 'stationLogo'", ImageView.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.stationName, "field 'stationName'", TextView.class);
    target.stationSong = Utils.findRequiredViewAsType(source, R.id.stationSong, "field 'stationSong'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loadingStation, "field 'loading'", ProgressBar.class);
    target.buttons = Utils.findRequiredViewAsType(source, R.id.player_buttons, "field 'buttons'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.previousTrigger, "field 'previous' and method 'onPreviousClicked'");
    target.previous = Utils.castView(view, R.id.previousTrigger, "field 'previous'", AppCompatImageButton.class);
    previousView = view;
    // Uses ButterKnife's debouncing listener, so a burst of taps on one button does not run the
    // handler several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.playTrigger, "field 'playPause' and method 'onPlayClicked'");
    target.playPause = Utils.castView(view, R.id.playTrigger, "field 'playPause'", AppCompatImageButton.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextTrigger, "field 'next' and method 'onNextClicked'");
    target.next = Utils.castView(view, R.id.nextTrigger, "field 'next'", AppCompatImageButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClicked();
      }
    });
    target.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.volume_seek, "field 'volumeSeekBar'", AppCompatSeekBar.class);
    target.volumeContainer = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volumeContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.container = null;
    target.stationLogo = null;
    target.stationName = null;
    target.stationSong = null;
    target.loading = null;
    target.buttons = null;
    target.previous = null;
    target.playPause = null;
    target.next = null;
    target.volumeSeekBar = null;
    target.volumeContainer = null;
    target = null;
    previousView.setOnClickListener(null);
    previousView = null;
    playView.setOnClickListener(null);
    playView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
