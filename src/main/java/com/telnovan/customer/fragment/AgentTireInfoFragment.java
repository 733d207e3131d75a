/*
 * Shows the details of one tire, picked by brand, pattern and spec (descrs), and lets the user add
 * a count of it to the cart. The four key strings arrive as arguments, are checked in onCreate and
 * are kept across recreation through the saved state. After the enter animation, getTireInfo posts
 * them to the server and fills the picture banner (through fillBannerItem), two description texts
 * and a row of feature icons; tapping an icon opens a popup with its name. The count shown in
 * tireinfo_tv_tirenum, the quota choice in check and the must-buy flag go to postTireToShopcrt,
 * whose reply updates the cart count in LoginSession and in the toolbar badge. Both requests are
 * tagged with the fragment and cancelled in onDestroyView.
 */
package com.telnovan.customer.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.StringUtils;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.AgentTireInfoIconAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentTireInfoBean;
import com.telnovan.customer.bean.TireTinyIconBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.customer.listener.OnItemClickListener;
import com.telnovan.phone.bannerlibrary.BGABanner;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, check-change, popup-dismiss, icon-item-click and banner adapter, so every
 * listener below routes back into the shared view fields and the key strings of this one instance.
 */
public class AgentTireInfoFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, PopupWindow.OnDismissListener, CompoundButton.OnCheckedChangeListener, BGABanner.Adapter{
    private BGABanner tireinfo_banner_tirepic;
    private TextView tireinfo_tv_fbk, menu_ddsr_tv_sps, tireinfo_tv_td, tireinfo_tv_js, tireinfo_tv_tirenum;
    private RecyclerView tireinfo_rcylv_icon;
    private ImageButton tireinfo_ibtn_plus, tireinfo_ibtn_minus;
    private AppCompatButton tireinfo_btn_atsp;
    private AppCompatCheckBox tireinfo_chb_hvget, tireinfo_chb_the_month, tireinfo_chb_next_month;
    private LinearLayout tireinfo_chb_ll;

    /**
     * Created only in onEnterAnimationEnd, so onItemClick and the success callback of getTireInfo
     * rely on the enter animation having ended first.
     */
    private AgentTireInfoIconAdapter agentTireInfoIconAdapter;
    /**
     * Built lazily on the first icon tap and reused for all later taps; each tap only swaps its
     * content view.
     */
    private PopupWindow popupWindow = null;
    //本月当月配额：1
    //次月当月配额：2
    private String check = "1";

    /**
     * Key strings sent with both requests; onCreate requires all four to be non-empty.
     */
    private String brand;
    private String pattern;
    private String descrs;
    private String trfrm;

