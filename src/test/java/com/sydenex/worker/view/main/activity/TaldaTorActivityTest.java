/*
 * Checks the city picker opened from the home tab's city button. The picker lists the served
 * cities under letter headers in an IndexableLayout, and picking one stores it as
 * MainApplication's selected city and finishes the picker. The home tab then reloads for that
 * city. Reopening the picker marks the picked city, and a failed city request shows the failure
 * toast.
 */
package com.sydenex.worker.view.main.activity;

import static com.sydenex.worker.view.main.HomeFragmentTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.view.widget.indexablerv.IndexableLayout;
import com.sydenex.worker.*;
import com.sydenex.worker.view.main.HomeFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaldaTorActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();
    @Rule
    public Screens screens = new Screens();

    private static List<String> rows(RecyclerView list) {
        // Lays the list out first so every position has a bound view holder; for example, a ticked
        // city row reads as "广州市✓".
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Letter-header rows carry tv_title and city rows carry tv_content, so whichever id
            // exists supplies the row's text.
            View text = row.findViewById(R.id.tv_title) != null ? row.findViewById(R.id.tv_title) : row.findViewById(R.id.tv_content);
            boolean checked = row.findViewById(R.id.iv_selected) != null && row.findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE;
            texts.add(((TextView) text).getText() + (checked ? "✓" : ""));
        }
        return texts;
    }

    private TaldaTorActivity open(HomeFragment home) {
        // The city button sits on the live-order card, which is row type 0.
        child(home, 0, R.id.mCityButton).performClick();
        TaldaTorActivity cities = screens.start(TaldaTorActivity.class, next());
        assertEquals("切换城市", cities.getTitle().toString());
        return cities;
    }

    @Test
    public void pickedCityBecomesTheSelectedCityAndTheHomeTabReloadsForIt() {
        login(server, "13800000000");
        HomeFragment home = home(screens.main());
        TaldaTorActivity cities = open(home);
        // the served cities under their pinyin letters
        RecyclerView list = (RecyclerView) ((IndexableLayout) cities.findViewById(R.id.ilCityIndexAbleLayout)).getChildAt(0);
        // Four rows means two letter headers plus two cities.
        assertTrue(StubServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 4));
        assertEquals("[G, 广州市, S, 深圳市]", rows(list).toString());

        // Position 1 is the first city row, under the "G" header.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The pick updates the application-wide selected city to "2000" before the picker closes.
        assertEquals("2000", MainApplication.instance.selectedCity.getCityId());
        assertTrue(cities.isFinishing());
        // the home tab heard of it and shows Guangzhou's open orders; the list marks the city
        assertTrue(StubServerRule.idleUntil(() -> "广州市".equals(text(home, 0, R.id.mCityButton))));
        // The first open-order row is now one of the picked city's orders and shows its district.
        assertEquals("天河区", text(home, 2, R.id.mApprovedItemHeader));
        RecyclerView again = (RecyclerView) ((IndexableLayout) open(home).findViewById(R.id.ilCityIndexAbleLayout)).getChildAt(0);
        assertTrue(StubServerRule.idleUntil(() -> again.getAdapter().getItemCount() == 4));
        assertEquals("[G, 广州市✓, S, 深圳市]", rows(again).toString());
    }

    @Test
    public void failedCityRequestToasts() {
        login(server, "13800000000");
        HomeFragment home = home(screens.main());
        // The server is stopped after the home index has loaded, so only the city request fails.
        server.server.stop();
        open(home);
        assertTrue(StubServerRule.idleUntil(() -> "请求失败，请稍后重试".equals(toast())));
    }
}
