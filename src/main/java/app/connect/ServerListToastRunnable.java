/*
 * Shows a short toast asking the user to refresh the server list, using the activity held by the
 * given error handler as its context.
 */
package app.connect;

import android.widget.Toast;

public class ServerListToastRunnable implements Runnable {
    public final ServerFetchErrorHandler errorHandler;

    public ServerListToastRunnable(ServerFetchErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void run() {
        Toast.makeText(errorHandler.activity, "Please Refresh server list..", Toast.LENGTH_SHORT).show();
    }
}
