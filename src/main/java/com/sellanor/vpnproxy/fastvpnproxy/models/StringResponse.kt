/*
 * Model for a reply whose only field is one data string.
 */
package com.sellanor.vpnproxy.fastvpnproxy.models

data class StringResponse(
    val data: String
)
