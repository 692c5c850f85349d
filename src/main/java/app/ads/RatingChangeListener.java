/*
 * Copies every rating bar change into RatingConfig.rating, which RateAppClickListener reads later.
 */
package app.ads;

import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
  public void onRatingChanged(RatingBar ratingBar,float rating,boolean fromUser) {
    RatingConfig.rating = rating;
  }
}
