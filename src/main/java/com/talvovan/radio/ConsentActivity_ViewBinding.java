/*
 * Made by ButterKnife.bind with the activity and its decor view; the found button is kept only so
 * unbind can detach its listener.
 */
package com.talvovan.radio;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.applicious.ukradiofm.R;

/**
 * Wires the accept button of activity_consent to onAcceptClicked.
 */
public class ConsentActivity_ViewBinding implements Unbinder {
  private View acceptView;

  public ConsentActivity_ViewBinding(final ConsentActivity target, View source) {
    View view = Utils.findRequiredView(source, R.id.accept, "method 'onAcceptClicked'");
    acceptView = view;
    // The debouncing listener ignores repeat taps until the main thread moves on, so a quick
    // double tap calls onAcceptClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAcceptClicked();
      }
    });
  }

  @Override
  public void unbind() {
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
