/*
 * Builds the start screen. It asks InterstitialAdManager to show an interstitial and creates an
 * AppOpenManagerNew when no app-open ad is held. It sizes two spacer views from the screen height
 * and, when online, requests a native ad whose success and failure callbacks go to
 * StartNativeAdListener and StartAdFailedListener, both built with this activity. Back is ignored
 * here, so tapping the start row is the only way forward: it plays a short bounce and then opens
 * MainActivity.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.sellanor.vpnproxy.fastvpnproxy.AppOpenManagerNew;
import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;

import app.ads.InterstitialAdManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.ads2.StartNativeAdListener;
import app.ads2.StartAdFailedListener;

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

@SuppressLint("WrongConstant")
public class StartActivity extends AppCompatActivity {
    public int screenHeight;
    public RelativeLayout mainRelLayout, mainLayout;
    public RecyclerView recyclerView;
    public Space topSpace, mainSpace;
    public FrameLayout bigAdFrame, adPlaceholder;

    public NativeAdLayout nativeAdContainer;
    public i4.b nativeAdHolder;
    public LinearLayout startLayout, nativeAdsLayout;
    public TextView spaceText, txt_internet;

    @Override
    public void onBackPressed() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        StackTraceElement[] directCallStackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            directCallStackTrace[i].toString();
        }


        // false is passed here, while the settings screen passes true; what the flag selects is
        // decided inside InterstitialAdManager.
        InterstitialAdManager.showInterstitial(this, false);


        // appOpenAd is static, so a manager is constructed only while no app-open ad is held. It
        // is given the application object rather than this activity.
        if (AppOpenManagerNew.appOpenAd == null) {
            new AppOpenManagerNew(MyApplication.application);
        }
        recyclerView = findViewById(R.id.recycler_view);
        txt_internet = findViewById(R.id.txt_internet);
        startLayout = findViewById(R.id.lin_start);
        mainLayout = findViewById(R.id.lin_main);
        mainRelLayout = findViewById(R.id.rel_main111);
        nativeAdsLayout = findViewById(R.id.lin_nativ_Ads);
        mainSpace = findViewById(R.id.space_main);
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        screenHeight = display.heightPixels;
        // The Space comes from the inflated layout, so its params exist. They are edited and set
        // back so the view is laid out again at the new size.
        ViewGroup.LayoutParams spaceViewParam = mainSpace.getLayoutParams();
        // The spacer height is a fraction of the screen: on a 2340 px tall display, 2340 / 4.5 =
        // 520 px, and the int cast drops any fraction.
        spaceViewParam.height = (int) (((double) screenHeight) / 4.5);
        spaceViewParam.width = ViewGroup.LayoutParams.MATCH_PARENT;


        mainSpace.setLayoutParams(spaceViewParam);


        bigAdFrame = findViewById(R.id.lytTempBig1);
        topSpace = findViewById(R.id.space1);

        nativeAdContainer = findViewById(R.id.native_ad_container1);

        adPlaceholder = findViewById(R.id.fl_adplaceholder1);
        spaceText = findViewById(R.id.tvSpace);


        new StringBuilder(".......................space.....................").append(topSpace).toString();
        ViewGroup.LayoutParams spaceViewBigParam = topSpace.getLayoutParams();
        // Integer division: 2340 / 5 = 468 px, with any remainder dropped.
        spaceViewBigParam.height = screenHeight / 5;
        spaceViewBigParam.width = ViewGroup.LayoutParams.MATCH_PARENT;

        topSpace.setLayoutParams(spaceViewBigParam);


        if (InterstitialAdManager.isNetworkAvailable(StartActivity.this)) {

            // Any exception while building or sending the ad request is swallowed here, so setup
            // still reaches the start button.
            try {
                String adUnitId = InterstitialAdManager.nativeAdUnitId;
                p4.j_2.h(this, "context cannot be null");
                nn adClientFactory = pn.f.b;
                b20 adapterCreator = new b20();
                go adLoaderBuilder = (go) new ln(adClientFactory, this, adUnitId, adapterCreator).d(this, false);


                StartNativeAdListener nativeAdListener = new StartNativeAdListener(this);

                // Each registration has its own RemoteException catch that only logs, so a failed
                // registration still lets the loader be built and the request sent.
                try {
                    adLoaderBuilder.z3(new e50(nativeAdListener));
                } catch (RemoteException e) {
                    z_2.T1("Failed to add google native ad listener", e);
                }

                StartAdFailedListener adFailedListener = new StartAdFailedListener(this);

                try {
                    adLoaderBuilder.z1(new km(adFailedListener));
                } catch (RemoteException e) {
                    z_2.T1("Failed to set AdListener.", e);
                }

                e googleAdLoader;
                // On a RemoteException a loader is built from freshly created objects instead, so
                // googleAdLoader is always assigned before the request line.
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
                    // A RemoteException from sending is dropped; results arrive only through the
                    // two listeners registered above.
                    googleAdLoader.c.X(googleAdLoader.a.a(googleAdLoader.b, adRequest));
                } catch (RemoteException e) {

                }


            } catch (Exception e) {

            }


        } else {
            // Offline no ad is requested; bigAdFrame is made visible instead.
            bigAdFrame.setVisibility(View.VISIBLE);
        }


        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Navigation waits for the 100 ms bounce to end. The end callback then opens
                // MainActivity and finishes this screen, so back from MainActivity does not return
                // here.
                final YoYo.AnimationComposer builder = YoYo.with(Techniques.BounceIn);
                builder.delay(0L);
                builder.duration(100L);

                final YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(final Animator animator) {
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                };


                builder.onEnd(listener);
                builder.playOn(v);
            }
        });


        MyApplication.analytics.logEvent("oncrete_StartActivity", MyApplication.analyticsParams);

    }
}
