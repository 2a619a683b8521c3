// Stand-in (see b_2): the line, in the container's pixels, that particles start from.
package d.a.b.a;

public class c_2 {
  final int x0, y0, x1, y1;

  public c_2(int x0, int y0, int x1, int y1) {
    this.x0 = x0;
    this.y0 = y0;
    this.x1 = x1;
    this.y1 = y1;
  }
}
