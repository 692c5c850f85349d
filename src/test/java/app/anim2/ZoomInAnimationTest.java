/*
 * Checks that ZoomInAnimation, played through YoYo on a bare view, starts transparent at 30% scale
 * and ends opaque at full scale, calling the end callback exactly once.
 */
package app.anim2;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class ZoomInAnimationTest {

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void zoomsInFromFadedSmallToFullSizeThenCallsBack() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] ended = {0};
        long start = SystemClock.uptimeMillis();
        YoYo.with(new ZoomInAnimation()).duration(300).onEnd(animator -> ended[0]++).playOn(view);

        // These start values are applied synchronously by playOn, before any looper time passes.
        assertEquals(0f, view.getAlpha(), 0f);
        assertEquals(0.3f, view.getScaleX(), 0.001f);
        assertEquals(0.3f, view.getScaleY(), 0.001f);
        assertEquals(0, ended[0]);
        // One idle call runs the whole 300 ms animation; the uptime checks show the clock moved at
        // least 300 ms but less than 350.
        Host.idle(Duration.ofMillis(1));
        assertEquals(1, ended[0]);
        long elapsed = SystemClock.uptimeMillis() - start;
        assertTrue(elapsed >= 300 && elapsed < 350);
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(1f, view.getScaleY(), 0f);
    }
}
