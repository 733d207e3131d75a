/*
 * Drives the dealer feedback screens end to end: the feedback list with its type list, a thread's
 * chat, new feedback of a type, the tire-detail shortcut and rating salespeople. Private helpers
 * read a RecyclerView row by walking its item view for TextView texts, tap rows, type into fields
 * and answer the camera request with a small JPEG. Most tests log in, open the feedback list
 * through the proxy screen, act, then go back and check that the list reflects the change, such as
 * the touched thread moving to the top. Each action is followed by a wait on an expected row
 * count, view or toast before anything is asserted.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.customer.R;
import com.telnovan.customer.StandInTest;
import com.telnovan.customer.http.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order feedback against the stand-in server and its seeded feedback: 1002 (订单相关, done, changed last)
 * above 1001 (物流相关, being solved), each with one message from the dealer and one reply.
 */
public class FeedbackJobsTest extends StandInTest {

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static int rows(Activity a, int id) {
        // getAdapter() must already be set, which is why callers check first that the view exists
        // or that rows were loaded.
        return list(a, id).getAdapter().getItemCount();
    }

    /** The texts a row of a list shows. */
    private static List<String> row(Activity a, int id, int row) {
        List<String> out = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen; that is why the chat list is scrolled to position 3 before its holder
        // is read.
        collect(list(a, id).findViewHolderForAdapterPosition(row).itemView, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Depth-first walk, so texts come out in layout order, parent before children; the
        // subList(0, 3) checks on list rows depend on that order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void tap(Activity a, int id, int row) {
        list(a, id).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static Activity openFeedback() throws Exception {
        Activity a = openProxy(23);
        // Returns only once at least one feedback row has loaded, so a test can tap a row straight
        // away.
        waitFor(() -> rows(a, R.id.agent_ddfk_rcylv_fklist) > 0);
        return a;
    }

    /** Opens the thread of a row of the feedback list and waits for its messages. */
    private static void openThread(Activity a, int row) throws Exception {
        tap(a, R.id.agent_ddfk_rcylv_fklist, row);
        // The chat list exists only after the thread screen has replaced the list, so the null
        // check must come before the row count is read.
        waitFor(() -> a.findViewById(R.id.fbkchat_rcylv_chat) != null && rows(a, R.id.fbkchat_rcylv_chat) > 0);
    }

    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    /** The camera the app started: a small photo where it asked for one, and RESULT_OK. */
    private static void shoot(Activity a) throws Exception {
        // The next activity started for a result must be the image-capture request; otherwise the
        // assertion fails before any file is written.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        File photo = new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // TYPE_INT_RGB has no alpha channel, which the JPEG writer requires; the 8x8 image is
        // written to the path the app put in EXTRA_OUTPUT.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
    }

    private static void back(Activity a) throws Exception {
        a.onBackPressed();
        settle(500);
    }

    @Test
    public void feedbackListAndTypesFromHome() throws Exception {
        Activity main = openMain();
        waitFor(() -> main.findViewById(R.id.expandable_psi) != null);
        main.findViewById(R.id.expandable_psi).performClick();
        main.findViewById(R.id.home_expand_ddfk).performClick();
        Activity a = next(main);
        // Exactly the two existing threads, 1002 and 1001.
        waitFor(() -> rows(a, R.id.agent_ddfk_rcylv_fklist) == 2);
        assertEquals(5, rows(a, R.id.agent_ddfk_rcylv_fktype));
        assertTrue(texts(a).containsAll(asList("订单相关", "销售相关", "物流相关", "轮胎相关", "其他问题",
                "【订单相关】", "问题完成", "订单2026112001能否提前到本周发货？", "2026-11-22",
                "【物流相关】", "正在解决", "2026-11-10")));
    }

    @Test
    public void replyToAThreadWithTextAndPhoto() throws Exception {
        login();
        Activity a = openFeedback();
        // Row 1 is thread 1001, which starts with two messages.
        openThread(a, 1);
        assertTrue(texts(a).containsAll(asList("张伟", "11月5日的订单到货少了8条AT200，请帮忙查一下物流。",
                "2026-11-10 14:30:00", "王磊", "您好，剩余8条在重庆工厂备货，预计下周发出。")));

        type(a, R.id.fbkchat_et_text, "收到，谢谢！");
        a.findViewById(R.id.fbkchat_btn_submit).performClick();
        // Two messages plus the text reply gives 3; the photo below brings it to 4.
        waitFor(() -> rows(a, R.id.fbkchat_rcylv_chat) == 3);
        assertEquals("提交成功！！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.fbkchat_ibtn_pic).performClick();
        shoot(a);
        waitFor(() -> rows(a, R.id.fbkchat_rcylv_chat) == 4);

        back(a);
        // Replying moves 1001 above 1002, so row 0 becomes the logistics thread.
        waitFor(() -> row(a, R.id.agent_ddfk_rcylv_fklist, 0).get(0).equals("【物流相关】"));
        openThread(a, 0);
        waitFor(() -> rows(a, R.id.fbkchat_rcylv_chat) == 4);
        // Message 3, the photo, may sit below the visible area, and its holder is null until it is
        // laid out.
        list(a, R.id.fbkchat_rcylv_chat).scrollToPosition(3);
        settle(300);
        assertTrue(texts(a).contains("收到，谢谢！"));
        assertNotNull(list(a, R.id.fbkchat_rcylv_chat).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.fbkchat_iv_img));
        // the photo as the app sent it is what the server serves for the message
        JSONArray chats = new JSONObject(post(Constants.URL_AGENT_DDFKDETAIL, "kunnr", "CK100001", "fbkjid", "1001",
                "pagenum", "1", "pagesize", "100")).getJSONObject("rs").getJSONArray("dataList");
        // Index 3 is the fourth message, the photo; pagesize 100 keeps every message of the thread
        // on one page.
        String pic = chats.getJSONObject(3).getString("fbkChatpic");
        // each photo gets its own copy, named after the time it was taken
        File sent = Collections.max(asList(new File(Constants.AppImagePath).listFiles((dir, name) -> name.startsWith("11_"))));
        try (InputStream in = new URL(Constants.IP_CONFIG + pic).openStream()) {
            // The bytes fetched from the server URL must equal the local copy byte for byte.
            assertArrayEquals(Files.readAllBytes(sent.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void emptyReplyAndCancelledPhotoSendNothing() throws Exception {
        login();
        Activity a = openFeedback();
        openThread(a, 1);
        a.findViewById(R.id.fbkchat_btn_submit).performClick();
        assertEquals("请输入需要提交的问题！！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.fbkchat_ibtn_pic).performClick();
        // A cancelled capture carries no data Intent, so null is passed here.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("拍照失败！！", ShadowToast.getTextOfLatestToast());
        settle(500);
        // Neither refused attempt may add a message, in the open screen or on the server, which
        // the reopen below checks.
        assertEquals(2, rows(a, R.id.fbkchat_rcylv_chat));
        back(a);
        openThread(a, 1);
        assertEquals(2, rows(a, R.id.fbkchat_rcylv_chat));
    }

    @Test
    public void newFeedbackOfATypeWithPhoto() throws Exception {
        login();
        Activity a = openFeedback();
        tap(a, R.id.agent_ddfk_rcylv_fktype, 1);
        waitFor(() -> a.findViewById(R.id.newfbkchat_et_text) != null);
        type(a, R.id.newfbkchat_et_text, "本月促销政策什么时候下发？");
        a.findViewById(R.id.newfbkchat_btn_submit).performClick();
        // The first submit creates the thread with one message; the photo that follows makes two.
        waitFor(() -> rows(a, R.id.newfbkchat_rcylv_content) == 1);
        assertEquals("提交成功！！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.newfbkchat_ibtn_pic).performClick();
        shoot(a);
        waitFor(() -> rows(a, R.id.newfbkchat_rcylv_content) == 2);
        assertTrue(texts(a).containsAll(asList("张伟", "本月促销政策什么时候下发？")));

        back(a);
        // The new thread adds a third row and is listed first.
        waitFor(() -> rows(a, R.id.agent_ddfk_rcylv_fklist) == 3);
        assertEquals(asList("【销售相关】", "问题反馈", "本月促销政策什么时候下发？"), row(a, R.id.agent_ddfk_rcylv_fklist, 0).subList(0, 3));
        openThread(a, 0);
        waitFor(() -> rows(a, R.id.fbkchat_rcylv_chat) == 2);
    }

    @Test
    public void newFeedbackNeedsTextAndAPostBeforeRating() throws Exception {
        login();
        Activity a = openFeedback();
        tap(a, R.id.agent_ddfk_rcylv_fktype, 0);
        waitFor(() -> a.findViewById(R.id.newfbkchat_et_text) != null);
        a.findViewById(R.id.newfbkchat_btn_submit).performClick();
        assertEquals("请输入需要提交的问题内容！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.newfbkchat_ibtn_eval).performClick();
        assertEquals("还没有提交问题反馈！！", ShadowToast.getTextOfLatestToast());
        back(a);
        // After waiting for two rows, the extra pause and second check catch a late-arriving third
        // row.
        waitFor(() -> rows(a, R.id.agent_ddfk_rcylv_fklist) == 2);
        settle(500);
        assertEquals(2, rows(a, R.id.agent_ddfk_rcylv_fklist));
    }

    @Test
    public void photoFeedbackFromTheTireDetail() throws Exception {
        login();
        FragmentActivity a = (FragmentActivity) openProxy(21);
        settle(500);
        // as a row of the order entry list opens the tire detail
        ((AgentDDSRFragment) a.getSupportFragmentManager().findFragmentByTag(AgentDDSRFragment.class.getName()))
                .start(AgentTireInfoFragment.newInstance("2", "示例", "SL100", "205/55R16 91V"));
        waitFor(() -> a.findViewById(R.id.tireinfo_tv_fbk) != null);
        settle(500);
        a.findViewById(R.id.tireinfo_tv_fbk).performClick();
        waitFor(() -> a.findViewById(R.id.newfbkchat_ibtn_pic) != null);
        a.findViewById(R.id.newfbkchat_ibtn_pic).performClick();
        shoot(a);
        // A photo alone, with no text, is enough to create the feedback.
        waitFor(() -> rows(a, R.id.newfbkchat_rcylv_content) == 1);

        Activity fbk = openFeedback();
        // The photo-only thread appears at the top, with its image placeholder where the text
        // would be.
        waitFor(() -> rows(fbk, R.id.agent_ddfk_rcylv_fklist) == 3);
        assertEquals(asList("【轮胎相关】", "问题反馈", "[图片]"), row(fbk, R.id.agent_ddfk_rcylv_fklist, 0).subList(0, 3));
    }

    @Test
    public void rateTheSalespeopleOfAThread() throws Exception {
        login();
        Activity a = openFeedback();
        openThread(a, 1);
        a.findViewById(R.id.fbkchat_ibtn_eval).performClick();
        // Thread 1001 has two salespeople to rate, so the list must reach exactly 2 rows.
        waitFor(() -> a.findViewById(R.id.agent_evaluate_rcylv) != null && rows(a, R.id.agent_evaluate_rcylv) == 2);
        settle(300);
        assertTrue(texts(a).containsAll(asList("王磊", "陈静")));
        RecyclerView sales = list(a, R.id.agent_evaluate_rcylv);
        ((RatingBar) sales.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_eval_scroce)).setRating(5);
        ((RatingBar) sales.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_eval_scroce)).setRating(4);
        type(a, R.id.agent_evaluate_content, "处理及时");
        a.findViewById(R.id.agent_evaluate_btn_pingjia).performClick();
        waitFor(() -> "评价成功，感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));

        back(a);
        // Two backs: the rating screen returns to the thread, then the thread returns to the list.
        back(a);
        // A successful rating marks 1001 done and keeps it first.
        waitFor(() -> row(a, R.id.agent_ddfk_rcylv_fklist, 0).subList(0, 2).equals(asList("【物流相关】", "问题完成")));
    }

    @Test
    public void aRatingLeftOutIsRefused() throws Exception {
        login();
        Activity a = openFeedback();
        openThread(a, 1);
        a.findViewById(R.id.fbkchat_ibtn_eval).performClick();
        waitFor(() -> a.findViewById(R.id.agent_evaluate_rcylv) != null && rows(a, R.id.agent_evaluate_rcylv) == 2);
        settle(300);
        ((RatingBar) list(a, R.id.agent_evaluate_rcylv).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_eval_scroce)).setRating(5);
        a.findViewById(R.id.agent_evaluate_btn_pingjia).performClick();
        waitFor(() -> "请为每位业务员评分！！".equals(ShadowToast.getTextOfLatestToast()));

        back(a);
        back(a);
        settle(500);
        // Thread 1001 stays in row 1 with its status unchanged, so the refused rating neither
        // closed it nor moved it up.
        assertEquals(asList("【物流相关】", "正在解决"), row(a, R.id.agent_ddfk_rcylv_fklist, 1).subList(0, 2));
    }
}
