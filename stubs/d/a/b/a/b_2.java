// Stand-in for a shortened particle library, a plain emitter: h() adds a view that draws moving
// particles. Readings chosen, (value, range): z() rotation, A() opacity %, v() direction (180
// falls), p() speed; o() spin from, to; y() fades, t() delay, q() duration, r() rate.
package d.a.b.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class b_2 {
  private final Context context;
  private final e_2 generator;
  private final c_2 source;
  private final ViewGroup container;
  private final Random random = new Random();
  private float[] rotation = {0, 0}, alpha = {100, 0}, angle = {180, 0}, spin = {0, 0}, speed = {5, 0};

  private float rate = 10;
  private boolean fade;
  private long delay, duration = Long.MAX_VALUE;

  public b_2(Context context, e_2 generator, c_2 source, ViewGroup container) {
    this.context = context;
    this.generator = generator;
    this.source = source;
    this.container = container;
  }

  public void z(float value, float range) {
    rotation = new float[] {value, range};
  }

  public void A(float value, float range) {
    alpha = new float[] {value, range};
  }

  public void v(float value, float range) {
    angle = new float[] {value, range};
  }

  public void y(boolean fade) {
    this.fade = fade;
  }

  public void t(long delay) {
    this.delay = delay;
  }

  public void q(long duration) {
    this.duration = duration;
  }

  public void o(float from, float to) {
    spin = new float[] {(from + to) / 2, (from - to) / 2};
  }

  public void p(float value, float range) {
    speed = new float[] {value, range};
  }

  public void r(float rate) {
    this.rate = rate;
  }

  private float pick(float[] spread) {
    return spread[0] + (random.nextFloat() * 2 - 1) * spread[1];
  }

  private d.a.b.a.h.a emit() {
    d.a.b.a.h.a particle = generator.a(random);
    float along = random.nextFloat();
    particle.x = source.x0 + (source.x1 - source.x0) * along;
    particle.y = source.y0 + (source.y1 - source.y0) * along;
    double direction = Math.toRadians(pick(angle));
    float velocity = pick(speed) * 60;
    particle.vx = (float) (Math.sin(direction) * velocity);
    particle.vy = (float) (-Math.cos(direction) * velocity);
    particle.rotation = pick(rotation);
    particle.spin = pick(spin);
    particle.alpha = Math.min(100f, pick(alpha)) / 100f;
    return particle;
  }

  public void h() {
    container.addView(new View(context) {
      private final List<d.a.b.a.h.a> particles = new ArrayList<>();
      private final Paint paint = new Paint();
      private long start, last;
      private float due;

      @Override
      protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (start == 0) start = last = now;
        float seconds = (now - last) / 1000f;
        last = now;
        if (now - start >= delay && now - start - delay < duration) {
          for (due += rate * seconds; due >= 1; due--) particles.add(emit());
        }
        particles.removeIf(p -> p.y > getHeight() || p.y < -getHeight() || p.x < -getWidth() || p.x > 2 * getWidth());
        for (d.a.b.a.h.a p : particles) {
          p.x += p.vx * seconds;
          p.y += p.vy * seconds;
          p.rotation += p.spin * seconds;
          paint.setAlpha((int) (255 * p.alpha * (fade ? 1 - Math.max(0, p.y) / getHeight() : 1)));
          canvas.save();
          canvas.rotate(p.rotation, p.x, p.y);
          canvas.drawBitmap(p.bitmap, p.x - p.bitmap.getWidth() / 2f, p.y - p.bitmap.getHeight() / 2f, paint);
          canvas.restore();
        }
        postInvalidateOnAnimation();
      }
    }, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }
}
