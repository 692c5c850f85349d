/* A small replacement of the outside VPN library's connection levels, written from this project's callers. */
package de.blinkt.openvpn.core;

/**
 * The library's enum has more levels than these three.
 */
public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NOTCONNECTED
}
