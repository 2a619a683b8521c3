// Stand-in for androidx.core's ContextCompat (an AAR).
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
  public static int getColor(Context context, int id) {
    // Theme ignored, unlike ContextCompat on API 23+.
    return context.getResources().getColor(id);
  }

  public static Drawable getDrawable(Context context, int id) {
    return context.getDrawable(id);
  }
}
