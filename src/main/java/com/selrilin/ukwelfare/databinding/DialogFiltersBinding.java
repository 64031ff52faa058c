/*
 * Holds typed references to every widget of the filters dialog layout, so callers read them as
 * fields instead of looking each one up. Callers get an instance from an inflate overload, which
 * builds the view tree and hands it to bind, or they call bind directly on a tree they already
 * have. bind runs a fixed sequence of ID lookups. It either fills all twelve fields through the
 * private constructor or throws a NullPointerException naming the first ID it could not find.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selrilin.ukwelfare.R;

public final class DialogFiltersBinding implements ViewBinding {
  /**
   * The root of the bound tree; bind also passes this same object as filtersForm, so getRoot() and
   * filtersForm always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final LinearLayout filtersForm;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final ImageView iconCity;

  @NonNull
  public final ImageView iconPrice;

  @NonNull
  public final ImageView iconSort;

  /**
   * This class only looks the four spinners up and sets no adapter or selection on them.
   */
  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final Spinner spinnerCity;

  @NonNull
  public final Spinner spinnerPrice;

  @NonNull
  public final Spinner spinnerSort;

  private DialogFiltersBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonSearch, @NonNull LinearLayout filtersForm,
      @NonNull ImageView iconCategory, @NonNull ImageView iconCity, @NonNull ImageView iconPrice,
      @NonNull ImageView iconSort, @NonNull Spinner spinnerCategory, @NonNull Spinner spinnerCity,
      @NonNull Spinner spinnerPrice, @NonNull Spinner spinnerSort) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSearch = buttonSearch;
    this.filtersForm = filtersForm;
    this.iconCategory = iconCategory;
    this.iconCity = iconCity;
    this.iconPrice = iconPrice;
    this.iconSort = iconSort;
    this.spinnerCategory = spinnerCategory;
    this.spinnerCity = spinnerCity;
    this.spinnerPrice = spinnerPrice;
    this.spinnerSort = spinnerSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent still supplies layout
    // params but the returned view is the layout's own root, which bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog_filters, parent, false);
    // Passing true here requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltersBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      Button buttonSearch = rootView.findViewById(id);
      if (buttonSearch == null) {
        break missingId;
      }

      // The form is the root view itself rather than a child, so it needs no lookup or null check;
      // if the layout root is not a LinearLayout, this cast throws ClassCastException after the
      // two buttons have already been found.
      LinearLayout filtersForm = (LinearLayout) rootView;

      id = R.id.icon_category;
      ImageView iconCategory = rootView.findViewById(id);
      if (iconCategory == null) {
        break missingId;
      }

      id = R.id.icon_city;
      ImageView iconCity = rootView.findViewById(id);
      if (iconCity == null) {
        break missingId;
      }

      id = R.id.icon_price;
      ImageView iconPrice = rootView.findViewById(id);
      if (iconPrice == null) {
        break missingId;
      }

      id = R.id.icon_sort;
      ImageView iconSort = rootView.findViewById(id);
      if (iconSort == null) {
        break missingId;
      }

      id = R.id.spinnerCategory;
      Spinner spinnerCategory = rootView.findViewById(id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.spinnerCity;
      Spinner spinnerCity = rootView.findViewById(id);
      if (spinnerCity == null) {
        break missingId;
      }

      id = R.id.spinnerPrice;
      Spinner spinnerPrice = rootView.findViewById(id);
      if (spinnerPrice == null) {
        break missingId;
      }

      id = R.id.spinnerSort;
      Spinner spinnerSort = rootView.findViewById(id);
      if (spinnerSort == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views, so the constructor never
      // receives a null argument.
      return new DialogFiltersBinding((LinearLayout) rootView, buttonCancel, buttonSearch,
          filtersForm, iconCategory, iconCity, iconPrice, iconSort, spinnerCategory, spinnerCity,
          spinnerPrice, spinnerSort);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null. For example:
    // "com.selrilin.ukwelfare:id/icon_city".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops or renames one of these IDs therefore fails at bind time with the
    // resource name in the message, not later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
