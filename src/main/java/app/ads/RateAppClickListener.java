/*
 * Handles the rate button: after a 200 ms fade-in on the clicked view, it records that the user
 * rated, opens the app's store page, shows a thank-you toast and dismisses the dialog. The toast
 * wording depends on RatingConfig.rating, which RatingChangeListener keeps updated.
 */
package app.ads;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;

public final class RateAppClickListener implements View.OnClickListener {
  public final SharedPreferences.Editor editor;

  public final Context context;

  public final Dialog dialog;

  public void onClick(View view) {
    YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
    builder.delay(0L);
    builder.duration(200L);
    builder.onEnd(new YoYo.AnimatorCallback() {
      @Override
  public void call(Animator animator) {
        // apply writes the preference asynchronously, so saving the flag does not block the
        // animation callback.
        editor.putBoolean("rate_pref", true);
        editor.apply();
        InterstitialAdManager.rateDialogShown = true;
        String toastText;
        // Strictly greater: the default 3.5 gives the good-rating text, while exactly 3.0 gives
        // the plain one; both branches open the same store page.
        if(RatingConfig.rating > 3.0) {
          try {
            // Tries the store app's market URI first; if no activity handles it, falls back to the
            // web page built from the Activity's package name.
            String mPackage = MyApplication.instance.getPackageName();
            ((Activity)context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackage)));
          } catch (ActivityNotFoundException e) {
            StringBuilder stringBuilder = new StringBuilder("https://play.google.com/store/apps/details?id=");
            stringBuilder.append(((Activity)context).getPackageName());
            String str = stringBuilder.toString();
            ((Activity)context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
          }
          toastText = "Thanks for good Rating..";
        } else {
          try {
            String mPackage = MyApplication.instance.getPackageName();
            ((Activity)context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackage)));
          } catch (ActivityNotFoundException e) {
            StringBuilder stringBuilder = new StringBuilder("https://play.google.com/store/apps/details?id=");
            stringBuilder.append(((Activity)context).getPackageName());
            String str = stringBuilder.toString();
            ((Activity)context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
          }
          toastText = "Thanks for Rating..";
        }
        // The toast and the dismissal run after the store page is started, in both branches.
        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
      }
    });
    builder.playOn(view);
  }

  public RateAppClickListener(SharedPreferences.Editor editor, Context context, Dialog dialog) {
    this.editor = editor;
    this.context = context;
    this.dialog = dialog;
  }
}
