/*
 * Tests the logistics screens against the test server: waybill search by month or number, a
 * waybill's track and photos, and arrival confirmation with scanned codes, camera photos and
 * uploads. Screens are reached from Home's panel via fromHome or opened directly through openProxy
 * after login; track() and arrival() bring a screen to a found waybill before a test goes on. The
 * scanner and camera are not run: their result intents are caught, and a barcode image or solid
 * photo is written to the file the intent names before the result is handed back. Uploads change
 * the server's tables, which the tests read back with server.where and server.table and see again
 * in a later track.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.telnovan.customer.R;
import com.telnovan.customer.StandInTest;
import com.telnovan.customer.Utils.SPUtil;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.http.Constants;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logistics jobs: deliveries, their tracks and photos, and arrival confirmation, against the stand-in server. */
@Config(qualifiers = "w360dp-h1400dp")
public class LogisticsJobsTest extends StandInTest {

    // ---- 物流查询 ----

    @Test
    public void deliveriesAreFoundByMonthAndByWaybill() throws Exception {
        Activity wlcx = fromHome(R.id.home_expand_wwcx);
        // Ticking the date condition enables the month field; tapping it opens the month picker
        // that pickMonth drives.
        tick(wlcx, R.id.wlcx_chb_ysrq);
        wlcx.findViewById(R.id.wlcx_tv_date).performClick();
        pickMonth(2025, 3);
        assertEquals("2025-03", text(wlcx, R.id.wlcx_tv_date));
        // search() waits until the named row is on screen, so the count and order below are read
        // only after the reply has been shown.
        search(wlcx, "运单编号：8100250301");
        assertEquals("查找结果为 2 条", text(wlcx, R.id.tv_suosounum));
        assertEquals(Arrays.asList("运单编号：8100250302", "运单编号：8100250301"), shown(wlcx, "运单编号："));

        // The next-date button moves the month forward by one, from 2025-03 to 2025-04, and the
        // search is run again for it.
        wlcx.findViewById(R.id.wlcx_ib_date_next).performClick();
        assertEquals("2025-04", text(wlcx, R.id.wlcx_tv_date));
        search(wlcx, "运单编号：8100250402");
        assertEquals(Arrays.asList("运单编号：8100250402", "运单编号：8100250401"), shown(wlcx, "运单编号："));

        // The date condition is unticked and the waybill one ticked, so only the typed number
        // limits this search.
        tick(wlcx, R.id.wlcx_chb_ysrq);
        tick(wlcx, R.id.wlcx_chb_ysdh);
        ((EditText) wlcx.findViewById(R.id.wlcx_et_ysdh)).setText("8100250302");
        search(wlcx, "运单编号：8100250302");
        assertEquals("查找结果为 1 条", text(wlcx, R.id.tv_suosounum));
        assertTrue(texts(wlcx).contains("司机名称：陈刚"));
    }

    @Test
    public void deliverySearchNeedsAConditionAndATypedWaybill() throws Exception {
        login();
        Activity wlcx = openProxy(1);
        // With no condition ticked the search refuses; ticking the waybill condition with its
        // field still empty gives the second message.
        wlcx.findViewById(R.id.wlcx_btn_search).performClick();
        assertEquals("请选择一个查询条件！！", ShadowToast.getTextOfLatestToast());
        tick(wlcx, R.id.wlcx_chb_ysdh);
        wlcx.findViewById(R.id.wlcx_btn_search).performClick();
        assertEquals("请输入要查询的运输单号！！", ShadowToast.getTextOfLatestToast());
    }

    // ---- 物流轨迹, 照片 ----

    @Test
    public void aDeliveryShowsItsDriverCarStateAndStopsNewestFirst() throws Exception {
        Activity wlcx = track("8100250301");
        String info = text(wlcx, R.id.tv_mblnr_info);
        assertTrue(info.contains("司机姓名：刘洋"));
        assertTrue(info.contains("车辆号牌：浙F12345"));
        assertTrue(info.contains("开始时间：2025-03-04 08:30:00"));
        assertTrue(info.endsWith("当前状态：卸货完成"));
        // Track stops are the texts starting with a dot, listed newest first, ending with the
        // earliest stop.
        assertEquals(Arrays.asList("·卸货完成", "·到货确认", "·途中确认", "·运输开始", "·运单锁定"), shown(wlcx, "·"));
        assertTrue(texts(wlcx).contains("订单编号：0080250301"));
    }

