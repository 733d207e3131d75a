/*
 * Runs a tire stock query screen. The user picks a logistics center and an inch size, may type a
 * size and a pattern, and fetches stock from the server, then checks tires, sets purchase
 * quantities and posts them to the shopping cart. Spinner data comes from LoginSession and is
 * built in onLazyInitView. onEnterAnimationEnd then wires the list and buttons and runs a first
 * query, so plantAdapter must exist before it runs. The two selected spinner positions are shared
 * by the queries and the cart post, and they are saved across instance recreation.
 */
package com.telnovan.customer.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.KeyBoardUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.AgentKCSLSAPTiresAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentSAPKCSLListBean;
import com.telnovan.customer.bean.LoginInfo;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.customer.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own button and toolbar clicks through onClick and list row clicks through
 * onItemClick; both listeners are registered on this instance.
 */
public class AgentKCSLFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView menu_ddsr_tv_sps;
    private RecyclerView kcsl_rcylv_tires;
    private AppCompatButton kucl_btn_search;
    private AppCompatButton kcsl_btn_addtospcrt;

    private Spinner kcsl_spn_plant;//物流中心spinner
    private Spinner kcsl_spn_inch;//英寸spinner
    private AppCompatEditText kcsl_et_gg;//规格输入
    private AppCompatEditText kcsl_et_hw;//花纹输入

    /**
     * Index into plantAdapter of the current logistics center. The spinner listener updates it,
     * onSaveInstanceState saves it, and it is read for the first query, for searches and for the
     * cart post.
     */
    private int plantPosition = 0;//物流中心spinner选择的位置
    /**
     * Index into inchAdapter. After sorting, position 0 is the "全部" entry with an empty code, so
     * the default is a query over all inches.
     */
    private int inchPosition = 0;//英寸spinner选择的位置

    /**
     * Both adapters render SpinnerBean.toString(), which returns displayName, while requests send
     * getCode().
     */
    private ArrayAdapter<SpinnerBean> plantAdapter;//物流中心Spinner的adapter
    private ArrayAdapter<SpinnerBean> inchAdapter;//英寸Spinner的adapter

    /**
     * Created in onEnterAnimationEnd. It keeps each row's checked state and purchase quantity
     * (GMSL), which onItemClick writes and the add-to-cart branch of onClick reads.
     */
    private AgentKCSLSAPTiresAdapter adapter;

    public AgentKCSLFragment() {
    }

    public static AgentKCSLFragment newInstance() {
        return new AgentKCSLFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Restores the positions written by onSaveInstanceState under the same keys; onCreateView
        // and onActivityCreated read those keys again.
        if (savedInstanceState != null) {//不为null说明之前程序被回收了
            plantPosition = savedInstanceState.getInt("plantPosition", 0);
            inchPosition = savedInstanceState.getInt("inchPosition", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agent_kcsl, container, false);
        initView(rootView);

        if (savedInstanceState != null) {//不为null说明之前程序被回收了
            plantPosition = savedInstanceState.getInt("plantPosition", 0);
            inchPosition = savedInstanceState.getInt("inchPosition", 0);

        }
        return rootView;
    }

    private void initView(View rootView) {
        // The toolbar's cart action view holds the cart count badge and sends its clicks to this
        // fragment's onClick.
        Toolbar tb = setUpTb(rootView, R.id.toolbar, "库存数量");
        tb.inflateMenu(R.menu.agent_ddsr_spcrt);
        MenuItem ite = tb.getMenu().findItem(R.id.ddsr_action_spcrt);
        View actionView = ite.getActionView();
        menu_ddsr_tv_sps = (TextView) actionView.findViewById(R.id.menu_ddsr_tv_sps);
        actionView.setOnClickListener(this);

        kcsl_rcylv_tires = (RecyclerView) rootView.findViewById(R.id.kcsl_rcylv_tires);
        kucl_btn_search = (AppCompatButton) rootView.findViewById(R.id.kucl_btn_search);
        kcsl_btn_addtospcrt = (AppCompatButton) rootView.findViewById(R.id.kcsl_btn_addtospcrt);
        kcsl_spn_plant = (Spinner) rootView.findViewById(R.id.kcsl_spn_plant);
        kcsl_spn_inch = (Spinner) rootView.findViewById(R.id.kcsl_spn_inch);
        kcsl_et_gg = (AppCompatEditText) rootView.findViewById(R.id.kcsl_et_gg);
        kcsl_et_hw = (AppCompatEditText) rootView.findViewById(R.id.kcsl_et_hw);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {//不为null说明之前程序被回收了
            plantPosition = savedInstanceState.getInt("plantPosition", 0);
            inchPosition = savedInstanceState.getInt("inchPosition", 0);

        }
    }

    /**
     * 展示可见
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        String sps = LoginSession.getSps();
        // The cart count is cached in LoginSession. A count of "0" shows as an empty badge rather
        // than the digit, the same rule postTiresToShopcrt applies after adding tires.
        if (TextUtils.equals("0", sps)) {
            menu_ddsr_tv_sps.setText("");
        } else
            menu_ddsr_tv_sps.setText(sps);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key names must match those read in onCreate, onCreateView and onActivityCreated, or the
        // selections fall back to 0.
        outState.putInt("plantPosition", plantPosition);
        outState.putInt("inchPosition", inchPosition);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //初始化物流中心下拉列表数据
        List<SpinnerBean> plantList = new ArrayList<>();
        // The plant list is stored in the session as a JSON array string and parsed back into
        // PlantBean objects with Gson; a null result takes the placeholder branch.
        String plantStr = LoginSession.getPlant();
        List<LoginInfo.RsBean.EntityBean.PlantBean> plantBeans = Tools.getGsonInstance().fromJson(plantStr, new TypeToken<List<LoginInfo.RsBean.EntityBean.PlantBean>>() {
        }.getType());
        if (plantBeans != null && plantBeans.size() > 0) {
            for (int i = 0; i < plantBeans.size(); i++) {
                LoginInfo.RsBean.EntityBean.PlantBean pb = plantBeans.get(i);
                SpinnerBean sb = new SpinnerBean();
                sb.setCode(pb.getNPlant());
                sb.setName(pb.getPlantNm());
                // The shown text joins the plant code and short name with a dash, while the bare
                // code is what later goes out as werks.
                sb.setDisplayName(pb.getNPlant() + "-" + pb.getSNm());
                plantList.add(sb);
            }
        } else {
            // With no plants, one placeholder with an empty code is added. The spinner is never
            // empty, and both query paths stop at their empty-plant check with a toast.
            SpinnerBean sb = new SpinnerBean();
            sb.setCode("");
            sb.setName("");
            sb.setDisplayName("空");
            plantList.add(sb);
        }
        plantAdapter = new ArrayAdapter<>(_mActivity, R.layout.item_common_spinnerlayout, android.R.id.text1, plantList);
        plantAdapter.setDropDownViewResource(R.layout.item_common_spinnerdropdownlayout);
        kcsl_spn_plant.setAdapter(plantAdapter);
        kcsl_spn_plant.setSelection(plantPosition, false);
        kcsl_spn_plant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                plantPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the first plant is used.
                plantPosition = 0;
            }
        });


        //初始化英寸下拉列表数据
        List<SpinnerBean> inchList = new ArrayList<>();
        // Inch codes come from the session as a set of numeric strings, so their iteration order
        // is not fixed; the sort below sets the shown order.
        Set<String> inchSet = LoginSession.getInchs();
        inchList.clear();
        try {
            for (Iterator it = inchSet.iterator(); it.hasNext(); ) {
                String s = (String) it.next();
                SpinnerBean inchBean = new SpinnerBean();
                inchBean.setCode(s);
                //注意：展示的时候，名称之前需要除以100
                inchBean.setName(s);
                // Display uses integer division by 100, so a code of "1650" is shown as 16 while
                // "1650" is still the code sent as inch. A non-numeric code throws and jumps to
                // the catch, ending the loop and keeping only the entries added before it.
                inchBean.setDisplayName(String.valueOf(Integer.parseInt(s) / 100));
                inchList.add(inchBean);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The "全部" entry has an empty code, so choosing it sends an empty inch value.
        inchList.add(new SpinnerBean("", "全部", "全部"));
        // Sorting compares code strings, not numbers. "" comes first, which puts "全部" at position
        // 0, and "1500" sorts before "900".
        Collections.sort(inchList);

        inchAdapter = new ArrayAdapter<>(_mActivity, R.layout.item_common_spinnerlayout, android.R.id.text1, inchList);
        inchAdapter.setDropDownViewResource(R.layout.item_common_spinnerdropdownlayout);
        kcsl_spn_inch.setAdapter(inchAdapter);
        kcsl_spn_inch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                inchPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                inchPosition = 0;
            }
        });



    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // Runs after the enter animation and depends on plantAdapter having been built in
        // onLazyInitView, because it reads the selected plant for the first query.
        kcsl_rcylv_tires.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        kcsl_rcylv_tires.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new AgentKCSLSAPTiresAdapter(_mActivity);
        kcsl_rcylv_tires.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        kucl_btn_search.setOnClickListener(this);
        kcsl_btn_addtospcrt.setOnClickListener(this);

        //查询库存数量列表
        SpinnerBean sb = plantAdapter.getItem(plantPosition);
        // The first query sends only the plant, with empty inch, size and pattern. An empty plant
        // code, as with the 空 placeholder, shows a toast and sends nothing.
        String plant = "";
        if (sb != null)
            plant = sb.getCode().trim();

        if (TextUtils.isEmpty(plant)) {
            ToastUtil.showShortToast("没有物流中心信息！！");
        } else {
            getTireKCSLList(LoginSession.getCrmkey(), plant, "", "", "");
        }
    }

    @Override
    public void onItemClick(final int position, View view, RecyclerView.ViewHolder vh) {
        // The item can be null. The dialog path still works on the row, and the detail path is
        // then skipped.
        final AgentSAPKCSLListBean.RsBean.DataListBean item = adapter.getItem(position);
        // A tap on the quantity text opens a numeric entry dialog; a tap anywhere else on a row
        // with an item opens the tire detail screen.
        if (view instanceof TextView && view.getId() == R.id.item_kcsl_tv_gmsl) {
            //弹出直接输入购买数量的对话框
            final EditText editText = new EditText(_mActivity);
            editText.setHint("0");
            editText.setMaxLines(1);
            // The input accepts at most five characters of number-class input.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
            builder.setTitle("请输入购买数量");
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setView(editText);
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String countStr = editText.getText().toString().trim();
                    // Only empty input is rejected here. An entry of "0" passes, is stored as the
                    // quantity and marks the row, and the add-to-cart check later refuses it
                    // because every checked quantity must be at least 1.
                    if (TextUtils.isEmpty(countStr) && !TextUtils.equals("0", countStr)) {
                        ToastUtil.showShortToast("请输入正确的购买量！！");
                    } else {
                        int count;
                        try {
                            count = Integer.parseInt(countStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If parsing fails, the quantity becomes Integer.MAX_VALUE.
                            count = Integer.MAX_VALUE;
                        }
                        if (item != null) {
                            item.setGMSL(count);

                        }
                        // Setting a quantity also marks the row as checked, and only that row is
                        // redrawn.
                        adapter.setItemChecked(position);
                        adapter.notifyItemChanged(position);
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
        } else if (item != null) {
            // Opens the detail screen with "3" as the first argument, followed by the row's brand,
            // pattern and size.
            start(AgentTireInfoFragment.newInstance("3", item.getZB(), item.getZTYPE(), item.getZSIZE()));
        }
    }

    /**
     * 页面View点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kcsl_btn_addtospcrt:
                //将选中的轮胎添加到购物车中，所有选中项的数量都需大于0
                List<AgentSAPKCSLListBean.RsBean.DataListBean> checkedList = adapter.getCheckedList();
                // An empty or null checked list shows the "no tire selected" toast, and no request
                // is made.
                if (checkedList != null && checkedList.size() > 0) {
                    List<Map<String, String>> maps = new ArrayList<>();
                    Map<String, String> map = null;
                    AgentSAPKCSLListBean.RsBean.DataListBean dataList = null;
                    int size = checkedList.size();
                    int checkedErrorPos = 0;
                    // Builds one string map per checked tire for the trexs payload and counts
                    // tires whose quantity is below 1. With quantities 2, 0 and 4 the count is 1,
                    // so the toast is shown and nothing is posted.
                    for (int i = 0; i < size; i++) {
                        dataList = checkedList.get(i);
                        map = new HashMap<String, String>();
                        map.put("brand", dataList.getZB());
                        map.put("pattern", dataList.getZTYPE());
                        map.put("descrs", dataList.getZSIZE());
                        map.put("mimport", dataList.getZPRIGIN());
                        map.put("sidewall", dataList.getZW());
                        map.put("tube", dataList.getZL());
                        map.put("pr", dataList.getZPLY());
                        map.put("ordqty", String.valueOf(dataList.getGMSL()));
                        // necess is always sent as "0" for tires added from this screen.
                        map.put("necess", "0");
                        if (dataList.getGMSL() < 1) checkedErrorPos++;
                        maps.add(map);
                    }
                    if (checkedErrorPos > 0) {
                        ToastUtil.showShortToast("请输入正确的轮胎购买量！！");
                    } else {
                        // The plant sent with the cart items is whatever the spinner shows now,
                        // which can differ from the plant of the last search.
                        SpinnerBean sb = plantAdapter.getItem(plantPosition);
                        String plant = "";
                        if (sb != null) plant = sb.getCode();
                        String crmkey = LoginSession.getCrmkey();

                        postTiresToShopcrt(crmkey, plant, maps);
                    }

                } else {
                    ToastUtil.showShortToast("没有选择轮胎！！");
                }
                break;
            case R.id.kucl_btn_search:
                // Closes the soft keyboard before querying so it does not cover the results.
                KeyBoardUtil.closeKeybord(kcsl_et_gg);
                //查询库存数量
                SpinnerBean sb = plantAdapter.getItem(plantPosition);
                // Unlike the first query, the search sends the user's current inch, size and
                // pattern, and an empty plant code still blocks it.
                String plant = "";
                if (sb != null) plant = sb.getCode();
                SpinnerBean sb2 = inchAdapter.getItem(inchPosition);
                String inch = "";
                // The inch value is empty when the "全部" entry is selected.
                if (sb2 != null) inch = sb2.getCode();
                String gg = kcsl_et_gg.getText().toString().trim();
                String hw = kcsl_et_hw.getText().toString().trim();
                if (TextUtils.isEmpty(plant)) {
                    ToastUtil.showShortToast("没有物流中心信息！！");
                } else {
                    getTireKCSLList(LoginSession.getCrmkey(), plant, inch, gg, hw);
                }

                break;
            case R.id.menu_ddsr_rl_sps:
                // Opens the shopping cart screen.
                start(AgentShopCRTFragment.newInstance());
                break;
        }

    }

    /**
     * 获取查询的轮胎列表，表现为下列集合
     *
     * @param crmkey 客户号
     * @param plant  物流中心
     * @param inch   英寸
     * @param gg     规格
     * @param hw     花纹
     */
    private void getTireKCSLList(String crmkey, String plant, String inch, String gg, String hw) {
        // Every request carries the device group and channel constants plus the user id, device id
        // and MAC from the session; kunnr takes the crmkey value.
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", crmkey);
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());
        params.put("werks", plant);
        params.put("inch", inch);
        params.put("descrs", gg);
        params.put("pattern", hw);

        // Tagged with this fragment so that onDestroyView can cancel the request if it is still
        // pending.
        PostRequest postRequest = OkGo.post(Constants.URL_AGENT_SAPKCSL)
                .tag(this)
                .params(params);

        postRequest.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                try {
                    AgentSAPKCSLListBean bean = Tools.getGsonInstance().fromJson(json, AgentSAPKCSLListBean.class);
                    // If the response has no data list, the current rows stay as they are, but the
                    // server message in rs is still shown.
                    if (bean != null && bean.getRs() != null) {
                        if (bean.getRs().getDataList() != null) {
                            adapter.setDatas(bean.getRs().getDataList());
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtil.showShortToast(bean.getRs().getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing or adapter failure ends in a generic error toast, and the list
                    // is left untouched.
                    ToastUtil.showShortToast("出现错误了！！");
                }
            }
        });
    }

    /**
     * 向购物车中添加轮胎集合
     *
     * @param crmkey 用户号
     * @param mWerks 物流中心
     * @param trexs  轮胎集合
     */
    private void postTiresToShopcrt(String crmkey, String mWerks, List<Map<String, String>> trexs) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", crmkey);
        // instype and trfrm are fixed values for every add-to-cart call from this screen.
        params.put("instype", "APK");
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());
        params.put("trfrm", "3");
        params.put("werks", mWerks);
        // Gson turns the list of maps into a JSON array of objects with the keys built in onClick,
        // sent as a single string field.
        params.put("trexs", Tools.getGsonInstance().toJson(trexs));

        PostRequest postRequest = OkGo
                .post(Constants.URL_AGENT_ADDTIRES)
                .tag(this)
                .params(params);

        postRequest.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                try {
                    // Expects rs.status; on "success", rs.entity.sps holds the new cart count. A
                    // missing rs, status or entity throws JSONException and ends in the error
                    // toast.
                    JSONObject jobj = new JSONObject(json);
                    JSONObject rs = jobj.getJSONObject("rs");
                    String status = rs.getString("status");
                    if (TextUtils.equals("success", status)) {//添加成功
                        //解析购物车数量
                        LoginSession.sps = rs.getJSONObject("entity").optString("sps", "");
                        if (TextUtils.equals("0", LoginSession.sps)) {
                            menu_ddsr_tv_sps.setText("");
                            LoginSession.saveConfig("sps", "");
                        } else {
                            menu_ddsr_tv_sps.setText(LoginSession.sps);
                            LoginSession.saveConfig("sps", LoginSession.sps);


                        }
                        ToastUtil.showShortToast(rs.optString("msg", "添加成功！！"));
                    } else {
                        // Any status other than "success" shows the server's errmsg, or a default
                        // failure text when it is absent.
                        ToastUtil.showShortToast(rs.optString("errmsg", "添加失败！！"));

                    }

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
        // Cancels every request tagged with this fragment, from both queries and the cart post, so
        // their callbacks do not run against views that are gone.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Spinner填充数据用的Bean
     */
    private class SpinnerBean implements Comparable<SpinnerBean> {
        /**
         * Backing item for both spinners. code is sent to the server, displayName is shown, and
         * name keeps the plant name or the raw inch code.
         */
        String code;
        String name;
        String displayName;

        SpinnerBean() {
        }

        SpinnerBean(String code, String name, String displayName) {
            this.code = code;
            this.name = name;
            this.displayName = displayName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public String toString() {
            // ArrayAdapter renders each item with toString(), so this is the text the user sees in
            // the spinner and its dropdown.
            return displayName;
        }

        /**
         * 按照编码排序
         */
        @Override
        public int compareTo(SpinnerBean o) {
            // Uses plain String order on code, so an empty code sorts before every other code and
            // numeric codes of different lengths do not sort by value.
            return this.code.compareTo(o.code);
        }
    }
}
