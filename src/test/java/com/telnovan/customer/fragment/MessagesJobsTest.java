/*
 * Tests the messages and contacts tabs of the main screen against the test server. A messages test
 * first pulls the list down through real touch events, then opens a conversation's chat screen and
 * checks what is shown, what MessageDao has stored and what the server reports as unread. The
 * contacts tests check the letter-grouped list, the side index bar, the search field and the
 * detail screen's dial intent. Its own texts() skips hidden views, and rows() joins each on-screen
 * row's texts with spaces for comparison.
 */
package com.telnovan.customer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnovan.customer.R;
import com.telnovan.customer.StandInTest;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.sqlite.MessageDao;
import com.telnovan.customer.view.SideBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The messages tab (stored through MessageDao) and the contacts tab against the stand-in server. */
public class MessagesJobsTest extends StandInTest {

    /** MainActivity on the messages tab, pulled down once so the conversations come. */
    private Activity refreshedMessages() throws Exception {
        // The tab switch needs a settle before the pull, since the refresh layout is only laid out
        // once the tab is shown.
        Activity main = openMain();
        main.findViewById(R.id.main_menu_rb_messages).performClick();
        settle(200);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        pull(refresh);
        RecyclerView recy = main.findViewById(R.id.recy);
        // Waiting for the spinner to stop as well as for rows means the whole reply has been
        // handled, not just its first update.
        waitFor(() -> recy.getAdapter().getItemCount() > 0 && !refresh.isRefreshing());
        settle(100);
        return main;
    }

