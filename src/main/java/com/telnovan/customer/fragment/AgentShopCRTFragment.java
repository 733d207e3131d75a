/*
 * Shows an agent's shopping cart of tires and submits the checked rows as one order.
 * onLazyInitView builds the list adapter and the delivery-address adapter, then requests the cart;
 * the response fills the credit figures, the address spinner and the rows. Tapping a row's
 * quantity opens a number dialog that posts the change as a signed delta. Tapping a row's image
 * fetches option data and opens a bottom popup of attribute tag groups that edit the shared
 * stoBeanTMP, and swiping a row posts a deletion. Submitting packs the checked rows, the delivery
 * date, the salesperson and the chosen address into one request. Every request is tagged with the
 * fragment and cancelled in onDestroyView.
 */
package com.telnovan.customer.fragment;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.StringUtils;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.AgentShopcrtSwipeListAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentShopCRTlistBean;
import com.telnovan.customer.bean.AgentTJGWCSuccessBean;
import com.telnovan.customer.bean.AgentTireExInfoBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The fragment is the click listener for the submit button, the date field, the select-all action
 * view and the popup buttons, as well as the popup's dismiss listener and the cart adapter's
 * child-click listener. As a result, onClick and onItemChildClick branch on view ids rather than
 * relying on separate listener objects.
 */
