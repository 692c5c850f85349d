// Stand-in for the task library's main-thread executor (Firebase task API, not rebuilt).
package e5;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class j_2 {
    public static final Executor a = new Handler(Looper.getMainLooper())::post;
}
