// Stand-in for a shortened particle library: e(container, colors).d() gives a b_2 whose particles
// are small squares of those colours, starting from the container's top edge.
package d.a.b.a;

import android.graphics.Bitmap;
import android.view.ViewGroup;

public class a {
  private final ViewGroup container;

  private final int[] colors;

  private a(ViewGroup container, int[] colors) {
    this.container = container;
    this.colors = colors;
  }

  public static a e(ViewGroup container, int[] colors) {
    return new a(container, colors);
  }

  public b_2 d() {
    final Bitmap[] bitmaps = new Bitmap[colors.length];
    for (int i = 0; i < colors.length; i++) {
      bitmaps[i] = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
      bitmaps[i].eraseColor(colors[i]);
    }
    return new b_2(container.getContext(),
        random -> new d.a.b.a.h.a(bitmaps[random.nextInt(bitmaps.length)]),
        new c_2(0, 0, container.getWidth(), 0), container);
  }
}