public class AgentShopCRTFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener,
        BaseQuickAdapter.OnItemChildClickListener
{
    /**
     * Views are bound by id in initView, and their listeners are attached later, in
     * onActivityCreated and onLazyInitView.
     */
    private RecyclerView spcrt_rcylv_detail;
    private TextView spcrt_tv_kyed;
    private TextView spcrt_tv_xgqk;
    private TextView spcrt_tv_ygqk;
    private TextView spcrt_tv_psrq;
    private TextView spcrt_tv_xsry;         //String t_name
    private AppCompatSpinner spcrt_spn_psdz;
    private Button agentcpcrt_btn_submit;

    /**
     * Holds the cart rows. It is created in onLazyInitView, so onClick, onItemChildClick and every
     * response callback assume that method has already run.
     */
    private AgentShopcrtSwipeListAdapter shopcrtListAdapter;
    /**
     * Holds the delivery addresses shown in the spinner. Submit reads the entry at psdzPosition
     * and takes its kunnr and stras for the weaks and weksnm request fields.
     */
    private ArrayAdapter<AgentShopCRTlistBean.RsBean.EntityBean.SapBean.ZshipBean> locAdapter;
    /**
     * Holds the row being edited in the attribute popup. It starts as an empty bean;
     * onItemChildClick then points it at the tapped adapter item itself, so tag clicks that call
     * its setters change that list row directly. Its ordAmt field is overwritten with the row's
     * adapter position, which the popup's plus and minus buttons use to find the row to refresh.
     */
    private AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBeanTMP = new AgentShopCRTlistBean.RsBean.EntityBean.StoBean();

    //region ShopMenu variable
    private View popView;
    /**
     * A new window is created each time the popup opens. The field stays null until the first
     * open, which is why the OK case checks it before dismissing.
     */
    private PopupWindow popupWindow = null;
    private TagFlowLayout pop_gwc_tf_pr;             //几层
    private TagFlowLayout pop_gwc_tf_tube;
    private TagFlowLayout pop_gwc_tf_sidewall;
    private TagFlowLayout pop_gwc_tf_reoe;
    private TagFlowLayout pop_gwc_tf_minport;
    private TagFlowLayout pop_gwc_tf_rft;
    private TagFlowLayout pop_gwc_tf_carry;
    private TagFlowLayout pop_gwc_tf_speed;
    private TagFlowLayout pop_gwc_tf_load;
    private TagFlowLayout pop_gwc_tf_other;
    /**
     * These lists hold the current options for each attribute group. Tag click listeners turn a
     * tapped position back into its string through them, and dealTagData checks whether all of
     * them are empty to decide whether to hide the OK button.
     */
    private List<String> prList;
    private List<String> tubeList;
    private List<String> sidewallList;
    private List<String> reorList;
    private List<String> mimportList;
    private List<String> rftList;
    private List<String> carryList;
    private List<String> speedList;
    private List<String> loadList;
    private List<String> otherList;


    /**
     * The quantity label inside the popup. It is rebound whenever a popup is built, so the plus
     * and minus buttons always update the label of the visible popup.
     */
    private TextView pop_spcrtex_tv_num;

    //endregion

    private int psdzPosition = 0;


    public static AgentShopCRTFragment newInstance()
    {
        return new AgentShopCRTFragment();
    }

    /**
     * Restores the index of the chosen delivery address. onCreateView reads the same key again,
     * and both reads fall back to 0, the first address, when the key is missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            psdzPosition = savedInstanceState.getInt("psdzPosition", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated without attaching it to the container; the fragment framework
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_agent_shop_crt, container, false);
        if (savedInstanceState != null)
        {
            psdzPosition = savedInstanceState.getInt("psdzPosition", 0);
        }
        // initView only binds views and the toolbar. The adapters do not exist yet at this point,
        // and the clicks that use them are wired in later callbacks.
        initView(view);
        return view;
    }

    /**
     * Sets up the toolbar and binds the views by id. The toolbar reuses a menu item from another
     * menu, retitles both the item and its action-view label as select-all, and sends the action
     * view's clicks to onClick, where the select-all case toggles every row.
     */
    private void initView(View view)
    {
        Toolbar toolbar = setUpTb(view, R.id.toolbar, "购物车");
        toolbar.inflateMenu(R.menu.wuliu_dhqr_menu);
        MenuItem item = toolbar.getMenu().findItem(R.id.wldhqr_menu_upload);
        item.setTitle("全选");
        View actionView = item.getActionView();
        TextView tv_item_tired = actionView.findViewById(R.id.menu_wldhqr_tv_upload);
        tv_item_tired.setText("全选");
        // The listener is set on the action view rather than through a menu-item click listener,
        // so onClick is reached with the action view as its argument.
        actionView.setOnClickListener(this);
        spcrt_rcylv_detail = view.findViewById(R.id.spcrt_rcylv_detail);
        spcrt_tv_kyed = view.findViewById(R.id.spcrt_tv_kyed);
        spcrt_tv_xgqk = view.findViewById(R.id.spcrt_tv_xgqk);
        spcrt_tv_ygqk = view.findViewById(R.id.spcrt_tv_ygqk);
        spcrt_tv_psrq = view.findViewById(R.id.spcrt_tv_psrq);
        spcrt_tv_xsry = view.findViewById(R.id.spcrt_tv_xsry);
        spcrt_spn_psdz = view.findViewById(R.id.spcrt_spn_psdz);
        agentcpcrt_btn_submit = view.findViewById(R.id.agentcpcrt_btn_submit);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the delivery-address index under the same key that onCreate and onCreateView read
        // back.
        outState.putInt("psdzPosition", psdzPosition);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
        {
            savedInstanceState.putInt("psdzPosition", psdzPosition);
        }
    }

    /**
     * Dispatches every click registered with this fragment, keyed by view id. Cases that touch
     * shopcrtListAdapter or locAdapter require onLazyInitView to have run first. The plus, minus
     * and OK cases require pupNewPopWindows to have built the popup, because their views exist
     * only inside it.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.agentcpcrt_btn_submit:
                // Only rows the adapter reports as checked are sent. When none are checked,
                // nothing is posted and a toast is shown instead.
                List<AgentShopCRTlistBean.RsBean.EntityBean.StoBean> checkedList = shopcrtListAdapter.getCheckedList();
                int size = checkedList.size();

                if (size > 0)
                {
                    String ord = "";
                    // Each checked row becomes id;lineNo;qty followed by a pipe, where lineNo
                    // counts 10, 20, 30 in list order. For example, two rows with ids 5 and 7 and
                    // quantities 2 and 4 give 5;10;2|7;20;4| before trimming. A null row is
                    // skipped but still uses up its line number.
                    for (int i = 0; i < size; i++)
                    {
                        AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = checkedList.get(i);
                        if (stoBean != null)
                        {

                            // String.format rebuilds the whole string on every pass, appending the
                            // new row to what was already gathered.
                            ord = String.format("%s%s;%s;%s|", ord, stoBean.getId(), (i + 1) * 10, stoBean.getOrdQty());
                        }
                    }
                    // Drops the final pipe, so the example above becomes 5;10;2|7;20;4.
                    ord = ord.substring(0, ord.length() - 1);

                    //region ord1

                    String psrqData = spcrt_tv_psrq.getText().toString().trim();
                    // The delivery date is sent as digits only, with the dashes removed, e.g.
                    // 2024-03-05 as 20240305.
                    String sp = psrqData.replaceAll("-", "");

                    // The salesperson label is sent as the employee id. An empty label, or the
                    // placeholder text compared below, is sent as 0 instead.
                    String emp1 = spcrt_tv_xsry.getText().toString().trim();
                    if (TextUtils.equals("", emp1) || TextUtils.equals("无", emp1))
                    {
                        emp1 = "0";
                    }

                    String weaks = "";
                    String weksnm = "";

                    // Takes the address at the spinner's last selected index. If there is none,
                    // both address fields are sent as empty strings.
                    AgentShopCRTlistBean.RsBean.EntityBean.SapBean.ZshipBean spzshipBean = psdzPosition < locAdapter.getCount() ? locAdapter.getItem(psdzPosition) : null;
                    if (spzshipBean != null)
                    {
                        weaks = spzshipBean.getKunnr();
                        weksnm = spzshipBean.getStras();
                    }


                    //endregion

                    addTireToCrt(LoginSession.getCrmkey(), emp1, weaks, weksnm, sp, ord);
                }
                else
                {
                    ToastUtil.showShortToast("没有选择任何轮胎！！");
                }
                break;

            case R.id.menu_wldhqr_ll_up:
                // Toggles the selection: when every row is already checked, all rows are
                // unchecked; otherwise all are checked, so a partial selection becomes a full one.
                boolean allItemChecked = shopcrtListAdapter.isAllItemChecked();
                if (allItemChecked)
                {
                    shopcrtListAdapter.setAllItemUnchecked();
                }
                else
                {
                    shopcrtListAdapter.setAllItemChecked();
                }
                break;

            case R.id.pop_spcrtex_iv_numplus:        //pop  记得修改本地显示数值的同时，将服务端的也修改掉
                // Handles the popup's plus button. The quantity is read from stoBeanTMP, and the
                // row to update is looked up by the position stored in its ordAmt field. That row
                // is the item tapped in onItemChildClick, normally the same object as stoBeanTMP.
                int ordQty1 = stoBeanTMP.getOrdQty();
                if (ordQty1 > 0)
                {
                    ordQty1++;
                    // The popup label shows the new count immediately, without waiting for the
                    // server reply.
                    pop_spcrtex_tv_num.setText(String.valueOf(ordQty1));

                    AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = shopcrtListAdapter.getItem(stoBeanTMP.getOrdAmt());
                    if (stoBean != null)
                    {
                        stoBean.setOrdQty(ordQty1);
                    }
                }
                // The server is sent a delta of +1 for this row id, not a new absolute quantity.
                modTireInfo(LoginSession.getCrmkey(), String.valueOf(stoBeanTMP.getId()), String.valueOf(1));
                // Redraws the row at the stored position so the list shows the new quantity behind
                // the popup.
                shopcrtListAdapter.notifyItemChanged(stoBeanTMP.getOrdAmt());
                break;
            case R.id.pop_spcrtex_iv_numminus:
                // Handles the minus button. The guard keeps the quantity at 1 or above, and the
                // server delta of -1 and the row refresh run only when a decrement actually
                // happened. For example, a row at 1 stays at 1 and nothing is posted.
                int ordQty2 = stoBeanTMP.getOrdQty();
                if (ordQty2 > 1)
                {
                    ordQty2--;
                    pop_spcrtex_tv_num.setText(String.valueOf(ordQty2));

                    AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = shopcrtListAdapter.getItem(stoBeanTMP.getOrdAmt());
                    if (stoBean != null)
                    {
                        stoBean.setOrdQty(ordQty2);
                    }

                    modTireInfo(LoginSession.getCrmkey(), String.valueOf(stoBeanTMP.getId()), String.valueOf(-1));
                    shopcrtListAdapter.notifyItemChanged(stoBeanTMP.getOrdAmt());
                }

                break;

            // Handles the OK button, which is clickable only when dealTagData left it wired.
            // Dismissing the popup first fires onDismiss, which restores the window alpha, before
            // the edited attributes are posted.
            case R.id.pop_ggcxmenu_btn_ok:
                if (popupWindow != null)
                {
                    popupWindow.dismiss();
                }

                if (stoBeanTMP != null)
                {

                    //region sptps

                    String sptps = "";
                    // Builds the trexs value as 14 pipe-separated fields: four fixed leading
                    // values, then the inch value, then the ten attribute fields in the same order
                    // getTireExinfo sends them. A null attribute is appended as the text null, and
                    // an attribute cleared by a tag click becomes an empty field, so the field
                    // count stays 14 either way.
                    String v00 = "PCTB";
                    String v01 = String.valueOf(stoBeanTMP.getOrdInch());
                    String v02 = "FLAT";
                    String v03 = "BREAD";
                    String v04 = stoBeanTMP.getOrdPr();
                    String v05 = stoBeanTMP.getOrdTube();
                    String v06 = stoBeanTMP.getOrdSidewall();
                    String v07 = stoBeanTMP.getOrdReoe();
                    String v08 = stoBeanTMP.getOrdImport();
                    String v09 = stoBeanTMP.getOrdRft();
                    String v10 = stoBeanTMP.getOrdCarry();
                    String v11 = stoBeanTMP.getOrdTmc1();
                    String v12 = stoBeanTMP.getOrdTmc2();
                    String v13 = stoBeanTMP.getOrdTmc3();
                    // For example, with pr 8 and every other attribute empty, the fifth field is 8
                    // and fields six to fourteen are empty between the pipes.
                    sptps = v00 + "|" + v01 + "|" + v02 + "|" + v03 + "|" + v04 + "|" + v05 + "|" + v06 + "|" + v07 + "|" + v08 + "|" + v09 + "|" + v10 + "|" + v11 + "|" + v12 + "|" + v13;

                    //endregion

                    modTiresExtradsInfoFromspcrt(sptps, String.valueOf(stoBeanTMP.getId()));
                }

                break;
            case R.id.spcrt_tv_psrq:
                // Clicking the date field opens a picker that shows only year, month and day. The
                // chosen date is written back as yyyy-MM-dd, like the default, and the submit case
                // later strips the dashes.
                TimePickerView timePickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener()
                {
                    @Override
                    public void onTimeSelect(Date date, View v)
                    {
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH) + 1;    //month从0应用开始
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        // This label text is the only store of the delivery date; submit reads it
                        // straight from the view.
                        spcrt_tv_psrq.setText(String.format("%d-%02d-%02d", year, month, day));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "时", "分", "秒").build();
                timePickerView.show();
                break;
            default:
        }

    }

    /**
     * Handles taps on child views inside a cart row. The row is looked up by its adapter position.
     * A null item, or a child id other than the two handled here, does nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = shopcrtListAdapter.getItem(position);

        if (stoBean != null)
        {
            int ordQty = stoBean.getOrdQty();
            int id = view.getId();
            switch (id)
            {
                case R.id.item_spcrt_iv_tx:

                    // Row image: makes the tapped item the popup's edit target and stores its
                    // position in ordAmt, so the popup's plus and minus buttons can refresh this
                    // row. The stored position is the one at tap time and is not updated if rows
                    // are later removed above it.
                    stoBeanTMP = stoBean;
                    stoBean.setOrdAmt(position);

                    // Passing isRefreshTag false means a successful response opens a new popup
                    // rather than refreshing tags.
                    getTireExinfo(stoBean, false);
                    break;
                case R.id.item_spcrt_tv_num:
                    // The original quantity is kept in a one-element array so the anonymous dialog
                    // listener can read it. The dialog sends its change as a difference from this
                    // value.
                    final int qty = ordQty;
                    final int[] qtyTmp = {qty};

                    // The field uses an unsigned numeric keyboard limited to five digits, so the
                    // largest entry, 99999, always fits in an int and no minus sign can be typed.
                    // The hint shows the current quantity.
                    final EditText editText = new EditText(_mActivity);

                    editText.setHint(String.valueOf(ordQty));
                    editText.setMaxLines(1);
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    AlertDialog.Builder inputDialog = new AlertDialog.Builder(_mActivity);
                    inputDialog.setTitle("请输入购买数量");
                    inputDialog.setIcon(android.R.drawable.ic_dialog_info);
                    inputDialog.setView(editText);
                    // The dialog is not cancelable, so it closes only through its two buttons.
                    inputDialog.setCancelable(false);
                    inputDialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // An empty entry shows a toast and leaves the quantity unchanged. A
                            // non-empty entry is parsed, and only a positive value that differs
                            // from the current quantity is applied.
                            String inputStr = editText.getText().toString().trim();
                            if (!TextUtils.isEmpty(inputStr))
                            {
                                int iPrice = Integer.parseInt(inputStr);
                                int qty1 = qtyTmp[0];
                                // Both branches do the same work: set the row's quantity to the
                                // entry and post the signed difference. For example, for a row at
                                // 4, entering 7 posts 3 and entering 2 posts -2, while entering 4
                                // or 0 changes nothing and posts nothing.
                                if (qty1 > iPrice && iPrice > 0)
                                {
                                    int i = iPrice - qtyTmp[0];
                                    stoBean.setOrdQty(iPrice);
                                    modTireInfo(LoginSession.getCrmkey(), String.valueOf(stoBean.getId()), String.valueOf(i));
                                    shopcrtListAdapter.notifyItemChanged(position);
                                }
                                else if (qty1 < iPrice && iPrice > 0)
                                {
                                    int i = iPrice - qtyTmp[0];
                                    stoBean.setOrdQty(iPrice);
                                    modTireInfo(LoginSession.getCrmkey(), String.valueOf(stoBean.getId()), String.valueOf(i));
                                    shopcrtListAdapter.notifyItemChanged(position);
                                }
                            }
                            else
                            {
                                ToastUtil.showShortToast("请输入轮胎数量！！");
                            }
                        }
                    });

                    // Cancel only closes the dialog; the row and the server are left untouched.
                    inputDialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    inputDialog.create().show();

                    break;

            }
        }
    }

    /**
     * Runs after onCreateView, so the views bound there already exist. The delivery date shows the
     * value from Tools.getNextDate until the picker replaces it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        spcrt_tv_psrq.setText(Tools.getNextDate());
        spcrt_tv_psrq.setOnClickListener(this);
        // The submit click depends on adapters built in onLazyInitView, so it takes effect only
        // once that method has run.
        agentcpcrt_btn_submit.setOnClickListener(this);
    }

    /**
     * On the fragment's first lazy initialisation, builds the adapters, the swipe handling and the
     * list, then requests the cart. The response fills these adapters, so the request must come
     * after they are created.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState)
    {
        super.onLazyInitView(savedInstanceState);

        // The adapter starts empty. The cart response appends the addresses and only then attaches
        // this adapter to the spinner.
        locAdapter = new ArrayAdapter<>(_mActivity, R.layout.item_common_spinnerlayout, android.R.id.text1, new ArrayList<AgentShopCRTlistBean.RsBean.EntityBean.SapBean.ZshipBean>());
        locAdapter.setDropDownViewResource(R.layout.item_common_spinnerdropdownlayout);
        // Keeps psdzPosition in step with the spinner, so submit and onSaveInstanceState always
        // see the current selection. If the selection is lost, the index resets to the first
        // address.
        spcrt_spn_psdz.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                psdzPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                psdzPosition = 0;
            }
        });

        spcrt_rcylv_detail.setLayoutManager(new LinearLayoutManager(_mActivity));
        shopcrtListAdapter = new AgentShopcrtSwipeListAdapter(new ArrayList<AgentShopCRTlistBean.RsBean.EntityBean.StoBean>());
        // Swipe support: the callback is bound to the adapter and attached through an
        // ItemTouchHelper. Swiping is limited to the start direction, and enableSwipeItem turns it
        // on inside the adapter.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(shopcrtListAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(spcrt_rcylv_detail);
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START);
        shopcrtListAdapter.enableSwipeItem();

        // One Paint is built here and shared by every swipe draw: antialiased, black, with a text
        // size of 16sp converted to pixels. It is centre-aligned, so the x value passed to
        // drawText marks the middle of the text.
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign((Paint.Align.CENTER));
        paint.setTextSize(spToPx(16));
        paint.setColor(Color.BLACK);
        shopcrtListAdapter.setOnItemSwipeListener(new OnItemSwipeListener()
        {
            /*  Swiped
             * Item滑动到删除区域，此时手指松开会执行删除Item动画。
             * @param viewHolder
             * @param pos*/
            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos)
            {
                // A completed swipe posts a delete for the swiped row's id; a null item posts
                // nothing. The delete response only shows a toast and updates the session, and it
                // does not touch the list.
                AgentShopCRTlistBean.RsBean.EntityBean.StoBean removeBean = shopcrtListAdapter.getItem(pos);
                if (removeBean != null)
                {
                    deleteTiresFromCRT(String.valueOf(removeBean.getId()));
                }
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos)
            {


            }

            /*Moving
             * Item处于滑动删除临界值，手指松开会取消滑动删除。
             * @param canvas 如果想绘制背景，就使用该canvas
             * @param viewHolder*/
            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive)
            {
                // Paints the area behind the swiping row in a solid colour and draws a hint text
                // over it. The 0-to-8 range covers all eight characters of the hint, which is
                // drawn centred at 68sp across with its baseline 24sp down, both converted to
                // pixels.
                final int colorId = R.color.menucolor_myearth;
                int color = ContextCompat.getColor(_mActivity, colorId);
                canvas.drawColor(color);
                canvas.drawText("继续滑动删除轮胎", 0, 8, spToPx(68), spToPx(24), paint);
            }

            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos)
            {

            }


        });

        // The list adapter is attached before the cart request, so the response's setNewData fills
        // a list that is already on screen.
        spcrt_rcylv_detail.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        spcrt_rcylv_detail.setAdapter(shopcrtListAdapter);
        // Taps on child views inside a row are routed to onItemChildClick.
        shopcrtListAdapter.setOnItemChildClickListener(this);

        // Requests the cart with the session's customer key, mac, device id and user id.
        getTiresFromspcrt(LoginSession.getCrmkey(), LoginSession.getMac(), LoginSession.getDevjid(), LoginSession.getUserid());
    }

    /**
     * Posts a delete for one cart row by its id. On success it shows the server message, or a
     * default, then stores entity.sps from the response in LoginSession and in its saved config,
     * trimmed to empty. On any other status it shows errmsg, or a default. A response missing rs
     * or entity throws inside the try and ends with the generic error toast.
     */
    private void deleteTiresFromCRT(String ordId)
    {
        HttpParams params = new HttpParams();
        // The mac value here comes from Tools.getImie, while the other requests in this class take
        // it from LoginSession.getMac.
        params.put("mac", Tools.getImie());
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("userid", LoginSession.getUserid());
        params.put("ordjid", ordId);
        params.put("devjid", LoginSession.getDevjid());
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);

        OkGo.<String>post(Constants.URL_AGENT_DELTIRE)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity)
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject rs = jsonObject.optJSONObject("rs");
                            String status = rs.optString("status");
                            if (TextUtils.equals("success", status))
                            {
                                String msg = rs.optString("msg", "成功删除！！");
                                ToastUtil.showShortToast(msg);

                                JSONObject entity = rs.optJSONObject("entity");
                                // optString returns an empty string when sps is absent, so the
                                // stored value is never null after a successful delete.
                                LoginSession.sps = StringUtils.trimToEmpty(entity.optString("sps"));
                                LoginSession.saveConfig("sps", LoginSession.sps);
                            }
                            else
                            {
                                String msg = rs.optString("errmsg", "删除失败！！");
                                ToastUtil.showShortToast(msg);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }

    /**
     * Posts the pipe-joined attribute string built by the OK button, as trexs, for one row id. The
     * outcome is reported only by a toast: msg on success, errmsg otherwise, and a generic message
     * if parsing fails. The list is not refreshed here, because the row already holds the edited
     * values through stoBeanTMP.
     */
    private void modTiresExtradsInfoFromspcrt(String ord3, String ordId)
    {
        HttpParams params = new HttpParams();
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("mac", LoginSession.getMac());
        params.put("devjid", LoginSession.getDevjid());
        params.put("userid", LoginSession.getUserid());
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);

        params.put("ordjid", ordId);
        params.put("trexs", ord3);

        OkGo.<String>post(Constants.URL_AGENT_MODCRTTIRES)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity)
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject rs = jsonObject.optJSONObject("rs");
                            String status = rs.optString("status");
                            if (TextUtils.equals("success", status))
                            {
                                ToastUtil.showShortToast(rs.optString("msg"));
                            }
                            else
                            {
                                ToastUtil.showShortToast(rs.optString("errmsg"));
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }

                    }
                });

    }

    /**
     * Loads the cart and account data. The response is parsed with Gson into AgentShopCRTlistBean,
     * and a null bean or rs shows a data-error toast. A missing entity or sap inside the inner try
     * stops the UI filling partway and shows a separate toast.
     */
    private void getTiresFromspcrt(String kunnr, String key, String devjid, String userid)
    {
        HttpParams params = new HttpParams();
        params.put("kunnr", kunnr);
        params.put("mac", key);
        params.put("devjid", devjid);
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("userid", userid);

        OkGo.<String>post(Constants.URL_AGENT_SHOPCRT)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity)
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        try
                        {
                            AgentShopCRTlistBean shopCRTlistBean = Tools.getGsonInstance().fromJson(s, AgentShopCRTlistBean.class);

                            if (shopCRTlistBean != null && shopCRTlistBean.getRs() != null)
                            {
                                //region EntityBean
                                try
                                {
                                    AgentShopCRTlistBean.RsBean.EntityBean.SapBean sap = shopCRTlistBean.getRs().getEntity().getSap();
                                    // Credit and overdue figures are displayed exactly as sent.
                                    // The salesperson name goes through trimToX with an empty
                                    // fallback, and an empty label is later sent as employee id 0.
                                    spcrt_tv_kyed.setText(sap.getT_creditamt());
                                    spcrt_tv_xgqk.setText(sap.getT_overdue1());
                                    spcrt_tv_ygqk.setText(sap.getT_overdue2());
                                    spcrt_tv_xsry.setText(StringUtils.trimToX(sap.getT_name(), ""));

                                    // Addresses are appended to whatever locAdapter already holds.
                                    // The adapter is attached to the spinner only once it has
                                    // entries.
                                    locAdapter.addAll(shopCRTlistBean.getRs().getEntity().getSap().getZship());
                                    spcrt_spn_psdz.setAdapter(locAdapter);
                                    locAdapter.notifyDataSetChanged();


                                    // The row list is replaced only when the response contains at
                                    // least one row; an empty or missing list leaves the current
                                    // rows on screen.
                                    if (shopCRTlistBean.getRs().getEntity().getSto() != null && shopCRTlistBean.getRs().getEntity().getSto().size() > 0)
                                    {
                                        shopcrtListAdapter.setNewData(shopCRTlistBean.getRs().getEntity().getSto());
                                        shopcrtListAdapter.notifyDataSetChanged();
                                    }


                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                    ToastUtil.showShortToast("错误！！");
                                }
                                //endregion

                            }
                            else
                            {
                                ToastUtil.showShortToast("数据错误！！");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }

                    }
                });

    }

    /**
     * Submits the checked rows. The arguments map in order to kunnr, empid, weaks, weksnm, psdt
     * and ord. The submit case passes the customer key, the salesperson id, the address kunnr, the
     * address street, the digit-only date and the packed row string.
     */
    private void addTireToCrt(String kunnr, String emp, String emp1, String empN, String sp, String sp1)
    {
        HttpParams params = new HttpParams();
        params.put("kunnr", kunnr);
        params.put("mac", LoginSession.getMac());
        params.put("devjid", LoginSession.getDevjid());
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("userid", LoginSession.getUserid());

        params.put("empid", emp);
        params.put("weaks", emp1);
        params.put("weksnm", empN);
        params.put("psdt", sp);
        params.put("ord", sp1);

        OkGo.<String>post(Constants.URL_AGENT_ADDTOCRT)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity)
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        try
                        {
                            // A null bean or rs shows a data-error toast, and a Gson parse failure
                            // ends in the generic error toast.
                            AgentTJGWCSuccessBean agentTJGWCSuccessBean = Tools.getGsonInstance().fromJson(s, AgentTJGWCSuccessBean.class);
                            if (agentTJGWCSuccessBean != null && agentTJGWCSuccessBean.getRs() != null)
                            {
                                // On success, every row that is still checked is removed from the
                                // adapter. This relies on the checked set being unchanged since
                                // the submit case packed it.
                                if (TextUtils.equals("success", agentTJGWCSuccessBean.getRs().getStatus()))
                                {
                                    //加入购物车成功，刷新adapter
                                    List<AgentShopCRTlistBean.RsBean.EntityBean.StoBean> checkedList = shopcrtListAdapter.getCheckedList();
                                    int size = checkedList.size();
                                    for (int i = 0; i < size; i++)
                                    {
                                        AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = checkedList.get(i);
                                        if (stoBean != null)
                                        {
                                            shopcrtListAdapter.removeData(stoBean);
                                        }
                                    }
                                    shopcrtListAdapter.notifyDataSetChanged();
                                }
                                // The server message is shown whatever the status. A non-null
                                // sptps in the entity replaces LoginSession.sps and is saved,
                                // while a null entity throws and ends with the generic error
                                // toast.
                                ToastUtil.showShortToast(agentTJGWCSuccessBean.getRs().getMsg());

                                String sptps = agentTJGWCSuccessBean.getRs().getEntity().getSptps();
                                if (sptps != null)
                                {
                                    LoginSession.sps = sptps;
                                    LoginSession.saveConfig("sps", LoginSession.sps);
                                }

                            }
                            else
                            {
                                ToastUtil.showShortToast("数据错误！！");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }

                    }
                });

    }

    /**
     * Posts a quantity change for one row. ordqty carries a signed delta, such as +1, -1 or the
     * dialog's difference, rather than the new total. Callers update the local row themselves, and
     * the response only produces a toast.
     */
    private void modTireInfo(String ffkunnr, String ffordJid, String ffordQty)
    {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", ffkunnr);
        params.put("mac", LoginSession.getMac());
        params.put("devjid", LoginSession.getDevjid());
        params.put("userid", LoginSession.getUserid());
        params.put("ordjid", ffordJid);
        params.put("ordqty", ffordQty);

        OkGo.<String>post(Constants.URL_AGENT_MODTIRE)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity)
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject rs = jsonObject.optJSONObject("rs");
                            String status = rs.optString("status");
                            if (TextUtils.equals("success", status))
                            {
                                ToastUtil.showShortToast(rs.optString("msg"));
                            }
                            else
                            {
                                ToastUtil.showShortToast(rs.optString("errmsg"));
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }

    /**
     * Requests the selectable attribute options for a tire identified by brand, pattern and
     * descrs. With isRefreshTag set, the row's current attribute choices are sent as well, and the
     * result rebuilds the tags in the open popup through dealTagData. Without it, the result opens
     * a new popup through pupNewPopWindows.
     */
    private void getTireExinfo(AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean, boolean isRefreshTag)
    {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("mac", LoginSession.getMac());
        params.put("devjid", LoginSession.getDevjid());
        params.put("userid", LoginSession.getUserid());
        params.put("brand", stoBean.getOrdBrand());
        params.put("pattern", stoBean.getOrdPattern());
        params.put("descrs", stoBean.getOrdDescrs());
        params.put("t", "1");              //固定必传参数

        // The refresh path is reached only through refreshMenu, which is called only from tag
        // clicks inside an open popup, so dealTagData always finds popView set on that path.
        if (isRefreshTag)
        {
            params.put("pr", stoBean.getOrdPr());
            params.put("tube", stoBean.getOrdTube());
            params.put("sidewall", stoBean.getOrdSidewall());
            params.put("reoe", stoBean.getOrdReoe());
            params.put("mimport", stoBean.getOrdImport());
            params.put("rft", stoBean.getOrdRft());
            params.put("carry", stoBean.getOrdCarry());
            // The speed, load and other parameters are filled from the row's tmc1, tmc2 and tmc3
            // fields, the same fields the speed, load and other tag groups write.
            params.put("speedlev", stoBean.getOrdTmc1());
            params.put("load", stoBean.getOrdTmc2());
            params.put("other", stoBean.getOrdTmc3());
        }

        OkGo.<String>post(Constants.URL_AGENT_TIREEXINFO)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity)
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        try
                        {
                            AgentTireExInfoBean agentTireExInfoBean = Tools.getGsonInstance().fromJson(s, AgentTireExInfoBean.class);
                            // A response without rs throws a NullPointerException and lands in the
                            // generic error toast.
                            if (TextUtils.equals("success", agentTireExInfoBean.getRs().getStatus()))
                            {
                                if (!isRefreshTag)
                                {
                                    pupNewPopWindows(stoBean, agentTireExInfoBean.getRs().getEntity());
                                }
                                else
                                {
                                    dealTagData(stoBean, agentTireExInfoBean.getRs().getEntity());
                                }
                            }
                            else
                            {
                                // On a non-success status, no popup opens and the current popup,
                                // if any, is left as it is.
                                ToastUtil.showShortToast(agentTireExInfoBean.getRs().getErrmsg());
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }

                });

    }

    /**
     * Builds and shows a new bottom popup each time: full width, content height, a white
     * background, focusable, and closable by touching outside it. The activity window is dimmed to
     * half opacity, and this fragment is registered as the dismiss listener so onDismiss can
     * restore it.
     */
    private void pupNewPopWindows(AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean, AgentTireExInfoBean.RsBean.EntityBean entityBean)
    {
        popupWindow = new PopupWindow(_mActivity);
        //region Window attributes
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popView = LayoutInflater.from(_mActivity).inflate(R.layout.pop_gwc_trexinfo, null);
        popupWindow.setContentView(popView);
        popupWindow.setAnimationStyle(R.style.GGcxPopWindowsTireMenuBottom);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The popup is shown before its buttons and labels are wired, so those views are found
        // inside the already displayed content view.
        popupWindow.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        backGroundAlpha(0.5f);
        popupWindow.setOnDismissListener(this);
        //endregion

        popView.findViewById(R.id.pop_spcrtex_iv_numminus).setOnClickListener(this);
        pop_spcrtex_tv_num = popView.findViewById(R.id.pop_spcrtex_tv_num);
        // The label starts at the row's current quantity, and the plus and minus cases in onClick
        // keep it in step afterwards.
        pop_spcrtex_tv_num.setText(String.valueOf(stoBean.getOrdQty()));
        popView.findViewById(R.id.pop_spcrtex_iv_numplus).setOnClickListener(this);

        ((TextView) popView.findViewById(R.id.pop_gwctrex_tv_brand)).setText(String.format("品牌：%s", stoBean.getOrdBrand()));
        ((TextView) popView.findViewById(R.id.pop_gwctrex_tv_pattern)).setText(String.format("花纹：%s", stoBean.getOrdPattern()));
        ((TextView) popView.findViewById(R.id.pop_gwctrex_tv_descrs)).setText(String.format("规格：%s", stoBean.getOrdDescrs()));


        // Once the labels are filled, the tag groups are built from the row and the option entity.
        dealTagData(stoBean, entityBean);
    }

    /**
     * Fills the popup's tag groups from stoBean and the option entity, in one of two modes chosen
     * by the row's ordTmqty1 value. It relies on popView having been built by pupNewPopWindows.
     * In editable mode, a group with no options is hidden, so a group shown by an earlier call
     * disappears on refresh when its options run out.
     */
    private void dealTagData(AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean, AgentTireExInfoBean.RsBean.EntityBean entityBean)
    {

        View viewOk = popView.findViewById(R.id.pop_ggcxmenu_btn_ok);

        // When ordTmqty1 is 3, the popup is read-only. The OK button is hidden, disabled and
        // detached, and only the pr, tube, sidewall and import groups that have a value on the row
        // are shown. Each shows that single value as a preselected tag with its layout disabled,
        // and the option entity is ignored.
        if (stoBean.getOrdTmqty1() == 3)
        {
            viewOk.setVisibility(View.GONE);
            viewOk.setEnabled(false);
            viewOk.setOnClickListener(null);

            //region
            prList = new ArrayList<>();
            tubeList = new ArrayList<>();
            sidewallList = new ArrayList<>();
            mimportList = new ArrayList<>();

            if (stoBean.getOrdPr() != null)
            {
                popView.findViewById(R.id.pop_gwc_ll_pr).setVisibility(View.VISIBLE);

                pop_gwc_tf_pr = popView.findViewById(R.id.pop_gwc_tf_pr);
                pop_gwc_tf_pr.setMaxSelectCount(1);
                // Each tag view is a TextView inflated from R.layout.tv with the value as its
                // text. The same getView body repeats for every group below.
                pop_gwc_tf_pr.setAdapter(new TagAdapter<String>(new String[]{stoBean.getOrdPr()})
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                prList.add(stoBean.getOrdPr());
                // There is exactly one tag, so index 0 is marked selected.
                pop_gwc_tf_pr.getAdapter().setSelectedList(new int[]{0});
                pop_gwc_tf_pr.setEnabled(false);
            }

            if (stoBean.getOrdTube() != null)
            {
                popView.findViewById(R.id.pop_gwc_ll_tube).setVisibility(View.VISIBLE);

                pop_gwc_tf_tube = popView.findViewById(R.id.pop_gwc_tf_tube);
                pop_gwc_tf_tube.setMaxSelectCount(1);
                pop_gwc_tf_tube.setAdapter(new TagAdapter<String>(new String[]{stoBean.getOrdTube()})
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                tubeList.add(stoBean.getOrdTube());
                pop_gwc_tf_tube.getAdapter().setSelectedList(new int[]{0});
                pop_gwc_tf_tube.setEnabled(false);
            }

            if (stoBean.getOrdSidewall() != null)
            {
                popView.findViewById(R.id.pop_gwc_ll_sidewall).setVisibility(View.VISIBLE);

                pop_gwc_tf_sidewall = popView.findViewById(R.id.pop_gwc_tf_sidewall);
                pop_gwc_tf_sidewall.setMaxSelectCount(1);
                pop_gwc_tf_sidewall.setAdapter(new TagAdapter<String>(new String[]{stoBean.getOrdSidewall()})
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                sidewallList.add(stoBean.getOrdSidewall());
                pop_gwc_tf_sidewall.getAdapter().setSelectedList(new int[]{0});
                pop_gwc_tf_sidewall.setEnabled(false);
            }

            if (stoBean.getOrdImport() != null)
            {
                popView.findViewById(R.id.pop_gwc_ll_minport).setVisibility(View.VISIBLE);

                pop_gwc_tf_minport = popView.findViewById(R.id.pop_gwc_tf_minport);
                pop_gwc_tf_minport.setMaxSelectCount(1);
                pop_gwc_tf_minport.setAdapter(new TagAdapter<String>(new String[]{stoBean.getOrdImport()})
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                mimportList.add(stoBean.getOrdImport());
                pop_gwc_tf_minport.getAdapter().setSelectedList(new int[]{0});
                pop_gwc_tf_minport.setEnabled(false);
            }
            //endregion

        }
        else
        {
            // Editable mode: OK is wired to onClick, and each group is shown only when the server
            // sent a non-empty option list, which is kept in the matching list field.
            viewOk.setOnClickListener(this);
            //region 获取象形标签数据
            Set<Integer> seletSet = new HashSet<>();
            // seletSet is shared by every group and cleared before each one is filled.
            if (entityBean.getPR() != null && entityBean.getPR().size() > 0)
            {
                prList = entityBean.getPR();
                popView.findViewById(R.id.pop_gwc_ll_pr).setVisibility(View.VISIBLE);

                pop_gwc_tf_pr = popView.findViewById(R.id.pop_gwc_tf_pr);
                pop_gwc_tf_pr.setMaxSelectCount(1);
                pop_gwc_tf_pr.setAdapter(new TagAdapter<String>(prList)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                // Marks every option equal to the row's current value as selected. For example,
                // with options A, B and C and a row value of B, the set becomes {1}. When a match
                // is found, the layout is also disabled; with no match, nothing is preselected.
                seletSet.clear();
                for (int i = 0; i < prList.size(); i++)
                {
                    String tmp1 = prList.get(i);
                    if (TextUtils.equals(tmp1, stoBean.getOrdPr()))
                    {
                        seletSet.add(i);
                    }
                }
                if (seletSet.size() > 0)
                {
                    pop_gwc_tf_pr.getAdapter().setSelectedList(seletSet);
                    pop_gwc_tf_pr.setEnabled(false);
                }
                // A tag tap stores the selected option in stoBeanTMP, or an empty string when the
                // tap left nothing selected. It then re-requests the options with the new choices
                // through refreshMenu, whose response calls dealTagData again to rebuild every
                // group.
                pop_gwc_tf_pr.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        if (pop_gwc_tf_pr.getSelectedList().size() > 0)
                        {
                            // The position indexes prList as it was when this listener was made; a
                            // refresh replaces prList and the adapter together, so the two stay
                            // aligned.
                            stoBeanTMP.setOrdPr(prList.get(position));
                        }
                        else
                        {
                            stoBeanTMP.setOrdPr("");
                        }
                        refreshMenu(stoBeanTMP);
                        return true;
                    }
                });
            }
            else
            {
                // With no options, the list is reset to empty so the final check counts this group
                // as empty.
                popView.findViewById(R.id.pop_gwc_ll_pr).setVisibility(View.GONE);
                prList = new ArrayList<>();
            }

            // The remaining groups repeat this pattern for tube, sidewall, reoe, import, rft,
            // carry, speed, load and other, each comparing against and writing the matching field
            // of the row.
            if (entityBean.getTUBE() != null && entityBean.getTUBE().size() > 0)
            {
                tubeList = entityBean.getTUBE();
                popView.findViewById(R.id.pop_gwc_ll_tube).setVisibility(View.VISIBLE);

                pop_gwc_tf_tube = popView.findViewById(R.id.pop_gwc_tf_tube);
                pop_gwc_tf_tube.setMaxSelectCount(1);
                pop_gwc_tf_tube.setAdapter(new TagAdapter<String>(tubeList)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                seletSet.clear();
                for (int i = 0; i < tubeList.size(); i++)
                {
                    String tmp1 = tubeList.get(i);
                    if (TextUtils.equals(tmp1, stoBean.getOrdTube()))
                    {
                        seletSet.add(i);
                    }
                }
                if (seletSet.size() > 0)
                {
                    pop_gwc_tf_tube.getAdapter().setSelectedList(seletSet);
                    pop_gwc_tf_tube.setEnabled(false);
                }
                pop_gwc_tf_tube.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        if (pop_gwc_tf_tube.getSelectedList().size() > 0)
                        {
                            stoBeanTMP.setOrdTube(tubeList.get(position));
                        }
                        else
                        {
                            stoBeanTMP.setOrdTube("");
                        }
                        refreshMenu(stoBeanTMP);
                        return true;
                    }
                });
            }
            else
            {
                popView.findViewById(R.id.pop_gwc_ll_tube).setVisibility(View.GONE);
                tubeList = new ArrayList<>();
            }

            if (entityBean.getSIDEWALL() != null && entityBean.getSIDEWALL().size() > 0)
            {
                sidewallList = entityBean.getSIDEWALL();
                popView.findViewById(R.id.pop_gwc_ll_sidewall).setVisibility(View.VISIBLE);

                pop_gwc_tf_sidewall = popView.findViewById(R.id.pop_gwc_tf_sidewall);
                pop_gwc_tf_sidewall.setMaxSelectCount(1);
                pop_gwc_tf_sidewall.setAdapter(new TagAdapter<String>(sidewallList)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                seletSet.clear();
                for (int i = 0; i < sidewallList.size(); i++)
                {
                    String tmp1 = sidewallList.get(i);
                    if (TextUtils.equals(tmp1, stoBean.getOrdSidewall()))
                    {
                        seletSet.add(i);
                    }
                }
                if (seletSet.size() > 0)
                {
                    pop_gwc_tf_sidewall.getAdapter().setSelectedList(seletSet);
                    pop_gwc_tf_sidewall.setEnabled(false);
                }
                pop_gwc_tf_sidewall.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        if (pop_gwc_tf_sidewall.getSelectedList().size() > 0)
                        {
                            stoBeanTMP.setOrdSidewall(sidewallList.get(position));
                        }
                        else
                        {
                            stoBeanTMP.setOrdSidewall("");
                        }
                        refreshMenu(stoBeanTMP);
                        return true;
                    }
                });
            }
            else
            {
                popView.findViewById(R.id.pop_gwc_ll_sidewall).setVisibility(View.GONE);
                sidewallList = new ArrayList<>();
            }

            if (entityBean.getREOE() != null && entityBean.getREOE().size() > 0)
            {
                reorList = entityBean.getREOE();
                popView.findViewById(R.id.pop_gwc_ll_reoe).setVisibility(View.VISIBLE);

                pop_gwc_tf_reoe = popView.findViewById(R.id.pop_gwc_tf_reoe);
                pop_gwc_tf_reoe.setMaxSelectCount(1);
                pop_gwc_tf_reoe.setAdapter(new TagAdapter<String>(reorList)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                seletSet.clear();
                for (int i = 0; i < reorList.size(); i++)
                {
                    String tmp1 = reorList.get(i);
                    if (TextUtils.equals(tmp1, stoBean.getOrdReoe()))
                    {
                        seletSet.add(i);
                    }
                }
                if (seletSet.size() > 0)
                {
                    pop_gwc_tf_reoe.getAdapter().setSelectedList(seletSet);
                    pop_gwc_tf_reoe.setEnabled(false);
                }
                pop_gwc_tf_reoe.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        if (pop_gwc_tf_reoe.getSelectedList().size() > 0)
                        {
                            stoBeanTMP.setOrdReoe(reorList.get(position));
                        }
                        else
                        {
                            stoBeanTMP.setOrdReoe("");
                        }
                        refreshMenu(stoBeanTMP);
                        return true;
                    }
                });
            }
            else
            {
                popView.findViewById(R.id.pop_gwc_ll_reoe).setVisibility(View.GONE);
                reorList = new ArrayList<>();
            }

            if (entityBean.getMIMPORT() != null && entityBean.getMIMPORT().size() > 0)
            {
                mimportList = entityBean.getMIMPORT();
                popView.findViewById(R.id.pop_gwc_ll_minport).setVisibility(View.VISIBLE);

                pop_gwc_tf_minport = popView.findViewById(R.id.pop_gwc_tf_minport);
                pop_gwc_tf_minport.setMaxSelectCount(1);
                pop_gwc_tf_minport.setAdapter(new TagAdapter<String>(mimportList)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                seletSet.clear();
                for (int i = 0; i < mimportList.size(); i++)
                {
                    String tmp1 = mimportList.get(i);
                    if (TextUtils.equals(tmp1, stoBean.getOrdImport()))
                    {
                        seletSet.add(i);
                    }
                }
                if (seletSet.size() > 0)
                {
                    pop_gwc_tf_minport.getAdapter().setSelectedList(seletSet);
                    pop_gwc_tf_minport.setEnabled(false);
                }
                pop_gwc_tf_minport.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        if (pop_gwc_tf_minport.getSelectedList().size() > 0)
                        {
                            stoBeanTMP.setOrdImport(mimportList.get(position));
                        }
                        else
                        {
                            stoBeanTMP.setOrdImport("");
                        }
                        refreshMenu(stoBeanTMP);
                        return true;
                    }
                });
            }
            else
            {
                popView.findViewById(R.id.pop_gwc_ll_minport).setVisibility(View.GONE);
                mimportList = new ArrayList<>();
            }

            if (entityBean.getRFT() != null && entityBean.getRFT().size() > 0)
            {
                rftList = entityBean.getRFT();
                popView.findViewById(R.id.pop_gwc_ll_rft).setVisibility(View.VISIBLE);

                pop_gwc_tf_rft = popView.findViewById(R.id.pop_gwc_tf_rft);
                pop_gwc_tf_rft.setMaxSelectCount(1);
                pop_gwc_tf_rft.setAdapter(new TagAdapter<String>(rftList)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                seletSet.clear();
                for (int i = 0; i < rftList.size(); i++)
                {
                    String tmp1 = rftList.get(i);
                    if (TextUtils.equals(tmp1, stoBean.getOrdRft()))
                    {
                        seletSet.add(i);
                    }
                }
                if (seletSet.size() > 0)
                {
                    pop_gwc_tf_rft.getAdapter().setSelectedList(seletSet);
                    pop_gwc_tf_rft.setEnabled(false);
                }
                pop_gwc_tf_rft.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        if (pop_gwc_tf_rft.getSelectedList().size() > 0)
                        {
                            stoBeanTMP.setOrdRft(rftList.get(position));
                        }
                        else
                        {
                            stoBeanTMP.setOrdRft("");
                        }
                        refreshMenu(stoBeanTMP);
                        return true;
                    }
                });
            }
            else
            {
                popView.findViewById(R.id.pop_gwc_ll_rft).setVisibility(View.GONE);
                rftList = new ArrayList<>();
            }

            if (entityBean.getCARRY() != null && entityBean.getCARRY().size() > 0)
            {
                carryList = entityBean.getCARRY();
                popView.findViewById(R.id.pop_gwc_ll_carry).setVisibility(View.VISIBLE);

                pop_gwc_tf_carry = popView.findViewById(R.id.pop_gwc_tf_carry);
                pop_gwc_tf_carry.setMaxSelectCount(1);
                pop_gwc_tf_carry.setAdapter(new TagAdapter<String>(carryList)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                seletSet.clear();
                for (int i = 0; i < carryList.size(); i++)
                {
                    String tmp1 = carryList.get(i);
                    if (TextUtils.equals(tmp1, stoBean.getOrdCarry()))
                    {
                        seletSet.add(i);
                    }
                }
                if (seletSet.size() > 0)
                {
                    pop_gwc_tf_carry.getAdapter().setSelectedList(seletSet);
                    pop_gwc_tf_carry.setEnabled(false);
                }
                pop_gwc_tf_carry.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        if (pop_gwc_tf_carry.getSelectedList().size() > 0)
                        {
                            stoBeanTMP.setOrdCarry(carryList.get(position));
                        }
                        else
                        {
                            stoBeanTMP.setOrdCarry("");
                        }
                        refreshMenu(stoBeanTMP);
                        return true;
                    }
                });
            }
            else
            {
                popView.findViewById(R.id.pop_gwc_ll_carry).setVisibility(View.GONE);
                carryList = new ArrayList<>();
            }

            if (entityBean.getSPEEDLEV() != null && entityBean.getSPEEDLEV().size() > 0)
            {
                speedList = entityBean.getSPEEDLEV();
                popView.findViewById(R.id.pop_gwc_ll_speed).setVisibility(View.VISIBLE);

                pop_gwc_tf_speed = popView.findViewById(R.id.pop_gwc_tf_speed);
                pop_gwc_tf_speed.setMaxSelectCount(1);
                pop_gwc_tf_speed.setAdapter(new TagAdapter<String>(speedList)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                seletSet.clear();
                for (int i = 0; i < speedList.size(); i++)
                {
                    String tmp1 = speedList.get(i);
                    // Speed options are matched against ordTmc1, which the OK button also sends in
                    // the speed position of trexs.
                    if (TextUtils.equals(tmp1, stoBean.getOrdTmc1()))
                    {
                        seletSet.add(i);
                    }
                }
                if (seletSet.size() > 0)
                {
                    pop_gwc_tf_speed.getAdapter().setSelectedList(seletSet);
                    pop_gwc_tf_speed.setEnabled(false);
                }
                pop_gwc_tf_speed.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        if (pop_gwc_tf_speed.getSelectedList().size() > 0)
                        {
                            stoBeanTMP.setOrdTmc1(speedList.get(position));
                        }
                        else
                        {
                            stoBeanTMP.setOrdTmc1("");
                        }
                        refreshMenu(stoBeanTMP);
                        return true;
                    }
                });
            }
            else
            {
                popView.findViewById(R.id.pop_gwc_ll_speed).setVisibility(View.GONE);
                speedList = new ArrayList<>();
            }

            if (entityBean.getLOAD() != null && entityBean.getLOAD().size() > 0)
            {
                loadList = entityBean.getLOAD();
                popView.findViewById(R.id.pop_gwc_ll_load).setVisibility(View.VISIBLE);

                pop_gwc_tf_load = popView.findViewById(R.id.pop_gwc_tf_load);
                pop_gwc_tf_load.setMaxSelectCount(1);
                pop_gwc_tf_load.setAdapter(new TagAdapter<String>(loadList)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                seletSet.clear();
                for (int i = 0; i < loadList.size(); i++)
                {
                    String tmp1 = loadList.get(i);
                    // Load options are matched against ordTmc2, and the other group below uses
                    // ordTmc3.
                    if (TextUtils.equals(tmp1, stoBean.getOrdTmc2()))
                    {
                        seletSet.add(i);
                    }
                }
                if (seletSet.size() > 0)
                {
                    pop_gwc_tf_load.getAdapter().setSelectedList(seletSet);
                    pop_gwc_tf_load.setEnabled(false);
                }
                pop_gwc_tf_load.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        if (pop_gwc_tf_load.getSelectedList().size() > 0)
                        {
                            stoBeanTMP.setOrdTmc2(loadList.get(position));
                        }
                        else
                        {
                            stoBeanTMP.setOrdTmc2("");
                        }
                        refreshMenu(stoBeanTMP);
                        return true;
                    }
                });
            }
            else
            {
                popView.findViewById(R.id.pop_gwc_ll_load).setVisibility(View.GONE);
                loadList = new ArrayList<>();
            }

            if (entityBean.getOTHER() != null && entityBean.getOTHER().size() > 0)
            {
                otherList = entityBean.getOTHER();
                popView.findViewById(R.id.pop_gwc_ll_other).setVisibility(View.VISIBLE);

                pop_gwc_tf_other = popView.findViewById(R.id.pop_gwc_tf_other);
                pop_gwc_tf_other.setMaxSelectCount(1);
                pop_gwc_tf_other.setAdapter(new TagAdapter<String>(otherList)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tv, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                seletSet.clear();
                for (int i = 0; i < otherList.size(); i++)
                {
                    String tmp1 = otherList.get(i);
                    if (TextUtils.equals(tmp1, stoBean.getOrdTmc3()))
                    {
                        seletSet.add(i);
                    }
                }
                if (seletSet.size() > 0)
                {
                    pop_gwc_tf_other.getAdapter().setSelectedList(seletSet);
                    pop_gwc_tf_other.setEnabled(false);
                }
                pop_gwc_tf_other.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        if (pop_gwc_tf_other.getSelectedList().size() > 0)
                        {
                            stoBeanTMP.setOrdTmc3(otherList.get(position));
                        }
                        else
                        {
                            stoBeanTMP.setOrdTmc3("");
                        }
                        refreshMenu(stoBeanTMP);
                        return true;
                    }
                });
            }
            else
            {
                popView.findViewById(R.id.pop_gwc_ll_other).setVisibility(View.GONE);
                otherList = new ArrayList<>();
            }

            // When all ten groups are empty, there is nothing to choose, so the OK button is
            // hidden, disabled and detached.
            if (prList.size() < 1 && tubeList.size() < 1 && sidewallList.size() < 1 && mimportList.size() < 1 && reorList.size() < 1 && rftList.size() < 1 && carryList.size() < 1 && speedList.size() < 1 && loadList.size() < 1 && otherList.size() < 1)
            {
                viewOk.setVisibility(View.GONE);
                viewOk.setEnabled(false);
                viewOk.setOnClickListener(null);
            }
            //endregion
        }
    }

    /**
     * Re-requests the option data for the edited row with its current choices. The response
     * rebuilds the open popup's tags.
     */
    private void refreshMenu(AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBeanTmp)
    {
        getTireExinfo(stoBeanTmp, true);
    }

    /**
     * Sets the alpha of the whole activity window: pupNewPopWindows passes 0.5 to dim it behind
     * the popup, and onDismiss passes 1 to restore it.
     */
    private void backGroundAlpha(float bgAlpha)
    {
        //bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        _mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Runs for every way the popup closes, whether by the OK button or an outside touch, so the
     * dimming never outlasts the popup.
     */
    @Override
    public void onDismiss()
    {
        backGroundAlpha(1f); //关闭时设置bgAlpha为1表示完全不透明
    }

    /**
     * Cancels every request tagged with this fragment, so no response callback runs against views
     * that no longer exist.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }
}
