package com.sellanor.vpnproxy.fastvpnproxy.models

import f7.b

/**
 * lastUpdate stays a String; no date parsing happens here.
 */
data class ServersResponse(
    @b("last_update") val lastUpdate: String,
    val servers: List<Location>
)
