/*
 * Drives the service promotion flow under Robolectric. A newly registered account publishes a
 * service and opens its promotion page from the services list. It then picks Monday hours 8 to 11
 * on the slot page and saves them. The test checks the schedule text after returning, and that
 * those hours come back marked when the slot page is reopened.
 */
package com.example.administrator.rwm.module.tengyun;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.service.MyServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.example.administrator.rwm.module.mainpage.HomeServiceFragmentTest.publishService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DemoActivityTest extends AppTest {

    /** Whether the cell of the hour is drawn as promoted (not selected) in the day's column. */
    private static boolean promoted(ListView day, int hour) {
        // Passes null as convertView, so no recycled cell is handed back and the answer comes from
        // the cell the adapter makes for that hour now.
        return !day.getAdapter().getView(hour, null, day).isSelected();
    }

    private static String schedule(android.app.Activity promotion) {
        return ((TextView) promotion.findViewById(R.id.tengyun_schedule)).getText().toString();
    }

    @Test
    public void theHoursChosenForAServicesPromotionAreSavedAndShown() {
        publishService(register("13800000151", "abc123", true), "日常保洁两小时起");
        loginInApp("13800000151", "abc123");
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_fuwu);
        MyServiceActivity mine = next(main, MyServiceActivity.class);
        waitForRequests();
        click(mine, R.id.tab_service);
        waitForRequests();
        View row = showRow(mine.getWindow().getDecorView(), "日常保洁");
        TextView promote = row.findViewById(R.id.tv_btn3);
        assertEquals("推广", promote.getText().toString());
        promote.performClick();
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(TengyunActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<TengyunActivity> page = Robolectric.buildActivity(TengyunActivity.class, opened).setup();
        TengyunActivity promotion = page.get();
        waitForRequests();
        assertEquals("尚未设置推广时段", schedule(promotion));

        click(promotion, R.id.tengyun_time);
        // Takes the promotion page to stopped, as when the slot page covers it, so the later
        // restart, start and resume is a valid lifecycle path back to the page.
        page.pause().stop();
        DemoActivity slots = next(promotion, DemoActivity.class);
        waitForRequests();
        ListView monday = slots.findViewById(R.id.listview1);
        // Clicks positions 8, 9, 10 and 11, one per hour, passing the hour as both position and
        // id.
        for (int hour = 8; hour < 12; hour++) {
            monday.performItemClick(null, hour, hour);
        }
        // Checks the first and last clicked hours; hour 12, just past the range, must stay as it
        // was.
        assertTrue(promoted(monday, 8) && promoted(monday, 11));
        assertFalse(promoted(monday, 12));
        click(slots, R.id.image_sure_tv);
        waitForRequests();
        assertEquals("保存成功", lastToast());
        slots.finish();
        page.restart().start().resume();
        waitForRequests();
        // The four hours 8 to 11 are expected to read as one range ending at 12:00, the end of the
        // last hour chosen.
        assertEquals("周一 8:00-12:00", schedule(promotion));

        click(promotion, R.id.tengyun_time);
        DemoActivity again = next(promotion, DemoActivity.class);
        waitForRequests();
        ListView mondayAgain = again.findViewById(R.id.listview1);
        // The saved hours come back on reopening: hours 7 and 12 on either side stay unset, while
        // all four inside are set.
        assertFalse(promoted(mondayAgain, 7));
        for (int hour = 8; hour < 12; hour++) {
            assertTrue(promoted(mondayAgain, hour));
        }
        assertFalse(promoted(mondayAgain, 12));
    }
}
