// Stand-in for a shortened transition helper: b() fades, c() slides the activity in and out.
package g.a.a;

import android.app.Activity;
import android.content.Context;

public class a {
  public static void b(Context context) {
    ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  public static void c(Context context) {
    ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
  }
}
