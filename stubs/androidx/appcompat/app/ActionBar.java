// Stand-in for androidx.appcompat's ActionBar: s() shows home as up, t() the title, q() sets the
// background.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
  private final android.app.ActionBar bar;

  ActionBar(android.app.ActionBar bar) {
    this.bar = bar;
  }

  public void s(boolean showHomeAsUp) {
    bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
  }

  public void t(boolean showTitle) {
    bar.setDisplayShowTitleEnabled(showTitle);
  }

  public void q(Drawable background) {
    bar.setBackgroundDrawable(background);
  }
}
