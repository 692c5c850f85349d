/*
 * Static holder for the current star rating, which starts at 3.5.
 */
package app.ads;

import android.content.SharedPreferences;

public class RatingConfig {
  public static float rating = 3.5F;

  public static SharedPreferences prefs;
}
