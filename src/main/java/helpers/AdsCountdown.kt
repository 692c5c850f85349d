/*
 * A CountDownTimer that ignores ticks. On finish it runs the callback only if the shared completed
 * flag is not yet set, setting the flag first, so another holder of the same BooleanRef can
 * prevent the timed call.
 */
package helpers

import android.os.CountDownTimer
import com.sellanor.vpnproxy.fastvpnproxy.utils.AdsManager
import kotlin.jvm.internal.Ref

/**
 * Waits before the main screen's setup goes on; completed makes sure the callback runs once.
 */
class AdsCountdown(
    val adsManager: AdsManager,
    private val completed: Ref.BooleanRef,
    private val callback: () -> Unit,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (!completed.element) {
            completed.element = true
            callback()
        }
    }
}
