// Stand-in for a shortened view animation library: h() starts a builder (d.a.a.a.a) for a view.
package d.a.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
  public static a h(View view) {
    List<Animator> steps = new ArrayList<>();
    AnimatorSet step = new AnimatorSet();
    steps.add(step);
    return new a(steps, step, view);
  }
}
