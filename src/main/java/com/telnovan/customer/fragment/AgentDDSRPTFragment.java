/*
 * Lets an agent browse a paged tire list from the server, enter a purchase quantity for each row,
 * and post the checked rows to a shopping cart. Selecting the gmsl radio button clears the list
 * and loads page one through getTires, and onLoadMoreRequested appends later pages using the
 * shared PAGE_NUM counter. Tapping a row's text child opens a quantity dialog that writes the
 * quantity into that row's bean and marks the row checked. The add-to-cart button then checks
 * every checked quantity before postTiresToShopcrt sends them, and the reply updates the toolbar
 * count that onSupportVisible also reads from LoginSession. Requests are tagged with this fragment
 * and cancelled in onDestroyView.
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理商：订单输入
 * A simple {@link Fragment} subclass.
 */
public class AgentDDSRPTFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Bundle keys under which newInstance stores its two strings for onCreate to read back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Toolbar badge with the cart count; it is set to empty text whenever the count is "0".
     */
    private TextView menu_ddsr_tv_sps;
    private AppCompatButton agent_ddsr_btn_addtospcrt;
    private TextView agent_ddsr_tv_kunnrname;
    private RadioButton agent_ddsr_rdb_gmsl;
    private RadioButton agent_ddsr_rdb_kcsl;
    private RadioButton agent_ddsr_rdb_ggcx;
    private RecyclerView agent_ddsr_rcylv;
    private AgentDDSRAdapter adapter;
    /**
     * Static, so one page counter is shared by every instance of this fragment. getTires resets it
     * to 1, and onLoadMoreRequested raises it before each further request.
     */
    private static int PAGE_NUM = 1;
    /**
     * Sent to the server as a string, and also parsed to an int in onLoadMoreRequested to decide
     * whether another page can exist.
     */
    private static final String PAGE_SIZE = "20";

    public AgentDDSRPTFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both values in the arguments Bundle so that onCreate can read them again after the
     * system recreates the fragment.
     */
    public static AgentDDSRPTFragment newInstance(String param1, String param2) {
        AgentDDSRPTFragment fragment = new AgentDDSRPTFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_agent_ddsrpt, container, false);
        setHasOptionsMenu(true);
        initView(view);
        return view;
    }

    /**
     * Finds the views and wires click handling; the adapter and radio listeners are set up later
     * in onActivityCreated.
     */
    private void initView(View view) {
        //----------------toolbar
        Toolbar toolbar = setUpTb(view, R.id.toolbar, "订单输入");
        toolbar.inflateMenu(R.menu.agent_ddsr_spcrt);
        // The menu item's action view holds the cart count TextView, and clicks on it are routed
        // to onClick, which switches on the view id.
        View actionView = toolbar.getMenu().findItem(R.id.ddsr_action_spcrt).getActionView();
        menu_ddsr_tv_sps = actionView.findViewById(R.id.menu_ddsr_tv_sps);
        actionView.setOnClickListener(this);
        //----------------
        agent_ddsr_btn_addtospcrt = view.findViewById(R.id.agent_ddsr_btn_addtospcrt);
        agent_ddsr_btn_addtospcrt.setOnClickListener(this);

        agent_ddsr_tv_kunnrname = view.findViewById(R.id.agent_ddsr_tv_kunnrname);

        agent_ddsr_rdb_gmsl = view.findViewById(R.id.agent_ddsr_rdb_gmsl);
        agent_ddsr_rdb_kcsl = view.findViewById(R.id.agent_ddsr_rdb_kcsl);
        agent_ddsr_rdb_ggcx = view.findViewById(R.id.agent_ddsr_rdb_ggcx);

        agent_ddsr_rcylv = view.findViewById(R.id.agent_ddsr_rcylv);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        String sps = LoginSession.getSps();
        if (TextUtils.equals("0", sps)) {
            menu_ddsr_tv_sps.setText("");
        } else {
            menu_ddsr_tv_sps.setText(sps);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here rather than in initView, so the RecyclerView exists before
        // it is bound; load-more is routed to onLoadMoreRequested.
        agent_ddsr_tv_kunnrname.setText(LoginSession.getKunnrName());

        agent_ddsr_rcylv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        agent_ddsr_rcylv.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new AgentDDSRAdapter();
        adapter.bindToRecyclerView(agent_ddsr_rcylv);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, agent_ddsr_rcylv);

        agent_ddsr_rdb_gmsl.setOnClickListener(this);
        agent_ddsr_rdb_kcsl.setOnClickListener(this);
        agent_ddsr_rdb_ggcx.setOnClickListener(this);

        // Starts the first load through the same path as a user tap, which clears the rows and
        // calls getTires. It must come after the listeners above are set, or nothing would load.
        agent_ddsr_rdb_gmsl.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agent_ddsr_btn_addtospcrt:
                // Builds one field map per checked row in the shape the add-tires request expects;
                // ordqty comes from the row's entered quantity, and necess is always "0".
                List<AgentDDSRBeanV2.RsBean.DataListBean> checkedList = adapter.getCheckedList();
                if (checkedList != null && checkedList.size() > 0) {
                    List<Map<String, String>> list = new ArrayList<>();
                    int count = 0;
                    for (int i = 0, size = checkedList.size(); i < size; i++) {
                        AgentDDSRBeanV2.RsBean.DataListBean bean = checkedList.get(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("brand", bean.getBrand());
                        map.put("pattern", bean.getPattern());
                        map.put("descrs", bean.getDescrs());
                        map.put("mimport", bean.getMimport());
                        map.put("sidewall", bean.getSidewall());
                        map.put("tube", bean.getTube());
                        map.put("pr", bean.getPr());
                        map.put("ordqty", String.valueOf(bean.getGml()));
                        map.put("necess", "0");
                        // Any row with a quantity below 1 blocks the whole submission. For
                        // example, three checked rows with quantities 4, 0 and 2 give count 1, so
                        // a toast is shown and nothing is posted.
                        if (bean.getGml() < 1) {
                            count++;
                        }
                        list.add(map);
                    }
                    if (count > 0) {
                        ToastUtil.showShortToast("请输入正确的轮胎购买量！！");
                    } else {
                        // The session's crmkey is sent as kunnr and werks is sent empty.
                        postTiresToShopcrt(LoginSession.getCrmkey(), "", list);
                    }
                } else {
                    ToastUtil.showShortToast("没有选择轮胎！！");
                }
                break;
            case R.id.menu_ddsr_rl_sps:
                start(AgentShopCRTFragment.newInstance());
                break;
            case R.id.agent_ddsr_rdb_gmsl:
                // Empties the list before reloading page one, so old rows and their checked state
                // are gone while the request runs.
                adapter.setNewData(new ArrayList<AgentDDSRBeanV2.RsBean.DataListBean>());
                getTires();
                break;
            case R.id.agent_ddsr_rdb_kcsl:
                // These two options open other screens and leave this list empty; only gmsl
                // reloads it.
                start(AgentKCSLFragment.newInstance());
                adapter.setNewData(new ArrayList<AgentDDSRBeanV2.RsBean.DataListBean>());
                break;
            case R.id.agent_ddsr_rdb_ggcx:
                start(AgentGGCXFragment.newInstance());
                adapter.setNewData(new ArrayList<AgentDDSRBeanV2.RsBean.DataListBean>());
                break;
            default:
                break;
        }
    }

    /**
     * Sends the checked rows as one JSON string in trexs. On a "success" status it reads
     * rs.entity.sps, stores it in LoginSession.sps and the saved config, and updates the badge,
     * storing "0" as an empty string. Any other status shows errmsg or a default text. Bad JSON or
     * a missing rs or entity throws JSONException, which is caught and shown as a generic error
     * toast.
     */
    private void postTiresToShopcrt(String kunnr, String werks, List<Map<String, String>> list) {
        // trexs: the checked tires as a JSON list
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", kunnr);
        params.put("instype", "APK");
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());
        params.put("trfrm", "1");
        params.put("werks", werks);
        params.put("trexs", Tools.getGsonInstance().toJson(list));

        OkGo.<String>post(Constants.URL_AGENT_ADDTIRES)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject resultObj = new JSONObject(body).getJSONObject("rs");
                            if (TextUtils.equals("success", resultObj.getString("status"))) {
                                // The count falls back to empty text when entity has no sps field.
                                LoginSession.sps = resultObj.getJSONObject("entity").optString("sps", "");
                                if (TextUtils.equals("0", LoginSession.sps)) {
                                    menu_ddsr_tv_sps.setText("");
                                    LoginSession.saveConfig("sps", "");
                                } else {
                                    menu_ddsr_tv_sps.setText(LoginSession.sps);
                                    LoginSession.saveConfig("sps", LoginSession.sps);
                                }
                                ToastUtil.showShortToast(resultObj.optString("msg", "添加成功！！"));
                            } else {
                                ToastUtil.showShortToast(resultObj.optString("errmsg", "添加失败！！"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }

    /**
     * Loads page one and replaces all adapter rows with it. An empty or missing list shows the
     * server's errmsg and ends paging. Any exception during parsing, including a null rs, marks
     * the load as failed.
     */
    private void getTires() {
        PAGE_NUM = 1;
        OkGo.<String>post(Constants.URL_AGENT_XXSL)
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
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            AgentDDSRBeanV2 ddsrBean = Tools.getGsonInstance().fromJson(body, AgentDDSRBeanV2.class);
                            // A null or empty dataList means there is nothing to show.
                            if (ddsrBean.getRs().getDataList() != null && ddsrBean.getRs().getDataList().size() > 0) {
                                adapter.setNewData(ddsrBean.getRs().getDataList());
                                adapter.loadMoreComplete();
                            } else {
                                ToastUtil.showToast(ddsrBean.getRs().getErrmsg(), Toast.LENGTH_SHORT);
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
        if (adapter instanceof AgentDDSRAdapter) {
            AgentDDSRBeanV2.RsBean.DataListBean item =
                    (AgentDDSRBeanV2.RsBean.DataListBean) adapter.getItem(position);

            if (item != null) {
                start(AgentTireInfoFragment.newInstance("2", item.getBrand(), item.getPattern(), item.getDescrs()));
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int tmpPos) {
        if (view instanceof TextView) {
            AgentDDSRBeanV2.RsBean.DataListBean bean =
                    (AgentDDSRBeanV2.RsBean.DataListBean) adapter.getItem(tmpPos);
            final AgentDDSRAdapter tmpAdapter = (AgentDDSRAdapter) adapter;
            final EditText editText = new EditText(_mActivity);
            editText.setHint("0");
            editText.setMaxLines(1);
            // At most 5 digits with a number-only keyboard, so the later parseInt stays within int
            // range (largest value 99999).
            InputFilter[] filters = {new InputFilter.LengthFilter(5)};
            editText.setFilters(filters);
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
                    String trim = editText.getText().toString().trim();
                    // Empty input and "0" are rejected with a toast, leaving the row's quantity
                    // and checked state unchanged.
                    if (TextUtils.isEmpty(trim) || TextUtils.equals("0", trim)) {
                        ToastUtil.showShortToast("请输入正确的购买量！！");
                    } else {
                        int gml = Integer.parseInt(trim);
                        if (bean != null) {
                            bean.setGml(gml);
                        }
                        // Marking the row checked puts it into getCheckedList for the add-to-cart
                        // button, and redrawing it shows the new quantity.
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
            // This changes the soft-input mode of the whole host activity window, not only the
            // dialog's.
            _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            builder.create().show();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (adapter.getData().size() < Integer.parseInt(PAGE_SIZE)) {
            adapter.loadMoreEnd();//数量不足PAGE_SIZE
        } else {
            final int nextPage = PAGE_NUM + 1;
            OkGo.<String>post(Constants.URL_AGENT_XXSL)
                    .tag(this)
                    .params("sddevgroupid", Constants.SDDEVGROUPID)
                    .params("sddevchanid", Constants.SDDEVCHANID)
                    .params("mac", LoginSession.getMac())
                    .params("userid", LoginSession.getUserid())
                    .params("devjid", LoginSession.getDevjid())
                    .params("kunnr", LoginSession.getCrmkey())
                    .params("pagesize", PAGE_SIZE)
                    .params("pagenum", String.valueOf(nextPage))
                    .execute(new DialogCallback(_mActivity) {
                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            try {
                                AgentDDSRBeanV2 ddsrBean = Tools.getGsonInstance().fromJson(body, AgentDDSRBeanV2.class);
                                if (ddsrBean.getRs().getDataList() != null && ddsrBean.getRs().getDataList().size() > 0) {
                                    // Appends to the existing rows, unlike getTires, which
                                    // replaces them.
                                    adapter.addData(ddsrBean.getRs().getDataList());
                                    PAGE_NUM = nextPage;
                                    adapter.loadMoreComplete();
                                } else {
                                    ToastUtil.showToast(ddsrBean.getRs().getErrmsg(), Toast.LENGTH_SHORT);
                                    adapter.loadMoreEnd();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showShortToast("发生错误！！");
                                adapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            adapter.loadMoreFail();
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment so their callbacks do not touch views
        // that are gone.
        OkGo.getInstance().cancelTag(this);
    }
}