    @Test
    public void aDeliveryShowsItsPhotosFromTheServer() throws Exception {
        Activity wlcx = track("8100250301");
        wlcx.findViewById(R.id.wuliudetail_btn_ckphoto).performClick();
        waitFor(() -> "照片类型：物流装货".equals(text(wlcx, R.id.tv_img_type)));
        assertEquals("拍摄时间：2025-03-04 08:15:00", text(wlcx, R.id.tv_img_time));
        assertEquals("拍摄地点：浙江省嘉兴市嘉兴工厂", text(wlcx, R.id.tv_img_address));
        // the picture is the server's: its colour for 物流装货 (LG000001), not the placeholder
        ImageView big = (ImageView) wlcx.findViewById(R.id.iv_mblnr_img);
        // Only a decoded bitmap from the server has the expected colour in its corner; the wait
        // ends once that colour is within 16 per channel.
        waitFor(() -> big.getDrawable() instanceof BitmapDrawable && near(corner(big), 0xCCCC66));

        AdapterView<?> strip = (AdapterView<?>) wlcx.findViewById(R.id.horizon_listview);
        // The strip holds three photos; clicking position 2 shows the third one's type and place
        // in the large view.
        assertEquals(3, strip.getAdapter().getCount());
        strip.performItemClick(strip.getChildAt(2), 2, 2);
        assertEquals("照片类型：到货确认", text(wlcx, R.id.tv_img_type));
        assertEquals("拍摄地点：上海市浦东新区示例路1号", text(wlcx, R.id.tv_img_address));
    }

    @Test
    public void aDeliveryWithoutPhotosSaysSo() throws Exception {
        Activity wlcx = track("8100250402");
        wlcx.findViewById(R.id.wuliudetail_btn_ckphoto).performClick();
        assertEquals("该运单没有照片", ShadowToast.getTextOfLatestToast());
    }

    // ---- 到货确认: the waybill ----

    @Test
    public void aTypedWaybillIsFoundForArrivalConfirmation() throws Exception {
        Activity dhqr = fromHome(R.id.home_expand_dhqr);
        ((EditText) dhqr.findViewById(R.id.wlcx_et_ysdh)).setText("8100250401");
        dhqr.findViewById(R.id.wlcx_btn_search).performClick();
        waitFor(() -> "运单：8100250401".equals(text(dhqr, R.id.lvitem_delivery_yundan)));
        assertEquals("订单：0080250401", text(dhqr, R.id.lvitem_delivery_dingdan));
        assertEquals("代理商：示例轮胎商行", text(dhqr, R.id.lvitem_delivery_kunnr));
    }

    @Test
    public void aScannedWaybillIsFoundAndAScanOfAnotherLengthIsRefused() throws Exception {
        login();
        Activity dhqr = openProxy(111);
        // A ten-digit code is accepted, searched and put into the waybill field.
        scan(dhqr, "8100250402");
        waitFor(() -> "运单：8100250402".equals(text(dhqr, R.id.lvitem_delivery_yundan)));
        assertEquals("8100250402", text(dhqr, R.id.wlcx_et_ysdh));

        // A nine-digit scan is refused with a toast, and the field is left empty.
        scan(dhqr, "810025040");
        assertEquals("扫描条码不是10位运单号码", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(dhqr, R.id.wlcx_et_ysdh));
    }

