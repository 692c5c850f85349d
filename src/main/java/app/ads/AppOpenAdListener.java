/*
 * Keeps AppOpenManagerNew's static flags in step: c marks an ad as showing, while a clears the
 * stored ad, resets that flag and requests another load.
 */
package app.ads;

import com.sellanor.vpnproxy.fastvpnproxy.AppOpenManagerNew;

import v3.l_2;

public class AppOpenAdListener extends l_2 {
  public final AppOpenManagerNew appOpenManager;

  @Override
  public void c() {
    AppOpenManagerNew.isShowingAd = true;
  }

  public void b(v3.a error) {
  }

  public void a() {
    AppOpenManagerNew.appOpenAd = null;
    AppOpenManagerNew.isShowingAd = false;
    appOpenManager.loadAd();
  }

  public AppOpenAdListener(AppOpenManagerNew appOpenManager) {
    this.appOpenManager = appOpenManager;
  }
}
