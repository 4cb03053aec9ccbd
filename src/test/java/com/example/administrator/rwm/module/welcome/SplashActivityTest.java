/*
 * Runs the splash screen under Robolectric with the clock advanced by hand. The tests check which
 * advert address is stored for the chosen city. They also check that the guide appears only on a
 * first launch, that later launches go to the main screen, and that skip moves on without waiting.
 */
package com.example.administrator.rwm.module.welcome;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.base.gaom.baselib.baseutil.SharedPrefsStrListUtil;
import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.net.HttpService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /**
     * Returns only once the advert view holds a BitmapDrawable, so each test starts its timing
     * with the advert already shown.
     */
    private SplashActivity launch() {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForRequests();
        final ImageView advert = (ImageView) splash.findViewById(R.id.top_img);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Drawable d = advert.getDrawable();
                return d instanceof BitmapDrawable;
            }
        });
        return splash;
    }

    @Test
    public void firstLaunchGoesThroughTheGuideThenLaterLaunchesGoStraightToMain() {
        SplashActivity splash = launch();
        assertEquals(HttpService.IP_Host + "/Uploads/ad/shenyang.png",
                SharedPrefsStrListUtil.getStringValue(splash, "imgUrl", ""));
        // Nothing has started after 2000 ms, and the guide starts after 1000 ms more, 3000 ms in
        // all, so the delay is over 2 s and at most 3 s.
        advance(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(1000);
        GuideActivity guide = next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
        click(guide, R.id.guide_start);
        assertEquals("1", SharedPrefsStrListUtil.getStringValue(guide, "isFirstIn", ""));
        next(guide, MainActivity.class);

        // The second launch sees the "isFirstIn" value the guide stored, so it goes straight to
        // the main screen.
        SplashActivity again = launch();
        advance(3000);
        next(again, MainActivity.class);
    }

    @Test
    public void showsTheAdvertOfTheChosenCityAndSkipGoesOnAtOnce() {
        SharedPrefsStrListUtil.putStringValue(RuntimeEnvironment.getApplication(), "user_select_city", "大连市");
        // Presetting "isFirstIn" skips the guide, and the stored city picks which advert address
        // is used.
        SharedPrefsStrListUtil.putStringValue(RuntimeEnvironment.getApplication(), "isFirstIn", "1");
        SplashActivity splash = launch();
        assertEquals(HttpService.IP_Host + "/Uploads/ad/dalian.png",
                SharedPrefsStrListUtil.getStringValue(splash, "imgUrl", ""));
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) splash.findViewById(R.id.top_img)).getDrawable();
        assertEquals(90, shown.getBitmap().getWidth());
        // The main screen is expected right after the click, with no clock advance, so skip does
        // not wait for the timer.
        click(splash, R.id.skip);
        next(splash, MainActivity.class);
    }
}
