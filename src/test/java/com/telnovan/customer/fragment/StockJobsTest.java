/*
 * Opens stock, stock movements, customer, agent information, ranking and store scan screens from
 * the home menu and checks what they show for the chosen months and stores against the server's
 * rows. openFromHome taps a menu button and one of its rows and returns the activity that row
 * started; pickMonth then drives the month dialog a tap opened. Results are read from the visible
 * texts or from views by id, and the checks pair rows that must appear with rows of other months,
 * stores or dealers that must not.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnovan.customer.R;
import com.telnovan.customer.StandInTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Stock, stock movements, customers, agent information and rankings, each opened from the home menu
 * as the user opens it, against the stand-in server's rows of 2024. A phone-sized screen, so that the lists
 * below the stores' headers get room.
 */
@Config(qualifiers = "w360dp-h800dp")
public class StockJobsTest extends StandInTest {

    /** Home, one menu button and one of its rows; returns the screen the row opens. */
    private Activity openFromHome(int button, int row) throws Exception {
        Activity main = openMain();
        // The settles let the home screen load and the menu expand before its row is tapped.
        settle(500);
        main.findViewById(button).performClick();
        settle(200);
        main.findViewById(row).performClick();
        Activity screen = next(main);
        settle(500);
        return screen;
    }

    /** Picks a year and month in the month picker the last tap opened, and confirms. */
    private static void pickMonth(int year, int month) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Pickers are gathered depth-first: the first is the year, the second the month.
        collect(dialog.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        // Confirming starts the screen's reload, which the settle lets finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
    }

    private static void collect(View v, List<NumberPicker> out) {
        // A NumberPicker's own children are not searched.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void stockOfTheChosenMonth() throws Exception {
        Activity kccx = openFromHome(R.id.expandable_psi, R.id.home_expand_dlskc);
        kccx.findViewById(R.id.agent_kccx_datestart).performClick();
        pickMonth(2024, 3);
        // The month alone does not reload this list; the search button does.
        kccx.findViewById(R.id.kccx_tv_search).performClick();
        waitFor(() -> texts(kccx).contains("H308"));
        List<String> shown = texts(kccx);
        assertTrue(shown.contains("2024-03"));
        assertTrue(shown.containsAll(Arrays.asList("195/65R15 91H", "24", "205/55R16 91V", "48", "225/65R17 102H", "12")));
        assertFalse(shown.contains("36"));            // February's row
        assertFalse(shown.contains("185/60R14 82H")); // another dealer's
    }

    @Test
    public void stockInFromTheChosenStartMonth() throws Exception {
        Activity rkxx = openFromHome(R.id.expandable_psi, R.id.home_expand_dlsrk);
        rkxx.findViewById(R.id.agent_rkxx_datestart).performClick();
        pickMonth(2024, 2);
        waitFor(() -> texts(rkxx).contains("8000100103"));
        List<String> shown = texts(rkxx);
        assertTrue(shown.contains("2024-02"));
        assertTrue(shown.contains("8000100102"));
        // three specs, 24 + 32 + 8 tires
        int at = shown.indexOf("8000100103");
        // The three cells after the waybill number are its date, spec count and tire count.
        assertEquals(Arrays.asList("2024-03-05", "3", "64"), shown.subList(at + 1, at + 4));
        assertFalse(shown.contains("8000100101"));   // January
        assertFalse(shown.contains("8000200101"));   // another dealer's
    }

    @Test
    public void stockInRangeWhoseStartPassesItsEnd() throws Exception {
        Activity rkxx = openFromHome(R.id.expandable_psi, R.id.home_expand_dlsrk);
        // Start and end open on the same month, so either arrow pointing across the other is
        // refused.
        String month = text(rkxx, R.id.agent_rkxx_datestart);
        rkxx.findViewById(R.id.rkxx_iv_startright).performClick();
        assertEquals("请选择正确的时间段！！", ShadowToast.getTextOfLatestToast());
        assertEquals(month, text(rkxx, R.id.agent_rkxx_datestart));
        ShadowToast.reset();
        rkxx.findViewById(R.id.rkxx_iv_endleft).performClick();
        assertEquals("请选择正确的时间段！！", ShadowToast.getTextOfLatestToast());
        // The refused move leaves the end on the month the start showed.
        assertEquals(month, text(rkxx, R.id.agent_rkxx_dateend));
    }