    /**
     * A finger drawing the list down from its top: the layout starts refreshing and, once its spinner has
     * moved into place, tells its listener. That move is an animation of a drawn frame, which Robolectric
     * never draws, so the listener the layout holds is told here as the animation's end would.
     */
    private static void pull(SwipeRefreshLayout v) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10, moves in 30-pixel steps to y 600 and lifts there, far
        // enough for the layout to start refreshing.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(v.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
    }

    /** The texts a list's rows show, one string per row on screen. */
    private static List<String> rows(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes one string, its visible texts joined by single spaces, e.g. name,
            // date and subject.
            out.add(String.join(" ", texts(list.getChildAt(i))));
        }
        return out;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden view is skipped along with all its children, and an empty TextView adds
        // nothing, so rows compare only what the user can see.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Taps the conversation row at a position and opens the chat screen the app starts. */
    private Activity openChat(Activity main, int position) throws Exception {
        RecyclerView recy = main.findViewById(R.id.recy);
        // getChildAt counts on-screen children, which match adapter positions only while the list
        // is at its top.
        recy.getChildAt(position).performClick();
        Activity chat = next(main);
        RecyclerView msgs = chat.findViewById(R.id.msgchat_rcylv_chat);
        waitFor(() -> msgs.getChildCount() > 0);
        return chat;
    }

    @Test
    public void pullingDownListsTheUnreadConversationsAndStoresTheirMessages() throws Exception {
        Activity main = refreshedMessages();
        assertEquals(Arrays.asList("王建国 2024-05-06 到货确认提醒", "刘芳 2024-05-05 五月促销政策"), rows(main.findViewById(R.id.recy)));
        // The pulled conversation's two messages are stored under its chat id C1001.
        assertEquals(2, new MessageDao(main).getChatList("C1001").size());
    }

    @Test
    public void openingAConversationShowsItsMessagesAndMarksThemRead() throws Exception {
        Activity chat = openChat(refreshedMessages(), 0);
        assertTrue(texts(chat).contains("王建国"));
        assertEquals(Arrays.asList("2024-05-06 09:30:00 王建国 您好，本月订单已确认，预计下周三到货。",
                "2024-05-06 09:35:00 王建国 到货后请及时在系统里做到货确认。"), rows(chat.findViewById(R.id.msgchat_rcylv_chat)));
        // waitFor posts the unread request again on each try, until the user's unread list comes
        // back empty.
        waitFor(() -> post(Constants.URL_UnReadMessage, "userid", "K100001", "pnum", "1", "psize", "30").contains("\"dataList\":[]"));
    }

    @Test
    public void sendingAMessageShowsItStoresItAndTheOtherSideReceivesItUnread() throws Exception {
        Activity chat = openChat(refreshedMessages(), 0);
        ((EditText) chat.findViewById(R.id.msgchat_et_text)).setText("好的，周三安排人收货。");
        chat.findViewById(R.id.msgchat_btn_submit).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        settle(100);
        List<String> rows = rows(chat.findViewById(R.id.msgchat_rcylv_chat));
        assertTrue(rows.get(rows.size() - 1).endsWith("张伟 好的，周三安排人收货。"));
        assertEquals("", ((EditText) chat.findViewById(R.id.msgchat_et_text)).getText().toString());
        // Three stored messages: the two received and the one just sent.
        assertEquals(3, new MessageDao(chat).getChatList("C1001").size());
        // The message sent by K100001 now shows up as unread for the other side, E20001, under the
        // same chat id.
        String unread = post(Constants.URL_UnReadMessage, "userid", "E20001", "pnum", "1", "psize", "30");
        assertTrue(unread, unread.contains("\"chatid\":\"C1001\"") && unread.contains("\"msgDetail\":\"好的，周三安排人收货。\""));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        Activity chat = openChat(refreshedMessages(), 0);
        int stored = server.table("messages").size();
        ((EditText) chat.findViewById(R.id.msgchat_et_text)).setText("  ");
        chat.findViewById(R.id.msgchat_btn_submit).performClick();
        settle(300);
        assertEquals("消息为空！！", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, server.table("messages").size());
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.msgchat_rcylv_chat)).getAdapter().getItemCount());
    }

    /** Opens the contacts tab of MainActivity and waits for its list. */
    private ListView contacts(Activity main) throws Exception {
        main.findViewById(R.id.main_menu_rb_contacts).performClick();
        ListView list = main.findViewById(R.id.lvContact);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void contactsAreSortedByPinyinWithTheirLettersAndFoundByTheIndexBarAndTheSearch() throws Exception {
        Activity main = openMain();
        ListView list = contacts(main);
        settle(100);
        assertEquals(Arrays.asList("A 安琪", "C 陈明", "H 黄伟"), rows(list));

        SideBar bar = main.findViewById(R.id.school_friend_sidrbar);
        // Aims at the middle of letter S's band on the index bar, height * (index + 0.5) / count;
        // e.g. a letter at index 2 of 10 on a 500-pixel bar gives 500 * 2.5 / 10 = 125.
        float y = bar.getHeight() * (Arrays.asList(SideBar.b).indexOf("S") + 0.5f) / SideBar.b.length;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        settle(100);
        // Touching S scrolls the list so that the S group is the first row.
        assertEquals("S 孙磊", rows(list).get(0));

        ((EditText) main.findViewById(R.id.school_friend_member_search_input)).setText("wang");
        settle(100);
        // Both matches start with W, so only the first row shows the letter heading.
        assertEquals(Arrays.asList("W 王建国", "王丽"), rows(list));
    }

    @Test
    public void aSearchWithNoMatchEmptiesTheList() throws Exception {
        Activity main = openMain();
        ListView list = contacts(main);
        ((EditText) main.findViewById(R.id.school_friend_member_search_input)).setText("xyz");
        settle(100);
        // No contact matches, so the list has no rows.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aContactShowsItsNumbersAndTappingOneOpensTheDialer() throws Exception {
        Activity main = openMain();
        ListView list = contacts(main);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = next(main);
        // The detail screen's visible texts are checked in screen order, including its repeated
        // name and number.
        assertEquals(Arrays.asList("安琪", "安琪", "021-50000004", "13900000041", "021-50000004"), texts(detail));
        detail.findViewById(R.id.contactdetail_tv_phone1).performClick();
        // Tapping the mobile number starts an ACTION_DIAL intent whose data is a tel URI of that
        // number.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000041", dial.getDataString());
    }
}
