// Stand-in for the app store library's main-thread executor (Play Core, not rebuilt).
package u6;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class d {
    public static final Executor a = new Handler(Looper.getMainLooper())::post;
}
