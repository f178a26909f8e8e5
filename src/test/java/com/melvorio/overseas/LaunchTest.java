package com.melvorio.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  /** The launcher of the manifest starts under the Hilt application and asks for privacy consent first. */
  @Test
  public void launcherShowsPrivacyConsent() throws Exception {
    assertTrue(RuntimeEnvironment.getApplication() instanceof SuperApplication);
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    FragmentActivity activity = (FragmentActivity) Robolectric
        .buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();
    ShadowLooper.idleMainLooper();
    DialogFragment consent = (DialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag("WebTwoButtonDialogFragment");
    assertNotNull("consent dialog", consent);
    assertTrue(consent.getDialog().isShowing());
    TextView agree = consent.getDialog().findViewById(R.id.right_button);
    assertEquals(activity.getString(R.string.agree), agree.getText().toString());
  }
}
