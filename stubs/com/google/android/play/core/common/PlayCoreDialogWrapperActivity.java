// Stand-in for the app store library's review dialog activity (Play Core, not rebuilt): reports
// to the "result_receiver" extra and finishes at once.
package com.google.android.play.core.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PlayCoreDialogWrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the Play Core activity, which launches the review flow's pending intent and
        // reports its outcome, this one shows nothing and always sends result code 0.
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null) {
            receiver.send(0, new Bundle());
        }
        finish();
    }
}
