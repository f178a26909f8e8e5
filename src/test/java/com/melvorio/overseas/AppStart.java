/*
 * The start command's host: Robolectric stands in for the device. It starts the app from its manifest's launcher
 * intent, lets the main looper run as a device would, and for each screen it reaches (the activity's window and any
 * dialog window over it) writes a PNG to target/screens/ and prints the texts on it. The one thing it does as the
 * user is agree to the privacy consent of the first start, so that the start goes on through the splash to home.
 * It first starts the backend's stand-in (TestBackend) and points the app at it. Run it with the README's start
 * command (it is not one of the tests).
 */
package com.melvorio.overseas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.WindowManagerGlobal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
  @Test
  public void start() throws Exception {
    TestBackend.start();
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
    List<String> seen = new ArrayList<>();
    Activity current = controller.get();
    for (int step = 0; step < 60; step++) {
      Thread.sleep(100); // the backend answers on its own threads
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      Intent next = shadowOf(current).peekNextStartedActivity();
      screens(current, seen);
      DialogFragment consent = current instanceof FragmentActivity
          ? (DialogFragment) ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("WebTwoButtonDialogFragment")
          : null;
      if (consent != null && consent.getDialog() != null) {
        System.out.println("user: agrees to the privacy consent");
        consent.getDialog().findViewById(R.id.right_button).performClick();
      }
      if (next == null || next.getComponent() == null) continue;
      shadowOf(current).getNextStartedActivity();
      Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
      current = Robolectric.buildActivity(cls, next).setup().get();
    }
  }

  private static void screens(Activity activity, List<String> seen) throws Exception {
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    for (String window : windows.getViewRootNames()) {
      View root = windows.getRootView(window);
      String name = activity.getClass().getSimpleName()
          + (root == activity.getWindow().getDecorView() ? "" : "-" + root.getClass().getSimpleName());
      StringBuilder texts = new StringBuilder();
      collect(root, texts);
      String key = name + texts;
      if (seen.contains(key) || root.getWidth() == 0) continue;
      seen.add(key);
      File out = new File("target/screens/" + seen.size() + "-" + name + ".png");
      out.getParentFile().mkdirs();
      Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bmp));
      try (FileOutputStream fos = new FileOutputStream(out)) {
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
      }
      System.out.println("screen " + out.getPath() + ":" + texts);
    }
  }

  private static void collect(View v, StringBuilder texts) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      texts.append("\n  ").append(((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
  }
}
