/*
 * Wraps the banner ad row layout, whose root is a CardView that also serves as its only exposed
 * field. inflate builds the row detached, attaches it when asked, and binds it. bind performs no
 * id lookups.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.selrilin.ukwelfare.R;

public final class RvBannerAdsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView adCardView;

  private RvBannerAdsBinding(@NonNull CardView rootView, @NonNull CardView adCardView) {
    this.rootView = rootView;
    this.adCardView = adCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvBannerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvBannerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_banner_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvBannerAdsBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java. Without this check, the result would be a
    // binding holding null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The exposed card is the root itself, so a root of any other type throws ClassCastException.
    CardView adCardView = (CardView) rootView;

    return new RvBannerAdsBinding((CardView) rootView, adCardView);
  }
}
