/*
 * Gives typed references to the nine asset views of the ad_unified layout, whose root is a Google
 * Mobile Ads NativeAdView. inflate builds the layout and passes its root to bind. bind checks each
 * asset id in order and throws a NullPointerException naming the first missing one. Otherwise the
 * private constructor stores the views, and getRoot returns the NativeAdView. Every asset view,
 * including the price and store text, must be present for binding to succeed.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selrilin.ukwelfare.R;

public final class AdUnifiedBinding
  implements ViewBinding
{
  public final TextView adAdvertiser;
  public final ImageView adAppIcon;
  public final TextView adBody;
  public final Button adCallToAction;
  public final TextView adHeadline;
  /**
   * MediaView comes from the Google Mobile Ads native ad package, so the view under ad_media must
   * be that class or the cast throws ClassCastException.
   */
  public final MediaView adMedia;
  public final TextView adPrice;
  public final RatingBar adStars;
  public final TextView adStore;
  /**
   * Unlike the activity bindings, the root is not exposed as a separate public field; it is
   * reachable only through getRoot.
   */
  private final NativeAdView rootView;
  
  private AdUnifiedBinding(NativeAdView rootView, TextView adAdvertiser, ImageView adAppIcon, TextView adBody, Button adCallToAction, TextView adHeadline, MediaView adMedia, TextView adPrice, RatingBar adStars, TextView adStore)
  {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adPrice = adPrice;
    this.adStars = adStars;
    this.adStore = adStore;
  }
  
  public static AdUnifiedBinding bind(View rootView)
  {
    int missingId = R.id.ad_advertiser;
    TextView adAdvertiser = (TextView)rootView.findViewById(R.id.ad_advertiser);
    if (adAdvertiser != null)
    {
      missingId = R.id.ad_app_icon;
      ImageView adAppIcon = (ImageView)rootView.findViewById(R.id.ad_app_icon);
      if (adAppIcon != null)
      {
        missingId = R.id.ad_body;
        TextView adBody = (TextView)rootView.findViewById(R.id.ad_body);
        if (adBody != null)
        {
          missingId = R.id.ad_call_to_action;
          Button adCallToAction = (Button)rootView.findViewById(R.id.ad_call_to_action);
          if (adCallToAction != null)
          {
            missingId = R.id.ad_headline;
            TextView adHeadline = (TextView)rootView.findViewById(R.id.ad_headline);
            if (adHeadline != null)
            {
              missingId = R.id.ad_media;
              MediaView adMedia = (MediaView)rootView.findViewById(R.id.ad_media);
              if (adMedia != null)
              {
                missingId = R.id.ad_price;
                TextView adPrice = (TextView)rootView.findViewById(R.id.ad_price);
                if (adPrice != null)
                {
                  missingId = R.id.ad_stars;
                  RatingBar adStars = (RatingBar)rootView.findViewById(R.id.ad_stars);
                  if (adStars != null)
                  {
                    missingId = R.id.ad_store;
                    TextView adStore = (TextView)rootView.findViewById(R.id.ad_store);
                    if (adStore != null) {
                      // The root is cast to NativeAdView only here, after all nine lookups
                      // succeed. A layout with a different root type passes every check and then
                      // fails with ClassCastException.
                      return new AdUnifiedBinding((NativeAdView)rootView, adAdvertiser, adAppIcon, adBody, adCallToAction, adHeadline, adMedia, adPrice, adStars, adStore);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if only ad_price is absent, the six ids checked before it pass and missingId was
    // last set to ad_price. The message then ends with that entry name.
    String missingName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
  
  public static AdUnifiedBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static AdUnifiedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // Inflated without attaching, so bind receives the NativeAdView itself rather than the parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_unified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @Override
  public NativeAdView getRoot()
  {
    return this.rootView;
  }
}
