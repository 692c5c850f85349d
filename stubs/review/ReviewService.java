// Stand-in for the app store library's review manager (Play Core, not rebuilt): a review flow
// request succeeds at once.
package review;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.review.ReviewInfo;

import tasks.Task;
import tasks.TaskCompletionSource;

public class ReviewService {
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    public ReviewService(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<ReviewInfo> requestReviewFlow() {
        TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
        Intent confirm = new Intent().setPackage(context.getPackageName());
        // Always succeeds; Play Core's request can fail when the Play Store cannot serve it.
        source.setResult(new ReviewInfoImpl(
                PendingIntent.getBroadcast(context, 0, confirm, PendingIntent.FLAG_IMMUTABLE)));
        return source.getTask();
    }
}