    @Test
    public void outboundOfOneStoreInOneMonth() throws Exception {
        Activity ckxx = openFromHome(R.id.expandable_psi, R.id.home_expand_dlsck);
        // The store header fills in once the stores load.
        waitFor(() -> text(ckxx, R.id.ckxx_tv_storename).length() > 0);
        assertEquals("浦东轮胎快修店", text(ckxx, R.id.ckxx_tv_storename));
        assertEquals("S200101", text(ckxx, R.id.ckxx_tv_storecode));
        assertEquals("华东办事处", text(ckxx, R.id.ckxx_tv_vkburname));
        ckxx.findViewById(R.id.agent_ckxx_datestart).performClick();
        pickMonth(2024, 3);
        ckxx.findViewById(R.id.ckxx_btn_search).performClick();
        waitFor(() -> texts(ckxx).contains("9000100202"));
        List<String> shown = texts(ckxx);
        int at = shown.indexOf("9000100202");
        assertEquals(Arrays.asList("2024-03-08", "2", "12"), shown.subList(at + 1, at + 4));
        assertTrue(shown.contains("9000100203"));
        assertFalse(shown.contains("9000100201"));   // February
        assertFalse(shown.contains("9000100204"));   // the other store

        ((Spinner) ckxx.findViewById(R.id.ahent_ck_spn_storename)).setSelection(1);
        settle(200);
        assertEquals("闵行车胎服务中心", text(ckxx, R.id.ckxx_tv_storename));
        ckxx.findViewById(R.id.ckxx_btn_search).performClick();
        waitFor(() -> texts(ckxx).contains("9000100204"));
        assertFalse(texts(ckxx).contains("9000100202"));

        // another store type: its first store is shown and searched
        ((Spinner) ckxx.findViewById(R.id.ahent_ck_spn_storetype)).setSelection(2);
        settle(200);
        assertEquals("徐汇直营店", text(ckxx, R.id.ckxx_tv_storename));
        assertEquals("S200103", text(ckxx, R.id.ckxx_tv_storecode));
        ckxx.findViewById(R.id.ckxx_btn_search).performClick();
        waitFor(() -> texts(ckxx).contains("9000100205"));
        assertFalse(texts(ckxx).contains("9000100204"));

        // a month without waybills leaves no earlier rows on the list
        ckxx.findViewById(R.id.agent_ckxx_datestart).performClick();
        // A month with no waybills; the wait is for the earlier row to go.
        pickMonth(2024, 4);
        ckxx.findViewById(R.id.ckxx_btn_search).performClick();
        waitFor(() -> !texts(ckxx).contains("9000100205"));
    }

