/*
 * Exercises the Home tab in Robolectric against the test server: each test opens the main screen
 * and waits for the broadcast list to fill, then taps views and follows the started activity with
 * next(). It checks the texts on screen, toasts, loaded URLs and the title's unread mark. Private
 * helpers find the banner page that is in view, read SwipeRefreshLayout's private listener and
 * wait for a server picture to replace its placeholder. One test drives NewsActivity through its
 * own ActivityController so it can cycle that screen's lifecycle after a detail has been read.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.telnovan.customer.R;
import com.telnovan.customer.StandInTest;
import com.telnovan.customer.activity.NewsActivity;
import com.telnovan.customer.http.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's jobs against the stand-in server, on a screen tall enough for the home list. */
@Config(qualifiers = "h1000dp")
public class HomeJobsTest extends StandInTest {

    /** The Home tab once its broadcasts have come. */
    private Activity home() throws Exception {
        // The list counts as loaded once its adapter exists and holds at least one row; the extra
        // settle gives the rest of the Home requests, such as the banner and the unread check,
        // time to finish.
        Activity main = openMain();
        ListView list = main.findViewById(R.id.lv_newslist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        settle(300);
        return main;
    }

    /** The picture an ImageView shows is the server's one (64x48, scaled to the view), not the 48x48 placeholder. */
    private static void waitForServerPicture(ImageView view) throws Exception {
        // Width is the only thing that tells the pictures apart: the placeholder's intrinsic width
        // is 48 and the server's is not, so a null drawable or one still 48 wide keeps the wait
        // going.
        waitFor(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() != 48);
    }

    @Test
    public void homeShowsBannerLatestThreeBroadcastsAndUnreadMark() throws Exception {
        Activity main = home();

        // The texts come in screen order, so indexOf finds the first notice and the next six
        // entries are three title and date pairs; if the title were missing, indexOf would give -1
        // and subList would throw.
        List<String> texts = texts(main);
        int first = texts.indexOf("关于2026年春季促销政策的通知");
        // The three newest for a dealer, newest first; the retail-store-only notice is not among them.
        assertEquals(Arrays.asList("关于2026年春季促销政策的通知", "2026-03-01", "新品上市：高性能SUV轮胎系列", "2026-02-26",
                "年度优秀代理商评选结果公示", "2026-02-20"), texts.subList(first, first + 6));
        assertFalse(texts.contains("零售店陈列奖励活动"));
        assertFalse(texts.contains("春节后物流恢复安排"));
        // The banner view's first child is its ViewPager, and its adapter count is the number of
        // banner pages.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_main_alpha)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        waitForServerPicture((ImageView) pager.getChildAt(0));
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the unread mark
        // appears.
        assertNotNull(((TextView) main.findViewById(R.id.toolbar_title)).getCompoundDrawables()[2]);
    }

    @Test
    public void noUnreadMessageNoMark() throws Exception {
        // Opening the details of M0001 and M0002 for user K100001 before Home opens leaves that
        // user with no unread message.
        login();
        for (String id : new String[]{"M0001", "M0002"}) {
            post(Constants.URL_News_list_item, "id", id, "userid", "K100001");
        }
        Activity main = home();
        // The extra wait lets the unread check finish before the title's drawable is read.
        settle(500);
        assertNull(((TextView) main.findViewById(R.id.toolbar_title)).getCompoundDrawables()[2]);
    }

    @Test
    public void homeOfflineSaysSo() throws Exception {
        // With no active network info, the app sees the device as offline before it sends any
        // request.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity main = openMain();
        settle(300);
        assertEquals("请检查网络连接！！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_newslist)).getCount());
    }

    @Test
    public void bannerPageOpensItsWebPage() throws Exception {
        Activity main = home();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_main_alpha)).getChildAt(0);
        currentPage(pager).performClick();

        Activity web = next(main);
        assertTrue(texts(web).contains("春季促销 全场返利"));
        assertEquals("http://" + server.address() + "/hankooksale/bro/page/N0001.html",
                shadowOf((WebView) web.findViewById(R.id.wv_manager_rule)).getLastLoadedUrl());
    }

