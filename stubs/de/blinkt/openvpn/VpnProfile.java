/* A small replacement of the outside VPN library's profile, written from this project's callers. */
package de.blinkt.openvpn;

import de.blinkt.openvpn.core.Connection;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.UUID;

public class VpnProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mName;
    public String mCountryCode;
    public int mOrder;
    public Connection[] mConnections = new Connection[0];
    public String mUsername;
    public String mPassword;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public boolean mAllowedAppsVpnAreDisallowed;
    /** Options read from the config other than remote: name to arguments (or inline block text). */
    public LinkedHashMap<String, String> mOptions = new LinkedHashMap<>();

    private final UUID mUuid = UUID.randomUUID();

    public UUID getUuid() {
        return mUuid;
    }
}
