/*
 * Drives the ordering screens end to end under Robolectric: each test logs in, opens a screen
 * through openProxy, acts on its rows, dialogs, spinners and popups, then checks the toasts and
 * the rows the server keeps in its cart and orders tables. The helpers at the bottom look views up
 * on the topmost visible SupportFragment, so a lookup returns null until a screen is shown, and
 * the waitFor loops poll until it is. Typed quantities go through answer, which fills the latest
 * dialog's EditText and presses OK. The account's cart holds two lines before a test adds any, so
 * a successful add is read back at index 2 and a refused one leaves the size at 2.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.telnovan.customer.R;
import com.telnovan.customer.StandInTest;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.Tools;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Order entry, stock, spec query, tire detail, the cart and the order it submits. */
public class OrderingJobsTest extends StandInTest {

    @Test
    public void orderEntryListsPagesAndAddsToCart() throws Exception {
        login();
        Activity a = openProxy(21);
        // The first page holds 20 rows; waitForRows waits for that exact count, not a minimum.
        RecyclerView list = waitForRows(a, R.id.agent_ddsr_rcylv, 20);
        // texts gathers the row's visible, non-empty TextViews depth-first, so the expected list
        // follows the layout order and leaves out blank labels.
        assertEquals("[示例/SL100, 205/55R16 91V, /TL/BSW/国产, 已购：, 40, 购买量, 0]", texts(row(list, 0)).toString());
        // Laying out row 19, the last of the first page, makes the list ask for the next page; the
        // count going from 20 to 23 shows three rows were appended rather than the page being
        // replaced.
        scrollTo(list, 19);
        waitForRows(a, R.id.agent_ddsr_rcylv, 23);

        // Tapping the quantity cell opens the input dialog that answer fills.
        row(list, 0).findViewById(R.id.itemddsr_tv_gml).performClick();
        answer("3");
        view(a, R.id.agent_ddsr_btn_addtospcrt).performClick();
        // The toast is awaited rather than read at once because the add ends only after the
        // server's reply is handled.
        waitFor(() -> "已加入购物车1种轮胎！！".equals(ShadowToast.getTextOfLatestToast()));
        // The toolbar badge counts cart lines: the two already held plus the new one.
        assertEquals("3", text(a, R.id.menu_ddsr_tv_sps));
        JsonObject line = cart().get(2);
        // Joining the fields into one string makes a failure show every field at once.
        assertEquals("SL100 205/55R16 91V 国产 3", line.get("ordPattern").getAsString() + " " + line.get("ordDescrs").getAsString()
                + " " + line.get("ordImport").getAsString() + " " + line.get("ordQty").getAsInt());
    }

