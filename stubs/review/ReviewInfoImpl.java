// Stand-in for the app store library's review info (Play Core, not rebuilt).
package review;

import android.app.PendingIntent;

import com.google.android.play.core.review.ReviewInfo;

public class ReviewInfoImpl extends ReviewInfo {
    private final PendingIntent confirmationIntent;

    public ReviewInfoImpl(PendingIntent confirmationIntent) {
        this.confirmationIntent = confirmationIntent;
    }

    public PendingIntent getConfirmationIntent() {
        return confirmationIntent;
    }
}
