/*
 * Drives the promotion area picker that the campaign form starts for a result. open builds the
 * picker from the intent the form started. tapCity finds a city in the province tree and taps it,
 * picks reads the chosen names, and save hands the picker's result back to the form. open only
 * peeks at the started intent so that save can take it later, so each round calls open before
 * save. The test picks, deletes and re-picks cities, saves, and checks that reopening shows the
 * saved picks again.
 */
package com.example.administrator.rwm.module.redpackage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditCityActivityTest extends AppTest {

    /** The area picker that from opened, once its cities have loaded. */
    static EditCityActivity open(Activity from) {
        // Peeking leaves the started intent queued, so save can still take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        EditCityActivity picker = Robolectric.buildActivity(EditCityActivity.class, intent).setup().get();
        ExpandableListView list = picker.findViewById(R.id.exlistview);
        // The cities load after setup and the tree adapter is set only once they have, so tapCity
        // relies on this wait.
        waitUntil(() -> list.getExpandableListAdapter() != null);
        return picker;
    }

    /** Taps the row of the tree at this flat position, scrolled into view if it is not in view. */
    private static void tap(ExpandableListView list, int flat) {
        // Rows outside the visible range have no child view, so the list is first scrolled to flat
        // and advance(0) lets it lay out.
        if (flat < list.getFirstVisiblePosition() || flat > list.getLastVisiblePosition()) {
            list.setSelection(flat);
            advance(0);
        }
        // Child views are indexed from the first visible row: flat 12 with the first visible row
        // at 10 gives child 2.
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
        advance(0);
    }

    /** Taps the city's province (unless it is open) and then the city. */
    static void tapCity(EditCityActivity picker, String city) {
        ExpandableListView list = picker.findViewById(R.id.exlistview);
        ExpandableListAdapter tree = list.getExpandableListAdapter();
        // Searches each province's cities in order and stops at the first name that matches; a
        // name found nowhere ends in the AssertionError below.
        for (int g = 0; g < tree.getGroupCount(); g++) {
            for (int c = 0; c < tree.getChildrenCount(g); c++) {
                if (((CityAreaData.RECORDSBean.CitysBean) tree.getChild(g, c)).getArea_name().equals(city)) {
                    // A collapsed province is tapped open first, and the city's flat position is
                    // computed only after that so it matches the opened tree.
                    if (!list.isGroupExpanded(g)) {
                        tap(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
                    }
                    tap(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
                    return;
                }
            }
        }
        throw new AssertionError("no city " + city);
    }

    /** Saves the picks and returns them to from. */
    static void save(Activity from, EditCityActivity picker) {
        // Takes the intent that open peeked, which receiveResult needs to route the result back to
        // from.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertTrue(clickText(picker.getWindow().getDecorView(), "保存"));
        // The picker must finish on 保存; its result code and result intent are then delivered to
        // from as if it had closed on a device.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        advance(0);
    }

    /** The names in the list of picks above the tree. */
    static List<String> picks(EditCityActivity picker) {
        ListView header = picker.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < header.getAdapter().getCount(); i++) {
            // The header adapter holds ProvinceCityData items, not the CitysBean items of the
            // tree.
            names.add(((ProvinceCityData) header.getAdapter().getItem(i)).getArea_name());
        }
        return names;
    }

    @Test
    public void picksCitiesOfTheTreeDropsOneAndReturnsTheRestToTheForm() {
        String token = register("13700000401", "abc123", true);
        RedPackageFragmentTest.merchant(server, token, "13700000401");
        loginInApp("13700000401", "abc123");
        RedPackageNewActivity form = RedPackageNewFragmentTest.openForm(RedPackageFragmentTest.openCampaigns());
        click(form, R.id.rl_area);

        EditCityActivity picker = open(form);
        assertEquals("修改推广区域", text(picker.getWindow().getDecorView(), R.id.head_title));
        tapCity(picker, "北京市");
        tapCity(picker, "上海市");
        assertEquals(Arrays.asList("北京市", "上海市"), picks(picker));
        ListView header = picker.findViewById(R.id.listview);
        assertEquals("上海市", text(header.getChildAt(1), R.id.id_text));
        // Deleting the first header row removes 北京市 and keeps 上海市.
        header.getChildAt(0).findViewById(R.id.id_delete).performClick();
        advance(0);
        assertEquals(Arrays.asList("上海市"), picks(picker));
        tapCity(picker, "武汉市");
        save(form, picker);
        // The form joins the saved names with a comma, in the order they were picked.
        assertEquals("上海市,武汉市", text(form.getWindow().getDecorView(), R.id.tv_area));

        click(form, R.id.rl_area);
        picker = open(form);
        // Reopening lists the saved picks, so the form passes its current areas on to the picker.
        assertEquals(Arrays.asList("上海市", "武汉市"), picks(picker));
    }
}
