package app.connect;

import android.animation.Animator;
import android.view.View;

import app.ads.InterstitialAdManager;

public class ExitConfirmListener implements View.OnClickListener {
    public final MainActivity2 activity;
    public ExitConfirmListener(MainActivity2 m) { this.activity = m; }
    @Override
    public void onClick(View v) {
        // The dialog closes, tasks finish and the flag is set only inside the end listener.
        l7.a.b builder = l7.a.a(l7.d.FadeIn);
        builder.d = 0L;
        builder.c = 200L;
        l7.a.c endListener = new l7.a.c() {
            @Override
            public void a(Animator animator) {
                activity.exitDialog.dismiss();
                // finishAffinity closes every activity in this task, not just the current one.
                activity.finishAffinity();
                InterstitialAdManager.isShowingAd = true;
            }
        };
        builder.a.add(new l7.b(builder, endListener));
        builder.a(v);
    }
}
