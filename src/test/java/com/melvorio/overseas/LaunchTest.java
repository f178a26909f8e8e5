package com.melvorio.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import backend.TestState;
import com.google.gson.JsonObject;
import com.melvorio.overseas.ui.home.HomePageActivity;
import com.melvorio.overseas.ui.home.HomePageFragment;
import com.melvorio.overseas.ui.login.LoginActivity;
import com.melvorio.overseas.ui.me.MeFragment;
import com.melvorio.overseas.utils.Utils;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  @Before
  public void backend() {
    TestBackend.start();
  }

  /** Starts the launcher of the manifest, as the device does. */
  static FragmentActivity launch() throws Exception {
    // Checks that the manifest's application class was loaded, so the app's own start-up code has
    // run.
    assertTrue(RuntimeEnvironment.getApplication() instanceof SuperApplication);
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    // The cast is needed because consent() uses the support fragment manager. A launcher that is
    // not a FragmentActivity fails here with a ClassCastException.
    FragmentActivity activity = (FragmentActivity) Robolectric
        .buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();
    // Runs posted work so that the consent dialog fragment is added before callers look it up.
    ShadowLooper.idleMainLooper();
    return activity;
  }

  static DialogFragment consent(FragmentActivity activity) {
    // Returns null when no fragment has this tag, which is the expected result on a start after
    // agreeing.
    return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WebTwoButtonDialogFragment");
  }

  /** Runs the looper (clock included, for the splash ad) until the activity starts the next one. */
  static Intent awaitStarted(Activity activity, String what) {
    TestBackend.await(() -> {
      // The looper is paused, so the clock is moved 500 ms each round; without that, timed steps
      // such as the splash ad would never fire.
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      return shadowOf(activity).peekNextStartedActivity() != null;
    }, what);
    // Takes the intent off the queue, so a later call on the same activity waits for a new start.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Declining the consent closes the app and stores nothing. */
  @Test
  public void declineFinishes() throws Exception {
    FragmentActivity activity = launch();
    DialogFragment consent = consent(activity);
    assertNotNull("consent dialog", consent);
    assertTrue(consent.getDialog().isShowing());
    TextView cancel = consent.getDialog().findViewById(R.id.left_button);
    assertEquals(activity.getString(R.string.cancel), cancel.getText().toString());
    cancel.performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
    // A missing key reads as false, so this passes only if nothing stored agreement.
    assertFalse(Utils.INSTANCE.getPrefs().getBoolean("AGREE_PRIVICE", false));
  }

  /**
   * Agreeing goes through the version check and the splash (device id, config, splash ad) to the home
   * screen with its Home tab; the Me tab shows MeFragment; a second start skips the consent.
   */
  @Test
  public void agreeReachesHome() throws Exception {
    FragmentActivity login = launch();
    TextView agree = consent(login).getDialog().findViewById(R.id.right_button);
    assertEquals(login.getString(R.string.agree), agree.getText().toString());
    agree.performClick();
    Intent home = awaitStarted(login, "home page");
    assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
    assertTrue(login.isFinishing());
    SharedPreferences prefs = Utils.INSTANCE.getPrefs();
    assertTrue(prefs.getBoolean("AGREE_PRIVICE", false));
    // The device id step of the splash must have stored a non-empty value.
    assertFalse(prefs.getString("UUID_KEY_OAID", "").isEmpty());

    ActivityController<HomePageActivity> homeController = Robolectric.buildActivity(HomePageActivity.class, home).setup();
    FragmentActivity homeActivity = homeController.get();
    TestBackend.await(() -> shown(homeActivity) instanceof HomePageFragment, "Home tab");
    ViewGroup tabs = homeActivity.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
    // Index 0 is the Home tab and index 1 is the Me tab.
    assertEquals(2, tabs.getChildCount());
    tabs.getChildAt(1).performClick();
    TestBackend.await(() -> shown(homeActivity) instanceof MeFragment, "Me tab");

    homeController.pause().stop().destroy(); // left before the second start, so its interstitial can't come first
    FragmentActivity second = launch();
    // The agreement stored during this test carries over, so the second start shows no consent
    // dialog.
    assertNull(consent(second));
    assertEquals(HomePageActivity.class.getName(), awaitStarted(second, "home page").getComponent().getClassName());
  }

  /**
   * When the version check offers a newer version its notice shows in the update dialog; while this version is
   * below the lowest allowed one the button opens the store link and the dialog stays; once allowed, the button
   * closes it and the start goes on to home.
   */
  @Test
  public void updateNoticeOpensStoreOrGoesOn() throws Exception {
    // Later version checks see changes to this object, as the second edit below relies on.
    JsonObject checkout = TestState.seed(TestBackend.server(), "checkout");
    checkout.addProperty("newest_version", "1.9.0");
    // 1.8.12 and 1.8.2 differ only in their last part, 12 against 2. The test expects the app's
    // own version to be below the first and at or above the second.
    checkout.addProperty("lowest_allowed_version", "1.8.12");
    checkout.addProperty("update_notice", "A new version is out");
    checkout.addProperty("store_link", "https://store.example/overseas");
    try {
      FragmentActivity login = launch();
      consent(login).getDialog().findViewById(R.id.right_button).performClick();
      DialogFragment update = awaitUpdateDialog(login);
      assertEquals("A new version is out", ((TextView) update.getDialog().findViewById(R.id.content)).getText().toString());
      update.getDialog().findViewById(R.id.right_button).performClick();
      // The store link reaches the platform as a started activity whose data is the link.
      assertEquals("https://store.example/overseas", shadowOf(login).getNextStartedActivity().getDataString());
      assertTrue(update.getDialog().isShowing());

      checkout.addProperty("lowest_allowed_version", "1.8.2");
      FragmentActivity second = launch();
      DialogFragment allowed = awaitUpdateDialog(second);
      allowed.getDialog().findViewById(R.id.right_button).performClick();
      ShadowLooper.idleMainLooper();
      // The dialog fragment was removed, not only hidden.
      assertFalse(allowed.isAdded());
      assertEquals(HomePageActivity.class.getName(), awaitStarted(second, "home page").getComponent().getClassName());
    } finally {
      // Runs even when an assertion fails, so the changed seed never leaks into other tests.
      TestState.restore(TestBackend.server(), "checkout");
    }
  }

  private static DialogFragment awaitUpdateDialog(FragmentActivity activity) {
    TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("OneButtonDialogFragment") != null, "update dialog");
    return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("OneButtonDialogFragment");
  }

  private static Fragment shown(FragmentActivity activity) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      // Hidden tab fragments fail isShown, so the first match is the tab on screen. Null means no
      // tab is shown yet, and await keeps polling.
      if (f.isResumed() && f.getView() != null && f.getView().isShown()) return f;
    }
    return null;
  }
}
