// Stand-in for androidx.appcompat's ActionBar: the framework one.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
  private final android.app.ActionBar bar;

  /**
   * Wraps the framework bar; AppCompat's ActionBar is abstract.
   */
  ActionBar(android.app.ActionBar bar) {
    this.bar = bar;
  }

  public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
    bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
  }

  public void setDisplayShowTitleEnabled(boolean showTitle) {
    bar.setDisplayShowTitleEnabled(showTitle);
  }

  public void setBackgroundDrawable(Drawable background) {
    bar.setBackgroundDrawable(background);
  }
}
