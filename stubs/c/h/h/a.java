// Stand-in for a shortened context helper: b() gives a colour, d() a drawable.
package c.h.h;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a {
  public static int b(Context context, int id) {
    return context.getResources().getColor(id);
  }

  public static Drawable d(Context context, int id) {
    return context.getDrawable(id);
  }
}
