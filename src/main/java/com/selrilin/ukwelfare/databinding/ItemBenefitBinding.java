/*
 * Gives typed access to the views of one benefit list item, whose root must be a ConstraintLayout.
 * inflate builds the layout detached, optionally adds it to a parent, and passes the new root to
 * bind. bind looks up fifteen child views by id in a fixed order and reuses the root itself for
 * one more field. It constructs the binding only if every lookup succeeds; the first missing id
 * aborts with a NullPointerException that names it.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilin.ukwelfare.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ItemBenefitBinding implements ViewBinding {
  /**
   * Same object as relativeLayout; both are set from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView benefitItemImage;

  @NonNull
  public final TextView benefitItemNumRatings;

  @NonNull
  public final MaterialRatingBar benefitRating;

  @NonNull
  public final CheckBox chk1;

  @NonNull
  public final CheckBox chk2;

  @NonNull
  public final CheckBox chk3;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Not found by id: it is the root view cast to ConstraintLayout. Any change made through it also
   * affects the view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView restaurantItemCityDivider;

  @NonNull
  public final View topline;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvProvider;

  @NonNull
  public final TextView tvRewardAmt;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvnowStatus;

  /**
   * Private, so only bind calls it, after every lookup has returned a non-null view.
   */
  private ItemBenefitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView benefitItemImage, @NonNull TextView benefitItemNumRatings,
      @NonNull MaterialRatingBar benefitRating, @NonNull CheckBox chk1, @NonNull CheckBox chk2,
      @NonNull CheckBox chk3, @NonNull LinearLayout linearLayout2,
      @NonNull ConstraintLayout relativeLayout, @NonNull TextView restaurantItemCityDivider,
      @NonNull View topline, @NonNull TextView tvDate, @NonNull TextView tvProvider,
      @NonNull TextView tvRewardAmt, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvnowStatus) {
    this.rootView = rootView;
    this.benefitItemImage = benefitItemImage;
    this.benefitItemNumRatings = benefitItemNumRatings;
    this.benefitRating = benefitRating;
    this.chk1 = chk1;
    this.chk2 = chk2;
    this.chk3 = chk3;
    this.linearLayout2 = linearLayout2;
    this.relativeLayout = relativeLayout;
    this.restaurantItemCityDivider = restaurantItemCityDivider;
    this.topline = topline;
    this.tvDate = tvDate;
    this.tvProvider = tvProvider;
    this.tvRewardAmt = tvRewardAmt;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvnowStatus = tvnowStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the item comes back detached and without layout parameters derived
   * from a parent.
   */
  @NonNull
  public static ItemBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout parameters.
   * Attaching happens afterwards through addView, which makes a non-null parent a precondition
   * when attachToParent is true. Either way, the returned binding wraps the new item root.
   */
  @NonNull
  public static ItemBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view among the first seven lookups raises NullPointerException before the root's
   * type is checked. If those seven are found and the root is not a ConstraintLayout, a
   * ClassCastException follows. With chk2 and tvTitle both absent, the message names only chk2.
   */
  @NonNull
  public static ItemBenefitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.benefitItemImage;
      ImageView benefitItemImage = rootView.findViewById(id);
      if (benefitItemImage == null) {
        break missingId;
      }

      id = R.id.benefitItemNumRatings;
      TextView benefitItemNumRatings = rootView.findViewById(id);
      if (benefitItemNumRatings == null) {
        break missingId;
      }

      id = R.id.benefitRating;
      MaterialRatingBar benefitRating = rootView.findViewById(id);
      if (benefitRating == null) {
        break missingId;
      }

      id = R.id.chk1;
      CheckBox chk1 = rootView.findViewById(id);
      if (chk1 == null) {
        break missingId;
      }

      id = R.id.chk2;
      CheckBox chk2 = rootView.findViewById(id);
      if (chk2 == null) {
        break missingId;
      }

      id = R.id.chk3;
      CheckBox chk3 = rootView.findViewById(id);
      if (chk3 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, so id is left unchanged. A root of any other type throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.restaurantItemCityDivider;
      TextView restaurantItemCityDivider = rootView.findViewById(id);
      if (restaurantItemCityDivider == null) {
        break missingId;
      }

      id = R.id.topline;
      View topline = rootView.findViewById(id);
      if (topline == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvProvider;
      TextView tvProvider = rootView.findViewById(id);
      if (tvProvider == null) {
        break missingId;
      }

      id = R.id.tvRewardAmt;
      TextView tvRewardAmt = rootView.findViewById(id);
      if (tvRewardAmt == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvnowStatus;
      TextView tvnowStatus = rootView.findViewById(id);
      if (tvnowStatus == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as relativeLayout.
      return new ItemBenefitBinding((ConstraintLayout) rootView, benefitItemImage,
          benefitItemNumRatings, benefitRating, chk1, chk2, chk3, linearLayout2, relativeLayout,
          restaurantItemCityDivider, topline, tvDate, tvProvider, tvRewardAmt, tvSubtitle, tvTitle,
          tvnowStatus);
    }
    // Turns the id into a name such as com.selrilin.ukwelfare:id/tvTitle so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
