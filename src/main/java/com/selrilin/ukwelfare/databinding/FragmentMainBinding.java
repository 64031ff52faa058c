/*
 * Binds the fragment_main layout, exposing the filter controls, the current search and sort text
 * views, the RecyclerView and a divider view as fields under a ConstraintLayout root. inflate
 * builds the tree and passes it to bind, which checks ten IDs in a fixed order. bind returns a
 * binding only when all ten are present; otherwise it throws a NullPointerException naming the
 * first missing one. The root is also exposed as constraintLayout, so that field and getRoot()
 * return the same view.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selrilin.ukwelfare.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * buttonClearFilter and buttonFilter are typed as ImageView rather than Button, so the views
   * under these IDs must be ImageViews or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView buttonClearFilter;

  @NonNull
  public final ImageView buttonFilter;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * filterBar is a CardView and filterBarContainer a FrameLayout; each is looked up on its own
   * from the root, so bind depends only on their IDs and classes, not on where they sit in the
   * hierarchy.
   */
  @NonNull
  public final CardView filterBar;

  @NonNull
  public final FrameLayout filterBarContainer;

  @NonNull
  public final RecyclerView recyclerBenefit;

  /**
   * sdivder is held as a plain View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View sdivder;

  @NonNull
  public final TextView textCurrentSearch;

  @NonNull
  public final LinearLayout textCurrentSearchContainer;

  @NonNull
  public final TextView textCurrentSortBy;

  @NonNull
  public final TextView textView3;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonClearFilter, @NonNull ImageView buttonFilter,
      @NonNull ConstraintLayout constraintLayout, @NonNull CardView filterBar,
      @NonNull FrameLayout filterBarContainer, @NonNull RecyclerView recyclerBenefit,
      @NonNull View sdivder, @NonNull TextView textCurrentSearch,
      @NonNull LinearLayout textCurrentSearchContainer, @NonNull TextView textCurrentSortBy,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.buttonClearFilter = buttonClearFilter;
    this.buttonFilter = buttonFilter;
    this.constraintLayout = constraintLayout;
    this.filterBar = filterBar;
    this.filterBarContainer = filterBarContainer;
    this.recyclerBenefit = recyclerBenefit;
    this.sdivder = sdivder;
    this.textCurrentSearch = textCurrentSearch;
    this.textCurrentSearchContainer = textCurrentSearchContainer;
    this.textCurrentSortBy = textCurrentSortBy;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; addView below attaches
    // it only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.buttonClearFilter;
      ImageView buttonClearFilter = rootView.findViewById(id);
      if (buttonClearFilter == null) {
        break missingId;
      }

      id = R.id.buttonFilter;
      ImageView buttonFilter = rootView.findViewById(id);
      if (buttonFilter == null) {
        break missingId;
      }

      // constraintLayout needs no lookup because it is the root itself; this cast throws
      // ClassCastException for a root that is not a ConstraintLayout, after the two filter buttons
      // have already been found.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.filterBar;
      CardView filterBar = rootView.findViewById(id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.filterBarContainer;
      FrameLayout filterBarContainer = rootView.findViewById(id);
      if (filterBarContainer == null) {
        break missingId;
      }

      id = R.id.recyclerBenefit;
      RecyclerView recyclerBenefit = rootView.findViewById(id);
      if (recyclerBenefit == null) {
        break missingId;
      }

      id = R.id.sdivder;
      View sdivder = rootView.findViewById(id);
      if (sdivder == null) {
        break missingId;
      }

      id = R.id.textCurrentSearch;
      TextView textCurrentSearch = rootView.findViewById(id);
      if (textCurrentSearch == null) {
        break missingId;
      }

      id = R.id.textCurrentSearchContainer;
      LinearLayout textCurrentSearchContainer = rootView.findViewById(id);
      if (textCurrentSearchContainer == null) {
        break missingId;
      }

      id = R.id.textCurrentSortBy;
      TextView textCurrentSortBy = rootView.findViewById(id);
      if (textCurrentSortBy == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and constraintLayout
      // reference one object.
      return new FragmentMainBinding((ConstraintLayout) rootView, buttonClearFilter, buttonFilter,
          constraintLayout, filterBar, filterBarContainer, recyclerBenefit, sdivder,
          textCurrentSearch, textCurrentSearchContainer, textCurrentSortBy, textView3);
    }
    // Because each ID is assigned just before its findViewById call, a layout missing both
    // textCurrentSortBy and textView3 is reported as missing textCurrentSortBy only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
