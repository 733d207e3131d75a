/*
 * Lists an agent's outbound records for one chosen store and month. When the activity is created,
 * it loads the user's agent-type stores into a list that backs a type spinner. Choosing a type
 * fills a second list with every store of the same type name, and choosing a store copies that
 * store's details into the header text views. The month field starts at the current year-month and
 * changes through a picker or the arrow buttons. Search sends that month text, minus hyphens, with
 * the store code, and the returned delivery rows fill a RecyclerView; every request is tagged with
 * the fragment so onDestroyView can cancel it.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentAllStoresBean;
import com.telnovan.customer.bean.AgentCKXXBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements OnClickListener so the date text, both arrow images and the search button share one
 * onClick dispatch keyed on the view id.
 */
public class AgentCKXXFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private Spinner ahent_ck_spn_storetype;
    private Spinner ahent_ck_spn_storename;

    private RecyclerView ckxx_rcylv_info;

    private ImageView ckxx_iv_startleft;
    private TextView agent_ckxx_datestart;
    private ImageView ckxx_iv_startright;
    private Button ckxx_btn_search;

    /**
     * Holds the month string last written by the picker, the left arrow or a search, where a
     * search stores it without hyphens. The search itself reads the date text view, not this
     * field.
     */
    private String globalDateTime=null;
    /**
     * Assigned only when a search request is sent.
     */
    private String globalStorecd=null;

    /**
     * Current type selection, taken from typeList by spinner position; reset to null when the
     * spinner reports nothing selected.
     */
    private TypeSpinnerEntitty storeType=null;
    /**
     * Current store selection; while null, the search button shows a toast instead of sending a
     * request.
     */
    private NameSpinnerEntitty storeName=null;
    /**
     * One entry per store from the last store response. It is the backing list of typeAdapter, so
     * it is changed in place with clear and add; assigning a new list would leave the spinner on
     * the old one.
     */
    private List<TypeSpinnerEntitty> typeList=new ArrayList<>();
    /**
     * Backing list of nameAdapter, refilled in place by the type listener with the stores that
     * share the selected type name.
     */
    private List<NameSpinnerEntitty> nameList=new ArrayList<>();
    /**
     * Both adapters stay null until a store response arrives with at least one store.
     */
    private ArrayAdapter<TypeSpinnerEntitty> typeAdapter;
    private ArrayAdapter<NameSpinnerEntitty> nameAdapter;

    private TextView ckxx_tv_storecode;
    private TextView ckxx_tv_storetype;
    private TextView ckxx_tv_storename;
    private TextView ckxx_tv_agentcode;
    private TextView ckxx_tv_agentname;
    private TextView ckxx_tv_vkburname;
    /**
     * Created in onActivityCreated with no rows; only getStoreCKXX gives it data.
     */
    private AgentCkxxAdapter ckxxAdapter;

    public AgentCKXXFragment() {
        // Required empty public constructor
    }

    public static AgentCKXXFragment newInstance() {
        AgentCKXXFragment fragment = new AgentCKXXFragment();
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
        View view = inflater.inflate(R.layout.fragment_agent_ckxx, container, false);
        // Only looks up views here. Listeners, adapters and the first request are set up in
        // onActivityCreated, once these references exist.
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Toolbar title is set through the base fragment's helper.
        setUpToolbar(view, R.id.toolbar, "代理商出库");

        // Every later method uses these references, so initView must run before onActivityCreated
        // wires the listeners.
        ahent_ck_spn_storetype = (Spinner) view.findViewById(R.id.ahent_ck_spn_storetype);
        ahent_ck_spn_storename = (Spinner) view.findViewById(R.id.ahent_ck_spn_storename);
        ckxx_rcylv_info = (RecyclerView) view.findViewById(R.id.ckxx_rcylv_info);
        ckxx_iv_startleft = (ImageView) view.findViewById(R.id.ckxx_iv_startleft);
        agent_ckxx_datestart = (TextView) view.findViewById(R.id.agent_ckxx_datestart);
        ckxx_iv_startright = (ImageView) view.findViewById(R.id.ckxx_iv_startright);
        ckxx_btn_search = (Button) view.findViewById(R.id.ckxx_btn_search);

        ckxx_tv_storecode = (TextView) view.findViewById(R.id.ckxx_tv_storecode);
        ckxx_tv_storetype = (TextView) view.findViewById(R.id.ckxx_tv_storetype);
        ckxx_tv_storename = (TextView) view.findViewById(R.id.ckxx_tv_storename);
        ckxx_tv_agentcode = (TextView) view.findViewById(R.id.ckxx_tv_agentcode);
        ckxx_tv_agentname = (TextView) view.findViewById(R.id.ckxx_tv_agentname);
        ckxx_tv_vkburname = (TextView) view.findViewById(R.id.ckxx_tv_vkburname);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Position indexes typeList directly, because typeAdapter is backed by that same list.
        ahent_ck_spn_storetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                storeType=typeList.get(position);

                // Rebuilds the store list for the chosen type. typeList has one entry per store,
                // so every store whose type name equals the selected one is copied, the selected
                // store included. For example, stores typed A, B, A give two store names when
                // either A entry is picked. All fields except id are copied across.
                nameList.clear();
                for (int i = 0; i < typeList.size(); i++) {
                    TypeSpinnerEntitty tmp=typeList.get(i);
                    if(TextUtils.equals(storeType.getStoretypename(),tmp.getStoretypename())){
                        NameSpinnerEntitty nameit=new NameSpinnerEntitty();
                        nameit.setStorename(tmp.getStorename());
                        nameit.setStorejid(tmp.getStorejid());
                        nameit.setStorecd(tmp.getStorecd());
                        nameit.setStoretype(tmp.getStoretype());
                        nameit.setStoretypename(tmp.getStoretypename());
                        nameit.setKunnr(tmp.getKunnr());
                        nameit.setKunnrname(tmp.getKunnrname());
                        nameit.setKunnrtype(tmp.getKunnrtype());
                        nameit.setVkburtype(tmp.getVkburtype());
                        nameit.setVkbur(tmp.getVkbur());
                        nameit.setVkburname(tmp.getVkburname());
                        nameList.add(nameit);
                    }
                }
                // Setting the adapter again after the in-place refill selects the new type's first
                // store and reports it, so the header and the search follow the type. nameAdapter
                // must already exist, which holds because both adapters are assigned in the same
                // success block before any selection is reported.
                ahent_ck_spn_storename.setAdapter(nameAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only storeType is cleared; nameList, storeName and the header texts keep their
                // previous values.
                storeType=null;
            }
        });
        ahent_ck_spn_storename.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes nameList, the list behind nameAdapter. The null check guards
                // only against a null element.
                storeName=nameList.get(position);
                if(storeName!=null){
                    // Fills the header with the selected store's code, type name, name, kunnr
                    // values and vkburname; these texts are not cleared when the spinner reports
                    // nothing selected.
                    ckxx_tv_storecode.setText(storeName.getStorecd());
                    ckxx_tv_storetype.setText(storeName.getStoretypename());
                    ckxx_tv_storename.setText(storeName.getStorename());
                    ckxx_tv_agentcode.setText(storeName.getKunnr());
                    ckxx_tv_agentname.setText(storeName.getKunnrname());
                    ckxx_tv_vkburname.setText(storeName.getVkburname());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                storeName=null;
            }
        });

        // The initial month comes from Tools and goes into the text view, because the search reads
        // the text view rather than globalDateTime.
        globalDateTime = Tools.getCurrentYearMonth();
        agent_ckxx_datestart.setText(globalDateTime);
        agent_ckxx_datestart.setOnClickListener(this);
        ckxx_iv_startleft.setOnClickListener(this);
        ckxx_iv_startright.setOnClickListener(this);
        ckxx_btn_search.setOnClickListener(this);

        // The adapter starts empty and is replaced only by a non-empty search result.
        ckxxAdapter = new AgentCkxxAdapter();
        ckxx_rcylv_info.setAdapter(ckxxAdapter);
        ckxx_rcylv_info.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        ckxx_rcylv_info.setLayoutManager(new LinearLayoutManager(_mActivity));

        // The store request starts last, after the listeners and the recycler are ready. Its
        // callback sets the spinner adapters, which then report selections to the listeners above.
        getAllMyStores();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agent_ckxx_datestart:
                // The picker shows only year and month, since only the first two type flags are
                // true. Calendar months are zero-based, hence the +1, and the month is zero-padded,
                // so the fourth month is written as the year followed by "-04".
                new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH) + 1;
                        agent_ckxx_datestart.setText(String.format("%d-%02d", year, month));
                        globalDateTime=String.format("%d-%02d", year, month);
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "日", "时", "分", "秒").build().show();
                break;
            case R.id.ckxx_iv_startleft:
                // Steps back one month from whatever the text view shows, and stores the result in
                // both the field and the view.
                globalDateTime = Tools.minusMonth(agent_ckxx_datestart.getText().toString());
                agent_ckxx_datestart.setText(globalDateTime);
                break;
            case R.id.ckxx_iv_startright:
                // Only the text view changes here, but the search reads that text, so the new
                // month is still sent.
                agent_ckxx_datestart.setText(Tools.plusMonth(agent_ckxx_datestart.getText().toString()));
                break;
            case R.id.ckxx_btn_search:
                // A store must be selected before searching. The month text is trimmed and its
                // hyphens removed, so the year followed by "-04" is sent as the year followed by
                // "04".
                if(storeName!=null){
                    getStoreCKXX(agent_ckxx_datestart.getText().toString().trim().replace("-",""),storeName.getStorecd());
                }else{
                    ToastUtil.showShortToast("请选择店铺查询！！");
                }
                break;
        }
    }

    /**
     * Requests the agent-type stores for the signed-in user, using session values for user id,
     * crmkey and devjid plus the fixed group and channel constants. A successful non-empty reply
     * rebuilds typeList and recreates both spinner adapters.
     */
    private void getAllMyStores(){
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID, new boolean[0]);
        params.put("sddevchanid", Constants.SDDEVCHANID, new boolean[0]);
        params.put("userid", LoginSession.getUserid(), new boolean[0]);
        params.put("crmkey",  LoginSession.getCrmkey(), new boolean[0]);
        params.put("storetype",  "AGENT", new boolean[0]);
        params.put("devjid", LoginSession.getDevjid(), new boolean[0]);
        GetRequest request = OkGo.get(Constants.URL_AllMyStore)
                .tag(this)
                .params(params);
        request.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    AgentAllStoresBean requestBean = Tools.getGsonInstance().fromJson(s, AgentAllStoresBean.class);
                    // A null bean or null rs ends the callback with no message. A status other
                    // than success shows the server's errmsg. A success with a null or empty list
                    // leaves the spinners unchanged.
                    if (requestBean != null && requestBean.getRs() != null) {
                        if (TextUtils.equals("success", requestBean.getRs().getStatus())) {
                            if (requestBean.getRs().getDataList() != null && requestBean.getRs().getDataList().size() > 0) {
                                List<AgentAllStoresBean.RsBean.DataListBean> outputs = requestBean.getRs().getDataList();
                                int size = outputs.size();
                                // Both lists are emptied before refilling so that repeated loads
                                // do not pile up entries; nameList stays empty until the type
                                // spinner reports a selection.
                                typeList.clear();
                                nameList.clear();
                                for (int i = 0; i <size ; i++) {
                                    AgentAllStoresBean.RsBean.DataListBean bean=outputs.get(i);
                                    TypeSpinnerEntitty type=new TypeSpinnerEntitty();
                                    type.setStoretypename(bean.getStoretypename());
                                    type.setStorename(bean.getStorename());
                                    type.setStorecd(bean.getStorecd());
                                    type.setStorejid(bean.getStorejid());
                                    type.setStoretype(bean.getStoretype());
                                    type.setKunnr(bean.getKunnr());
                                    type.setKunnrtype(bean.getKunnrtype());
                                    type.setKunnrname(bean.getKunnrname());

                                    type.setVkbur(bean.getVkbur());
                                    type.setVkburname(bean.getVkburname());
                                    type.setVkburtype(bean.getVkburtype());

                                    typeList.add(type);
                                }

                                // Each spinner label comes from the entity's toString, so this
                                // spinner shows type names, and a type name appears once for each
                                // store that has it.
                                typeAdapter = new ArrayAdapter<TypeSpinnerEntitty>(_mActivity, R.layout.item_common_spinnerlayout, android.R.id.text1, typeList);
                                typeAdapter.setDropDownViewResource(R.layout.item_common_spinnerdropdownlayout);
                                ahent_ck_spn_storetype.setAdapter(typeAdapter);

                                // Created over the still-empty nameList, so the store spinner
                                // fills only when the type listener refills the list and notifies
                                // this adapter.
                                nameAdapter = new ArrayAdapter<NameSpinnerEntitty>(_mActivity, R.layout.item_common_spinnerlayout, android.R.id.text1, nameList);
                                nameAdapter.setDropDownViewResource(R.layout.item_common_spinnerdropdownlayout);
                                ahent_ck_spn_storename.setAdapter(nameAdapter);
                            }
                        } else {
                            ToastUtil.showShortToast(requestBean.getRs().getErrmsg());
                        }
                    }
                } catch (Exception e) {
                    // Any parse or access failure in the reply ends here with a generic data-error
                    // toast.
                    e.printStackTrace();
                    ToastUtil.showShortToast("数据错误！！");
                }
            }
        });
    }

    /**
     * Records the month and store code, then requests that store's outbound records for the month.
     * A successful non-empty delivery list replaces every row in the RecyclerView.
     */
    private void getStoreCKXX(String month,String storecd){
        this.globalDateTime=month;
        this.globalStorecd=storecd;
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID, new boolean[0]);
        params.put("sddevchanid", Constants.SDDEVCHANID, new boolean[0]);
        params.put("mac", Tools.getImie(), new boolean[0]);
        params.put("devjid", LoginSession.getDevjid(), new boolean[0]);
        // The kunnr parameter is filled from the session's crmkey value, not from the selected
        // store's kunnr.
        params.put("kunnr", LoginSession.getCrmkey(), new boolean[0]);
        params.put("shdt", month, new boolean[0]);
        params.put("storecd", storecd, new boolean[0]);
        GetRequest request = OkGo.get(Constants.URL_AGENT_STORECKXX)
                .tag(this)
                .params(params);
        request.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    AgentCKXXBean requestBean = Tools.getGsonInstance().fromJson(s, AgentCKXXBean.class);
                    if (requestBean != null && requestBean.getRs() != null) {
                        if (TextUtils.equals("success", requestBean.getRs().getStatus())) {
                            // getEntity is not null-checked, so a missing entity throws into the
                            // catch block and shows the error toast. An empty or missing delivery
                            // list clears the current rows.
                            if (requestBean.getRs().getEntity().getDeli() != null && requestBean.getRs().getEntity().getDeli().size() > 0) {
                                ckxxAdapter.setNewData(requestBean.getRs().getEntity().getDeli());
                            } else {
                                ckxxAdapter.setNewData(new ArrayList<AgentCKXXBean.RsBean.EntityBean.DeliBean>());
                            }
                        }else{
                            ToastUtil.showShortToast(requestBean.getRs().getErrmsg());
                        }
                    }else{
                        // Unlike getAllMyStores, a null bean or null rs here shows a data-error
                        // toast.
                        ToastUtil.showShortToast("数据错误！！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("发生错误！！");
                }
            }
        });
    }

    /**
     * Carries one store's full record for the type spinner. toString returns the type name, which
     * ArrayAdapter uses as the row label.
     */
    private class TypeSpinnerEntitty{
        private int id;
        private String storetype;
        private String storetypename;

        private int storejid;
        private String storename;
        private String storecd;

        private String kunnr;
        private String kunnrtype;
        private String kunnrname;

        private String vkbur;
        private String vkburname;
        private String vkburtype;

        public String getVkbur() {
            return vkbur;
        }

        public void setVkbur(String vkbur) {
            this.vkbur = vkbur;
        }

        public String getVkburname() {
            return vkburname;
        }

        public void setVkburname(String vkburname) {
            this.vkburname = vkburname;
        }

        public String getVkburtype() {
            return vkburtype;
        }

        public void setVkburtype(String vkburtype) {
            this.vkburtype = vkburtype;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKunnr() {
            return kunnr;
        }

        public void setKunnr(String kunnr) {
            this.kunnr = kunnr;
        }

        public String getKunnrname() {
            return kunnrname;
        }

        public void setKunnrname(String kunnrname) {
            this.kunnrname = kunnrname;
        }

        public String getKunnrtype() {
            return kunnrtype;
        }

        public void setKunnrtype(String kunnrtype) {
            this.kunnrtype = kunnrtype;
        }

        public String getStorecd() {
            return storecd;
        }

        public void setStorecd(String storecd) {
            this.storecd = storecd;
        }

        public int getStorejid() {
            return storejid;
        }

        public void setStorejid(int storejid) {
            this.storejid = storejid;
        }

        public String getStorename() {
            return storename;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getStoretype() {
            return storetype;
        }

        public void setStoretype(String storetype) {
            this.storetype = storetype;
        }

        public String getStoretypename() {
            return storetypename;
        }

        public void setStoretypename(String storetypename) {
            this.storetypename = storetypename;
        }

        /**
         * Gives the type spinner its label; a null type name shows as text through ArrayAdapter's
         * string conversion.
         */
        @Override
        public String toString() {
            return storetypename;
        }
    }

    /**
     * Carries the same store record for the store spinner, with toString returning the store name
     * as its label.
     */
    private class NameSpinnerEntitty{
        private int id;
        private String storetype;
        private String storetypename;

        private int storejid;
        private String storename;
        private String storecd;

        private String kunnr;
        private String kunnrtype;
        private String kunnrname;

        private String vkbur;
        private String vkburname;
        private String vkburtype;

        public String getVkbur() {
            return vkbur;
        }

        public void setVkbur(String vkbur) {
            this.vkbur = vkbur;
        }

        public String getVkburname() {
            return vkburname;
        }

        public void setVkburname(String vkburname) {
            this.vkburname = vkburname;
        }

        public String getVkburtype() {
            return vkburtype;
        }

        public void setVkburtype(String vkburtype) {
            this.vkburtype = vkburtype;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKunnr() {
            return kunnr;
        }

        public void setKunnr(String kunnr) {
            this.kunnr = kunnr;
        }

        public String getKunnrname() {
            return kunnrname;
        }

        public void setKunnrname(String kunnrname) {
            this.kunnrname = kunnrname;
        }

        public String getKunnrtype() {
            return kunnrtype;
        }

        public void setKunnrtype(String kunnrtype) {
            this.kunnrtype = kunnrtype;
        }

        public String getStorecd() {
            return storecd;
        }

        public void setStorecd(String storecd) {
            this.storecd = storecd;
        }

        public int getStorejid() {
            return storejid;
        }

        public void setStorejid(int storejid) {
            this.storejid = storejid;
        }

        public String getStorename() {
            return storename;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getStoretype() {
            return storetype;
        }

        public void setStoretype(String storetype) {
            this.storetype = storetype;
        }

        public String getStoretypename() {
            return storetypename;
        }

        public void setStoretypename(String storetypename) {
            this.storetypename = storetypename;
        }

        /**
         * Gives the store spinner its label.
         */
        @Override
        public String toString() {
            return storename;
        }
    }

    /**
     * Binds delivery rows from the search reply into the item_agent_ckxx layout; rows change only
     * through setNewData in getStoreCKXX.
     */
    private class AgentCkxxAdapter extends BaseQuickAdapter<AgentCKXXBean.RsBean.EntityBean.DeliBean, BaseViewHolder> {
        public AgentCkxxAdapter() {
            super(R.layout.item_agent_ckxx);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgentCKXXBean.RsBean.EntityBean.DeliBean item) {
            // A null item is skipped, and its recycled row keeps whatever texts it showed before.
            if (item != null) {
                // Sets the row's four text views from the item's mblnr, update time and the getC
                // and getS values, in that order.
                helper.setText(R.id.item_chuku_wlbh,item.getMblnr());
                helper.setText(R.id.item_chuku_wlrq,item.getUpdateTime());
                helper.setText(R.id.item_chuku_ggsl,item.getC());
                helper.setText(R.id.item_chuku_ltzs,item.getS());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment, so no callback runs against views that
        // have been destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
