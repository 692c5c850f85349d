/*
 * Walks the app's launch path the way a user sees it and prints each screen's visible text: the
 * splash, then the start screen it opens after 5 s, then the main screen after tapping start.
 * follow turns each started intent into the next activity, so every step fails unless the previous
 * screen launched one. print and collect walk the decor view tree depth first, skipping hidden
 * subtrees and empty text.
 */
package host;

import static support.Host.follow;
import static support.Host.idle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import servers.ServersApiServer;
import support.Host;

/**
 * The start: the app in its host, Robolectric, as Android starts it (MyApplication from the
 * manifest, then the launcher activity), following each screen it opens to the main screen, with
 * the servers API stand-in on this machine. Run: mvn -B -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        ServersApiServer server = Host.startServer();
        Host.bindVpnService();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(splash);
            // The splash starts the next screen only after 5 s of looper time.
            idle(Duration.ofSeconds(5));
            Activity start = follow(splash);
            print(start);
            start.findViewById(R.id.lin_start).performClick();
            idle(Duration.ofSeconds(1));
            Activity main = follow(start);
            // A real sleep gives background threads wall-clock time before another 5 s of looper
            // tasks runs.
            Thread.sleep(500);
            idle(Duration.ofSeconds(5));
            print(main);
        } finally {
            // Cleanup runs even when a step fails, so the server stops and static state is cleared
            // for later tests.
            server.stop();
            Host.reset();
        }
    }
    private static void print(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        // Output looks like "[SplashActivity] | text | text", one line per screen.
        System.out.println("[" + activity.getClass().getSimpleName() + "]" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not visible hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }
}
