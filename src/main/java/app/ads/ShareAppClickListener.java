/*
 * Handles the share button: after a 200 ms fade-in, it opens a chooser for sending a plain-text
 * recommendation with the store link, then dismisses the dialog.
 */
package app.ads;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.sellanor.vpnproxy.fastvpnproxy.R;

public final class ShareAppClickListener implements View.OnClickListener {
  public final Context context;

  public final Dialog dialog;

  public void onClick(View view) {
    YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
    builder.delay(0L);
    builder.duration(200L);
    builder.onEnd(new YoYo.AnimatorCallback() {
      @Override
  public void call(Animator animator) {
        try {
          Intent i = new Intent(Intent.ACTION_SEND);
          i.setType("text/plain");
          // The subject is the app_name string; context must be an Activity for this cast to
          // succeed.
          i.putExtra(Intent.EXTRA_SUBJECT, ((Activity)context).getResources().getString(R.string.app_name));

          String object = "\nLet me recommend you this application\n\n";
          // The package id here is a fixed literal, not read from the running app.
          String link = "https://play.google.com/store/apps/details?id=" + "com.sellanor.vpnproxy.fastvpnproxy" + "\n\n";
          object = object + link;

          i.putExtra(Intent.EXTRA_TEXT, object);
          ((Activity)context).startActivity(Intent.createChooser(i, "choose one"));
          // Dismissal sits inside the try, so if building or starting the chooser throws, the
          // exception is dropped and the dialog stays open.
          dialog.dismiss();
        } catch (Exception e) {
        }
      }
    });
    builder.playOn(view);
  }

  public ShareAppClickListener(Context context, Dialog dialog) {
    this.context = context;
    this.dialog = dialog;
  }
}