    @Test
    public void outboundWithoutStores() throws Exception {
        // With no stores, search is refused with a toast.
        server.db.add("stores", new JsonArray());
        Activity ckxx = openFromHome(R.id.expandable_psi, R.id.home_expand_dlsck);
        ckxx.findViewById(R.id.ckxx_btn_search).performClick();
        assertEquals("请选择店铺查询！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeListAndDetails() throws Exception {
        Activity khxx = openFromHome(R.id.expandable_khzq, R.id.home_expand_khxx);
        waitFor(() -> text(khxx, R.id.khxx_tv_storename).length() > 0);
        assertEquals("浦东轮胎快修店", text(khxx, R.id.khxx_tv_storename));
        assertEquals("陈刚", text(khxx, R.id.khxx_tv_khname));
        assertEquals("13900000101", text(khxx, R.id.khxx_tv_phone));
        assertEquals("上海市浦东新区张杨路88号", text(khxx, R.id.khxx_tv_storeaddress));
        assertEquals("示例轮胎商行", text(khxx, R.id.khxx_tv_agentname));

        assertEquals(3, ((Spinner) khxx.findViewById(R.id.agent_kh_spn_type)).getCount());  // one entry per store
        Spinner names = khxx.findViewById(R.id.agent_kh_spn_name);
        assertEquals(2, names.getCount());  // the stores of the chosen type, 零售店
        names.setSelection(1);
        waitFor(() -> "闵行车胎服务中心".equals(text(khxx, R.id.khxx_tv_storename)));
        assertEquals("刘洋", text(khxx, R.id.khxx_tv_khname));
        assertEquals("上海市闵行区莘庄路12号", text(khxx, R.id.khxx_tv_storeaddress));

        // another store type: its first store's details are asked for
        ((Spinner) khxx.findViewById(R.id.agent_kh_spn_type)).setSelection(2);
        // The type change reloads the name spinner to the one store of that type.
        waitFor(() -> "徐汇直营店".equals(text(khxx, R.id.khxx_tv_storename)));
        assertEquals(1, names.getCount());
        assertEquals("赵敏", text(khxx, R.id.khxx_tv_khname));
        assertEquals("上海市徐汇区漕溪北路200号", text(khxx, R.id.khxx_tv_storeaddress));
    }

    @Test
    public void agentInformationOfTheChosenMonth() throws Exception {
        Activity info = openFromHome(R.id.expandable_khzq, R.id.agent_home_tv_dlsxx);
        // the month shown on opening is loaded at once
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        // The current month is loaded on opening without a tap.
        waitFor(() -> month.equals(text(info, R.id.mon_twelve)));
        info.findViewById(R.id.agentinfo_tv_datestart).performClick();
        pickMonth(2024, 6);
        waitFor(() -> "202406".equals(text(info, R.id.mon_twelve)));
        assertEquals("担保金额\n500000.0", text(info, R.id.agin_dbje));
        assertEquals("过期款项\n15000.0", text(info, R.id.agin_gqkx));
        assertEquals("810", text(info, R.id.mon_twelve_sl));
        // The twelve slots end at the chosen month, so mon_one is eleven months before mon_twelve.
        assertEquals("202307", text(info, R.id.mon_one));
        assertEquals("0", text(info, R.id.mon_one_sl));
        assertEquals("320", text(info, R.id.mon_two_sl));

        // The left arrow moves back one month and updates the start label too.
        info.findViewById(R.id.agentinfo_iv_startleft).performClick();
        waitFor(() -> "202405".equals(text(info, R.id.mon_twelve)));
        assertEquals("2024-05", text(info, R.id.agentinfo_tv_datestart));
        assertEquals("销售实绩\n412000.0", text(info, R.id.agin_xssj));
        assertEquals("720", text(info, R.id.mon_twelve_sl));
    }

    @Test
    public void storeHistoryScreensShowTheScanLogOfTheirTypeAndRange() throws Exception {
        // The arrays run in parallel by index i; the third screen reads ycIds, which adds a status
        // column.
        int[] rows = {R.id.home_expand_store_rkcx, R.id.home_expand_store_ckcx, R.id.home_expand_store_yccx};
        String[] types = {"RK", "CK", "YC"};
        int[] shownIds = {R.id.item_store_rkcx_gg, R.id.item_store_rkcx_datetime, R.id.item_store_rkcx_barcode};
        int[] ycIds = {R.id.store_ycckcx_item_gg, R.id.store_ycckcx_item_rksj, R.id.store_ycckcx_item_ycqk, R.id.store_ycckcx_item_barcode};
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        for (int i = 0; i < rows.length; i++) {
            // what the stand-in holds for the dealer, this type and this month up to today
            List<String> expected = new ArrayList<>();
            for (JsonElement e : server.table("scanLog")) {
                JsonObject r = e.getAsJsonObject();
                Calendar day = Calendar.getInstance();
                // daysAgo counts back from today, so the expected rows are dated the way the
                // screen dates them.
                day.add(Calendar.DAY_OF_MONTH, -r.get("daysAgo").getAsInt());
                // Rows of other dealers, types or months are skipped.
                if (!r.get("kunnr").getAsString().equals("0000100001") || !r.get("type").getAsString().equals(types[i])
                        || !new SimpleDateFormat("yyyyMM").format(day.getTime()).equals(month)) continue;
                String time = new SimpleDateFormat("yyyy-MM-dd ").format(day.getTime()) + r.get("time").getAsString();
                expected.add(r.get("descr").getAsString() + "|" + time + (i == 2 ? "|" + r.get("status").getAsString() : "") + "|" + r.get("barcode").getAsString());
            }
            Activity screen = openFromHome(R.id.expandable_lssm, rows[i]);
            screen.findViewById(R.id.btn_rkcx_chaxun).performClick();
            ListView list = (ListView) screen.findViewById(R.id.lv_ruku_chaxun);
            // ListView's child count covers only laid-out rows, which is why the screen size
            // matters; the count must match exactly.
            waitFor(() -> list.getChildCount() == expected.size());
            List<String> shown = new ArrayList<>();
            for (int row = 0; row < list.getChildCount(); row++) {
                List<String> cells = new ArrayList<>();
                for (int id : i == 2 ? ycIds : shownIds) cells.add(((TextView) list.getChildAt(row).findViewById(id)).getText().toString());
                shown.add(String.join("|", cells));
            }
            // Compared as lists, so the screen's order must match the table's.
            assertEquals(expected, shown);
        }
    }

    @Test
    public void highInchRankingOfTheChosenMonth() throws Exception {
        Activity pm = openFromHome(R.id.expandable_gycxs, R.id.agent_home_toptv_gycxs);
        pm.findViewById(R.id.agentsales_tv_datestart).performClick();
        pickMonth(2024, 6);
        waitFor(() -> texts(pm).contains("2024/06"));
        // Second place of three agents.
        assertEquals("2", text(pm, R.id.agent_gycxs_current_rankings));
        assertEquals("(共3名代理商)", text(pm, R.id.agent_gycxs_allagent));
        List<String> shown = texts(pm);
        // Six cells from the month before: month, quantity, share, then the chosen month's three.
        int at = shown.indexOf("2024/05");
        assertEquals(Arrays.asList("2024/05", "100", "25%", "2024/06", "120", "20%"), shown.subList(at, at + 6));

        // March 2024 has no sales of its own: June's rows and place go, and there is no rank to open
        pm.findViewById(R.id.agentsales_tv_datestart).performClick();
        pickMonth(2024, 3);
        waitFor(() -> !texts(pm).contains("2024/06"));
        // The place text is empty and the ranking cannot be opened.
        assertEquals("", text(pm, R.id.agent_gycxs_current_rankings));
        pm.findViewById(R.id.agentsales_tv_more_ll).performClick();
        assertEquals("未购买高规格，无排名!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myRanking() throws Exception {
        Activity pm = openFromHome(R.id.expandable_gycxs, R.id.agent_home_toptv_gycxs);
        pm.findViewById(R.id.agentsales_tv_datestart).performClick();
        pickMonth(2024, 6);
        waitFor(() -> texts(pm).contains("2024/06"));
        pm.findViewById(R.id.agentsales_tv_more_ll).performClick();
        waitFor(() -> texts(pm).contains("西南汽配有限公司"));
        List<String> shown = texts(pm);
        // places of June, and the change of place since May: 西南 1 -> 3, 示例 2 -> 2, 华东 3 -> 1
        int at = shown.indexOf("华东车胎贸易公司");
        // A place unchanged since the month before shows —; a move of two places either way shows
        // 2.
        assertEquals(Arrays.asList("华东车胎贸易公司", "150", "2", "示例轮胎商行", "120", "—", "西南汽配有限公司", "80", "2"),
                shown.subList(at, at + 9));

        TextView mine = pm.findViewById(R.id.toolbar_right);
        mine.performClick();
        settle(200);
        assertEquals("返回", mine.getText().toString());
        ViewGroup list = pm.findViewById(R.id.agent_gycxs_rank_lv);
        // Once toggled, the agent's own row, second place, is white and the others grey.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) list.getChildAt(1).findViewById(R.id.item_sales_my_rank_ll).getBackground()).getColor());
        assertEquals(0xFF7F7F7F, ((ColorDrawable) list.getChildAt(0).findViewById(R.id.item_sales_my_rank_ll).getBackground()).getColor());
        mine.performClick();
        // A second tap toggles back.
        assertEquals("我的排名", mine.getText().toString());
    }

    @Test
    public void rankingsWithoutOwnSales() throws Exception {
        // opens on July of this year, when nobody has high-inch sales: no ranking to look at
        Activity pm = openFromHome(R.id.expandable_gycxs, R.id.agent_home_toptv_gycxs);
        assertEquals("暂无数据！！", ShadowToast.getTextOfLatestToast());
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()) + "-07", text(pm, R.id.agentsales_tv_datestart));
        pm.findViewById(R.id.agentsales_tv_more_ll).performClick();
        assertEquals("未购买高规格，无排名!", ShadowToast.getTextOfLatestToast());

        // August 2024: other agents sold, this one did not
        pm.findViewById(R.id.agentsales_tv_datestart).performClick();
        pickMonth(2024, 8);
        // With others ranked but not this agent, the place reads 无; the list opens but the agent's
        // own ranking is refused.
        waitFor(() -> "无".equals(text(pm, R.id.agent_gycxs_current_rankings)));
        pm.findViewById(R.id.agentsales_tv_more_ll).performClick();
        waitFor(() -> texts(pm).contains("西南汽配有限公司"));
        pm.findViewById(R.id.toolbar_right).performClick();
        assertEquals("未购买高规格，无排名!", ShadowToast.getTextOfLatestToast());
    }
}
