// Stand-in for Picasso's RequestCreator, shortened names. into() loads the resource, or the URL off
// the main thread, shows it and calls onSuccess(), else shows d() and calls onError(). Readings
// chosen: k() keeps the old image, a() crops to the centre, e() covers the view, j() RGB_565.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Keeps no memory cache and makes no thread check; real Picasso throws when into() is called off
 * the main thread.
 */
public class RequestCreator {
  private final int resourceId;

  private final String url;

  private final BitmapFactory.Options options = new BitmapFactory.Options();

  private boolean keep, centerCrop, fit;

  private int errorId;

  RequestCreator(int resourceId, String url) {
    this.resourceId = resourceId;
    this.url = url;
  }

  public void k() {
    keep = true;
  }

  public void a() {
    centerCrop = true;
  }

  public void e() {
    fit = true;
  }

  public void j() {
    options.inPreferredConfig = Bitmap.Config.RGB_565;
  }

  public void d(int errorId) {
    this.errorId = errorId;
  }

  public void into(ImageView target) {
    into(target, null);
  }

  public void into(ImageView target, Callback callback) {
    if (!keep) target.setImageDrawable(null);
    if (centerCrop) target.setScaleType(ImageView.ScaleType.CENTER_CROP);
    if (url == null) {
      // A resource is decoded here on the calling thread, whereas Picasso decodes it in the
      // background.
      show(target, BitmapFactory.decodeResource(target.getResources(), resourceId, options), callback);
      return;
    }
    Handler main = new Handler(Looper.getMainLooper());
    new Thread(() -> {
      Bitmap bitmap = null;
      try (InputStream in = new URL(url).openStream()) {
        bitmap = BitmapFactory.decodeStream(in, null, options);
      } catch (IOException | RuntimeException ignored) {
      }
      Bitmap loaded = bitmap;
      main.post(() -> show(target, loaded, callback));
    }).start();
  }

  private void show(ImageView target, Bitmap bitmap, Callback callback) {
    if (bitmap == null) {
      if (errorId != 0) target.setImageResource(errorId);
      if (callback != null) callback.onError(new IOException("Cannot load " + (url != null ? url : resourceId)));
      return;
    }
    if (fit && target.getWidth() > 0) {
      float scale = Math.max((float) target.getWidth() / bitmap.getWidth(), (float) target.getHeight() / bitmap.getHeight());
      bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
    target.setImageBitmap(bitmap);
    if (callback != null) callback.onSuccess();
  }
}
