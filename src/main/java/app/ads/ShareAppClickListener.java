package app.ads;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sellanor.vpnproxy.fastvpnproxy.R;

public final class ShareAppClickListener implements View.OnClickListener {
  public final Context context;

  public final Dialog dialog;

  /**
   * Sends a share chooser with a recommendation text after the 200 ms fade-in on the tapped view
   * finishes.
   */
  public void onClick(View view) {
    l7.a.b builder = l7.a.a(l7.d.FadeIn);
    builder.d = 0L;
    builder.c = 200L;
    builder.a.add(new l7.b(builder,new l7.a.c() {
      @Override
  public void a(Animator animator) {
        // Any failure, such as a context that is not an Activity, is swallowed and leaves the
        // dialog open.
        try {
          Intent i = new Intent("android.intent.action.SEND");
          i.setType("text/plain");
          i.putExtra("android.intent.extra.SUBJECT", ((Activity)context).getResources().getString(R.string.app_name));

          String object = "\nLet me recommend you this application\n\n";
          String link = "https://play.google.com/store/apps/details?id=" + "com.sellanor.vpnproxy.fastvpnproxy" + "\n\n";
          // Resulting text is the greeting line, a blank line, then the store link followed by two
          // newlines.
          object = object + link;

          i.putExtra("android.intent.extra.TEXT", object);
          ((Activity)context).startActivity(Intent.createChooser(i, "choose one"));
          dialog.dismiss();
        } catch (Exception e) {
        }
      }
    }));
    builder.a(view);
  }

  public ShareAppClickListener(Context context, Dialog dialog) {
    this.context = context;
    this.dialog = dialog;
  }
}
