/*
 * After a review-info request finishes, starts the Play Core dialog wrapper activity. It passes
 * the confirmation intent, the activity's current system UI flags and a result receiver as extras.
 * Failed requests start nothing.
 */
package app.connect

import android.content.Intent
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import review.ReviewInfoImpl
import review.ReviewResultReceiver
import review.ReviewService
import tasks.Task
import tasks.TaskCompletionSource

class ReviewRequester(private val activity: MainActivity2, private val reviewManager: ReviewService) {

    fun onRequestCompleted(request: Task<ReviewInfo>) {
        if (request.isSuccessful) {
            // The result must be a ReviewInfoImpl, or this cast throws; only that type exposes the
            // confirmation intent.
            val reviewInfo = request.result as ReviewInfoImpl

            val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
            intent.putExtra("confirmation_intent", reviewInfo.confirmationIntent)

            // Passed under "window_flags", so the started activity receives the caller's current
            // system UI visibility.
            val originalFlags = activity.window.decorView.windowSystemUiVisibility
            intent.putExtra("window_flags", originalFlags)

            // Create a TaskCompletionSource and put the ResultReceiver in the intent
            val resultReceiver = ReviewResultReceiver(reviewManager.handler, TaskCompletionSource())
            intent.putExtra("result_receiver", resultReceiver)

            // Start the activity
            activity.startActivity(intent)
        }
    }
}
