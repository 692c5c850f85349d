/* A small replacement of the outside VPN library's status hub, written from this project's callers:
 * it keeps the last state, a short error log, and state and byte-count listeners. */
package de.blinkt.openvpn.core;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VpnStatus {

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final int MAX_LOG = 100;
    private static final ArrayDeque<Integer> errorLog = new ArrayDeque<>();
    private static final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();

    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static int lastResId = 0;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static long lastIn;
    private static long lastOut;

    private VpnStatus() {
    }

    public static void clearLog() {
        synchronized (errorLog) {
            errorLog.clear();
        }
    }

    /**
     * Only the resource id is kept, and nothing here reads it back, unlike the library's log,
     * which its log listeners can observe.
     */
    public static void logError(int resId) {
        synchronized (errorLog) {
            if (errorLog.size() == MAX_LOG) {
                errorLog.removeFirst();
            }
            errorLog.addLast(resId);
        }
    }

    public static void addStateListener(StateListener listener) {
        if (stateListeners.addIfAbsent(listener)) {
            String state;
            String message;
            int resId;
            ConnectionStatus level;
            synchronized (VpnStatus.class) {
                state = lastState;
                message = lastMessage;
                resId = lastResId;
                level = lastLevel;
            }
            listener.updateState(state, message, resId, level);
        }
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        byteCountListeners.addIfAbsent(listener);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }

    public static void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        synchronized (VpnStatus.class) {
            lastState = state;
            lastMessage = msg;
            lastResId = resId;
            lastLevel = level;
        }
        for (StateListener listener : stateListeners) {
            listener.updateState(state, msg, resId, level);
        }
    }

    public static void updateByteCount(long in, long out) {
        long diffIn;
        long diffOut;
        synchronized (VpnStatus.class) {
            diffIn = in - lastIn;
            diffOut = out - lastOut;
            lastIn = in;
            lastOut = out;
        }
        for (ByteCountListener listener : byteCountListeners) {
            listener.updateByteCount(in, out, diffIn, diffOut);
        }
    }

    public static synchronized ConnectionStatus getLastLevel() {
        return lastLevel;
    }
}
