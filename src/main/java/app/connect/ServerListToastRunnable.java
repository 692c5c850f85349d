package app.connect;

import android.widget.Toast;

/**
 * A Runnable so the toast can be posted to the UI thread, which Toast needs.
 */
public class ServerListToastRunnable implements Runnable {
    public final ServerFetchErrorHandler fragment;

    public ServerListToastRunnable(ServerFetchErrorHandler f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.activity, "Please Refresh server list..", Toast.LENGTH_SHORT).show();
    }
}
