// Stand-in (see d.a.b.a.b_2): one particle, in pixels, degrees, per second, opacity 0 to 1.
package d.a.b.a.h;

import android.graphics.Bitmap;

public class a {
  public final Bitmap bitmap;

  public float x, y, vx, vy, rotation, spin, alpha;

  public a(Bitmap bitmap) {
    this.bitmap = bitmap;
  }
}
