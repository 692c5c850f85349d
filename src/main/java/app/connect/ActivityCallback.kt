/*
 * Calls restoreState on the activity and returns its argument unchanged.
 */
package app.connect

class ActivityCallback(private val activity: MainActivity2) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        activity.restoreState()
        return p
    }
}
