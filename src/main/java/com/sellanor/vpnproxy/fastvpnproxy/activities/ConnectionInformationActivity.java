/*
 * Shows the selected server's country and id. First it requests an interstitial and sizes a spacer
 * to a fifth of the screen height. When the network is up, it sends an asynchronous native ad
 * request whose success and failure go to two listener classes, each given this activity. When
 * offline, bigAdContainer is shown instead. It then fills the header from the mypref_server
 * preferences and logs an analytics event. Both the back key and the toolbar arrow finish the
 * activity.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;

import app.ads2.ConnectionAdFailedListener;
import app.ads2.ConnectionNativeAdListener;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAdManager;

import v3.e;

import w4.b20;
import w4.cq;
import w4.dq;
import w4.e50;
import w4.go;
import w4.km;
import w4.ln;
import w4.mq;
import w4.nn;
import w4.nq;
import w4.pn;
import w4.rm;

import y1.z_2;

public class ConnectionInformationActivity extends AppCompatActivity {
    /**
     * Only countryName and countryIdText receive text here. The time and traffic views keep
     * whatever the layout defines.
     */
    public TextView countryName, countryIdText, timeText, downloadText, uploadText;
    public SharedPreferences prefs;
    public String country, serverIp;
    public ImageView backButton;

    public FrameLayout bigAdContainer;
    public Space spacer;
    /**
     * The default display's height in pixels, read once in onCreate and used only to size the
     * spacer.
     */
    public int screenHeight;
    public TextView spaceText;
    public NativeAdLayout nativeAdLayout;
    public FrameLayout placeholderAdContainer;
    public i4.b adBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_info);

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            stackTrace[i].toString();
        }

        InterstitialAdManager.showInterstitial(this, true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        bigAdContainer = findViewById(R.id.lytTempBig1);
        spacer = findViewById(R.id.space1);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        placeholderAdContainer = findViewById(R.id.fl_adplaceholder1);

        spaceText = findViewById(R.id.tvSpace);
        new StringBuilder(".......................space.....................").append(spacer).toString();
        ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
        // The spacer is one fifth of the screen height, for example 1920 px gives 384, at the full
        // width.
        layoutParams.height = screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(layoutParams);

        // With no connection, no ad is requested and bigAdContainer is made visible instead.
        if (InterstitialAdManager.isNetworkAvailable(this)) {
            try {
                String adUnitId = InterstitialAdManager.nativeAdUnitId;
                p4.j_2.h(this, "context cannot be null");
                nn adClientFactory = pn.f.b;
                b20 adapterCreator = new b20();

                // Any exception in the ad setup, such as a failed cast or a null manager, is
                // swallowed by the outer catch. The server labels below are still filled in.
                go nativeAdManager = (go) new ln(adClientFactory, this, adUnitId, adapterCreator).d(this, false);

                try {
                    // The success and failure listeners are registered before the request is sent,
                    // so both outcomes have a handler by the time results can arrive.
                    nativeAdManager.z3(new e50(new ConnectionNativeAdListener(this)));
                } catch (RemoteException e) {
                    z_2.T1("Failed to add google native ad listener", e);
                }
                try {

                    nativeAdManager.z1(new km(new ConnectionAdFailedListener(this)));
                } catch (RemoteException e) {
                    z_2.T1("Failed to set AdListener.", e);
                }

                e nativeAdLoader = null;
                try {
                    // If the manager call fails remotely, the loader is built around new mq(new
                    // nq()) instead, so the request step below still has a loader to call.
                    nativeAdLoader = new e(this, nativeAdManager.b(), rm.a);
                } catch (RemoteException ex) {
                    nativeAdLoader = new e(this, new mq(new nq()), rm.a);
                }
                cq requestBuilder = new cq();
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                dq request = new dq(requestBuilder);
                try {

                    // Sends the request. Results arrive later through the listeners registered
                    // above, not through this call.
                    nativeAdLoader.c.X(nativeAdLoader.a.a(nativeAdLoader.b, request));
                } catch (RemoteException e) {
                    // a failed load leaves the ad area empty
                }

            } catch (Exception e) {

            }
        } else {
            bigAdContainer.setVisibility(View.VISIBLE);
        }

        // Defaults apply when a key is absent. For example, an empty preferences file shows Auto
        // as the country and the not-found text as the server id.
        prefs = getSharedPreferences("mypref_server", Context.MODE_PRIVATE);
        country = prefs.getString("s_country", "Auto");
        serverIp = prefs.getString("s_id", "Server Ip Not Found");

        countryName = findViewById(R.id.txt_country_name);
        countryIdText = findViewById(R.id.txt_country_id);
        timeText = findViewById(R.id.txt_time);
        downloadText = findViewById(R.id.txt_down1);
        uploadText = findViewById(R.id.txt_upload1);

        backButton = findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countryName.setText(country);
        countryIdText.setText(serverIp);

        // A missing key was already replaced by its default above, so this branch only handles an
        // id that was stored as empty text.
        if(serverIp.equals("")){
            countryIdText.setText("Server IP not found");
        }

        // Logged on each onCreate, so it is logged again when the activity is recreated, for
        // example after rotation.
        MyApplication.analytics.logEvent("oncrete_Connection_Activity", MyApplication.analyticsParams);

    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so the back key behaves exactly like the toolbar arrow.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
