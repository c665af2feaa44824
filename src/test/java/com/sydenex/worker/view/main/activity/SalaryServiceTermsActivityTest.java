/*
 * Follows the salary terms screen from the order-center prompt to acceptance. It checks that the
 * page loads from the stub server and that the checkbox enables and disables confirm. Confirming
 * records acceptance, opens the order center and finishes the screen. Once acceptance is recorded,
 * the order-center tap skips the prompt, and the terms reopen read-only with the box ticked and
 * both controls disabled.
 */
package com.sydenex.worker.view.main.activity;

import static com.sydenex.worker.view.main.HomeFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;

import com.sydenex.worker.*;
import com.sydenex.worker.view.identityauth.dialog.ValidateCheckDialog;
import com.sydenex.worker.view.main.HomeFragment;
import com.sydenex.worker.view.order.activity.OrderCenterActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SalaryServiceTermsActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();
    @Rule
    public Screens screens = new Screens();

    @Test
    public void tickedTermsConfirmedFromTheOrderFlowAreRecordedAndOpenTheOrderCenter() throws Exception {
        login(server, "13800000000");
        MainActivity main = screens.main();
        HomeFragment home = home(main);
        // the order center asks for the terms first; the prompt opens them from the order flow
        child(home, 3, R.id.tvMore).performClick();
        dialog(main, ValidateCheckDialog.class).requireView().findViewById(R.id.tvConfirm).performClick();
        // start checks that the prompt's intent targets the terms screen, and the rule destroys
        // the screen after the test.
        SalaryServiceTermsActivity terms = screens.start(SalaryServiceTermsActivity.class, next());

        // the terms page, served on this machine
        assertEquals(main.getString(R.string.title_salary_terms), terms.getTitle().toString());
        WebView web = terms.findViewById(R.id.webView);
        // The WebView loads its page asynchronously, so the test waits until a URL has been
        // recorded.
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/wap/worker/rules"));
        // Opens a real HTTP connection to the recorded URL; a 200 response shows that the stub
        // server serves the page.
        assertEquals(200, ((HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection()).getResponseCode());

        // the box switches confirm on and off; confirm records and goes on to the order center
        CheckBox box = terms.findViewById(R.id.cb_service);
        box.performClick();
        assertTrue(terms.findViewById(R.id.btn_confirm).isEnabled());
        box.performClick();
        assertFalse(terms.findViewById(R.id.btn_confirm).isEnabled());
        // The third click leaves the box ticked, so confirm is enabled for the click that follows.
        box.performClick();
        terms.findViewById(R.id.btn_confirm).performClick();
        assertEquals(OrderCenterActivity.class.getName(), nextName());
        // Confirm both starts the order center and finishes the terms screen.
        assertTrue(terms.isFinishing());

        // recorded: the order center opens at once, and the terms show as accepted
        child(home, 3, R.id.tvMore).performClick();
        assertEquals(OrderCenterActivity.class.getName(), nextName());
        child(home, 3, R.id.tvCheckRule).performClick();
        // Opened from the rules link rather than from the order flow, so the screen shows the
        // recorded state.
        SalaryServiceTermsActivity again = screens.start(SalaryServiceTermsActivity.class, next());
        CheckBox read = again.findViewById(R.id.cb_service);
        assertTrue(read.isChecked());
        assertFalse(read.isEnabled());
        assertFalse(again.findViewById(R.id.btn_confirm).isEnabled());
    }
}
