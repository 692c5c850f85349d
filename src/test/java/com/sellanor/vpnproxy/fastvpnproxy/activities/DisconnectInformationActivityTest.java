/*
 * Builds DisconnectInformationActivity repeatedly to check its session summary and the rating
 * dialog. The dialog does not appear on every visit, so rateDialog keeps building activities until
 * one shows it. Rating and share both open store-related intents and close the dialog. A saved
 * rate_pref or a set InterstitialAdManager.rateDialogShown stops the dialog from appearing at all.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities;

import static org.junit.Assert.*;
import static support.Host.idle;
import static support.Host.nextStarted;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sellanor.vpnproxy.fastvpnproxy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.InterstitialAdManager;
import app.ads.RatingConfig;
import support.Host;

@RunWith(RobolectricTestRunner.class)
public class DisconnectInformationActivityTest {
    private static final Uri STORE = Uri.parse("market://details?id=com.sellanor.vpnproxy.fastvpnproxy");
    /**
     * Always the activity from the most recent build, so a test saves its own copy before building
     * another.
     */
    private DisconnectInformationActivity activity;

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void showsSessionSummaryAndClosesOnBack() {
        prefs("mypref_server").edit().putString("s_country", "Japan").putString("s_id", "127.0.0.41")
                .putString("s_time", "00:12:34").putString("s_download", "1.2 MB/s").putString("s_upload", "300 kb/s")
                .commit();
        visit(1);
        assertEquals("Japan | 127.0.0.41 | 00:12:34 | 1.2 MB/s | 300 kb/s", summary());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        prefs("mypref_server").edit().clear().commit();
        visit(1);
        // With the preferences cleared, every field falls back to its default text.
        assertEquals("Auto | Server Ip Not Found | 00:00:00 | 00 kb/s | 00 kb/s", summary());
    }

    @Test
    public void rateNowSavesRatingOpensStoreAndThanksByRating() {
        Dialog fair = rateDialog();
        // Kept because the second rateDialog call overwrites activity, and the store intent from
        // the fair dialog is started by this earlier activity.
        DisconnectInformationActivity fairActivity = activity;
        Dialog good = rateDialog();

        ((RatingBar) fair.findViewById(R.id.rate_bar)).setRating(3f);
        // Moving the bar updates RatingConfig.rating at once, before any button is pressed.
        assertEquals(3f, RatingConfig.rating, 0f);
        fair.findViewById(R.id.btn_ratenow).performClick();
        // The dialog closes and starts the store after a delay. A 3-star rating gives the plain
        // thanks text, while 4 stars below give the "good" text.
        idle(Duration.ofMillis(300));
        assertEquals("Thanks for Rating..", ShadowToast.getTextOfLatestToast());
        assertEquals(STORE, nextStarted(fairActivity).getData());
        assertTrue(prefs("mypref").getBoolean("rate_pref", false));
        assertTrue(InterstitialAdManager.rateDialogShown);
        assertFalse(fair.isShowing());

        ((RatingBar) good.findViewById(R.id.rate_bar)).setRating(4f);
        good.findViewById(R.id.btn_ratenow).performClick();
        idle(Duration.ofMillis(300));
        assertEquals("Thanks for good Rating..", ShadowToast.getTextOfLatestToast());
        assertEquals(STORE, nextStarted(activity).getData());
        assertFalse(good.isShowing());
    }

    @Test
    public void closeAndShareDismissTheDialog() {
        Dialog shared = rateDialog();
        DisconnectInformationActivity sharer = activity;
        Dialog closed = rateDialog();

        closed.findViewById(R.id.ic_close).performClick();
        assertTrue(closed.isShowing());
        idle(Duration.ofMillis(300));
        // Close waits 300 ms before dismissing, and it also sets rateDialogShown.
        assertFalse(closed.isShowing());
        assertTrue(InterstitialAdManager.rateDialogShown);

        shared.findViewById(R.id.btn_share).performClick();
        idle(Duration.ofMillis(300));
        Intent chooser = nextStarted(sharer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose text contains the store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.sellanor.vpnproxy.fastvpnproxy"));
        assertFalse(shared.isShowing());
    }

    @Test
    public void neverAsksOnceRatedOrClosed() {
        prefs("mypref").edit().putBoolean("rate_pref", true).commit();
        // Twenty builds show no dialog once either rate_pref or rateDialogShown is set.
        assertEquals(0, visit(20));
        prefs("mypref").edit().clear().commit();
        InterstitialAdManager.rateDialogShown = true;
        assertEquals(0, visit(20));
    }

    private Dialog rateDialog() {
        // Asks for a single build each time, so a count of 1 means exactly that build showed the
        // dialog, which is then the latest one. Capping the attempts at 64 makes a dialog that
        // never appears fail the test instead of looping forever.
        for (int i = 0; i < 64; i++) {
            if (visit(1) == 1) return ShadowDialog.getLatestDialog();
        }
        throw new AssertionError("no rating dialog in 64 visits");
    }

    private int visit(int times) {
        // Counts dialogs from Robolectric's list of shown dialogs before and after the builds, so
        // dialogs shown earlier are not counted.
        int before = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < times; i++) {
            activity = Robolectric.buildActivity(DisconnectInformationActivity.class).setup().get();
        }
        return ShadowDialog.getShownDialogs().size() - before;
    }

    private String summary() {
        StringBuilder text = new StringBuilder();
        // Joins the five fields with " | ", putting no separator before the first one.
        for (int id : new int[] {R.id.txt_country_name, R.id.txt_country_id, R.id.txt_time, R.id.txt_down1, R.id.txt_upload1}) {
            text.append(text.length() > 0 ? " | " : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return text.toString();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
