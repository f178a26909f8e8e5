package com.melvorio.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.melvorio.overseas.network.Gone;
import com.melvorio.overseas.network.model.LotteryRecords;
import com.melvorio.overseas.ui.ads.InterstitialAdActivity;
import com.melvorio.overseas.ui.dialog.LotterySuccessDialog;
import com.melvorio.overseas.ui.home.HomePageActivity;
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  @Before
  public void backend() {
    TestBackend.start();
  }

  /** From the launcher through consent and the splash ad to the home screen. */
  static FragmentActivity home() throws Exception {
    FragmentActivity login = LaunchTest.launch();
    DialogFragment consent = LaunchTest.consent(login);
    if (consent != null) consent.getDialog().findViewById(R.id.right_button).performClick();
    Intent home = LaunchTest.awaitStarted(login, "home page");
    return Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
  }

  static void runFor(long ms) {
    ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
  }

  /**
   * The Me tab's schedule (config interstitialAdDelay) opens InterstitialAdActivity, whose ad shows and closes it
   * with RESULT_OK; scrolling the home feed down and up (rows are rebound) binds a native ad row.
   */
  @Test
  public void interstitialAndNativeRowOnHome() throws Exception {
    FragmentActivity home = home();
    ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
    tabs.getChildAt(1).performClick();
    Intent ad = LaunchTest.awaitStarted(home, "interstitial");
    assertEquals(InterstitialAdActivity.class.getName(), ad.getComponent().getClassName());
    Activity host = Robolectric.buildActivity(InterstitialAdActivity.class, ad).setup().get();
    TestBackend.await(() -> {
      runFor(500);
      return host.isFinishing();
    }, "interstitial closed");
    assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());

    tabs.getChildAt(0).performClick();
    boolean[] up = {false};
    TestBackend.await(() -> {
      runFor(300);
      RecyclerView feed = home.findViewById(R.id.homepage_recyclerView);
      if (feed == null) return false;
      feed.scrollBy(0, up[0] ? -100_000 : 100_000);
      up[0] = !up[0];
      for (int i = 0; i < feed.getChildCount(); i++) {
        TextView title = feed.getChildAt(i).findViewById(R.id.native_ad_title);
        if (title != null && title.isShown() && title.getText().length() > 0) return true;
      }
      return false;
    }, "a bound native ad row");
  }

  /** The lottery's draw is gated by a rewarded ad: only its close after the reward (3 s + 1 s) sends the draw. */
  @Test
  public void rewardedAdStartsLotteryDraw() throws Exception {
    FragmentActivity home = home();
    DetailScreens.INSTANCE.signIn(); // the draw needs the signed-in user's lottery home
    LotterySuccessDialog dialog = LotterySuccessDialog.Companion.show2(home.getSupportFragmentManager(), null);
    runFor(500);
    View draw = dialog.getDialog().findViewById(R.id.draw_button_bg);
    draw.performClick();
    runFor(2000);
    assertFalse("no draw before the ad ends", drawRecorded());
    TestBackend.await(() -> {
      runFor(300);
      return drawRecorded();
    }, "draw sent after the reward");
  }

  private static boolean drawRecorded() {
    LotteryRecords records = new Gone(null).lotteryRecords(1, 20).blockingFirst().getData();
    return records != null && records.getList() != null && !records.getList().isEmpty();
  }
}
