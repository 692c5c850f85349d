package app.ads;

import android.animation.Animator;
import android.app.Dialog;
import android.view.View;

public final class FadeDismissClickListener implements View.OnClickListener {
  public final Dialog dialog;

  public void onClick(View view) {
    // Plays a 200 ms fade-in on the tapped view; only when it ends is rating marked handled and
    // the dialog closed.
    l7.a.b builder = l7.a.a(l7.d.FadeIn);
    builder.d = 0L;
    builder.c = 200L;
    l7.a.c l = new l7.a.c() {
      @Override
  public void a(Animator animator) {
        InterstitialAdManager.rateDialogShown = true;
        dialog.dismiss();
      }
    };
    builder.a.add(new l7.b(builder, l));
    builder.a(view);
  }

  public FadeDismissClickListener(Dialog dialog) {
    this.dialog = dialog;
  }
}
