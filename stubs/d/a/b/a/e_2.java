// Stand-in (see b_2): makes each new particle.
package d.a.b.a;

import java.util.Random;

public interface e_2 {
  d.a.b.a.h.a a(Random random);
}