    /**
     * Packs the four keys into the arguments bundle, which onCreate reads back under the same
     * names.
     */
    public static AgentTireInfoFragment newInstance(String trfrm,String brand,String pattern,String descrs){
        AgentTireInfoFragment fragment = new AgentTireInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("trfrm",trfrm);
        bundle.putString("brand",brand);
        bundle.putString("pattern",pattern);
        bundle.putString("descrs",descrs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first; the saved state is used only when the arguments bundle gives
        // an empty brand.
        Bundle bundle = getArguments();
        if(bundle != null){
            brand = bundle.getString("brand");
            pattern = bundle.getString("pattern");
            descrs = bundle.getString("descrs");
            trfrm = bundle.getString("trfrm");

            // Brand alone decides the fallback, so a non-empty brand with other empty keys never
            // triggers a restore and instead reaches the check below.
            if (savedInstanceState != null && TextUtils.isEmpty(brand)){
                brand = savedInstanceState.getString("brand");
                pattern = savedInstanceState.getString("pattern");
                descrs = savedInstanceState.getString("descrs");
                trfrm = savedInstanceState.getString("trfrm");
            }
        }

        // Any empty key stops creation with an exception, so every caller of newInstance must pass
        // four non-empty strings.
        if(TextUtils.isEmpty(brand) || TextUtils.isEmpty(pattern) || TextUtils.isEmpty(descrs) || TextUtils.isEmpty(trfrm)){
            throw new NullPointerException("参数为空！！");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that onCreate, onCreateView and onActivityCreated read back.
        outState.putCharSequence("trfrm",trfrm);
        outState.putCharSequence("descrs",descrs);
        outState.putCharSequence("pattern",pattern);
        outState.putCharSequence("brand",brand);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_tire_info,container,false);

        // Repeats the saved-state fallback from onCreate, so that initView below puts restored
        // values into the brand, spec and pattern labels.
        if (savedInstanceState != null && TextUtils.isEmpty(brand)){
            brand = savedInstanceState.getString("brand");
            pattern = savedInstanceState.getString("pattern");
            descrs = savedInstanceState.getString("descrs");
            trfrm = savedInstanceState.getString("trfrm");
        }
        initView(view,savedInstanceState);
        return view;
    }

    /**
     * Binds every view field and puts the three key strings into their labels; it assigns nothing
     * else, so the listeners are attached later in onLazyInitView and the data is loaded after the
     * enter animation.
     */
    private void initView(View view, @Nullable Bundle savedInstanceState){
        Toolbar toolbar = setUpTb(view,R.id.toolbar,"轮胎详情");
        toolbar.inflateMenu(R.menu.agent_ddsr_spcrt);
        // The cart badge lives inside the menu item's action view; the whole action view gets the
        // click, and onClick opens the cart on the menu_ddsr_rl_sps id.
        View actionView = toolbar.getMenu().findItem(R.id.ddsr_action_spcrt).getActionView();
        menu_ddsr_tv_sps = actionView.findViewById(R.id.menu_ddsr_tv_sps);
        actionView.setOnClickListener(this);

        tireinfo_banner_tirepic = view.findViewById(R.id.tireinfo_banner_tirepic);
        tireinfo_tv_fbk = view.findViewById(R.id.tireinfo_tv_fbk);
        TextView tv_pp = view.findViewById(R.id.tireinfo_tv_pp);
        TextView tv_gg = view.findViewById(R.id.tireinfo_tv_gg);
        TextView tv_hw = view.findViewById(R.id.tireinfo_tv_hw);
        tireinfo_tv_td = view.findViewById(R.id.tireinfo_tv_td);
        tireinfo_tv_js = view.findViewById(R.id.tireinfo_tv_js);

        tv_pp.setText(brand);
        tv_gg.setText(descrs);
        tv_hw.setText(pattern);

        tireinfo_rcylv_icon = view.findViewById(R.id.tireinfo_rcylv_icon);
        tireinfo_ibtn_plus = view.findViewById(R.id.tireinfo_ibtn_plus);
        tireinfo_tv_tirenum = view.findViewById(R.id.tireinfo_tv_tirenum);
        tireinfo_ibtn_minus = view.findViewById(R.id.tireinfo_ibtn_minus);
        tireinfo_btn_atsp = view.findViewById(R.id.tireinfo_btn_atsp);
        tireinfo_chb_hvget = view.findViewById(R.id.tireinfo_chb_hvget);
        tireinfo_chb_the_month = view.findViewById(R.id.tireinfo_chb_the_month);
        tireinfo_chb_next_month = view.findViewById(R.id.tireinfo_chb_next_month);
        tireinfo_chb_ll = view.findViewById(R.id.tireinfo_chb_ll);

        // Only the KUNNR login type sees the next-month box. For any other type it is hidden and
        // the this-month box cannot be tapped, so check keeps its starting value "1" on this
        // screen.
        if (TextUtils.equals("KUNNR", LoginSession.getCrmtype())){
            tireinfo_chb_next_month.setVisibility(View.VISIBLE);
        }else{
            tireinfo_chb_next_month.setVisibility(View.GONE);
            tireinfo_chb_the_month.setClickable(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Third copy of the same fallback, for the case where the fields are still empty at this
        // point.
        if (savedInstanceState != null && TextUtils.isEmpty(brand)){
            brand = savedInstanceState.getString("brand");
            pattern = savedInstanceState.getString("pattern");
            descrs = savedInstanceState.getString("descrs");
            trfrm = savedInstanceState.getString("trfrm");
        }
    }

    /**
     * Listeners are attached here, after initView has assigned every field, so none of the calls
     * below meets an unbound view.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        tireinfo_tv_fbk.setOnClickListener(this);
        tireinfo_ibtn_plus.setOnClickListener(this);
        tireinfo_tv_tirenum.setOnClickListener(this);
        tireinfo_ibtn_minus.setOnClickListener(this);
        tireinfo_btn_atsp.setOnClickListener(this);
        tireinfo_chb_hvget.setOnCheckedChangeListener(this);
        tireinfo_chb_the_month.setOnCheckedChangeListener(this);
        tireinfo_chb_next_month.setOnCheckedChangeListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The adapter and the horizontal list are set up before the request, so the success
        // callback always finds an adapter to fill.
        agentTireInfoIconAdapter = new AgentTireInfoIconAdapter(_mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity,LinearLayout.HORIZONTAL,false);
        tireinfo_rcylv_icon.setLayoutManager(linearLayoutManager);
        tireinfo_rcylv_icon.setAdapter(agentTireInfoIconAdapter);
        agentTireInfoIconAdapter.setOnItemClickListener(this);

        // Arguments are passed as pattern, brand, descrs to match the parameter order of
        // getTireInfo.
        getTireInfo(pattern,brand,descrs);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes the badge each time the fragment becomes visible, so a count changed on
        // another screen shows up here; a stored "0" shows as an empty badge instead of a zero.
        String sps = LoginSession.getSps();
        if(TextUtils.equals("0",sps)){
            menu_ddsr_tv_sps.setText("");
        }else{
            menu_ddsr_tv_sps.setText(sps);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.tireinfo_chb_hvget:
                if (isChecked){
                    // Checking the must-buy box only shows a toast; it changes no field here.
                    ToastUtil.showShortToast("必须购买！！");
                }
                break;
            case R.id.tireinfo_chb_the_month:
                if(isChecked){
                    tireinfo_chb_next_month.setChecked(false);
                    tireinfo_chb_the_month.setChecked(true);
                    check = "1";
                }else{
                    tireinfo_chb_next_month.setChecked(true);
                    tireinfo_chb_the_month.setChecked(false);
                    check = "2";
                }
                break;
            case R.id.tireinfo_chb_next_month:
                if (isChecked){
                    tireinfo_chb_the_month.setChecked(false);
                    tireinfo_chb_next_month.setChecked(true);
                    check = "2";
                }else{
                    tireinfo_chb_the_month.setChecked(true);
                    tireinfo_chb_next_month.setChecked(false);
                    check = "1";
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the cart screen when the toolbar's cart action is tapped.
            case R.id.menu_ddsr_rl_sps:
                start(AgentShopCRTFragment.newInstance());
                break;
            case R.id.tireinfo_tv_fbk:
                start(AgentNewFBKFragment.newInstance("1001167994"));
                break;
            case R.id.tireinfo_ibtn_plus:
                // The current count is read back from the label, which serves as the only store of
                // the quantity.
                String trim = tireinfo_tv_tirenum.getText().toString().trim();
                int i = Integer.parseInt(trim);
                i = i+1;
                tireinfo_tv_tirenum.setText(String.valueOf(i));
                break;
            // Tapping the count opens a dialog for typing a new count directly.
            case R.id.tireinfo_tv_tirenum:
                final EditText editText = new EditText(_mActivity);
                // The current count is shown as a hint rather than as text, so the field starts
                // empty.
                editText.setHint(tireinfo_tv_tirenum.getText().toString().trim());
                editText.setMaxLines(1);
                // Input is held to at most six digits with a number-only keyboard and no sign, so
                // a count typed here stays at or below 999999 and fits in an int.
                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

                AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
                builder.setTitle("请输入轮胎购买数量");
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setView(editText);
                // The dialog cannot be cancelled by tapping outside or pressing back, so it closes
                // only through one of its two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String trim = editText.getText().toString().trim();
                        // An empty entry and a zero entry each get their own toast and leave the
                        // count as it was; only a positive value replaces the label.
                        if(!TextUtils.isEmpty(trim)){
                            int i = Integer.parseInt(trim);
                            if(i > 0){
                                tireinfo_tv_tirenum.setText(String.valueOf(i));
                            }else{
                                ToastUtil.showShortToast("请输入正确的数字！！");
                            }
                        }else{
                            ToastUtil.showShortToast("请输入轮胎购买数量！！");
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.tireinfo_ibtn_minus:
                String trim1 = tireinfo_tv_tirenum.getText().toString().trim();
                int j = Integer.parseInt(trim1);
                // Decrements only while the count is above 1, so the count never drops below 1;
                // for example a count of 1 stays at 1.
                if(j > 1){
                    tireinfo_tv_tirenum.setText(String.valueOf(j - 1));
                }
                break;
            case R.id.tireinfo_btn_atsp:
                // The count label's text becomes ordqty and the current check value becomes the
                // quota choice.
                String trim2 = tireinfo_tv_tirenum.getText().toString().trim();
                // The necess flag is "1" when the must-buy box is ticked and "0" otherwise.
                if (tireinfo_chb_hvget.isChecked()){
                    postTireToShopcrt(trfrm,trim2,check,"1",brand,pattern,descrs);
                }else{
                    postTireToShopcrt(trfrm,trim2,check,"0",brand,pattern,descrs);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        // Shows the tapped icon's name in a small popup anchored below that icon.
        TireTinyIconBean item = agentTireInfoIconAdapter.getItem(position);
        pupNewPopWindows(view,item);
    }

    private void pupNewPopWindows(View v, TireTinyIconBean item) {
        // One PopupWindow is reused; each call sets its size, a new content view and listeners
        // again before showing.
        if(popupWindow == null){
            popupWindow = new PopupWindow(_mActivity);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View localView = LayoutInflater.from(_mActivity).inflate(R.layout.pop_tireinfo_icon, null);
        popupWindow.setContentView(localView);
        popupWindow.setOutsideTouchable(true);
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
        popupWindow.setOnDismissListener(this);

        // The name goes into the view with id pop_ggcxmenu_btn_ok in the popup layout.
        TextView tireinfo_icon = localView.findViewById(R.id.pop_ggcxmenu_btn_ok);
        tireinfo_icon.setText(item.getName());
    }

    private void backGroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        // The alpha is written to the host activity's window attributes, so it dims the whole
        // screen rather than only this fragment.
        lp.alpha = bgAlpha; //0.0-1.0
        _mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {}

    /**
     * 根据品牌、规格、花纹，获取轮胎的详细信息
     */
    private void getTireInfo(String patern, String brad, String descr) {
        // Returns without a request when pattern is empty, which leaves the description labels and
        // the icon list as they were.
        if (TextUtils.isEmpty(patern))
            return;

        // Tagged with this fragment so onDestroyView can cancel it; the DialogCallback is built
        // with the host activity.
        OkGo.<String>post(Constants.URL_AGENT_LTDT)
                .tag(this)
                .params("sddevgroupid",Constants.SDDEVGROUPID)
                .params("sddevchanid",Constants.SDDEVCHANID)
                .params("userid", LoginSession.getUserid())
                .params("pattern",patern)
                .params("brand",brad)
                .params("descrs",descr)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try{
                            // Parses the reply into AgentTireInfoBean. Any exception in parsing or
                            // in filling the views falls to the catch below, which marks both
                            // texts as "[缺失]" and shows a data-error toast.
                            AgentTireInfoBean agentTireInfoBean = Tools.getGsonInstance().fromJson(s, AgentTireInfoBean.class);
                            if (agentTireInfoBean != null &&
                                    agentTireInfoBean.getRs() != null &&
                                    agentTireInfoBean.getRs().getEntity() != null) {
                                AgentTireInfoBean.RsBean.EntityBeanX entity = agentTireInfoBean.getRs().getEntity();
                                if (entity.getEntity() != null && entity.getEntity().getDisplayImg() != null) {
                                    // The banner gets its data and its adapter only when the reply
                                    // holds at least one display image; otherwise the banner is
                                    // left untouched.
                                    if (entity.getEntity().getDisplayImg().size() > 0) {
                                        List<AgentTireInfoBean.RsBean.EntityBeanX.EntityBean.DisplayImgBean> displayImg = agentTireInfoBean.getRs().getEntity().getEntity().getDisplayImg();
                                        tireinfo_banner_tirepic.setData(displayImg, null);
                                        tireinfo_banner_tirepic.setAdapter(AgentTireInfoFragment.this);
                                    }
                                }

                                AgentTireInfoBean.RsBean.EntityBeanX.EntityBean entityBean = agentTireInfoBean.getRs().getEntity().getEntity();
                                if (entityBean != null) {
                                    tireinfo_tv_td.setText(StringUtils.trimToX(entityBean.getPatterndesc(),"[缺失]"));
                                    tireinfo_tv_js.setText(StringUtils.trimToX(entityBean.getBrandlanguage(),"[缺失]"));

                                    // One icon is added for each flag whose value is exactly "1",
                                    // in the fixed order of the checks below. For example, with
                                    // only isbrake and iswinter set to "1", the list holds the 制动
                                    // icon and then the 冬季 icon; any other value, null included,
                                    // leaves that icon out.
                                    List<TireTinyIconBean> list = new ArrayList<>();
                                    if (TextUtils.equals("1",entityBean.getIsbrake())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_zdno);
                                        iconBean.setName("制动");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIscomfort())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_ssno);
                                        iconBean.setName("舒适");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIscontrol())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_ckno);
                                        iconBean.setName("操控");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIsdrainage())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_psno);
                                        iconBean.setName("排水");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIseconomy())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_jjno);
                                        iconBean.setName("经济");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIsfastland())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_gdno);
                                        iconBean.setName("干地");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIsfourseasons())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_sjno);
                                        iconBean.setName("四季");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIsgreen())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_hbno);
                                        iconBean.setName("环保");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIshighmileage())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_lcno);
                                        iconBean.setName("高里程");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIshighstrength())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_gqdno);
                                        iconBean.setName("高强度");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIsice())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.iceno);
                                        iconBean.setName("冰");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIswinter())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_djno);
                                        iconBean.setName("冬季");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIswidetread())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_kdno);
                                        iconBean.setName("宽胎面");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIswetground())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_sdno);
                                        iconBean.setName("湿地");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIswearproof())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_nmno);
                                        iconBean.setName("耐磨");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIssummer())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_xjno);
                                        iconBean.setName("夏季");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIssnowcover())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_jxno);
                                        iconBean.setName("积雪");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIssilence())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_jyno);
                                        iconBean.setName("静音");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIsnoise())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_zyno);
                                        iconBean.setName("噪音");
                                        list.add(iconBean);
                                    }
                                    if (TextUtils.equals("1",entityBean.getIslownoise())){
                                        TireTinyIconBean iconBean = new TireTinyIconBean();
                                        iconBean.setIcon(R.drawable.icon_dzno);
                                        iconBean.setName("低噪");
                                        list.add(iconBean);
                                    }

                                    // The whole icon list is replaced with each reply, and
                                    // notifyDataSetChanged then redraws the row.
                                    agentTireInfoIconAdapter.setDatas(list);
                                    agentTireInfoIconAdapter.notifyDataSetChanged();

                                } else {
                                    tireinfo_tv_td.setText("[缺失]");
                                    tireinfo_tv_js.setText("[缺失]");
                                    ToastUtil.showToast(agentTireInfoBean.getRs().getErrmsg(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                tireinfo_tv_td.setText("[缺失]");
                                tireinfo_tv_js.setText("[缺失]");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            tireinfo_tv_td.setText("[缺失]");
                            tireinfo_tv_js.setText("[缺失]");
                            ToastUtil.showShortToast("数据错误!!");
                        }
                    }
                });
    }

    /**
     *
     * @param trfrm 	客户
     * @param ordqty 	总数量
     * @param ordtmqty2 添加至当月配额或者次月配额：1 当月  2 次月
     * @param necess 	是否必须购买
     * @param brand		品牌descrs 规格 pattern 花纹
     */
    private void postTireToShopcrt(String trfrm,String ordqty,String ordtmqty2,String necess,String brand,String pattern,String descrs){
        // The single tire line is built as a map and wrapped in a one-item list, so trexs is sent
        // as a JSON array holding one object; for example, a count of "4" for this month with no
        // must-buy gives an object whose ordqty is "4", ordtmqty2 is "1" and necess is "0", with
        // its keys in no set order.
        Map<String, String> map = new HashMap<>();
        map.put("brand",brand);
        map.put("pattern",pattern);
        map.put("descrs",descrs);
        map.put("ordqty",ordqty);
        map.put("ordtmqty2",ordtmqty2);
        map.put("necess",necess);
        List<Map<String, String>> list = new ArrayList<>();
        list.add(map);

        HttpParams httpParams = new HttpParams();

        httpParams.put("sddevgroupid", Constants.SDDEVGROUPID);
        httpParams.put("sddevchanid", Constants.SDDEVCHANID);
        // Along with the device and login values from LoginSession, brand, pattern and descrs are
        // sent again at the top level, next to their copies inside trexs.
        httpParams.put("kunnr",LoginSession.getCrmkey());
        httpParams.put("instype","APK");
        httpParams.put("userid",LoginSession.getUserid());
        httpParams.put("devjid",LoginSession.getDevjid());
        httpParams.put("mac",LoginSession.getMac());
        httpParams.put("trfrm",trfrm);//客户
        httpParams.put("brand",brand);
        httpParams.put("pattern",pattern);
        httpParams.put("descrs",descrs);
        httpParams.put("trexs", Tools.getGsonInstance().toJson(list));

        // Tagged like getTireInfo, so a reply that arrives after the view is gone gets cancelled
        // instead of touching destroyed views.
        OkGo.<String>post(Constants.URL_AGENT_ADDTIRES)
                .tag(this)
                .params(httpParams)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Reads rs.entity.sps as the new cart count; a missing rs, entity or
                            // sps throws JSONException, which shows the error toast and leaves the
                            // badge and stored count unchanged.
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject rs = jsonObject.getJSONObject("rs");
                            JSONObject entity = rs.getJSONObject("entity");
                            String sps = entity.getString("sps");
                            // The count goes both to the in-memory LoginSession field and to saved
                            // config, so that onSupportVisible on this and other screens shows the
                            // new value.
                            LoginSession.sps = sps;
                            LoginSession.saveConfig("sps",sps);
                            menu_ddsr_tv_sps.setText(sps);
                            // The server's msg is shown through optJSONObject and optString, so a
                            // missing msg yields an empty string rather than an exception.
                            ToastUtil.showShortToast(jsonObject.optJSONObject("rs").optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request still running under this fragment's tag, so neither success
        // callback runs against views that no longer exist.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        try {
            AgentTireInfoBean.RsBean.EntityBeanX.EntityBean.DisplayImgBean item = (AgentTireInfoBean.RsBean.EntityBeanX.EntityBean.DisplayImgBean) model;
            if (item != null) {
                // The image URL is Constants.IP_CONFIG followed by the trimmed display path, and
                // the holder drawable stands in while the image loads and on failure. The page
                // view is cast to ImageView, and any exception from the cast or the load is only
                // printed, which leaves that page blank.
                Glide.with(context)
                        .load(Uri.parse(Constants.IP_CONFIG + item.getDisplayimgPath().trim()))
                        .placeholder(R.drawable.holder)
                        .error(R.drawable.holder)
                        .into((ImageView) itemView);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
