package com.sellanor.vpnproxy.fastvpnproxy.models

import android.graphics.drawable.Drawable

/**
 * One installed app in the per-app VPN list; isActive is false while the app is kept out of the
 * tunnel.
 */
class AppModel(val name: String, val packageName: String, val icon: Drawable, var isActive: Boolean)
