// Stand-in for the task library's listener queue (Firebase task API, not rebuilt).
package e5;

import java.util.ArrayDeque;

public class c0_2<T> {
    private final ArrayDeque<u_2<T>> queue = new ArrayDeque<>();

    public synchronized void b(u_2<T> listener) {
        queue.add(listener);
    }

    void a(h<T> task) {
        while (true) {
            u_2<T> listener;
            synchronized (this) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.a(task);
        }
    }
}
