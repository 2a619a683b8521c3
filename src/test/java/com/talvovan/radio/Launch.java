/*
 * Drives the app under Robolectric from the package's launch intent. Each pass builds and sets up
 * the named activity, runs the main looper 3 s and prints each shown non-empty TextView of the
 * decor view. It then draws the window to a PNG named after the class, runs 5 s more and follows
 * the next activity the app started; it stops when none was started.
 */
package com.talvovan.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -q test -Dtest=Launch): opens each activity that the app starts from its
 * launcher, prints its texts and saves target/screens/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    new File("target/screens").mkdirs();
    while (intent != null) {
      Class<?> type = Class.forName(intent.getComponent().getClassName());
      Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
      RadioAppTest.idle(3000);
      View root = activity.getWindow().getDecorView();
      System.out.println(type.getSimpleName() + ":");
      print(root);
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      // Named by simple class name, so an activity reached twice overwrites its earlier image.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screens/" + type.getSimpleName() + ".png"));
      RadioAppTest.idle(5000);
      intent = shadowOf(app).getNextStartedActivity();
    }
  }

  private static void print(View view) {
    // isShown is false for a view that is hidden itself or sits under a hidden parent.
    if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    // Depth-first over the tree, so texts print in layout order.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      print(((ViewGroup) view).getChildAt(i));
    }
  }
}
