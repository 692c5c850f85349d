/*
 * Gson model of the server list reply, with last_update mapped to lastUpdate.
 */
package com.sellanor.vpnproxy.fastvpnproxy.models

import com.google.gson.annotations.SerializedName

data class ServersResponse(
    @SerializedName("last_update") val lastUpdate: String,
    val servers: List<Location>
)
