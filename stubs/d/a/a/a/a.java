// Stand-in for a shortened view animation builder, in steps that run in turn: e() fades in, f()
// out, A() zooms in, d() duration, u() delay, b() adds a view, w() next step, t() runs; s(), z() ease.
package d.a.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

public class a {
  private final List<Animator> steps;

  private final AnimatorSet step;

  private final View view;

  a(List<Animator> steps, AnimatorSet step, View view) {
    this.steps = steps;
    this.step = step;
    this.view = view;
  }

  private a animate(Property<View, Float> property, float... values) {
    step.play(ObjectAnimator.ofFloat(view, property, values));
    return this;
  }

  public a e() {
    return animate(View.ALPHA, 1f);
  }

  public a f() {
    return animate(View.ALPHA, 0f);
  }

  public a A() {
    animate(View.SCALE_X, 0f, 1f);
    return animate(View.SCALE_Y, 0f, 1f);
  }

  public a d(long duration) {
    step.setDuration(duration);
    return this;
  }

  public a u(long delay) {
    step.setStartDelay(delay);
    return this;
  }

  public a s() {
    step.setInterpolator(new AccelerateDecelerateInterpolator());
    return this;
  }

  public a z() {
    step.setInterpolator(new DecelerateInterpolator());
    return this;
  }

  public a b(View view) {
    return new a(steps, step, view);
  }

  public a w(View view) {
    AnimatorSet next = new AnimatorSet();
    steps.add(next);
    return new a(steps, next, view);
  }

  public void t() {
    AnimatorSet all = new AnimatorSet();
    all.playSequentially(steps);
    all.start();
  }
}
