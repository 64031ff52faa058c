/*
 * Gives typed access to the views of one rating list item laid out in a ConstraintLayout root.
 * inflate creates the item detached, adds it to a parent on request, and hands the root to bind.
 * bind finds seven child views by id in order and takes one more field straight from the root. It
 * returns a binding only after every lookup succeeds; otherwise the first missing id is reported
 * in a NullPointerException.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilin.ukwelfare.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ItemRatingBinding implements ViewBinding {
  /**
   * Also stored as relativeLayout2; both hold the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ratingItemDate;

  @NonNull
  public final TextView ratingItemDivider;

  @NonNull
  public final TextView ratingItemName;

  @NonNull
  public final MaterialRatingBar ratingItemRating;

  @NonNull
  public final TextView ratingItemText;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView txtOption;

  @NonNull
  public final View view2;

  /**
   * Private; reached only from bind once all seven lookups have succeeded.
   */
  private ItemRatingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ratingItemDate,
      @NonNull TextView ratingItemDivider, @NonNull TextView ratingItemName,
      @NonNull MaterialRatingBar ratingItemRating, @NonNull TextView ratingItemText,
      @NonNull ConstraintLayout relativeLayout2, @NonNull TextView txtOption, @NonNull View view2) {
    this.rootView = rootView;
    this.ratingItemDate = ratingItemDate;
    this.ratingItemDivider = ratingItemDivider;
    this.ratingItemName = ratingItemName;
    this.ratingItemRating = ratingItemRating;
    this.ratingItemText = ratingItemText;
    this.relativeLayout2 = relativeLayout2;
    this.txtOption = txtOption;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is never passed as the attach target, so it only shapes layout parameters. When
   * attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first failure. If ratingItemName and view2 are both absent, the message
   * names only ratingItemName.
   */
  @NonNull
  public static ItemRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ratingItemDate;
      TextView ratingItemDate = rootView.findViewById(id);
      if (ratingItemDate == null) {
        break missingId;
      }

      id = R.id.ratingItemDivider;
      TextView ratingItemDivider = rootView.findViewById(id);
      if (ratingItemDivider == null) {
        break missingId;
      }

      id = R.id.ratingItemName;
      TextView ratingItemName = rootView.findViewById(id);
      if (ratingItemName == null) {
        break missingId;
      }

      id = R.id.ratingItemRating;
      MaterialRatingBar ratingItemRating = rootView.findViewById(id);
      if (ratingItemRating == null) {
        break missingId;
      }

      id = R.id.ratingItemText;
      TextView ratingItemText = rootView.findViewById(id);
      if (ratingItemText == null) {
        break missingId;
      }

      // Taken from the root by cast, not by id, so id keeps its previous value. A root that is not
      // a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.txtOption;
      TextView txtOption = rootView.findViewById(id);
      if (txtOption == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      return new ItemRatingBinding((ConstraintLayout) rootView, ratingItemDate, ratingItemDivider,
          ratingItemName, ratingItemRating, ratingItemText, relativeLayout2, txtOption, view2);
    }
    // Reports a name such as com.selrilin.ukwelfare:id/txtOption rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
