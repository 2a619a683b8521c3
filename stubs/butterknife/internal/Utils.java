// Stand-in for ButterKnife's runtime: the _ViewBinding classes' lookups, which throw naming what
// is bound.
package butterknife.internal;

import android.view.View;

public final class Utils {
  public static View findRequiredView(View source, int id, String who) {
    View view = source.findViewById(id);
    if (view == null) {
      // Shorter message than ButterKnife's, which also names the view's resource.
      throw new IllegalStateException("No view for " + who);
    }
    return view;
  }

  public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
    return castView(findRequiredView(source, id, who), id, who, cls);
  }

  public static <T> T castView(View view, int id, String who, Class<T> cls) {
    if (!cls.isInstance(view)) {
      throw new IllegalStateException("View for " + who + " is not a " + cls.getName());
    }
    return cls.cast(view);
  }
}
