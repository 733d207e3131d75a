/*
 * Exercises the rows of MainActivity's Me tab against the server StandInTest starts: the grrz and
 * qyrz forms with their SMS codes, photos and drafts, the ygwh staff list and its duty picker,
 * feedback and its history, and the screens the other rows open. Each test logs in through main(),
 * taps a row, and follows the started activity with open or next. Results are checked on screen,
 * and also by posting straight to the URLs in Constants or by reading the server's tables.
 * photograph plays the camera: it writes a JPEG where the camera Intent says and delivers
 * RESULT_OK, so the app's own upload path runs.
 */
package com.telnovan.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnovan.customer.R;
import com.telnovan.customer.StandInTest;
import com.telnovan.customer.Utils.CountDownTimerUtils;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.http.Constants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's jobs run from the Me tab against the stand-in server. Photos decode natively, as on a
 * phone (the screens show the shot they upload).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest extends StandInTest {
    /**
     * An 18-character ID number that both forms accept; personalFormRefusesWrongInput shows that
     * the same number with a different last character is refused.
     */
    static final String ID = "310115198503120418";

    /**
     * Resetting after every test keeps one test's running countdown from refusing the code
     * requests of the next.
     */
    @After
    public void endCountdown() {
        // the SMS countdown is shared by every screen (a static flag) and ends only when its minute is up
        CountDownTimerUtils.is_no = false;
    }

    @Test
    public void personalCentreShowsTheLoggedInAccount() throws Exception {
        // me() logs in and shows the Me tab; the nickname view holds the account name from the
        // login reply.
        Activity main = me();
        assertEquals("张伟", text(main, R.id.tv_user_nicheng));
        // The detail screen must show every listed value among its visible texts; contains ignores
        // their order.
        main.findViewById(R.id.user_ll_usrinfo).performClick();
        List<String> shown = texts(next(main));
        for (String s : new String[]{"个人中心", "张伟", "K100001", "代理商", "dev-k100001", "D1", "示例轮胎商行", "S100001", "13800000001"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    @Test
    public void personalCertificationLoadsAndSubmits() throws Exception {
        // A controller rather than a bare activity, so the test can later pause and resume
        // MainActivity and see the row's status refreshed.
        ActivityController<MainActivity> main = main();
        Activity grrz = open(main.get(), R.id.rl_setting_menu_grrz);
        assertEquals("13800000001", text(grrz, R.id.edt_grrz_phone));
        assertEquals("zhangwei@example.com", text(grrz, R.id.edt_grrz_email));
        type(grrz, R.id.edt_grrz_personnumber, ID);
        // The code must be requested before sentCode can find it; waiting for the toast makes sure
        // the server has answered.
        grrz.findViewById(R.id.bt_grrz_yzm).performClick();
        waitToast("获取成功");
        type(grrz, R.id.tv_grrz_yzm, sentCode("13800000001"));
        // Each photograph call waits for its own upload toast, so both pictures are stored before
        // the form is sent.
        photograph(grrz, R.id.ima_grrz_person_zm, "身份证正面照上传成功");
        photograph(grrz, R.id.ima_grrz_person_fm, "身份证反面照上传成功");
        grrz.findViewById(R.id.bt_grrz_ok).performClick();
        waitToast("成功");
        assertTrue(grrz.isFinishing());

        // Pausing and resuming brings MainActivity back to the foreground, after which the grrz
        // row shows the new status.
        main.pause().resume();
        assertEquals("审核中", text(main.get(), R.id.tv_setting_menu_grrz));
        // The record is read straight from the server: its state field must now be "3", and it
        // must carry the ID number that was typed.
        JsonObject cert = entity(Constants.URL_Grrz_select, "userid", "K100001");
        assertEquals("3", cert.get("crmRegiststat").getAsString());
        assertEquals(ID, cert.get("crmNo").getAsString());
        // reopened, the form is locked: no code row, no submit
        Activity again = open(main.get(), R.id.rl_setting_menu_grrz);
        assertEquals(ID, text(again, R.id.edt_grrz_personnumber));
        // The reopened form shows the submitted ID number in a disabled field.
        assertFalse(again.findViewById(R.id.edt_grrz_personnumber).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.bt_grrz_ok).getVisibility());
    }

    @Test
    public void smsCodeRequestStartsTheCountdown() throws Exception {
        // The controller is dropped, since this test never pauses MainActivity.
        Activity grrz = open(main().get(), R.id.rl_setting_menu_grrz);
        TextView button = grrz.findViewById(R.id.bt_grrz_yzm);
        button.performClick();
        waitToast("获取成功");
        // Right after a successful request the button shows the seconds left instead of its label.
        assertEquals("59s", button.getText().toString());
        assertEquals(6, sentCode("13800000001").length());
        button.performClick();
        // A second tap while the countdown runs is refused on the device, so the toast is there at
        // once.
        assertEquals("请等待验证码时间", ShadowToast.getTextOfLatestToast());
        // idleFor moves the main looper's clock on by 61 seconds without real waiting, so the
        // countdown ends and the button shows its label again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals("验证", button.getText().toString());
    }

    // The shot is compressed, uploaded, and served at the path the screen loads it from
    @Test
    public void idCardPhotoIsUploadedAndServed() throws Exception {
        Activity grrz = open(main().get(), R.id.rl_setting_menu_grrz);
        File shot = photograph(grrz, R.id.ima_grrz_person_zm, "身份证正面照上传成功");
        type(grrz, R.id.edt_grrz_personnumber, ID);
        // Leaving through the toolbar saves the form as a draft, as
        // leavingPersonalCertificationSavesADraft shows, so the server record then names the
        // uploaded picture's path.
        back(grrz);
        waitFor(grrz::isFinishing);
        JsonObject cert = entity(Constants.URL_Grrz_select, "userid", "K100001");
        // Picture paths are joined to URL_test_IMG, which pointAt sets to IP_CONFIG plus "/fms".
        byte[] image = get(Constants.URL_test_IMG + cert.get("crmPic1Path").getAsString());
        // shot is the 1600 by 1200 file written at quality 95, so a smaller served file means the
        // app shrank the picture before uploading it.
        assertTrue(image.length > 0 && image.length < shot.length());  // compressed
        assertEquals((byte) 0xFF, image[0]);  // a JPEG
    }

    @Test
    public void leavingPersonalCertificationSavesADraft() throws Exception {
        ActivityController<MainActivity> main = main();
        Activity grrz = open(main.get(), R.id.rl_setting_menu_grrz);
        type(grrz, R.id.edt_grrz_personnumber, ID);
        type(grrz, R.id.edt_grrz_email, "zw@example.cn");
        // Leaving without submitting saves the typed values but leaves the Me row's status label
        // unchanged.
        back(grrz);
        waitToast("成功");
        assertTrue(grrz.isFinishing());
        Activity again = open(main.get(), R.id.rl_setting_menu_grrz);
        assertEquals(ID, text(again, R.id.edt_grrz_personnumber));
        assertEquals("zw@example.cn", text(again, R.id.edt_grrz_email));
        assertEquals("未认证", text(main.get(), R.id.tv_setting_menu_grrz));
    }

    @Test
    public void enterpriseCertificationLoadsAndSubmits() throws Exception {
        ActivityController<MainActivity> main = main();
        // The qyrz form opens with the name, licence number and address already filled in from the
        // server.
        Activity qyrz = open(main.get(), R.id.rl_setting_menu_qyrz);
        assertEquals("示例轮胎商行", text(qyrz, R.id.tv_qyrz_kunnrName));
        assertEquals("91310115MA1K3Y8X2C", text(qyrz, R.id.tv_qyrz_yyzznumber));
        assertEquals("上海市浦东新区示例路1号", text(qyrz, R.id.tv_qyrz_Addr));
        type(qyrz, R.id.tv_qyrz_frdbnumber, ID);
        type(qyrz, R.id.tv_qyrz_kunnrNumber, "02158881234");
        type(qyrz, R.id.tv_qyrz_Email, "shop@example.com");
        qyrz.findViewById(R.id.bt_qyrz_yzm).performClick();
        waitToast("获取成功");
        type(qyrz, R.id.tv_qyrz_yzm, sentCode("13800000001"));
        photograph(qyrz, R.id.ima_person_zm, "身份证正面照上传成功");
        photograph(qyrz, R.id.ima_person_fm, "身份证反面照上传成功");
        photograph(qyrz, R.id.ima_yyzz, "营业执照上传成功");
        qyrz.findViewById(R.id.bt_qyrz_ok).performClick();
        waitToast("成功");
        assertTrue(qyrz.isFinishing());

        main.pause().resume();
        assertEquals("审核中", text(main.get(), R.id.tv_setting_menu_qyrz));
        // The qyrz record is looked up by the kunnr value, not by user id.
        JsonObject cert = entity(Constants.URL_Qyrz_select, "kunnr", "0000100001");
        assertEquals("3", cert.get("kunnrRegiststat").getAsString());
        assertEquals("02158881234", cert.get("kunnrLptel").getAsString());
        assertEquals(ID, cert.get("kunnrSnno").getAsString());
        // The licence picture's path must lead to a non-empty image on the server.
        assertTrue(get(Constants.URL_test_IMG + cert.get("kunnrBlpic1Path").getAsString()).length > 0);
    }

    // The picker's choice shows in the label, and the screen stays
    @Test
    public void agentDocumentTypeIsChosenWithThePicker() throws Exception {
        Activity qyrz = open(main().get(), R.id.rl_setting_menu_qyrz);
        // The label starts a picker for a result; Robolectric launches nothing, so the test builds
        // the picker itself from the recorded Intent.
        qyrz.findViewById(R.id.tv_qyrz_frdbtype).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(qyrz).getNextStartedActivityForResult();
        Activity picker = open(pick.intent);
        // The picker is confirmed without any selection being changed.
        picker.findViewById(R.id.bt_two_select_ok).performClick();
        assertTrue(picker.isFinishing());
        // receiveResult hands the picker's result code and Intent back to qyrz, as the framework
        // would once the picker finishes.
        shadowOf(qyrz).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("护照", text(qyrz, R.id.tv_qyrz_frdbtype));
        assertFalse(qyrz.isFinishing());
    }

    @Test
    public void leavingEnterpriseCertificationSavesADraft() throws Exception {
        ActivityController<MainActivity> main = main();
        Activity qyrz = open(main.get(), R.id.rl_setting_menu_qyrz);
        // The landline is typed with a hyphen, and the reopened form shows it without one.
        type(qyrz, R.id.tv_qyrz_kunnrNumber, "021-58881234");
        type(qyrz, R.id.tv_qyrz_Addr, "上海市浦东新区示例路8号");
        back(qyrz);
        waitFor(qyrz::isFinishing);
        Activity again = open(main.get(), R.id.rl_setting_menu_qyrz);
        assertEquals("02158881234", text(again, R.id.tv_qyrz_kunnrNumber));
        assertEquals("上海市浦东新区示例路8号", text(again, R.id.tv_qyrz_Addr));
    }

    @Test
    public void employeeDutyIsChanged() throws Exception {
        Activity main = me();
        main.findViewById(R.id.rl_setting_menu_ygwh).performClick();
        // Built with its own controller from the started Intent, so the test can later take it
        // through stop and restart.
        ActivityController<YGWHActivity> ygwh = Robolectric.buildActivity(YGWHActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Gives the staff list's reply time to arrive before any row is read.
        settle(500);
        ListView list = ygwh.get().findViewById(R.id.lv_ygwh);
        assertArrayEquals(new String[]{"张伟", "E001", "13800000001", "店主"}, row(list, 0));
        assertArrayEquals(new String[]{"李娜", "E002", "13800000002", "销售"}, row(list, 1));
        assertEquals(2, list.getCount());
        // Before any row is tapped, this label shows the first row's duty.
        TextView duty = ygwh.get().findViewById(R.id.tv_qyrz_frdbtype);
        assertEquals("店主", duty.getText().toString());

        // Row 1 is selected first; without a selection, tapping the label only shows a toast, as
        // otherMeRowsOpenTheirScreens checks.
        list.performItemClick(list.getChildAt(1), 1, 1);
        duty.performClick();
        Activity select = open(shadowOf(ygwh.get()).getNextStartedActivityForResult().intent);
        settle(200);
        ListView duties = select.findViewById(R.id.lv_duty);
        assertEquals(5, duties.getCount());
        assertEquals("财务", ((TextView) duties.getChildAt(3).findViewById(R.id.item_duty_name)).getText().toString());
        // Tapping the fourth of the five duties sends the change at once, and the picker closes
        // after the success toast.
        duties.performItemClick(duties.getChildAt(3), 3, 3);
        waitToast("修改成功");
        assertTrue(select.isFinishing());

        // Going through stop and restart makes YGWHActivity load the list again; the same ListView
        // then shows row 1's new duty from the server.
        ygwh.pause().stop().restart().start().resume();
        settle(500);
        assertArrayEquals(new String[]{"李娜", "E002", "13800000002", "财务"}, row(list, 1));
    }

    @Test
    public void otherMeRowsOpenTheirScreens() throws Exception {
        Activity main = me();
        main.findViewById(R.id.rl_setting_menu_ygwh).performClick();
        Activity ygwh = next(main);
        ygwh.findViewById(R.id.tv_qyrz_frdbtype).performClick();
        // With no person selected, the tap starts nothing and only shows this toast.
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ygwh).getNextStartedActivity());

        main.findViewById(R.id.rl_setting_menu_qzsq).performClick();
        assertTrue(texts(next(main)).contains("签章授权"));
        main.findViewById(R.id.rl_setting_menu_setting).performClick();
        List<String> setting = texts(next(main));
        // The settings screen must show the app name's version string among its texts.
        assertTrue(setting.toString(), setting.contains("设置") && setting.contains("V3.4.6"));
        main.findViewById(R.id.rl_setting_menu_about).performClick();
        List<String> about = texts(next(main));
        assertTrue(about.toString(), about.contains("关于") && about.contains(main.getString(R.string.app_name)));
        // main_tv_jfsc starts no screen; it only shows a toast.
        main.findViewById(R.id.main_tv_jfsc).performClick();
        assertEquals("正在开发...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void problemIsReportedWithAPhoto() throws Exception {
        Activity main = me();
        main.findViewById(R.id.rl_setting_menu_feedback).performClick();
        Activity feedback = next(main);
        ((Spinner) feedback.findViewById(R.id.sp_question_type)).setSelection(1);
        settle(100);
        assertEquals(View.GONE, feedback.findViewById(R.id.et_question_barcode).getVisibility());
        type(feedback, R.id.et_feedback_content, "到货三条轮胎没有条码");
        // null means no toast is awaited after the photo.
        photograph(feedback, R.id.feedback_iv_left, null);
        feedback.findViewById(R.id.btn_feedback_ok).performClick();
        waitToast("感谢您的宝贵意见，我们将尽快处理！");
        assertTrue(feedback.isFinishing());
        // history lists the newest report first, so element 0 is the one just sent, and pics
        // counts its one photo.
        JsonObject latest = history("K100001").get(0).getAsJsonObject();
        assertEquals("到货三条轮胎没有条码", latest.get("quesDetail").getAsString());
        assertEquals("2", latest.get("questype").getAsString());
        assertEquals(1, latest.get("pics").getAsInt());
    }

    @Test
    public void feedbackHistoryListsTheReports() throws Exception {
        login();
        // The report is posted straight to the server as a second client would, so the history
        // must come from the server; code 17 opens the feedback screen through ProxyActivity.
        post(Constants.URL_Common_Feedback, "userid", "K100001", "ques", "条码扫不出来", "questype", "1", "quesbar", "A1234567");
        Activity feedback = openProxy(17);
        feedback.findViewById(R.id.btn_feedback_history).performClick();
        settle(800);
        List<String> shown = texts(feedback);
        int mine = shown.indexOf("问题描述：条码扫不出来");
        int older = shown.indexOf("问题描述：到货轮胎缺少条码，无法扫码入库");
        // The new report must come before an older one of the same account, and a report from
        // another account must not appear at all.
        assertTrue(shown.toString(), mine >= 0 && older > mine);
        assertTrue(shown.contains("回复部门：客服部") && shown.contains("问题时间：20240506"));
        assertFalse(shown.contains("问题描述：条码磨损看不清"));  // another account's
    }

    // The input checks of the personal form: phone, ID check digit, e-mail; a wrong code is refused by the server
    @Test
    public void personalFormRefusesWrongInput() throws Exception {
        Activity grrz = open(main().get(), R.id.rl_setting_menu_grrz);
        // A ten-digit phone is refused before any request is made, so the smsCodes table stays
        // empty.
        type(grrz, R.id.edt_grrz_phone, "1380000000");
        grrz.findViewById(R.id.bt_grrz_yzm).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("smsCodes").size());

        // Differs from ID only in its last character.
        type(grrz, R.id.edt_grrz_personnumber, "310115198503120419");
        grrz.findViewById(R.id.bt_grrz_ok).performClick();
        assertEquals("请输入正确的证件号", ShadowToast.getTextOfLatestToast());
        type(grrz, R.id.edt_grrz_personnumber, ID);
        type(grrz, R.id.edt_grrz_phone, "13800000001");
        // The code "000000" is wrong, but the e-mail check comes first; once the e-mail is fixed
        // and the photos are in, the server refuses the code and the form stays open.
        type(grrz, R.id.tv_grrz_yzm, "000000");
        type(grrz, R.id.edt_grrz_email, "zhangwei@example");
        grrz.findViewById(R.id.bt_grrz_ok).performClick();
        assertEquals("请输入正确的邮箱号", ShadowToast.getTextOfLatestToast());

        type(grrz, R.id.edt_grrz_email, "zhangwei@example.com");
        photograph(grrz, R.id.ima_grrz_person_zm, "身份证正面照上传成功");
        photograph(grrz, R.id.ima_grrz_person_fm, "身份证反面照上传成功");
        grrz.findViewById(R.id.bt_grrz_ok).performClick();
        waitToast("验证码错误");
        assertFalse(grrz.isFinishing());
    }

    // The input checks of the enterprise form: representative's ID, mobile, landline, e-mail
    @Test
    public void enterpriseFormRefusesWrongInput() throws Exception {
        Activity qyrz = open(main().get(), R.id.rl_setting_menu_qyrz);
        // One character short of ID.
        type(qyrz, R.id.tv_qyrz_frdbnumber, "31011519850312041");
        qyrz.findViewById(R.id.bt_qyrz_ok).performClick();
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
        type(qyrz, R.id.tv_qyrz_frdbnumber, ID);
        // A mobile number starting with 2 is refused.
        type(qyrz, R.id.tv_qyrz_phone, "23800000001");
        qyrz.findViewById(R.id.bt_qyrz_ok).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(qyrz, R.id.tv_qyrz_phone, "13800000001");
        type(qyrz, R.id.tv_qyrz_yzm, "123456");
        // "12345" is refused as a landline, while "58881234", given without an area code, passes.
        type(qyrz, R.id.tv_qyrz_kunnrNumber, "12345");
        qyrz.findViewById(R.id.bt_qyrz_ok).performClick();
        assertEquals("请输入正确的固定号码", ShadowToast.getTextOfLatestToast());
        type(qyrz, R.id.tv_qyrz_kunnrNumber, "58881234");
        // An address with no "@" gets the same toast as an empty one.
        type(qyrz, R.id.tv_qyrz_Email, "shop.example.com");
        qyrz.findViewById(R.id.bt_qyrz_ok).performClick();
        assertEquals("电子邮箱不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(qyrz.isFinishing());
    }

    // The feedback form's checks: a barcode for the first type, and some text
    @Test
    public void feedbackNeedsBarcodeAndText() throws Exception {
        // Logging in first gives openProxy(17) the session that the feedback screen reads.
        login();
        Activity feedback = openProxy(17);
        settle(100);
        // The default first type needs a barcode, so an empty form is stopped there.
        feedback.findViewById(R.id.btn_feedback_ok).performClick();
        assertEquals("请输入轮胎条形码", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_question_barcode, "A1234567");
        // Text made only of spaces counts as no text.
        type(feedback, R.id.et_feedback_content, "   ");
        feedback.findViewById(R.id.btn_feedback_ok).performClick();
        assertEquals("请输入反馈意见内容！！", ShadowToast.getTextOfLatestToast());
        settle(300);
        // The pause gives any stray request time to arrive; the account's history must still hold
        // only the one report the server already had.
        assertEquals(1, history("K100001").size());
    }

    // ---- helpers ----

    /** MainActivity after login, as a controller, showing the Me tab. */
    ActivityController<MainActivity> main() throws Exception {
        // MainActivity is started as the login screen would start it, with the raw login reply in
        // the "user" extra.
        Intent intent = new Intent(BaseApplication.applicationContext, MainActivity.class);
        intent.putExtra("user", login());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The first replies are given time to arrive before main_menu_rb_my switches to the Me
        // tab.
        settle(300);
        main.get().findViewById(R.id.main_menu_rb_my).performClick();
        return main;
    }

    /**
     * For tests that never need to pause or resume MainActivity.
     */
    Activity me() throws Exception {
        return main().get();
    }

    /** Taps a Me row and opens the screen it starts, once its first replies are in. */
    static Activity open(Activity main, int row) throws Exception {
        main.findViewById(row).performClick();
        Activity screen = next(main);
        settle(500);
        return screen;
    }

    /** Taps a photo view, lets the camera write a picture where it was told to, and hands the shot back. */
    static File photograph(Activity screen, int view, String toast) throws Exception {
        screen.findViewById(view).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A plain-coloured 1600 by 1200 bitmap saved at JPEG quality 95, large enough for
        // idCardPhotoIsUploadedAndServed to see the app shrink it.
        Bitmap shot = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(200, 180, 120));
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            shot.compress(Bitmap.CompressFormat.JPEG, 95, file);
        }
        // RESULT_OK with no data Intent, as from a camera that wrote to EXTRA_OUTPUT, sets off the
        // app's handling and upload of the picture.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        if (toast != null) waitToast(toast);
        return new File(out.getPath());
    }

    /** The toolbar's back arrow. */
    static void back(Activity screen) {
        // The toolbar's back arrow is an ImageButton child; every ImageButton child found gets
        // clicked.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    static void waitToast(String text) throws Exception {
        // On a timeout the error names the toast actually shown rather than the one expected.
        try { waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())); } catch (AssertionError e) { throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast()); }
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String[] row(ListView list, int position) {
        // getChildAt counts only the rows on screen, so position matches the list position only
        // while the list sits at its top.
        View row = list.getChildAt(position);
        return new String[]{text(row, R.id.item_yghw_name), text(row, R.id.item_yghw_cd), text(row, R.id.item_yghw_phone), text(row, R.id.item_yghw_duty)};
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The last SMS code the server sent to a phone (read off the phone, as it were). */
    String sentCode(String phone) {
        // Returns the last matching row of smsCodes, which is the latest code when several were
        // sent, or null when the phone has none.
        String code = null;
        for (JsonElement e : server.table("smsCodes")) {
            if (e.getAsJsonObject().get("userphone").getAsString().equals(phone)) code = e.getAsJsonObject().get("code").getAsString();
        }
        return code;
    }

    static JsonObject entity(String url, String... params) throws Exception {
        // Replies carry their record under rs, then entity.
        return JsonParser.parseString(post(url, params)).getAsJsonObject().getAsJsonObject("rs").getAsJsonObject("entity");
    }

    static com.google.gson.JsonArray history(String userid) throws Exception {
        // Asks for the first page of up to 20 reports and returns rs.dataList.
        return JsonParser.parseString(post(Constants.URL_Common_Feedback, "userid", userid, "pagenum", "1", "pagesize", "20"))
                .getAsJsonObject().getAsJsonObject("rs").getAsJsonArray("dataList");
    }

    static byte[] get(String url) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Fails the test unless the server answers 200, before the body is read.
            assertEquals(200, r.code());
            return r.body().bytes();
        }
    }
}
