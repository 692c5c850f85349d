/*
 * Shows stored connection details from mypref_server: country, server id, connection time and
 * download and upload rates. Before that, it sizes the spacer and requests a native ad the same
 * way the connection screen does, or shows bigAdContainer when offline. It requests no
 * interstitial itself. Roughly half the time, while rate_pref is unset and
 * InterstitialAdManager.rateDialogShown is false, it opens a rating dialog that cannot be
 * cancelled. The dialog's controls are wired to listener classes. An analytics event is logged on
 * each creation.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;

import java.util.Random;

import app.ads2.DisconnectAdFailedListener;
import app.ads2.DisconnectNativeAdListener;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.FadeDismissClickListener;
import app.ads.InterstitialAdManager;
import app.ads.RateAppClickListener;
import app.ads.RatingChangeListener;
import app.ads.RatingConfig;
import app.ads.ShareAppClickListener;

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

public class DisconnectInformationActivity extends AppCompatActivity {
    public TextView countryName, countryIdText, timeText, downloadText, uploadText;
    /**
     * All five strings are read in onCreate, each with a fallback, such as 00 kb/s for the two
     * rates.
     */
    public String country, serverIp, connectionTime, downloadSpeed, uploadSpeed;
    public ImageView backButton;

    public SharedPreferences prefs;

    public FrameLayout bigAdContainer;
    public Space spacer;
    /**
     * Pixel height of the default display, used only to size the spacer to one fifth of it.
     */
    public int screenHeight;
    public TextView spaceText;
    public NativeAdLayout nativeAdLayout;
    public FrameLayout placeholderAdContainer;
    public i4.b adBanner;

    @Override
    public void onBackPressed() {
        // Delegates to the back dispatcher, so any enabled registered callbacks run before the
        // default back behavior.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnect_info);
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            stackTrace[i].toString();
        }

        bigAdContainer = findViewById(R.id.lytTempBig1);
        spacer = findViewById(R.id.space1);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        placeholderAdContainer = findViewById(R.id.fl_adplaceholder1);


        spaceText = findViewById(R.id.tvSpace);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        new StringBuilder(".......................space.....................").append(spacer).toString();
        ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
        // One fifth of the screen height, for example 2400 px gives 480, at the full width.
        layoutParams.height = screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(layoutParams);


        // The ad flow here matches the connection screen: listeners are registered first, then the
        // request is sent. Any setup exception is swallowed, so the labels below still fill in.
        if (InterstitialAdManager.isNetworkAvailable(this)) {
            try {
                String adUnitId = InterstitialAdManager.nativeAdUnitId;
                p4.j_2.h(this, "context cannot be null");
                nn adClientFactory = pn.f.b;
                b20 adapterCreator = new b20();

                go nativeAdManager = (go) new ln(adClientFactory, this, adUnitId, adapterCreator).d(this, false);

                try {

                    nativeAdManager.z3(new e50(new DisconnectNativeAdListener(this)));

                } catch (RemoteException e) {
                    z_2.T1("Failed to add google native ad listener", e);
                }
                try {

                    nativeAdManager.z1(new km(new DisconnectAdFailedListener(this)));
                } catch (RemoteException e) {
                    z_2.T1("Failed to set AdListener.", e);
                }
                e nativeAdLoader = null;
                try {
                    nativeAdLoader = new e(this, nativeAdManager.b(), rm.a);
                } catch (RemoteException ex) {
                    // This fallback loader keeps the request step below callable when obtaining
                    // the manager fails remotely.
                    nativeAdLoader = new e(this, new mq(new nq()), rm.a);
                }
                cq requestBuilder = new cq();
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                dq request = new dq(requestBuilder);
                try {

                    // Asynchronous. The ad or its failure reaches the Disconnect listener classes
                    // registered above.
                    nativeAdLoader.c.X(nativeAdLoader.a.a(nativeAdLoader.b, request));
                } catch (RemoteException e) {
                    // a failed load leaves the ad area empty
                }

            } catch (Exception e) {

            }
        } else {
            bigAdContainer.setVisibility(View.VISIBLE);
        }


        prefs = getSharedPreferences("mypref_server", Context.MODE_PRIVATE);
        country = prefs.getString("s_country", "Auto");
        // The rate and time values are shown exactly as stored, with no parsing. For example, a
        // missing s_time shows 00:00:00.
        downloadSpeed = prefs.getString("s_download", "00 kb/s");
        uploadSpeed = prefs.getString("s_upload", "00 kb/s");
        serverIp = prefs.getString("s_id", "Server Ip Not Found");
        connectionTime = prefs.getString("s_time", "00:00:00");

        countryName = findViewById(R.id.txt_country_name);
        countryIdText = findViewById(R.id.txt_country_id);
        timeText = findViewById(R.id.txt_time);
        downloadText = findViewById(R.id.txt_down1);
        uploadText = findViewById(R.id.txt_upload1);

        backButton = findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same path as the system back key, including any dispatcher callbacks.
                onBackPressed();

            }
        });
        countryName.setText(country);
        downloadText.setText(downloadSpeed);
        uploadText.setText(uploadSpeed);
        timeText.setText(connectionTime);
        countryIdText.setText(serverIp);

        // Reached only when the stored id is empty text, because a missing key already produced
        // the default above.
        if(serverIp.equals("")){
            countryIdText.setText("Server IP not found");
        }





        // Actions after disconnect from vpn server: sometimes ask for a rating.

        int max = 10;
        int min = 1;
        int range = max - min + 1;
        // nextInt(10) gives 0 to 9, so rand is 1 to 10. Five of those ten values are even, which
        // gives the dialog a one-in-two chance on each creation.
        int rand = new Random().nextInt(range) + min;

        // Once rate_pref is true in this file, the dialog never opens from here again.
        SharedPreferences myPrefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        if (rand % 2 == 0 && !myPrefs.getBoolean("rate_pref", false) && !InterstitialAdManager.rateDialogShown) {

                        Dialog dialog = new Dialog(DisconnectInformationActivity.this);
                        dialog.setContentView(R.layout.rate_dialog);


                        // To make the background transparent so that the dialog appears to be floating
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                        // Points the shared static RatingConfig.prefs at mypref before the
                        // listeners are created. edit is an editor on that file and is handed to
                        // the rate-now listener.
                        RatingConfig.prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = RatingConfig.prefs.edit();

                        // The dialog ignores the back key and outside taps, so it closes only
                        // through code that holds it, such as the button listeners below.
                        dialog.setCancelable(false);

                        dialog.show();

                        // These lookups assume rate_dialog defines each id. A missing id returns
                        // null, and the setter call below then throws.
                        Button shareApp = dialog.findViewById(R.id.btn_share);
                        Button rateNow = dialog.findViewById(R.id.btn_ratenow);
                        ImageView quit = dialog.findViewById(R.id.ic_close);
                        RatingBar ratingBar = dialog.findViewById(R.id.rate_bar);
                        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener());
                        // The close, share and rate-now listeners each receive this same dialog
                        // instance. The rating bar listener does not.
                        quit.setOnClickListener(new FadeDismissClickListener(dialog));
                        shareApp.setOnClickListener(new ShareAppClickListener(DisconnectInformationActivity.this, dialog));

                        rateNow.setOnClickListener(new RateAppClickListener(edit, DisconnectInformationActivity.this, dialog));
        }


        // Logged on every creation, whether or not the rating dialog opened.
        MyApplication.analytics.logEvent("oncrete_Disconnect_Activity", MyApplication.analyticsParams);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