    @Test
    public void arrivalSearchNeedsAWaybill() throws Exception {
        login();
        Activity dhqr = openProxy(111);
        dhqr.findViewById(R.id.wlcx_btn_search).performClick();
        assertEquals("请输入要查询的运输单号！！", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next assert depend only on what the editor action shows.
        ShadowToast.reset();
        ((EditText) dhqr.findViewById(R.id.wlcx_et_ysdh)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入要查询的运输单号！！", ShadowToast.getTextOfLatestToast());
    }

    // ---- 到货照片, 到货确认 ----

    @Test
    public void eachArrivalPhotoIsStoredAndTheNextUploadCarriesItsId() throws Exception {
        Activity dhqr = arrival("8100250401");
        takePhoto(dhqr);
        takePhoto(dhqr);
        assertEquals(2, ((AdapterView<?>) dhqr.findViewById(R.id.horizon_listview)).getAdapter().getCount());
        // The server stores one row per uploaded arrival photo under the customer's crm id.
        List<JsonObject> photos = server.where("deliveryImgs", "crmid", "K100001");
        assertEquals(2, photos.size());
        // The uploads form a chain: the first carries prevCd "0" and each next one carries the
        // logisimgCd of the photo before it.
        assertEquals("0", photos.get(0).get("prevCd").getAsString());
        assertEquals(photos.get(0).get("logisimgCd"), photos.get(1).get("prevCd"));
        // The address is the one arrival() put into preferences before the screen was opened.
        assertEquals("上海市浦东新区示例路1号", photos.get(1).get("logisimgAddr").getAsString());
    }

    @Test
    public void arrivalIsConfirmedWithItsChecksNoteAndPhotos() throws Exception {
        Activity dhqr = arrival("8100250401");
        takePhoto(dhqr);
        takePhoto(dhqr);
        // Ticking this box also changes its text, which reads "是" once it is ticked.
        tick(dhqr, R.id.dhqr_ckb_sl);
        tick(dhqr, R.id.dhqr_ckb_bq);
        assertEquals("是", text(dhqr, R.id.dhqr_ckb_sl));
        ((EditText) dhqr.findViewById(R.id.dhqr_et_wtms)).setText("两条轮胎外包装破损");
        // On a successful upload the screen shows the confirmation toast and finishes itself.
        upload(dhqr);
        waitFor(() -> "问题反馈已经提交，我们将尽快处理！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dhqr.isFinishing());

        // The single stored arrival holds the submitted check values and the typed note.
        JsonObject arrival = server.table("arrivals").get(0).getAsJsonObject();
        assertEquals("0", arrival.get("dhsl").getAsString());
        assertEquals("1", arrival.get("dhpz").getAsString());
        assertEquals("两条轮胎外包装破损", arrival.get("dhfk").getAsString());
        // the waybill's track now shows the arrival and its two photos; it is no longer awaiting confirmation
        Activity wlcx = track("8100250401");
        assertTrue(text(wlcx, R.id.tv_mblnr_info).endsWith("当前状态：到货确认"));
        wlcx.findViewById(R.id.wuliudetail_btn_ckphoto).performClick();
        waitFor(() -> "照片类型：物流装货".equals(text(wlcx, R.id.tv_img_type)));
        AdapterView<?> strip = (AdapterView<?>) wlcx.findViewById(R.id.horizon_listview);
        // After confirmation the waybill's photo strip has four entries, and the one at position 3
        // is of type 到货确认.
        assertEquals(4, strip.getAdapter().getCount());
        strip.performItemClick(strip.getChildAt(3), 3, 3);
        assertEquals("照片类型：到货确认", text(wlcx, R.id.tv_img_type));
        // A second arrival search for the same waybill finds nothing left to confirm and says so.
        arrival("8100250401");
        waitFor(() -> "没有待到货确认的运单：8100250401".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void confirmationNeedsAWaybillAndTwoPhotosForAProblem() throws Exception {
        login();
        Activity dhqr = openProxy(111);
        // Uploading before any waybill has been found is refused with the order-number toast.
        upload(dhqr);
        assertEquals("订单号错误！！", ShadowToast.getTextOfLatestToast());

        dhqr = arrival("8100250402");
        // With one photo and these two boxes ticked, the upload asks for at least two photos, and
        // the arrivals table stays empty.
        takePhoto(dhqr);
        tick(dhqr, R.id.dhqr_ckb_sl);
        tick(dhqr, R.id.dhqr_ckb_pz);
        upload(dhqr);
        assertEquals("请至少上传两张照片!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("arrivals").size());
    }

    // ---- how the user gets there ----

    /** A screen opened from Home's 订单信息 panel. */
    private Activity fromHome(int row) throws Exception {
        // The panel has to be expanded before its rows can be tapped; next() returns the activity
        // the row started.
        Activity main = openMain();
        main.findViewById(R.id.expandable_ddxx).performClick();
        main.findViewById(row).performClick();
        return next(main);
    }

    /** 物流查询 by waybill, then the found row opens its track. */
    private Activity track(String mblnr) throws Exception {
        login();
        // Takes the screen through a search by waybill number, opens the first result and waits
        // for its track details.
        Activity wlcx = openProxy(1);
        tick(wlcx, R.id.wlcx_chb_ysdh);
        ((EditText) wlcx.findViewById(R.id.wlcx_et_ysdh)).setText(mblnr);
        search(wlcx, "运单编号：" + mblnr);
        AdapterView<?> list = (AdapterView<?>) wlcx.findViewById(R.id.wlcx_lv_delivery);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // String.valueOf turns a null text into "null", so the wait keeps going instead of
        // throwing while the info view is not there yet.
        waitFor(() -> String.valueOf(text(wlcx, R.id.tv_mblnr_info)).contains("当前状态："));
        return wlcx;
    }

    /** 到货确认 with the waybill typed and found. */
    private Activity arrival(String mblnr) throws Exception {
        login();
        // The address is stored in preferences before the screen opens; it is sent with each photo
        // as logisimgAddr.
        SPUtil.put(BaseApplication.applicationContext, "address", "上海市浦东新区示例路1号");
        Activity dhqr = openProxy(111);
        ((EditText) dhqr.findViewById(R.id.wlcx_et_ysdh)).setText(mblnr);
        dhqr.findViewById(R.id.wlcx_btn_search).performClick();
        // Returns only after the search's progress dialog has closed, so the found waybill or its
        // toast is already in place.
        replied();
        return dhqr;
    }

    /** The texts on screen that start so, in order. */
    private static List<String> shown(Activity a, String prefix) {
        // Keeps the on-screen order of texts(a) and drops every text without the prefix.
        List<String> out = new ArrayList<>();
        for (String t : texts(a)) if (t.startsWith(prefix)) out.add(t);
        return out;
    }

    private static void search(Activity a, String row) throws Exception {
        a.findViewById(R.id.wlcx_btn_search).performClick();
        waitFor(() -> texts(a).contains(row));
    }

    /** The month picker's wheels set to a year and month, then 确定. */
    private static void pickMonth(int year, int month) {
        // The month picker is the latest dialog; its NumberPickers are collected in view-tree
        // order, the first being the year and the second the month.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        ((android.app.AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the OK button posted, so the new month is shown
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<NumberPicker> out) {
        // Walks the view tree depth first and collects NumberPickers without looking inside them.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The scanner as WLDHQR starts it, photographing a Code 128 label of the code, its answer handed back. */
    private static void scan(Activity dhqr, String code) throws Exception {
        dhqr.findViewById(R.id.wlcx_iv_camera).performClick();
        // The scanner screen starts the camera itself for a result, so its intent is read from the
        // scanner and not from dhqr.
        ShadowActivity.IntentForResult toScanner = shadowOf(dhqr).getNextStartedActivityForResult();
        Activity scanner = open(toScanner.intent);
        Intent camera = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // Encodes the code as a 600 by 200 Code 128 matrix and paints each set module black and
        // every other pixel white, giving a label the scanner can decode.
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 600, 200);
        Bitmap label = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bars.getWidth(); x++) {
            for (int y = 0; y < bars.getHeight(); y++) label.setPixel(x, y, bars.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        shoot(camera, label);
        // The scanner gets the camera's OK, decodes the written label and finishes; its result
        // code and intent are then handed to dhqr as the scanner's answer.
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(scanner.isFinishing());
        shadowOf(dhqr).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** The camera as WLDHQR starts it: a photo written where it asks, then the upload's reply. */
    private static void takePhoto(Activity dhqr) throws Exception {
        dhqr.findViewById(R.id.iv_mblnr_img).performClick();
        // The tap must start an ACTION_IMAGE_CAPTURE intent; its output file is then filled with a
        // solid 1280 by 960 picture.
        Intent camera = shadowOf(dhqr).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF886644);
        shoot(camera, photo);
        shadowOf(dhqr).receiveResult(camera, Activity.RESULT_OK, null);
        replied();
    }

    private static void shoot(Intent camera, Bitmap picture) throws Exception {
        // The camera intent names its output file in EXTRA_OUTPUT; that file must lie under
        // Constants.LocalImgPath, and a JPEG at quality 95 is written there as a camera app would.
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(file.getPath().startsWith(Constants.LocalImgPath));
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** The toolbar's 上传. */
    private static void upload(Activity dhqr) {
        ((Toolbar) dhqr.findViewById(R.id.toolbar)).getMenu().findItem(R.id.wldhqr_menu_upload).getActionView().performClick();
    }

    /** Waits until the request's progress dialog has gone, its reply handled. */
    private static void replied() throws Exception {
        // The short settle lets the request's dialog appear first; the wait then ends once no
        // dialog is showing.
        settle(50);
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicking a CheckBox toggles it and runs its listeners, as a tap would.
     */
    private static void tick(Activity a, int id) {
        ((CheckBox) a.findViewById(id)).performClick();
    }

    /** The text of a view, or null while the screen has no such view. */
    private static int corner(ImageView v) {
        // Reads the bitmap pixel at (1, 1) and masks off alpha, leaving 0xRRGGBB; it throws if the
        // drawable is not a BitmapDrawable.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(1, 1) & 0xFFFFFF;
    }

    private static boolean near(int rgb, int expected) {
        // Checks blue, green and red in turn (shifts 0, 8, 16) and fails if any channel is more
        // than 16 apart; e.g. 0xC0CC66 against 0xCCCC66 differs by 12 in red, so it counts as
        // near.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((rgb >> shift & 0xFF) - (expected >> shift & 0xFF)) > 16) return false;
        }
        return true;
    }
}
