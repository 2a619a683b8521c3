/*
 * Finds the title and splash image views by id and assigns them to SplashActivity's fields; unbind
 * clears both fields and its own reference to the activity.
 */
package com.talvovan.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applicious.ukradiofm.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.splash = Utils.findRequiredViewAsType(source, R.id.splashImage, "field 'splash'", ImageView.class);
  }

  @Override
  public void unbind() {
    target.title = null;
    target.splash = null;
    target = null;
  }
}
