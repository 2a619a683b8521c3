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
  public ConsentActivity_ViewBinding(final ConsentActivity target, View source) {
    View view = Utils.findRequiredView(source, R.id.accept, "method 'onAcceptClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAcceptClicked();
      }
    });
  }
}
