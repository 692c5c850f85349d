/*
 * Retrofit endpoints, relative to the base URL, for fetching the server list and the stored
 * last_update setting.
 */
package com.sellanor.vpnproxy.fastvpnproxy.remote

import com.sellanor.vpnproxy.fastvpnproxy.models.ServersResponse
import com.sellanor.vpnproxy.fastvpnproxy.models.StringResponse
import retrofit2.http.GET
import retrofit2.Response

interface Api {

    @GET("list")
    suspend fun getServers(): Response<ServersResponse>

    @GET("get-setting?key=last_update")
    suspend fun getLastUpdated(): Response<StringResponse>

}
