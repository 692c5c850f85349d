package com.sellanor.vpnproxy.fastvpnproxy.remote

import com.sellanor.vpnproxy.fastvpnproxy.models.ServersResponse
import com.sellanor.vpnproxy.fastvpnproxy.models.StringResponse
import m9.d
import retrofit2.Response

interface Api {

    @d("list")
    suspend fun getServers(): Response<ServersResponse>

    @d("get-setting?key=last_update")
    suspend fun getLastUpdated(): Response<StringResponse>

}
