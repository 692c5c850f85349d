/* A small replacement of the outside VPN library's profile store, written from this project's callers:
 * profiles live in memory, each is saved to <filesDir>/<uuid>.vp and the uuid list in private preferences. */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

import de.blinkt.openvpn.VpnProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ProfileManager {
    private static final String PREFS = "VPNList";
    private static final String KEY_LIST = "vpnlist";

    private static ProfileManager instance;

    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();
    private final Context appContext;
    private final File filesDir;

    private ProfileManager(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        filesDir = context.getFilesDir();
        loadList();
    }

    /** One instance per process; a context with another files folder (a new app) gets a fresh one. */
    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null || !instance.filesDir.equals(context.getFilesDir())) {
            instance = new ProfileManager(context);
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized void loadList() {
        Set<String> uuids = prefs(appContext).getStringSet(KEY_LIST, new HashSet<>());
        for (String uuid : uuids) {
            if (!profiles.containsKey(uuid)) {
                VpnProfile p = readProfile(uuid);
                if (p != null) {
                    profiles.put(uuid, p);
                }
            }
        }
    }

    private VpnProfile readProfile(String uuid) {
        File file = new File(filesDir, uuid + ".vp");
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (VpnProfile) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.put(profile.getUuid().toString(), profile);
    }

    public void saveProfile(Context context, VpnProfile profile) {
        File file = new File(context.getFilesDir(), profile.getUuid() + ".vp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(profile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void saveProfileList(Context context) {
        prefs(context).edit().putStringSet(KEY_LIST, new HashSet<>(profiles.keySet())).commit();
    }

    public VpnProfile getProfileByName(String name) {
        VpnProfile found = findByName(name);
        if (found == null) {
            // On a miss this stub reloads the saved uuid list and searches once more, while the
            // library's getProfileByName only searches the profiles it already holds and returns
            // null.
            loadList();
            found = findByName(name);
        }
        return found;
    }

    private synchronized VpnProfile findByName(String name) {
        for (VpnProfile p : profiles.values()) {
            if (name == null ? p.mName == null : name.equals(p.mName)) {
                return p;
            }
        }
        return null;
    }

    public static VpnProfile get(Context context, String uuid) {
        ProfileManager pm = getInstance(context);
        synchronized (pm) {
            VpnProfile p = pm.profiles.get(uuid);
            if (p == null) {
                p = pm.readProfile(uuid);
                if (p != null) {
                    pm.profiles.put(uuid, p);
                }
            }
            return p;
        }
    }
}
