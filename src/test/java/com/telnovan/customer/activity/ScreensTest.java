/*
 * Checks that the main screen and one proxy screen each show their expected views. The tab test
 * clicks each radio button in turn and asserts that the view paired with it is visible; the proxy
 * test logs in first, then opens the screen for code 19.
 */
package com.telnovan.customer.activity;

import android.app.Activity;

import com.telnovan.customer.R;
import com.telnovan.customer.StandInTest;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Main's four tabs and a ProxyActivity screen open with all their resources (the start screens open in AccountJobsTest). */
public class ScreensTest extends StandInTest {

    @Test
    public void mainShowsEachOfItsFourTabs() throws Exception {
        Activity main = openMain();
        int[] tabs = {R.id.main_menu_rb_messages, R.id.main_menu_rb_contacts, R.id.main_menu_rb_my, R.id.main_menu_rb_home};
        // shown[i] is the view that tab i must reveal, so this array must keep the same length and
        // order as tabs.
        int[] shown = {R.id.recy, R.id.lvContact, R.id.user_ll_usrinfo, R.id.lv_newslist};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The pause lets the tab switch finish before isShown is read.
            settle(300);
            assertTrue(main.findViewById(shown[i]).isShown());
        }
    }

    @Test
    public void proxyOpensTheScreenOfItsCode() throws Exception {
        login();
        Activity proxy = openProxy(19);
        settle(300);
        assertNotNull(proxy.findViewById(R.id.bro_fragment_content));
        assertTrue(texts(proxy).contains("关于"));
    }
}
