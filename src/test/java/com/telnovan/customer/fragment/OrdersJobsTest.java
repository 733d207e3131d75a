/*
 * Fills the server's orders table, opens the order query, and checks the list, its month range and
 * paging, and an order's two detail tabs. noOrders empties the table before each test so only the
 * orders a test adds exist, and order dates them from the current month back so the month filters
 * hold on any run. openOrder and generalTab are called in that order: the first opens the detail
 * and waits for its first tab, the second moves to the other tab and waits for its content.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.customer.R;
import com.telnovan.customer.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Orders against the stand-in server: each test puts the dealer's orders, dated from this month back,
 * in place of the seeded ones, opens the order query and follows an order into its detail.
 */
public class OrdersJobsTest extends StandInTest {

    @Before
    public void noOrders() {
        // An empty orders table is put in the server's db, so the list shows only what a test
        // adds.
        server.db.add("orders", new JsonArray());
    }

    /** The month back months before this one, as yyyyMM. */
    private static String month(int back) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the year as needed, so one month back from January gives December of
        // the year before.
        c.add(Calendar.MONTH, -back);
        return new SimpleDateFormat("yyyyMM").format(c.getTime());
    }

    /** The 5th of that month as the app shows it. */
    private static String day(int back) {
        // Splits yyyyMM and adds day 05, matching the dates order writes.
        return month(back).substring(0, 4) + "-" + month(back).substring(4) + "-05";
    }

    /** An order of the seeded dealer dated the 5th, one line per (step, quantity); lines past entry went to SAP, half delivered. */
    private void order(String batch, int back, int... stepAndQty) {
        JsonObject o = new JsonObject();
        o.addProperty("batch", batch);
        o.addProperty("kunnr", "0000100001");
        o.addProperty("orddate", month(back) + "05");
        o.addProperty("psdt", month(back) + "05");
        o.addProperty("weaks", "0000100001");
        o.addProperty("weksnm", "上海市浦东新区示例路1号");
        JsonArray lines = new JsonArray();
        // Arguments come in pairs, so i steps by 2 and patterns come out SL100, SL102; i also ends
        // the numbers below, e.g. vbeln 008000 for the first line.
        for (int i = 0; i < stepAndQty.length; i += 2) {
            JsonObject l = new JsonObject();
            l.addProperty("brand", "示例");
            l.addProperty("pattern", "SL" + (100 + i));
            l.addProperty("descrs", "205/55R16 91V");
            l.addProperty("step", stepAndQty[i]);
            l.addProperty("qty", stepAndQty[i + 1]);
            // Only lines at step 4 or later get document numbers and quantities; sapQty is half
            // the quantity rounded down, e.g. 1240 gives 620.
            if (stepAndQty[i] >= 4) {
                l.addProperty("vbeln", "00800" + i);
                l.addProperty("sapordcd", "00100" + i);
                l.addProperty("matnr", "10205516" + i);
                l.addProperty("sapQty", stepAndQty[i + 1] / 2);
                l.addProperty("confirmed", stepAndQty[i + 1]);
            }
            lines.add(l);
        }
        o.add("lines", lines);
        server.table("orders").add(o);
    }

    private static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** Taps a row of the order list and waits for the detail's SAP tab to load. */
    private static void openOrder(Activity a, int row) throws Exception {
        RecyclerView list = a.findViewById(R.id.agent_ddcx_rcylv);
        // The row must be laid out, or the holder lookup returns null.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The first tab's list appears once the detail opens, and settle lets its load finish.
        waitFor(() -> a.findViewById(R.id.sapddxq_rcylv) != null);
        settle(500);
    }

    /** Switches the detail to its general tab and waits for the steps. */
    private static void generalTab(Activity a) throws Exception {
        ((ViewPager) a.findViewById(R.id.ddxq_viewPager)).setCurrentItem(1);
        // The tab has loaded once any text starts with 配送地址.
        waitFor(() -> texts(a).stream().anyMatch(t -> t.startsWith("配送地址")));
    }

    private Activity openQuery() throws Exception {
        login();
        Activity a = openProxy(22);
        settle(500);
        return a;
    }

    @Test
    public void ordersOfTheMonthRangeFromHome() throws Exception {
        // B1 has two lines, 30 + 12 = 42 tires, which the list shows with its date, batch and line
        // count.
        order("B1", 0, 1, 30, 1, 12);
        order("B2", 1, 4, 24);
        order("B3", 2, 5, 8);
        Activity main = openMain();
        waitFor(() -> main.findViewById(R.id.expandable_psi) != null);
        main.findViewById(R.id.expandable_psi).performClick();
        main.findViewById(R.id.home_expand_ddcx).performClick();
        Activity a = next(main);
        waitFor(() -> rows(a, R.id.agent_ddcx_rcylv) == 1);
        assertTrue(texts(a).containsAll(asList(day(0), "B1", "2", "42")));

        // Moving the start month back one takes in B2 from last month but not B3 from two months
        // back.
        a.findViewById(R.id.ddcx_iv_startleft).performClick();
        waitFor(() -> rows(a, R.id.agent_ddcx_rcylv) == 2);
        List<String> t = texts(a);
        assertTrue(t.containsAll(asList(day(1), "B2", "1", "24")));
        assertFalse(t.contains("B3"));
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        // Batches B01 to B25, zero-padded, each with one line whose quantity is its number.
        for (int i = 1; i <= 25; i++) order(String.format("B%02d", i), 0, 1, i);
        Activity a = openQuery();
        RecyclerView list = a.findViewById(R.id.agent_ddcx_rcylv);
        // The first page shows 20 orders; laying out the last one loads the remaining 5.
        waitFor(() -> rows(a, R.id.agent_ddcx_rcylv) == 20);
        list.scrollToPosition(19);
        waitFor(() -> rows(a, R.id.agent_ddcx_rcylv) == 25);
        list.scrollToPosition(24);
        settle(500);
        assertTrue(texts(a).containsAll(asList("B01", "1")));
    }

    @Test
    public void startMonthMayNotPassEndMonth() throws Exception {
        Activity a = openQuery();
        String now = month(0).substring(0, 4) + "-" + month(0).substring(4);
        // No orders exist, so opening the query reports an empty range.
        waitFor(() -> "该时间段没有订单！！".equals(ShadowToast.getTextOfLatestToast()));
        // Start and end open on the same month, so moving either across the other is refused;
        // ShadowToast.reset keeps the second check from passing on the first toast.
        a.findViewById(R.id.ddcx_iv_startright).performClick();
        assertEquals("请选择正确的时间段！！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.findViewById(R.id.ddcx_iv_endleft).performClick();
        assertEquals("请选择正确的时间段！！", ShadowToast.getTextOfLatestToast());
        // Both ends still show the current month.
        assertEquals(asList(now, "至", now), texts(a).subList(2, 5));
    }

    @Test
    public void sapTabShowsTheLinesSapTookOver() throws Exception {
        // Only the step 5 line is listed on the first tab, its quantity with a thousands separator
        // and half of it beside it.
        order("B1", 0, 5, 1240, 1, 12);
        Activity a = openQuery();
        waitFor(() -> rows(a, R.id.agent_ddcx_rcylv) == 1);
        openOrder(a, 0);
        waitFor(() -> rows(a, R.id.sapddxq_rcylv) == 1);
        assertTrue(texts(a).containsAll(asList("SAP查询", "一般查询", "008000", "001000", "102055160", "示例 SL100 205/55R16 91V",
                "1,240", "620")));
    }

    @Test
    public void generalTabShowsTheSteps() throws Exception {
        // Both lines are past entry; each shows a delivery address, hence the count of 2, and no
        // cancel button text appears.
        order("B1", 0, 5, 40, 6, 16);
        Activity a = openQuery();
        waitFor(() -> rows(a, R.id.agent_ddcx_rcylv) == 1);
        openOrder(a, 0);
        generalTab(a);
        assertTrue(texts(a).containsAll(asList("订单出库", "配送地址：上海市浦东新区示例路1号", "配送日期：" + day(0),
                "示例", "SL100", "40", "SL102", "16")));
        assertEquals(2, texts(a).stream().filter(t -> t.startsWith("配送地址")).count());
        assertFalse(texts(a).contains("取消订单"));
    }

    @Test
    public void cancelAnOrderOnlyEntered() throws Exception {
        // An order whose lines are all at step 1 shows 订单输入 and offers cancelling.
        order("B1", 0, 1, 30, 1, 12);
        Activity a = openQuery();
        waitFor(() -> rows(a, R.id.agent_ddcx_rcylv) == 1);
        openOrder(a, 0);
        generalTab(a);
        assertTrue(texts(a).contains("订单输入"));
        a.findViewById(R.id.orddetail_btn_cancel).performClick();
        waitFor(() -> "订单已取消！！".equals(ShadowToast.getTextOfLatestToast()));
        // After cancelling, the detail closes and the list is on screen again.
        waitFor(() -> a.findViewById(R.id.sapddxq_rcylv) == null);
        assertTrue(texts(a).containsAll(asList("订单查询", "B1")));

        openOrder(a, 0);
        generalTab(a);
        // Reopened, the order shows 订单取消 and no longer offers cancelling.
        assertTrue(texts(a).contains("订单取消"));
        assertFalse(texts(a).contains("取消订单"));
    }
}
