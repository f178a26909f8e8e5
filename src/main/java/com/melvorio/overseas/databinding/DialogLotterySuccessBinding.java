/*
 * Binds the dialog_lottery_success layout, whose FrameLayout root holds five background slices and
 * five slice panels. It also holds draw, rule, prize-list and leave controls, a prize
 * RecyclerView, and a result overlay with separate win and loss panels. inflate builds the tree
 * and passes its top view to bind. bind looks up all twenty-six child views in alphabetical id
 * order and stops at the first absent one with a NullPointerException naming it. Only when every
 * lookup succeeds does the private constructor store them, so each public field is a non-null
 * reference into the same tree. Showing, hiding or filling the panels is left entirely to callers.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogLotterySuccessBinding implements ViewBinding {
  /**
   * The inflated top view, exposed only through getRoot, already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bgSlice1 to bgSlice5 follow the ids bg_slice_1 to bg_slice_5. The binding keeps no array or
   * index over them, so code that picks a slice by number must choose the field itself.
   */
  @NonNull
  public final ImageView bgSlice1;

  @NonNull
  public final ImageView bgSlice2;

  @NonNull
  public final ImageView bgSlice3;

  @NonNull
  public final ImageView bgSlice4;

  @NonNull
  public final ImageView bgSlice5;

  /**
   * drawButton and drawButtonBg are found by separate ids and held as independent views. The
   * binding keeps no link between them, so changing one does not affect the other.
   */
  @NonNull
  public final TextView drawButton;

  @NonNull
  public final ImageView drawButtonBg;

  @NonNull
  public final TextView leaveButton;

  /**
   * The loss fields and the win fields below are both always present in every binding, whatever
   * result is being shown. Which panel appears is decided outside this class.
   */
  @NonNull
  public final TextView lossDescTv;

  @NonNull
  public final LinearLayout lossResultPanel;

  @NonNull
  public final TextView lossTitleTv;

  @NonNull
  public final TextView myPrizeButton;

  /**
   * The view with id prize_recycler must be a RecyclerView or a subclass, or its typed assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView prizeRecycler;

  /**
   * bind only checks that result_overlay exists and is a FrameLayout. It does not check which
   * views are nested inside it.
   */
  @NonNull
  public final FrameLayout resultOverlay;

  @NonNull
  public final TextView ruleButton;

  /**
   * slice1Panel to slice5Panel share their numbers with the bgSlice fields. As with those, any
   * mapping from a slice number to a panel is done by the caller.
   */
  @NonNull
  public final FrameLayout slice1Panel;

  @NonNull
  public final FrameLayout slice2Panel;

  @NonNull
  public final FrameLayout slice3Panel;

  @NonNull
  public final FrameLayout slice4Panel;

  @NonNull
  public final FrameLayout slice5Panel;

  /**
   * Uses the id name title_tv, which the prize-records binding also uses. Each bind searches only
   * under its own root, so the two do not clash.
   */
  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView winDeliveryMessage;

  @NonNull
  public final ImageView winPrizeIcon;

  @NonNull
  public final TextView winPrizeName;

  @NonNull
  public final LinearLayout winResultPanel;

  @NonNull
  public final TextView winTitleTv;

  /**
   * Stores its twenty-seven arguments as given. Many parameters share a type, such as the
   * TextViews, so the argument order in bind must match this list exactly; a swap would still
   * compile and would silently bind the wrong views.
   */
  private DialogLotterySuccessBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgSlice1,
      @NonNull ImageView bgSlice2, @NonNull ImageView bgSlice3, @NonNull ImageView bgSlice4,
      @NonNull ImageView bgSlice5, @NonNull TextView drawButton, @NonNull ImageView drawButtonBg,
      @NonNull TextView leaveButton, @NonNull TextView lossDescTv,
      @NonNull LinearLayout lossResultPanel, @NonNull TextView lossTitleTv,
      @NonNull TextView myPrizeButton, @NonNull RecyclerView prizeRecycler,
      @NonNull FrameLayout resultOverlay, @NonNull TextView ruleButton,
      @NonNull FrameLayout slice1Panel, @NonNull FrameLayout slice2Panel,
      @NonNull FrameLayout slice3Panel, @NonNull FrameLayout slice4Panel,
      @NonNull FrameLayout slice5Panel, @NonNull TextView titleTv,
      @NonNull TextView winDeliveryMessage, @NonNull ImageView winPrizeIcon,
      @NonNull TextView winPrizeName, @NonNull LinearLayout winResultPanel,
      @NonNull TextView winTitleTv) {
    this.rootView = rootView;
    this.bgSlice1 = bgSlice1;
    this.bgSlice2 = bgSlice2;
    this.bgSlice3 = bgSlice3;
    this.bgSlice4 = bgSlice4;
    this.bgSlice5 = bgSlice5;
    this.drawButton = drawButton;
    this.drawButtonBg = drawButtonBg;
    this.leaveButton = leaveButton;
    this.lossDescTv = lossDescTv;
    this.lossResultPanel = lossResultPanel;
    this.lossTitleTv = lossTitleTv;
    this.myPrizeButton = myPrizeButton;
    this.prizeRecycler = prizeRecycler;
    this.resultOverlay = resultOverlay;
    this.ruleButton = ruleButton;
    this.slice1Panel = slice1Panel;
    this.slice2Panel = slice2Panel;
    this.slice3Panel = slice3Panel;
    this.slice4Panel = slice4Panel;
    this.slice5Panel = slice5Panel;
    this.titleTv = titleTv;
    this.winDeliveryMessage = winDeliveryMessage;
    this.winPrizeIcon = winPrizeIcon;
    this.winPrizeName = winPrizeName;
    this.winResultPanel = winResultPanel;
    this.winTitleTv = winTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotterySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and nothing attached, so the root's layout attributes have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotterySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout's own FrameLayout root, not parent. Attaching
    // is left to the addView below.
    View root = inflater.inflate(R.layout.dialog_lottery_success, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotterySuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Leaving this block by break always reaches the throw below. The only way to return a binding
    // is to pass all twenty-six checks.
    missingId: {
      // Lookups run in alphabetical id order. For example, if bg_slice_3 and win_title_tv are both
      // absent, only bg_slice_3 is reported. Once it exists, a later call reports win_title_tv.
      id = R.id.bg_slice_1;
      ImageView bgSlice1 = ViewBindings.findChildViewById(rootView, id);
      if (bgSlice1 == null) {
        break missingId;
      }

      id = R.id.bg_slice_2;
      ImageView bgSlice2 = ViewBindings.findChildViewById(rootView, id);
      if (bgSlice2 == null) {
        break missingId;
      }

      id = R.id.bg_slice_3;
      ImageView bgSlice3 = ViewBindings.findChildViewById(rootView, id);
      if (bgSlice3 == null) {
        break missingId;
      }

      id = R.id.bg_slice_4;
      ImageView bgSlice4 = ViewBindings.findChildViewById(rootView, id);
      if (bgSlice4 == null) {
        break missingId;
      }

      id = R.id.bg_slice_5;
      ImageView bgSlice5 = ViewBindings.findChildViewById(rootView, id);
      if (bgSlice5 == null) {
        break missingId;
      }

      id = R.id.draw_button;
      TextView drawButton = ViewBindings.findChildViewById(rootView, id);
      if (drawButton == null) {
        break missingId;
      }

      id = R.id.draw_button_bg;
      ImageView drawButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (drawButtonBg == null) {
        break missingId;
      }

      id = R.id.leave_button;
      TextView leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.loss_desc_tv;
      TextView lossDescTv = ViewBindings.findChildViewById(rootView, id);
      if (lossDescTv == null) {
        break missingId;
      }

      id = R.id.loss_result_panel;
      LinearLayout lossResultPanel = ViewBindings.findChildViewById(rootView, id);
      if (lossResultPanel == null) {
        break missingId;
      }

      id = R.id.loss_title_tv;
      TextView lossTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (lossTitleTv == null) {
        break missingId;
      }

      id = R.id.my_prize_button;
      TextView myPrizeButton = ViewBindings.findChildViewById(rootView, id);
      if (myPrizeButton == null) {
        break missingId;
      }

      // The generic result is assigned to a RecyclerView, so a view of another type with this id
      // throws ClassCastException rather than breaking out.
      id = R.id.prize_recycler;
      RecyclerView prizeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (prizeRecycler == null) {
        break missingId;
      }

      id = R.id.result_overlay;
      FrameLayout resultOverlay = ViewBindings.findChildViewById(rootView, id);
      if (resultOverlay == null) {
        break missingId;
      }

      id = R.id.rule_button;
      TextView ruleButton = ViewBindings.findChildViewById(rootView, id);
      if (ruleButton == null) {
        break missingId;
      }

      id = R.id.slice_1_panel;
      FrameLayout slice1Panel = ViewBindings.findChildViewById(rootView, id);
      if (slice1Panel == null) {
        break missingId;
      }

      id = R.id.slice_2_panel;
      FrameLayout slice2Panel = ViewBindings.findChildViewById(rootView, id);
      if (slice2Panel == null) {
        break missingId;
      }

      id = R.id.slice_3_panel;
      FrameLayout slice3Panel = ViewBindings.findChildViewById(rootView, id);
      if (slice3Panel == null) {
        break missingId;
      }

      id = R.id.slice_4_panel;
      FrameLayout slice4Panel = ViewBindings.findChildViewById(rootView, id);
      if (slice4Panel == null) {
        break missingId;
      }

      id = R.id.slice_5_panel;
      FrameLayout slice5Panel = ViewBindings.findChildViewById(rootView, id);
      if (slice5Panel == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.win_delivery_message;
      TextView winDeliveryMessage = ViewBindings.findChildViewById(rootView, id);
      if (winDeliveryMessage == null) {
        break missingId;
      }

      id = R.id.win_prize_icon;
      ImageView winPrizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (winPrizeIcon == null) {
        break missingId;
      }

      id = R.id.win_prize_name;
      TextView winPrizeName = ViewBindings.findChildViewById(rootView, id);
      if (winPrizeName == null) {
        break missingId;
      }

      id = R.id.win_result_panel;
      LinearLayout winResultPanel = ViewBindings.findChildViewById(rootView, id);
      if (winResultPanel == null) {
        break missingId;
      }

      id = R.id.win_title_tv;
      TextView winTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (winTitleTv == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException. The arguments
      // repeat the alphabetical lookup order, which is also the constructor's parameter order.
      return new DialogLotterySuccessBinding((FrameLayout) rootView, bgSlice1, bgSlice2, bgSlice3,
          bgSlice4, bgSlice5, drawButton, drawButtonBg, leaveButton, lossDescTv, lossResultPanel,
          lossTitleTv, myPrizeButton, prizeRecycler, resultOverlay, ruleButton, slice1Panel,
          slice2Panel, slice3Panel, slice4Panel, slice5Panel, titleTv, winDeliveryMessage,
          winPrizeIcon, winPrizeName, winResultPanel, winTitleTv);
    }
    // Resolves the id left by the failed lookup into its resource name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