    @Test
    public void orderEntryChecksQuantities() throws Exception {
        login();
        Activity a = openProxy(21);
        RecyclerView list = waitForRows(a, R.id.agent_ddsr_rcylv, 20);
        // Pressing add with no quantity entered on any row is refused.
        view(a, R.id.agent_ddsr_btn_addtospcrt).performClick();
        assertEquals("没有选择轮胎！！", ShadowToast.getTextOfLatestToast());
        row(list, 1).findViewById(R.id.itemddsr_tv_gml).performClick();
        // An empty entry is refused inside the dialog, with a different message from the zero
        // check below.
        answer("");
        assertEquals("请输入正确的购买量！！", ShadowToast.getTextOfLatestToast());
        row(list, 1).findViewById(R.id.itemddsr_tv_gml).performClick();
        // Here zero passes the dialog and is caught only by the add button, so the two checks live
        // in different places.
        answer("0");
        view(a, R.id.agent_ddsr_btn_addtospcrt).performClick();
        assertEquals("请输入正确的轮胎购买量！！", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server, whose cart keeps its two lines.
        assertEquals(2, cart().size());
    }

    @Test
    public void platformOrderEntryAppendsPagesAndRefusesZero() throws Exception {
        login();
        // The screen opened with 28 uses the same list ids, but unlike the one in
        // orderEntryChecksQuantities it refuses zero already in the dialog.
        Activity a = openProxy(28);
        RecyclerView list = waitForRows(a, R.id.agent_ddsr_rcylv, 20);
        scrollTo(list, 19);
        waitForRows(a, R.id.agent_ddsr_rcylv, 23);
        // Row 22 exists only on the appended page, so this also checks that rows loaded later can
        // be ordered.
        row(list, 22).findViewById(R.id.itemddsr_tv_gml).performClick();
        answer("0");
        assertEquals("请输入正确的购买量！！", ShadowToast.getTextOfLatestToast());
        row(list, 22).findViewById(R.id.itemddsr_tv_gml).performClick();
        answer("6");
        view(a, R.id.agent_ddsr_btn_addtospcrt).performClick();
        waitFor(() -> cart().size() == 3);
        assertEquals("TR88 6", cart().get(2).get("ordPattern").getAsString() + " " + cart().get(2).get("ordQty").getAsInt());
    }

    @Test
    public void stockByPlantAddsToCart() throws Exception {
        login();
        Activity a = openProxy(21);
        waitForRows(a, R.id.agent_ddsr_rcylv, 20);
        // The radio button switches to the stock tab, which loads four tires and reports the count
        // in a toast.
        view(a, R.id.agent_ddsr_rdb_kcsl).performClick();
        RecyclerView list = waitForRows(a, R.id.kcsl_rcylv_tires, 4);
        assertEquals("共查到4种轮胎的库存", ShadowToast.getTextOfLatestToast());
        ((Spinner) view(a, R.id.kcsl_spn_plant)).setSelection(1);
        ((Spinner) view(a, R.id.kcsl_spn_inch)).setSelection(4);
        // Spinner selections are delivered through the main looper, so frames lets them land
        // before the selected items are read.
        frames();
        assertEquals("P200-重庆 22", ((Spinner) view(a, R.id.kcsl_spn_plant)).getSelectedItem() + " " + ((Spinner) view(a, R.id.kcsl_spn_inch)).getSelectedItem());
        view(a, R.id.kucl_btn_search).performClick();
        // With those two selections the search returns a single tire.
        waitForRows(a, R.id.kcsl_rcylv_tires, 1);
        assertEquals("[劲途/TR88, 295/80R22.5 152M, 18PR/TL/BSW/国产, 库存：, 36, 购买量, 0]", texts(row(list, 0)).toString());
        row(list, 0).findViewById(R.id.item_kcsl_tv_gmsl).performClick();
        answer("5");
        view(a, R.id.kcsl_btn_addtospcrt).performClick();
        waitFor(() -> cart().size() == 3);
        JsonObject line = cart().get(2);
        // Besides pattern and quantity, a stock line carries the selected plant's code and name,
        // and an ordTmqty1 of 3.
        assertEquals("TR88 5 P200 重庆工厂 3", line.get("ordPattern").getAsString() + " " + line.get("ordQty").getAsInt() + " "
                + line.get("ordWerks").getAsString() + " " + line.get("ordWerksName").getAsString() + " " + line.get("ordTmqty1").getAsInt());
    }

    @Test
    public void stockChecksPlantSelectionAndQuantity() throws Exception {
        login();
        Activity a = openProxy(21);
        waitForRows(a, R.id.agent_ddsr_rcylv, 20);
        view(a, R.id.agent_ddsr_rdb_kcsl).performClick();
        RecyclerView list = waitForRows(a, R.id.kcsl_rcylv_tires, 4);
        view(a, R.id.kcsl_btn_addtospcrt).performClick();
        assertEquals("没有选择轮胎！！", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.item_kcsl_tv_gmsl).performClick();
        answer("0");
        // As on the list tab, zero is refused at the add button.
        view(a, R.id.kcsl_btn_addtospcrt).performClick();
        assertEquals("请输入正确的轮胎购买量！！", ShadowToast.getTextOfLatestToast());

        // With an empty plant list saved, a second screen is opened and its stock tab shows the
        // no-logistics-center toast instead of loading.
        LoginSession.saveConfig("plant", "[]");
        Activity b = openProxy(21);
        waitForRows(b, R.id.agent_ddsr_rcylv, 20);
        view(b, R.id.agent_ddsr_rdb_kcsl).performClick();
        // There is no list change to wait for, only a toast, so a fixed settle is used.
        settle(300);
        assertEquals("没有物流中心信息！！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cart().size());
    }

    @Test
    public void specQuerySearchesFiltersAndAddsToCart() throws Exception {
        login();
        Activity a = openProxy(21);
        waitForRows(a, R.id.agent_ddsr_rcylv, 20);
        view(a, R.id.agent_ddsr_rdb_ggcx).performClick();
        RecyclerView list = waitForRows(a, R.id.ggcx_rcylv_tireinfo, 20);
        EditText search = (EditText) view(a, R.id.ggcx_toolbar_et_search);
        // Sizes typed with spaces are accepted: the search action returns the two specs asserted
        // next.
        search.setText("225 45 R17");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(a, R.id.ggcx_rcylv_tireinfo, 2);
        assertEquals("找到2种轮胎", ShadowToast.getTextOfLatestToast());
        assertEquals("示例  SL100  225/45R17 94W", ((TextView) row(list, 1).findViewById(R.id.gg_tv_brand)).getText().toString());

        // Opens the filter drawer; its brand tags are read by child index, so index 1 is the
        // second tag.
        click(a, R.id.ggcx_tv_sx);
        TagFlowLayout brands = (TagFlowLayout) view(a, R.id.drawer_ggcx_tf_brand);
        assertEquals("劲途", ((TextView) brands.getChildAt(1)).getText().toString());
        // Choosing a brand reloads the pattern tags with that brand's patterns, so the wait is on
        // the child count dropping to 1.
        brands.getChildAt(1).performClick();
        TagFlowLayout patterns = (TagFlowLayout) view(a, R.id.drawer_ggcx_tf_pattern);
        waitFor(() -> patterns.getChildCount() == 1);
        assertEquals("TR88", ((TextView) patterns.getChildAt(0)).getText().toString());
        click(a, R.id.drawer_ggcxmenu_btn_ok);
        // The filter can leave the count at two while the content changes, so the wait also checks
        // that the first row now shows TR88.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && ((TextView) row(list, 0).findViewById(R.id.gg_tv_brand)).getText().toString().contains("TR88"));

        row(list, 0).findViewById(R.id.ggcx_ll_gml).performClick();
        answer("2");
        click(a, R.id.agent_ggcx_btn_addtospcrt);
        // The badge reaching 3 is the sign that the add finished.
        waitFor(() -> text(a, R.id.menu_ddsr_tv_sps).equals("3"));
        // A line added from the spec query also carries ordCarry and ordTmc3 values.
        assertEquals("TR88 2 重载 全钢", cart().get(2).get("ordPattern").getAsString() + " " + cart().get(2).get("ordQty").getAsInt()
                + " " + cart().get(2).get("ordCarry").getAsString() + " " + cart().get(2).get("ordTmc3").getAsString());

        // The sjcx tab reuses the same list view id and refills it with nine rows.
        click(a, R.id.agent_ddsr_rdb_sjcx);
        waitForRows(a, R.id.ggcx_rcylv_tireinfo, 9);
    }

    @Test
    public void specQueryChecksSearchQuantityAndSelection() throws Exception {
        login();
        Activity a = openProxy(21);
        waitForRows(a, R.id.agent_ddsr_rcylv, 20);
        view(a, R.id.agent_ddsr_rdb_ggcx).performClick();
        RecyclerView list = waitForRows(a, R.id.ggcx_rcylv_tireinfo, 20);
        ((EditText) view(a, R.id.ggcx_toolbar_et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入查询条件！！", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.ggcx_ll_gml).performClick();
        // The spec query refuses zero in the dialog itself.
        answer("0");
        assertEquals("请输入正确的购买量！！", ShadowToast.getTextOfLatestToast());
        // Since the zero was refused, no row has a quantity and add reports that no tire was
        // chosen.
        click(a, R.id.agent_ggcx_btn_addtospcrt);
        assertEquals("没有选择轮胎！！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cart().size());
    }

    @Test
    public void tireDetailShowsPatternAndAddsWithQuotaMonthAndMustBuy() throws Exception {
        login();
        Activity a = openProxy(21);
        RecyclerView list = waitForRows(a, R.id.agent_ddsr_rcylv, 20);
        // Tapping the row's body, not its quantity cell, opens the tire detail.
        row(list, 0).performClick();
        // view returns null until the detail fragment is on top, so that is checked before text
        // reads it.
        waitFor(() -> view(a, R.id.tireinfo_tv_td) != null && text(a, R.id.tireinfo_tv_td).equals("舒适静音花纹，四条纵向沟槽排水迅速，适合城市通勤。"));
        assertEquals("[示例, 205/55R16 91V, SL100]", "[" + text(a, R.id.tireinfo_tv_pp) + ", " + text(a, R.id.tireinfo_tv_gg) + ", " + text(a, R.id.tireinfo_tv_hw) + "]");
        // The banner keeps its ViewPager as first child; two pictures and four icons are expected
        // for this tire.
        ViewPager pictures = (ViewPager) ((ViewGroup) view(a, R.id.tireinfo_banner_tirepic)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(4, ((RecyclerView) view(a, R.id.tireinfo_rcylv_icon)).getAdapter().getItemCount());

        // Plus raises the count from 1 to 2, and the two checkboxes set the fields the expected
        // string labels quota and must.
        view(a, R.id.tireinfo_ibtn_plus).performClick();
        view(a, R.id.tireinfo_chb_next_month).performClick();
        view(a, R.id.tireinfo_chb_hvget).performClick();
        view(a, R.id.tireinfo_btn_atsp).performClick();
        waitFor(() -> text(a, R.id.menu_ddsr_tv_sps).equals("3"));
        JsonObject line = cart().get(2);
        // ordTmqty2 and ordNecessity are read as strings; ordTmqty1 holds 2 here, where a stock
        // add stored 3.
        assertEquals("SL100 205/55R16 91V 2 quota 2 must 1 from 2", line.get("ordPattern").getAsString() + " " + line.get("ordDescrs").getAsString() + " "
                + line.get("ordQty").getAsInt() + " quota " + line.get("ordTmqty2").getAsString() + " must " + line.get("ordNecessity").getAsString()
                + " from " + line.get("ordTmqty1").getAsInt());
    }

    @Test
    public void tireDetailChecksTypedQuantity() throws Exception {
        login();
        Activity a = openProxy(21);
        RecyclerView list = waitForRows(a, R.id.agent_ddsr_rcylv, 20);
        row(list, 0).performClick();
        // The quantity label is tapped only once the detail's views exist.
        waitFor(() -> view(a, R.id.tireinfo_tv_tirenum) != null);
        view(a, R.id.tireinfo_tv_tirenum).performClick();
        // An empty entry and a zero each get their own message.
        answer("");
        assertEquals("请输入轮胎购买数量！！", ShadowToast.getTextOfLatestToast());
        view(a, R.id.tireinfo_tv_tirenum).performClick();
        answer("0");
        assertEquals("请输入正确的数字！！", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the count at its starting value of 1.
        assertEquals("1", text(a, R.id.tireinfo_tv_tirenum));
    }

    @Test
    public void cartListsLinesWithCreditAndAddresses() throws Exception {
        // openCart leaves the cart on top with both lines laid out.
        Activity a = openCart();
        RecyclerView list = (RecyclerView) view(a, R.id.spcrt_rcylv_detail);
        // The header's four amounts are shown with two decimals.
        assertEquals("[500000.00, 李明, 0.00, 12000.00]", "[" + text(a, R.id.spcrt_tv_kyed) + ", " + text(a, R.id.spcrt_tv_xsry) + ", "
                + text(a, R.id.spcrt_tv_xgqk) + ", " + text(a, R.id.spcrt_tv_ygqk) + "]");
        // A line whose attributes are empty still shows the slashes that join them.
        assertEquals("[示例  SL100  225/45R17 94W, //////, 4]", texts(row(list, 0)).toString());
        assertEquals("[示例  HT300  245/40R18 97Y, /TL/BSW/进口///, 2]", texts(row(list, 1)).toString());
        Spinner addresses = (Spinner) view(a, R.id.spcrt_spn_psdz);
        // Two delivery addresses are offered, and the first is selected.
        assertEquals("2 上海市浦东新区示例路1号", addresses.getCount() + " " + addresses.getSelectedItem());
        // The delivery date starts at Tools.getNextDate(), so the check holds on any day the test
        // runs.
        assertEquals(Tools.getNextDate(), text(a, R.id.spcrt_tv_psrq));
    }

    @Test
    public void cartLineQuantityChangesByTypingOrInThePopup() throws Exception {
        Activity a = openCart();
        RecyclerView list = (RecyclerView) view(a, R.id.spcrt_rcylv_detail);
        row(list, 0).findViewById(R.id.item_spcrt_tv_num).performClick();
        // Typing 6 changes the line, which a toast confirms and the row's text follows.
        answer("6");
        waitFor(() -> "数量已改为6".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", ((TextView) row(list, 0).findViewById(R.id.item_spcrt_tv_num)).getText().toString());

        row(list, 0).findViewById(R.id.item_spcrt_iv_tx).performClick();
        waitFor(() -> popup() != null);
        // The popup's plus adds one to the value now held, 6 to 7, and the cart table shows the
        // server saved it.
        popup().findViewById(R.id.pop_spcrtex_iv_numplus).performClick();
        waitFor(() -> "数量已改为7".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, cart().get(0).get("ordQty").getAsInt());
    }

    @Test
    public void cartQuantityChecksEmptyAndUnchangedEntries() throws Exception {
        Activity a = openCart();
        RecyclerView list = (RecyclerView) view(a, R.id.spcrt_rcylv_detail);
        row(list, 0).findViewById(R.id.item_spcrt_tv_num).performClick();
        // An empty entry is refused.
        answer("");
        assertEquals("请输入轮胎数量！！", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.item_spcrt_tv_num).performClick();
        // 4 is the line's present quantity.
        answer("4");
        row(list, 0).findViewById(R.id.item_spcrt_tv_num).performClick();
        // Zero gets the same message as an empty entry; settle lets any later toast arrive, and
        // the server line keeps 4.
        answer("0");
        settle(500);
        assertEquals("请输入轮胎数量！！", ShadowToast.getTextOfLatestToast());
        assertEquals(4, cart().get(0).get("ordQty").getAsInt());
    }

    @Test
    public void cartLineAttributesChangeInThePopup() throws Exception {
        Activity a = openCart();
        RecyclerView list = (RecyclerView) view(a, R.id.spcrt_rcylv_detail);
        row(list, 0).findViewById(R.id.item_spcrt_iv_tx).performClick();
        waitFor(() -> popup() != null);
        // The popup's origin tags, where index 1 is 进口.
        TagFlowLayout origins = popup().findViewById(R.id.pop_gwc_tf_minport);
        assertEquals("进口", ((TextView) origins.getChildAt(1)).getText().toString());
        // Choosing a tag leaves only that tag shown, which the wait detects.
        origins.getChildAt(1).performClick();
        waitFor(() -> origins.getChildCount() == 1);
        popup().findViewById(R.id.pop_ggcxmenu_btn_ok).performClick();
        // OK saves the choice and reports it in a toast; the server's ordImport follows.
        waitFor(() -> "轮胎属性已修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("进口", cart().get(0).get("ordImport").getAsString());

        // The wait checks the pattern label first so the popup read is the second line's, not the
        // one still held from the first; for this line the OK button is hidden.
        row(list, 1).findViewById(R.id.item_spcrt_iv_tx).performClick();
        waitFor(() -> popup().findViewById(R.id.pop_gwctrex_tv_pattern) != null
                && "花纹：HT300".equals(((TextView) popup().findViewById(R.id.pop_gwctrex_tv_pattern)).getText().toString()));
        assertEquals(View.GONE, popup().findViewById(R.id.pop_ggcxmenu_btn_ok).getVisibility());
    }

    @Test
    public void swipingACartLineDeletesIt() throws Exception {
        Activity a = openCart();
        RecyclerView list = (RecyclerView) view(a, R.id.spcrt_rcylv_detail);
        // The swipe handler is the list's first item decoration; its callback is private, so
        // reflection reads mCallback and onSwiped is called directly instead of simulating a drag.
        ItemTouchHelper swipe = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // Laying out row 0 first keeps findViewHolderForAdapterPosition from returning null.
        row(list, 0);
        ((ItemTouchHelper.Callback) callback.get(swipe)).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        waitFor(() -> "成功删除！！".equals(ShadowToast.getTextOfLatestToast()));
        // One row remains, LoginSession's badge count is 1, and the server's first cart line is
        // now HT300.
        assertEquals("1 1 HT300", list.getAdapter().getItemCount() + " " + LoginSession.getSps() + " " + cart().get(0).get("ordPattern").getAsString());
    }

    @Test
    public void submitTurnsTheSelectedLinesIntoAnOrder() throws Exception {
        Activity a = openCart();
        RecyclerView list = (RecyclerView) view(a, R.id.spcrt_rcylv_detail);
        // Submitting before any line is selected is refused.
        view(a, R.id.agentcpcrt_btn_submit).performClick();
        assertEquals("没有选择任何轮胎！！", ShadowToast.getTextOfLatestToast());

        // The toolbar control selects the lines; both reach the order below.
        view(a, R.id.menu_wldhqr_ll_up).performClick();
        view(a, R.id.spcrt_tv_psrq).performClick();
        // The date dialog's custom view holds a row of wheels; its children 0, 2 and 4 are set,
        // then the positive button confirms.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2027);
        ((NumberPicker) wheels.getChildAt(2)).setValue(1);
        ((NumberPicker) wheels.getChildAt(4)).setValue(5);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        // The chosen date is shown with dashes.
        assertEquals("2027-01-05", text(a, R.id.spcrt_tv_psrq));
        view(a, R.id.agentcpcrt_btn_submit).performClick();
        // A successful submit empties the list and the badge.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("0", LoginSession.getSps());
        // Index 3 is read as the new order, which assumes three orders are already in the table.
        JsonObject order = server.table("orders").get(3).getAsJsonObject();
        String batch = order.get("batch").getAsString();
        assertEquals("订单已提交，批次号" + batch, ShadowToast.getTextOfLatestToast());
        // psdt stores the delivery date without dashes; the first order line keeps its pattern,
        // quantity and a step of 1.
        assertEquals("20270105 2 SL100 4 1", order.get("psdt").getAsString() + " " + order.getAsJsonArray("lines").size()
                + " " + order.getAsJsonArray("lines").get(0).getAsJsonObject().get("pattern").getAsString()
                + " " + order.getAsJsonArray("lines").get(0).getAsJsonObject().get("qty").getAsInt()
                + " " + order.getAsJsonArray("lines").get(0).getAsJsonObject().get("step").getAsInt());

        Activity orders = openProxy(22);
        RecyclerView found = waitForRows(orders, R.id.agent_ddcx_rcylv, 2);
        // The query's first row shows today, the batch, 2 lines and 4 + 2 = 6 tires.
        assertEquals("[" + Tools.getCurrentDate() + ", " + batch + ", 2, 6]", texts(row(found, 0)).toString());
        // The submit also removed the lines from the server's cart.
        assertEquals(0, cart().size());
    }

    // ---- helpers ----

    /** The cart, as the order entry's toolbar badge opens it. */
    Activity openCart() throws Exception {
        login();
        Activity a = openProxy(21);
        waitForRows(a, R.id.agent_ddsr_rcylv, 20);
        // The toolbar badge opens the cart; it is ready once both lines are laid out.
        view(a, R.id.menu_ddsr_rl_sps).performClick();
        waitForRows(a, R.id.spcrt_rcylv_detail, 2);
        return a;
    }

    /** The content of the popup window shown last. */
    static View popup() {
        // null until a popup has been shown, which the waitFor calls poll for.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? null : p.getContentView();
    }

    /** The account's cart lines as the stand-in holds them. */
    List<JsonObject> cart() {
        // The cart table filtered by the logged-in user's id, in table order, so after the two
        // held lines an added one is at index 2.
        return server.where("cart", "crmid", LoginSession.getUserid());
    }

    /** The screen on top of the activity's fragment stack. */
    static Fragment top(Activity a) {
        List<Fragment> fs = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        // Fragments are walked from the last added back, and the first visible SupportFragment
        // wins; hidden ones are skipped.
        for (int i = fs.size() - 1; i >= 0; i--) if (fs.get(i) instanceof SupportFragment && !fs.get(i).isHidden()) return fs.get(i);
        // null while no SupportFragment is visible, as before the first screen is added.
        return null;
    }

    /** A view of the screen on top, or null while that screen is not shown yet. */
    static View view(Activity a, int id) {
        Fragment f = top(a);
        // A fragment whose view is not created yet also yields null, so callers poll instead of
        // failing.
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    /** The text of a view of the top fragment. */
    public static String text(Activity a, int id) {
        // Throws NullPointerException while the view is not shown; callers wait for it first.
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Clicks a view of the spec query, whose clicks within 600 ms of the one before are dropped. */
    static void click(Activity a, int id) throws Exception {
        // 700 ms is longer than the 600 ms window, so the click that follows is not dropped.
        Thread.sleep(700);
        view(a, id).performClick();
    }

    static RecyclerView waitForRows(Activity a, int id, int count) throws Exception {
        // Each poll looks the list up again, since the top fragment can change while waiting; the
        // count must match exactly.
        waitFor(() -> view(a, id) != null && ((RecyclerView) view(a, id)).getAdapter() != null
                && ((RecyclerView) view(a, id)).getAdapter().getItemCount() == count);
        return (RecyclerView) view(a, id);
    }

    /** Scrolls the list and lets the frames that lay it out pass (the last row shown asks for the next page). */
    static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        frames();
    }

    static void frames() {
        // 100 ms of main-looper time runs the layout pass and the callbacks it posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View row(RecyclerView list, int position) {
        // Scrolling first makes the holder exist; a row off screen has none and would throw here.
        scrollTo(list, position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // GONE and INVISIBLE views are skipped along with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Blank texts are skipped, so expected lists leave out empty labels; EditTexts count as
        // TextViews.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Types into the open input dialog and presses its OK button. */
    static void answer(String text) throws Exception {
        // The latest dialog is the one the previous tap opened.
        Dialog d = ShadowDialog.getLatestDialog();
        // The first EditText found depth-first receives the text; a dialog without one makes this
        // throw.
        editText(d.getWindow().getDecorView()).setText(text);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settle lets the dialog's handler and its toast run.
        settle(100);
    }

    private static EditText editText(View v) {
        // Depth-first search of the view tree that stops at the first EditText and returns null
        // when there is none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
