package app.connect;

import android.animation.Animator;
import android.view.View;

public class DismissListener implements View.OnClickListener {
    public final MainActivity2 activity;
    public DismissListener(MainActivity2 m) { this.activity = m; }
    @Override
    public void onClick(View v) {
        // The dialog is dismissed only in the end listener, after the click's animation has run.
        l7.a.b builder = l7.a.a(l7.d.FadeIn);
        builder.d = 0L;
        builder.c = 200L;
        l7.a.c endListener = new l7.a.c() {
            @Override
            public void a(Animator animator) {
                activity.exitDialog.dismiss();
            }
        };
        builder.a.add(new l7.b(builder, endListener));
        builder.a(v);
    }
}
