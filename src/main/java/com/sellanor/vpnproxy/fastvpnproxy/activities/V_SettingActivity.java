/*
 * Runs the settings screen. On creation it asks InterstitialAdManager to show an interstitial and
 * sizes the top spacer to a fifth of the screen height. When a network is available, it requests a
 * native ad whose results go to SettingNativeAdListener and SettingAdFailedListener, both built
 * with this activity. Each row hands off to another app through an Intent: a share chooser with a
 * store link, the store page for rating, and a privacy page in a browser. The back arrow fades in
 * over 200 ms and then calls onBackPressed.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;

import app.ads.InterstitialAdManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.ads2.SettingNativeAdListener;
import app.ads2.SettingAdFailedListener;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * Settings screen: native ad or tempBigFrame at the top, rows for share, rate, more apps and
 * privacy, and back routed through the back dispatcher.
 */
public class V_SettingActivity extends AppCompatActivity {

    public RelativeLayout shareLayout, rateLayout, moreAppLayout, privacyLayout;
    public ImageView backButton;
    public int screenHeight;
    public FrameLayout tempBigFrame, adPlaceholder;
    public Space topSpace;
    public NativeAdLayout nativeAdContainer;
    /**
     * Set to this activity in onCreate before the rate listener is attached. The rate row reads
     * the package name through this field.
     */
    public Context context;
    public i4.b nativeAdHolder;

    public TextView spaceText;

    @Override
    public void onBackPressed() {
        // Routing back through the dispatcher lets any enabled OnBackPressedCallback handle it
        // first. With none, the dispatcher's fallback closes the activity as default back
        // behaviour does.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        StackTraceElement[] directCallStackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            directCallStackTrace[i].toString();
        }

        // true is passed here and false on the start screen; InterstitialAdManager decides what
        // the flag changes.
        InterstitialAdManager.showInterstitial(this, true);

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        screenHeight = display.heightPixels;


        tempBigFrame = findViewById(R.id.lytTempBig1);
        topSpace = findViewById(R.id.space1);
        nativeAdContainer = findViewById(R.id.native_ad_container1);
        adPlaceholder = findViewById(R.id.fl_adplaceholder1);
        spaceText = findViewById(R.id.tvSpace);


        new StringBuilder(".......................space.....................").append(topSpace).toString();
        ViewGroup.LayoutParams spaceViewBigParam = topSpace.getLayoutParams();
        // Integer division: a 1920 px tall screen gives a 384 px spacer.
        spaceViewBigParam.height = screenHeight / 5;
        spaceViewBigParam.width = ViewGroup.LayoutParams.MATCH_PARENT;

        topSpace.setLayoutParams(spaceViewBigParam);


        if (InterstitialAdManager.isNetworkAvailable(V_SettingActivity.this)) {
            // The outer catch swallows any exception from building or sending the request, so the
            // row listeners below are still attached.
            try {
                {
                    String adUnitId = InterstitialAdManager.nativeAdUnitId;
                    p4.j_2.h(this, "context cannot be null");
                    nn adClientFactory = pn.f.b;
                    b20 adapterCreator = new b20();
                    go adLoaderBuilder = (go) new ln(adClientFactory, this, adUnitId, adapterCreator).d(this, false);


                    SettingNativeAdListener nativeAdListener = new SettingNativeAdListener(this);

                    // Each registration logs its RemoteException and carries on, so the loader can
                    // still be built after a failed registration.
                    try {
                        adLoaderBuilder.z3(new e50(nativeAdListener));
                    } catch (RemoteException e) {
                        z_2.T1("Failed to add google native ad listener", e);
                    }

                    SettingAdFailedListener adFailedListener = new SettingAdFailedListener(this);

                    try {
                        adLoaderBuilder.z1(new km(adFailedListener));
                    } catch (RemoteException e) {
                        z_2.T1("Failed to set AdListener.", e);
                    }

                    e googleAdLoader;
                    // A RemoteException falls back to a loader made from freshly created objects,
                    // so googleAdLoader is always assigned.
                    try {
                        googleAdLoader = new e(this, adLoaderBuilder.b(), rm.a);
                    } catch (RemoteException e) {
                        googleAdLoader = new e(this, new mq(new nq()), rm.a);
                    }

                    // for testing
                    cq requestBuilder = new cq();
                    requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                    dq adRequest = new dq(requestBuilder);
                    try {
                        googleAdLoader.c.X(googleAdLoader.a.a(googleAdLoader.b, adRequest));
                    } catch (RemoteException e) {

                    }

                }
            } catch (Exception e) {
            }

        } else {
            // This frame becomes visible only when offline; online, its visibility stays as the
            // layout sets it.
            tempBigFrame.setVisibility(View.VISIBLE);
        }


        shareLayout = findViewById(R.id.lin_share);
        rateLayout = findViewById(R.id.lin_rate);
        moreAppLayout = findViewById(R.id.lin_moreapp);
        privacyLayout = findViewById(R.id.lin_privacy);

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // If no activity handles the view intent, the same intent is offered again
                    // through a chooser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://policy.example/")));
                } catch (ActivityNotFoundException e) {

                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://policy.example/")), null));
                }


            }
        });


        context = this;
        backButton =  findViewById(R.id.img_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
                builder.delay(0L);
                builder.duration(200L);

                final YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(final Animator animator) {
                        // Runs when the 200 ms fade ends, so the screen closes only after the
                        // animation finishes.
                        onBackPressed();
                    }
                };

                builder.onEnd(listener);
                builder.playOn(view);

            }

        });


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // The store link uses a fixed package string rather than getPackageName(). Any
                    // exception while building or launching the share is swallowed, leaving the
                    // screen as it was.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "https://play.google.com/store/apps/details?id=" + "com.sellanor.vpnproxy.fastvpnproxy" + "";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, V_SettingActivity.this.getResources().getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nDownload this best Unlimited VPN App.Let me recommend you this application\n\n" + shareBody + "\n\n");

                    V_SettingActivity.this.startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) { }
            }
        });


        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String appPackageName = context.getPackageName();

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appPackageName)));

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });


        // Logged once per creation of this screen, after every row listener is attached.
        MyApplication.analytics.logEvent("oncrete_SettingActivity", MyApplication.analyticsParams);

    }


}