    @Test
    public void bannerPageWithoutUrlSaysSoAndCloses() throws Exception {
        Activity main = home();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_main_alpha)).getChildAt(0);
        // Jumps to the third page without animation; the settle lets the pager scroll there before
        // the page in view is looked up.
        pager.setCurrentItem(2, false);
        settle(300);
        currentPage(pager).performClick();

        Activity web = next(main);
        assertEquals("暂无该功能，敬请期待...", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }

    /** The banner page in view. */
    private static View currentPage(ViewPager pager) {
        // ViewPager keeps neighbouring pages as children too, so child 0 need not be the current
        // one; the page in view has its left edge at the pager's scroll offset, e.g. with
        // 360-pixel pages, item 2 gives scrollX 720 and the child whose left is 720.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page in view");
    }

    @Test
    public void moreListsAllBroadcastsPagedWithRefresh() throws Exception {
        Activity main = home();
        main.findViewById(R.id.home_bro_lvmore).performClick();
        Activity more = next(main);
        RecyclerView rv = more.findViewById(R.id.rv_recyclerview_data);
        // The first page of the list holds 20 broadcasts.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertTrue(texts(more).contains("关于2026年春季促销政策的通知"));

        // Scrolled to the end: page 2 brings the last 3; at their end page 3 is empty and shows the server's word.
        rv.scrollToPosition(19);
        waitFor(() -> rv.getAdapter().getItemCount() == 23);
        rv.scrollToPosition(22);
        waitFor(() -> "没有更多公告了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(more).contains("十月份促销政策"));
        // Paging has ended: at the end again, nothing more is asked for.
        int toasts = ShadowToast.shownToastCount();
        rv.scrollToPosition(0);
        settle(200);
        rv.scrollToPosition(22);
        settle(500);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Pulled at the top: page 1 again.
        rv.scrollToPosition(0);
        settle(200);
        // Calls the layout's listener directly, as a finished pull would, because the pull
        // animation is never drawn here.
        refreshListener(more.findViewById(R.id.mronews_refresh)).onRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 20);

        // A row opens that broadcast's detail on the same screen.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> texts(more).contains("新款SUV系列轮胎将于3月中旬到货，规格覆盖17至20英寸，请各代理商提前备货。"));
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) throws Exception {
        // Reads the private field mListener by reflection; a library version without that field
        // name would make getDeclaredField throw.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) f.get(layout);
    }

    @Test
    public void broadcastOpensItsDetailAndAttachmentPicture() throws Exception {
        Activity main = home();
        ListView list = main.findViewById(R.id.lv_newslist);
        // performItemClick takes the row view, its position and its id; row 0 is the newest
        // broadcast.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = next(main);
        ListView files = detail.findViewById(R.id.photo_broadcastlist);
        // This broadcast has two attachments, so the wait ends once both rows are in the adapter.
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 2);
        settle(300);
        assertEquals(Arrays.asList("公告详情", "关于2026年春季促销政策的通知", "2026-03-01",
                "春季促销自3月1日起至4月30日止，代理商订购指定花纹可享受返利，详见附件政策表。", "附件", "春季促销政策表.jpg", "返利计算示例.jpg"),
                texts(detail));

        // The attachment's picture in the zoomable view.
        files.performItemClick(files.getChildAt(1), 1, 1);
        settle(300);
        assertTrue(texts(detail).contains("图片详情"));
        waitForServerPicture(detail.findViewById(R.id.photoView));
    }

    @Test
    public void broadcastWithoutAttachmentsShowsNoAttachmentHeading() throws Exception {
        Activity main = home();
        ListView list = main.findViewById(R.id.lv_newslist);
        // The third row is the broadcast that has no attachments.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Activity detail = next(main);
        waitFor(() -> texts(detail).contains("年度优秀代理商评选结果公示"));
        assertFalse(texts(detail).contains("附件"));
    }

    @Test
    public void titleOpensMessagesAndReadingOneMarksItRead() throws Exception {
        Activity main = home();
        main.findViewById(R.id.toolbar_title).performClick();
        // The intent the title started is captured and run through a separate controller, so the
        // list screen's lifecycle can be stepped below.
        Intent toList = shadowOf(main).getNextStartedActivity();
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, toList).setup();
        NewsActivity news = controller.get();
        ListView list = news.findViewById(R.id.lv_news);
        waitFor(() -> list.getAdapter().getCount() == 4);
        settle(300);
        assertEquals(Arrays.asList("消息列表", "订单已发货", "未读", "2026-03-05", "积分到账通知", "未读", "2026-03-02",
                "企业认证审核通过", "已读", "2026-02-25", "订单反馈已回复", "已读", "2026-02-20"), texts(news));

        // The first message in full; back on the list it reads as read.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = next(news);
        waitFor(() -> texts(detail).contains("订单已发货"));
        assertEquals(Arrays.asList("消息详情", "订单已发货", "2026-03-05 10:30:00", "您的订单 4500012345 已从嘉兴工厂发出，运单号 WL20260305001。"),
                texts(detail));
        // Stepping the list through pause, stop, restart, start and resume is how it behaves on
        // returning from the detail, which is when it reloads the read states.
        controller.pause().stop().restart().start().resume();
        // Entries 1 and 2 are the first message's title and state; entry 5 is the second message's
        // state, which is still unread.
        waitFor(() -> texts(news).subList(1, 3).equals(Arrays.asList("订单已发货", "已读")));
        assertEquals("未读", texts(news).get(5));
    }
}
