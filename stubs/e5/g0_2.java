// Stand-in for the task library's argument check (Firebase task API, not rebuilt).
package e5;

import java.util.concurrent.Executor;

public class g0_2 {
    public static void a(Executor executor) {
        if (executor == null) {
            throw new NullPointerException("Executor must not be null");
        }
    }
}
