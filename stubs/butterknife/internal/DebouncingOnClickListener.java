// Stand-in for ButterKnife's runtime: a click listener that drops further clicks until the main
// thread has moved on.
package butterknife.internal;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
  private boolean enabled = true;

  private final Runnable enable = () -> enabled = true;

  @Override
  public final void onClick(View v) {
    if (enabled) {
      enabled = false;
      v.post(enable);
      doClick(v);
    }
  }

  public abstract void doClick(View v);
}
