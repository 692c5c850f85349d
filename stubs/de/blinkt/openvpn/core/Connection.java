/* A small replacement of the outside VPN library's server connection, written from this project's callers. */
package de.blinkt.openvpn.core;

import java.io.Serializable;

public class Connection implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mServerName = "";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
}
