// Stand-in for the task library's task implementation (Firebase task API, not rebuilt): b queues
// listeners, p() runs them once the task is complete.
package e5;

public class e0_2<T> extends h<T> {
    public final c0_2<T> b = new c0_2<>();
    private boolean complete;
    private T result;

    public void setResult(T value) {
        synchronized (this) {
            // A second result is ignored here, while Firebase's setResult throws once the task is
            // complete.
            if (complete) {
                return;
            }
            result = value;
            complete = true;
        }
        b.a(this);
    }

    @Override
    public synchronized boolean j() {
        return complete;
    }

    @Override
    public synchronized T h() {
        return result;
    }

    public void p() {
        if (j()) {
            b.a(this);
        }
    }
}
