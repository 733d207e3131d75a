/*
 * Lets a logged-in agent build an order: it loads a page of tires from the server into a checkable
 * list, lets the user enter a purchase quantity per row, and posts the checked rows to the
 * tire-list endpoint. LoginSession supplies every request's identity parameters and holds the sps
 * value shown on the toolbar badge, which both onSupportVisible and the post response update.
 * onCreateView binds the views, then onActivityCreated builds the adapter and clicks the first
 * radio button, which goes through onClick into getTires. onLoadMoreRequested fetches later pages.
 * Every request is tagged with this fragment so onDestroyView can cancel them.
 */
package com.telnovan.customer.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.AgentDDSRAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentDDSRBeanV2;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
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
 * Acts as its own listener for view clicks, row clicks, row child clicks and load-more requests,
 * so each callback below must check which view or adapter raised it.
 */
public class AgentDDSRFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled from the arguments bundle in onCreate; no other method in this class reads them.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Badge inside the toolbar's cart action view; it shows the sps value, or stays blank when
     * that value is "0".
     */
    private TextView menu_ddsr_tv_sps;
    private AppCompatButton agent_ddsr_btn_addtospcrt;
    private TextView agent_ddsr_tv_kunnrname;
    private RadioButton agent_ddsr_rdb_gmsl, agent_ddsr_rdb_kcsl, agent_ddsr_rdb_ggcx;
    private RecyclerView agent_ddsr_rcylv;
    /**
     * Sent as the pagesize parameter; onLoadMoreRequested compares against the literal 20, so the
     * two must change together.
     */
    private static final String PAGE_SIZE = "20";
    /**
     * Static, so one page counter is shared by every instance of this fragment. getTires resets it
     * to 1, and onLoadMoreRequested advances it.
     */
    private static int PAGE_NUM = 1;
    /**
     * Created in onActivityCreated; onClick, getTires and the load-more callbacks all use it, so
     * none of them may run before that point.
     */
    private AgentDDSRAdapter adapter;

    /**
     * Putting the values in the arguments bundle rather than in fields lets Android restore them
     * when it recreates the fragment, and onCreate reads them back from there.
     */
    public static AgentDDSRFragment newInstance(String param1, String param2) {
        AgentDDSRFragment fragment = new AgentDDSRFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_ddsr, container, false);
        // Lets this fragment take part in the options menu, while the cart menu itself is inflated
        // straight into the toolbar in initView.
        setHasOptionsMenu(true);
        initView(view);
        return view;
    }

    private void initView(@NonNull View view) {
        Toolbar toolbar = setUpTb(view, R.id.toolbar, "订单输入");
        toolbar.inflateMenu(R.menu.agent_ddsr_spcrt);
        // The cart item's action view is a custom layout, so the badge is found inside it and the
        // click listener goes on the whole view instead of the menu item.
        View actionView = toolbar.getMenu().findItem(R.id.ddsr_action_spcrt).getActionView();
        menu_ddsr_tv_sps = actionView.findViewById(R.id.menu_ddsr_tv_sps);
        actionView.setOnClickListener(this);
        agent_ddsr_btn_addtospcrt = view.findViewById(R.id.agent_ddsr_btn_addtospcrt);
        agent_ddsr_btn_addtospcrt.setOnClickListener(this);
        agent_ddsr_tv_kunnrname = view.findViewById(R.id.agent_ddsr_tv_kunnrname);
        agent_ddsr_rdb_gmsl = view.findViewById(R.id.agent_ddsr_rdb_gmsl);
        agent_ddsr_rdb_kcsl = view.findViewById(R.id.agent_ddsr_rdb_kcsl);
        agent_ddsr_rdb_ggcx = view.findViewById(R.id.agent_ddsr_rdb_ggcx);
        agent_ddsr_rcylv = view.findViewById(R.id.agent_ddsr_rcylv);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The count is re-read every time the fragment becomes visible, so a change made on
        // another screen, such as the tire-list screen, appears on return. For example, "0" clears
        // the badge and "3" shows 3.
        String sps = LoginSession.getSps();
        if (TextUtils.equals("0", sps)) {
            menu_ddsr_tv_sps.setText("");
        } else {
            menu_ddsr_tv_sps.setText(sps);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        agent_ddsr_tv_kunnrname.setText(LoginSession.getKunnrName());
        // Runs after the activity exists because the divider and layout manager need _mActivity as
        // their context.
        agent_ddsr_rcylv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        agent_ddsr_rcylv.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new AgentDDSRAdapter();
        // Binding the adapter to the RecyclerView comes before setOnLoadMoreListener, which gets
        // the same RecyclerView.
        adapter.bindToRecyclerView(agent_ddsr_rcylv);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, agent_ddsr_rcylv);
        agent_ddsr_rdb_gmsl.setOnClickListener(this);
        agent_ddsr_rdb_kcsl.setOnClickListener(this);
        agent_ddsr_rdb_ggcx.setOnClickListener(this);
        //默认选中购买数量
        agent_ddsr_rdb_gmsl.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Matches the cart action view's click and opens the tire-list screen on top of this
            // one.
            case R.id.menu_ddsr_rl_sps://查看/编辑轮胎清单
                start(AgentShopCRTFragment.newInstance());
                break;
            case R.id.agent_ddsr_btn_addtospcrt://加入spcrt
                // Only rows the adapter reports as checked are sent. A row becomes checked when a
                // quantity is confirmed in the dialog in onItemChildClick.
                List<AgentDDSRBeanV2.RsBean.DataListBean> checkedList = adapter.getCheckedList();
                if (checkedList != null && checkedList.size() > 0) {
                    List<Map<String, String>> tireList = new ArrayList<>();
                    // Counts checked rows whose quantity is below 1. All rows are still turned
                    // into maps, but nothing is posted if any row fails. For example, quantities
                    // 2, 0 and 4 give no = 1, so the toast is shown and no request is made.
                    int no = 0;
                    for (int i = 0, len = checkedList.size(); i < len; i++) {
                        AgentDDSRBeanV2.RsBean.DataListBean bean = checkedList.get(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("brand", bean.getBrand());
                        map.put("pattern", bean.getPattern());
                        map.put("descrs", bean.getDescrs());
                        map.put("mimport", bean.getMimport());
                        map.put("sidewall", bean.getSidewall());
                        map.put("tube", bean.getTube());
                        map.put("pr", bean.getPr());
                        // The server receives the quantity as a string, while the other fields are
                        // copied from the row as they are.
                        map.put("ordqty", String.valueOf(bean.getGml()));
                        map.put("necess", "0");
                        if (bean.getGml() < 1) no++;
                        tireList.add(map);
                    }
                    if (no > 0) {
                        ToastUtil.showShortToast("请输入正确的轮胎购买量！！");
                    } else postTiresToShopcrt(LoginSession.getCrmkey(), "", tireList);

                } else {
                    ToastUtil.showShortToast("没有选择轮胎！！");
                }
                break;
            case R.id.agent_ddsr_rdb_gmsl://购买数量
                // Clearing the list before the request means the previous rows disappear even if
                // the request fails.
                adapter.setNewData(new ArrayList<>());
                getTires();
                break;
            case R.id.agent_ddsr_rdb_kcsl://库存数量
                start(AgentKCSLFragment.newInstance());
                // The list is cleared after the other screen is pushed, so when the user comes
                // back the rows stay empty until gmsl is clicked again.
                adapter.setNewData(new ArrayList<>());
                break;
            case R.id.agent_ddsr_rdb_ggcx://规格查询
                start(AgentGGCXFragment.newInstance());
                adapter.setNewData(new ArrayList<>());
                break;
        }
    }

    /**
     * 调用接口，将选中的tire加入到轮胎清单中
     *
     * @param kunnr
     * @param werks
     * @param tireList
     */
    private void postTiresToShopcrt(String kunnr, String werks, List<Map<String, String>> tireList) {
        // Identity fields come from LoginSession and Constants. trexs carries the checked rows,
        // each a map from the add-to-cart case, serialised as a JSON array by the shared Gson
        // instance.
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", kunnr);
        params.put("instype", "APK");
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());//mac
        params.put("trfrm", "1");//固定值
        params.put("werks", werks);//werks
        params.put("trexs", Tools.getGsonInstance().toJson(tireList));//轮胎清单
        OkGo.post(Constants.URL_AGENT_ADDTIRES).tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // A body without an "rs" object or a "status" string throws
                            // JSONException, which ends in the generic error toast below.
                            JSONObject jsonObject = new JSONObject(s).getJSONObject("rs");
                            String status = jsonObject.getString("status");
                            if (TextUtils.equals("success", status)) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                // The server's sps value is written into the shared static field,
                                // so onSupportVisible on any screen sees it. A missing key gives
                                // an empty string.
                                LoginSession.sps = entity.optString("sps", "");
                                if (TextUtils.equals("0", LoginSession.sps)) {
                                    menu_ddsr_tv_sps.setText("");
                                    // "0" is stored as an empty string in the saved config as well
                                    // as on the badge, so a later read shows nothing instead of 0.
                                    LoginSession.saveConfig("sps", "");
                                } else {
                                    menu_ddsr_tv_sps.setText(LoginSession.sps);
                                    LoginSession.saveConfig("sps", LoginSession.sps);
                                }
                                // The server's own msg or errmsg is shown when present, otherwise
                                // a fixed success or failure text.
                                ToastUtil.showShortToast(jsonObject.optString("msg", "添加成功！！"));
                            } else ToastUtil.showShortToast(jsonObject.optString("errmsg", "添加失败！！"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }

    /**
     * 获取数量tires
     */
    private void getTires() {
        PAGE_NUM = 1;
        OkGo.post(Constants.URL_AGENT_XXSL)
                .tag(this)
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID)
                .params("mac", LoginSession.getMac())
                .params("userid", LoginSession.getUserid())
                .params("devjid", LoginSession.getDevjid())
                .params("kunnr", LoginSession.getCrmkey())
                .params("pagesize", PAGE_SIZE)
                .params("pagenum", String.valueOf(PAGE_NUM))
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            AgentDDSRBeanV2 bean = Tools.getGsonInstance().fromJson(s, AgentDDSRBeanV2.class);
                            if (bean.getRs().getDataList() != null
                                    && bean.getRs().getDataList().size() > 0) {
                                // setNewData replaces the adapter's list with this page, and
                                // loadMoreComplete lets the adapter ask for another page later.
                                adapter.setNewData(bean.getRs().getDataList());
                                adapter.loadMoreComplete();
                            } else {
                                // An empty or missing list is treated as the end of the data: the
                                // server's errmsg is shown and load-more is turned off.
                                ToastUtil.showToast(bean.getRs().getErrmsg(), Toast.LENGTH_SHORT);
                                adapter.loadMoreEnd();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The check lets only rows from the tire adapter open the detail screen. The "2" passed
        // first, along with brand, pattern and descrs, is handed to AgentTireInfoFragment.
        if (adapter instanceof AgentDDSRAdapter) {
            AgentDDSRBeanV2.RsBean.DataListBean item = (AgentDDSRBeanV2.RsBean.DataListBean) adapter.getItem(position);
            if (item != null) {
                start(AgentTireInfoFragment.newInstance("2", item.getBrand(), item.getPattern(), item.getDescrs()));
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //输入加入的数量
        if (view instanceof TextView) {
            AgentDDSRBeanV2.RsBean.DataListBean bean = (AgentDDSRBeanV2.RsBean.DataListBean) adapter.getItem(position);
            // position and the cast adapter are copied into locals so the anonymous dialog
            // listener can capture them.
            int tmpPos = position;
            AgentDDSRAdapter tmpAdapter = (AgentDDSRAdapter) adapter;
            final EditText editText = new EditText(_mActivity);
            editText.setHint("0");
            editText.setMaxLines(1);
            // The 5-character limit together with the number-only input type keeps entries to
            // digits with a largest value of 99999, which parseInt below can hold.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
            builder.setTitle("请输入购买数量");
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setView(editText);
            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String text = editText.getText().toString().trim();
                    // Because empty text can never equal "0", this branch is taken exactly when
                    // the field is empty. In that case the row's quantity and checked state stay
                    // as they were.
                    if (TextUtils.isEmpty(text) && !TextUtils.equals("0", text)) {
                        ToastUtil.showShortToast("请输入正确的购买量！！");
                    } else {
                        // For example, "12" sets gml to 12, marks the row checked and redraws only
                        // that row, so the add-to-cart case then picks it up with ordqty "12".
                        int gml = Integer.parseInt(text);
                        if (bean != null) {
                            bean.setGml(gml);
                        }
                        tmpAdapter.setItemChecked(tmpPos);
                        tmpAdapter.notifyItemChanged(tmpPos);
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // This changes the soft-input mode of the hosting activity's whole window, and nothing
            // in this class sets it back.
            _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            builder.create().show();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A short first page, for example 15 rows, means there is nothing more, so load-more ends
        // without a request. Otherwise PAGE_NUM goes up before the request, for example from 1 to
        // 2.
        if (adapter.getData().size() < 20) adapter.loadMoreEnd();
        else {
            PAGE_NUM++;
            OkGo.post(Constants.URL_AGENT_XXSL)
                    .tag(this)
                    .params("sddevgroupid", Constants.SDDEVGROUPID)
                    .params("sddevchanid", Constants.SDDEVCHANID)
                    .params("mac", LoginSession.getMac())
                    .params("userid", LoginSession.getUserid())
                    .params("devjid", LoginSession.getDevjid())
                    .params("kunnr", LoginSession.getCrmkey())
                    .params("pagesize", PAGE_SIZE)
                    .params("pagenum", String.valueOf(PAGE_NUM))
                    .execute(new DialogCallback(_mActivity) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                AgentDDSRBeanV2 bean = Tools.getGsonInstance().fromJson(s, AgentDDSRBeanV2.class);
                                if (bean.getRs().getDataList() != null
                                        && bean.getRs().getDataList().size() > 0) {
                                    // Appends to the rows already shown, unlike getTires, which
                                    // replaces them.
                                    adapter.addData(bean.getRs().getDataList());
                                    adapter.loadMoreComplete();
                                } else {
                                    ToastUtil.showToast(bean.getRs().getErrmsg(), Toast.LENGTH_SHORT);
                                    adapter.loadMoreEnd();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                PAGE_NUM--;
                                ToastUtil.showShortToast("发生错误！！");
                                adapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            PAGE_NUM--;
                            super.onError(call, response, e);
                            adapter.loadMoreFail();
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment, so no callback writes to the badge or
        // adapter after the views are gone.
        OkGo.getInstance().cancelTag(this);
    }


}
