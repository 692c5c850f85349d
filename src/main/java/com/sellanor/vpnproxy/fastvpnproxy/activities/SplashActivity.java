/*
 * Shows a splash screen that zooms in the logo and title, logs whether a network is reachable,
 * and, when online, starts a Firebase Remote Config fetch-and-activate whose completion goes to a
 * RemoteConfigCompleteListener built with this activity. A SplashToStartRunnable, also built with
 * this activity, is posted on a Handler to run five seconds later. onPause cancels that runnable
 * and onResume reposts it, so it does not fire while the screen is paused. Back presses do nothing
 * while the splash is shown.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;

import e5.c0_2;
import e5.e0_2;
import e5.g0_2;
import e5.u_2;

import java.util.concurrent.Executor;

import app.ads.InterstitialAdManager;

import app.ads2.RemoteConfigCompleteListener;
import app.ads2.SplashToStartRunnable;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    public boolean isNetConnected;
    public boolean isConfigLoaded;
    public ImageView titleImage;
    public ImageView logoImage;
    public SharedPreferences prefs;
    public Handler handler;

    public FirebaseRemoteConfig firebaseRemoteConfig;

    public boolean finished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);


        StackTraceElement[] directCallStackTrace = Thread.currentThread().getStackTrace();

        for (int i = 2; i < 5; i++) {
            directCallStackTrace[i].toString();
        }

        // The flag is a static on InterstitialAdManager, so it is shared by the whole process, and
        // nothing in this class clears it again.
        InterstitialAdManager.isShowingAd = true;


        // Only the event name depends on connectivity; both branches send the shared
        // analyticsParams bundle held by MyApplication.
        if (InterstitialAdManager.isNetworkAvailable(SplashActivity.this)) {

            MyApplication.analytics.logEvent("net_connect_onlone", MyApplication.analyticsParams);
        } else {

            MyApplication.analytics.logEvent("net_Not_connect_offlone", MyApplication.analyticsParams);
        }

        // Offline, no config fetch is started and no completion listener is registered, so only
        // the runnable posted at the end of onCreate will run.
        if (InterstitialAdManager.isNetworkAvailable(SplashActivity.this)) {

            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // A zero minimum fetch interval lets every launch fetch from the server instead of
            // reusing values cached within the default throttle window.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();

            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            e5.h<Boolean> task = firebaseRemoteConfig.fetchAndActivate();
            RemoteConfigCompleteListener completeListener = new RemoteConfigCompleteListener(this);

            // queue the completion listener on the main-thread executor and flush the queue
            e0_2 taskImpl = (e0_2) task;
            Executor executor = e5.j_2.a;
            c0_2 listenerQueue = taskImpl.b;
            g0_2.a(executor);
            listenerQueue.b(new u_2<>(executor, completeListener));
            taskImpl.p();

        }


        // setStatusBarColor only takes effect when translucent status is cleared and the window
        // draws its own system bar backgrounds, so both flag changes come first.
        Window window = SplashActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));


        try {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            SplashActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }


        DisplayMetrics display = new DisplayMetrics();
        SplashActivity.this.getWindowManager().getDefaultDisplay().getMetrics(display);

        this.logoImage = findViewById(R.id.imageView18);
        this.titleImage = findViewById(R.id.textView52);
        // One Animation instance is started on both views, so the logo and title zoom in step.
        Animation zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_splash);
        this.logoImage.startAnimation(zoomAnimation);

        this.titleImage.startAnimation(zoomAnimation);

        this.prefs = getSharedPreferences("myprefper", Context.MODE_PRIVATE);

        // A Handler built with no arguments uses the calling thread's Looper, here the main
        // thread, so the runnable runs on the UI thread.
        this.handler = new Handler();
        this.delayedLaunch = new SplashToStartRunnable(this);
        this.handler.postDelayed(this.delayedLaunch, 5000);
        MyApplication.analytics.logEvent("oncrete_Splash_activity", MyApplication.analyticsParams);
    }


    public static boolean launchDone = false;
    /**
     * Both flags are static, so their values outlive a single instance of this activity. onPause
     * sets paused, and onResume clears it after reposting.
     */
    public static boolean paused = false;

    @Override
    public void onBackPressed() { }

    public Runnable delayedLaunch;

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // The null checks cover a pause that comes before onCreate reached the posting step.
        // Removing the callback keeps the runnable from firing while the screen is paused.
        if (this.handler != null && this.delayedLaunch != null) {
            paused = true;
            this.handler.removeCallbacks(this.delayedLaunch);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows a pause reposts. Example: if the screen is paused at 3 s of
        // the 5 s wait, the remaining 2 s are discarded and the runnable fires 2 s after this
        // resume, so the wait restarts rather than continuing.
        if (paused && this.handler != null && this.delayedLaunch != null) {
            this.handler.postDelayed(this.delayedLaunch, 2000);
            paused = false;
        }
    }


}
