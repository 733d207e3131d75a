/*
 * Shows the details of one of the logged-in user's stores, chosen through two linked spinners.
 * After the view is built, getAllMyStores requests every store of type "AGENT" and turns each one
 * into a TypeSpinnerEntitty in typeList. Picking an entry in the type spinner rebuilds nameList
 * from the stores that share its type name. Picking a name then calls getStoreDetail, which fills
 * the text views. Both requests are tagged with the fragment so that onDestroyView can cancel
 * them.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentAllStoresBean;
import com.telnovan.customer.bean.AgentCustomerDetailBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Requires no constructor arguments; all its state is built up at runtime from the two network
 * responses and the spinner selections.
 */
public class AgentCustomerFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private Spinner agent_kh_spn_type;
    private Spinner agent_kh_spn_name;
    private TextView khxx_tv_phone;
    private TextView khxx_tv_storeaddress;
    private TextView khxx_tv_khname;
    private TextView khxx_tv_storename;
    private TextView khxx_tv_storetype;
    private TextView khxx_tv_agentcode;
    private TextView khxx_tv_agentname;
    private TextView khxx_tv_vkbur;

    /**
     * The spinners' current selections, or null after onNothingSelected; storeName decides which
     * store's detail is requested.
     */
    private TypeSpinnerEntitty storeType = null;
    private NameSpinnerEntitty storeName = null;

    /**
     * Holds one entry per store returned by the server, not one per distinct type, and backs the
     * type spinner.
     */
    private List<TypeSpinnerEntitty> typeList = new ArrayList<>();
    /**
     * Derived from typeList each time a type is selected; because it is cleared and refilled in
     * place, nameAdapter keeps pointing at the same list.
     */
    private List<NameSpinnerEntitty> nameList = new ArrayList<>();
    /**
     * Both adapters stay null until the first successful store load assigns them; the type
     * listener relies on nameAdapter having been created by then.
     */
    private ArrayAdapter<TypeSpinnerEntitty> typeAdapter;
    private ArrayAdapter<NameSpinnerEntitty> nameAdapter;

    /**
     * Creates the fragment without an arguments bundle.
     */
    public static AgentCustomerFragment newInstance() {
        AgentCustomerFragment fragment = new AgentCustomerFragment();
        return fragment;
    }

    public AgentCustomerFragment() {
        // Required empty public constructor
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
        View view = inflater.inflate(R.layout.fragment_agent_customer, container, false);
        // The view fields must be looked up here, before onViewCreated attaches listeners to the
        // spinners and starts the network load that writes into them.
        initView(view);
        return view;
    }

    /**
     * Caches every widget the listeners and callbacks use, so later code can reach them without
     * looking them up again.
     */
    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "客户信息");
        agent_kh_spn_type = (Spinner) view.findViewById(R.id.agent_kh_spn_type);
        agent_kh_spn_name = (Spinner) view.findViewById(R.id.agent_kh_spn_name);
        khxx_tv_phone = (TextView) view.findViewById(R.id.khxx_tv_phone);
        khxx_tv_storeaddress = (TextView) view.findViewById(R.id.khxx_tv_storeaddress);
        khxx_tv_khname = (TextView) view.findViewById(R.id.khxx_tv_khname);
        khxx_tv_storename = (TextView) view.findViewById(R.id.khxx_tv_storename);
        khxx_tv_storetype = (TextView) view.findViewById(R.id.khxx_tv_storetype);
        khxx_tv_agentcode = (TextView) view.findViewById(R.id.khxx_tv_agentcode);
        khxx_tv_agentname = (TextView) view.findViewById(R.id.khxx_tv_agentname);
        khxx_tv_vkbur = (TextView) view.findViewById(R.id.khxx_tv_vkbur);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Selection listeners are attached before the first load, so the selection that setAdapter
        // triggers is already handled.
        agent_kh_spn_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes typeList directly, because typeAdapter wraps that same
                // list.
                storeType = typeList.get(position);
                nameList.clear();
                // Scans all stores rather than the distinct types. Example: stores A and B of type
                // X and C of type Y make the type spinner show X, X, Y, and picking either X puts
                // A and B in nameList.
                for (int i = 0; i < typeList.size(); i++) {
                    TypeSpinnerEntitty typeSpinnerEntitty = typeList.get(i);
                    // TextUtils.equals treats two null type names as equal, so stores without a
                    // type name are grouped together. The selected entry always matches itself, so
                    // nameList is never empty here.
                    if (TextUtils.equals(storeType.getStoretypename(), typeSpinnerEntitty.getStoretypename())) {
                        // Copies every field into a new name entry, so the two lists share no
                        // objects.
                        NameSpinnerEntitty nameSpinnerEntitty = new NameSpinnerEntitty();
                        nameSpinnerEntitty.setStorename(typeSpinnerEntitty.getStorename());
                        nameSpinnerEntitty.setStorejid(typeSpinnerEntitty.getStorejid());
                        nameSpinnerEntitty.setStorecd(typeSpinnerEntitty.getStorecd());
                        nameSpinnerEntitty.setStoretype(typeSpinnerEntitty.getStoretype());
                        nameSpinnerEntitty.setStoretypename(typeSpinnerEntitty.getStoretypename());
                        nameSpinnerEntitty.setKunnr(typeSpinnerEntitty.getKunnr());
                        nameSpinnerEntitty.setKunnrname(typeSpinnerEntitty.getKunnrname());
                        nameSpinnerEntitty.setKunnrtype(typeSpinnerEntitty.getKunnrtype());
                        nameSpinnerEntitty.setVkburtype(typeSpinnerEntitty.getVkburtype());
                        nameSpinnerEntitty.setVkbur(typeSpinnerEntitty.getVkbur());
                        nameSpinnerEntitty.setVkburname(typeSpinnerEntitty.getVkburname());
                        nameList.add(nameSpinnerEntitty);
                    }
                }
                // Setting the adapter again selects the new type's first store and reports it, which
                // fires the name listener and so a detail request.
                agent_kh_spn_name.setAdapter(nameAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only the type selection is cleared; nameList and the detail fields keep what
                // they showed last.
                storeType = null;
            }
        });
        agent_kh_spn_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // nameList only receives non-null entries, so the position maps straight to the
                // chosen store.
                storeName = nameList.get(position);
                if (storeName != null) {
                    // The store's integer id is turned into a string because request parameters
                    // are strings.
                    getStoreDetail(String.valueOf(storeName.getStorejid()));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                storeName = null;
            }
        });
        // Runs once per created view; it fills the lists and adapters that the listeners above
        // read.
        getAllMyStores();
    }

    /**
     * Sends the session's user id, crmkey and devjid along with fixed group and channel constants
     * to list the stores of type "AGENT". The response is parsed with the shared Gson instance.
     */
    private void getAllMyStores() {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("userid", LoginSession.getUserid());
        params.put("crmkey", LoginSession.getCrmkey());
        params.put("storetype", "AGENT");
        params.put("devjid", LoginSession.getDevjid());

        // Tagging with the fragment lets onDestroyView cancel the request before its callback
        // touches views that are gone.
        OkGo.get(Constants.URL_AllMyStore)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            AgentAllStoresBean agentAllStoresBean = Tools.getGsonInstance().fromJson(s, AgentAllStoresBean.class);
                            if (agentAllStoresBean != null) {
                                if (agentAllStoresBean.getRs() != null) {
                                    // Only the literal status "success" is treated as a result;
                                    // any other status shows the server's errmsg.
                                    if (TextUtils.equals("success", agentAllStoresBean.getRs().getStatus())) {
                                        List<AgentAllStoresBean.RsBean.DataListBean> dataListBeanList = agentAllStoresBean.getRs().getDataList();
                                        // A null or empty list leaves the lists, adapters and
                                        // spinners unchanged and shows no message.
                                        if (dataListBeanList != null && dataListBeanList.size() > 0) {
                                            // Clearing both lists first means a repeat load
                                            // replaces the entries instead of adding to them.
                                            typeList.clear();
                                            nameList.clear();
                                            for (int i = 0; i < dataListBeanList.size(); i++) {
                                                AgentAllStoresBean.RsBean.DataListBean dataListBean = dataListBeanList.get(i);
                                                TypeSpinnerEntitty typeSpinnerEntitty = new TypeSpinnerEntitty();
                                                typeSpinnerEntitty.setStoretypename(dataListBean.getStoretypename());
                                                typeSpinnerEntitty.setStorename(dataListBean.getStorename());
                                                typeSpinnerEntitty.setStorecd(dataListBean.getStorecd());
                                                typeSpinnerEntitty.setStorejid(dataListBean.getStorejid());
                                                typeSpinnerEntitty.setStoretype(dataListBean.getStoretype());
                                                typeSpinnerEntitty.setKunnr(dataListBean.getKunnr());
                                                typeSpinnerEntitty.setKunnrtype(dataListBean.getKunnrtype());
                                                typeSpinnerEntitty.setKunnrname(dataListBean.getKunnrname());
                                                typeSpinnerEntitty.setVkbur(dataListBean.getVkbur());
                                                typeSpinnerEntitty.setVkburname(dataListBean.getVkburname());
                                                typeSpinnerEntitty.setVkburtype(dataListBean.getVkburtype());

                                                typeList.add(typeSpinnerEntitty);
                                            }
                                            // Fresh adapters are built on every successful load.
                                            // Spinner rows show each item's toString, which is
                                            // storetypename for this list and storename for the
                                            // other.
                                            typeAdapter = new ArrayAdapter<>(_mActivity, R.layout.item_common_spinnerlayout, android.R.id.text1, typeList);
                                            typeAdapter.setDropDownViewResource(R.layout.item_common_spinnerdropdownlayout);
                                            agent_kh_spn_type.setAdapter(typeAdapter);
                                            // nameList is still empty at this point; it is filled
                                            // when the type spinner reports its first selection.
                                            nameAdapter = new ArrayAdapter<>(_mActivity, R.layout.item_common_spinnerlayout, android.R.id.text1, nameList);
                                            nameAdapter.setDropDownViewResource(R.layout.item_common_spinnerdropdownlayout);
                                            agent_kh_spn_name.setAdapter(nameAdapter);

                                        }
                                    } else {
                                        // A null bean or a null rs skips both branches, so that
                                        // case ends silently.
                                        ToastUtil.showShortToast(agentAllStoresBean.getRs().getErrmsg());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parsing or mapping failure ends in the same generic toast, and
                            // the spinners keep their previous contents.
                            e.printStackTrace();
                            ToastUtil.showShortToast("数据错误！！");
                        }
                    }
                });
    }

    /**
     * Requests one store's detail. The store id goes in the "crmkey" parameter, which
     * getAllMyStores fills with the session key. The store type comes from
     * LoginSession.getCrmtype() rather than the "AGENT" constant, and flag is fixed at "1".
     */
    private void getStoreDetail(String storeJid) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("userid", LoginSession.getUserid());
        params.put("crmkey", storeJid);
        params.put("storetype", LoginSession.getCrmtype());
        params.put("flag", "1");

        OkGo.get(Constants.URL_StoreDetail)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            AgentCustomerDetailBean agentCustomerDetailBean = Tools.getGsonInstance().fromJson(s, AgentCustomerDetailBean.class);
                            // Unlike the store list request, a null bean or null rs here does show
                            // an error toast.
                            if (agentCustomerDetailBean != null && agentCustomerDetailBean.getRs() != null) {
                                if (TextUtils.equals("success", agentCustomerDetailBean.getRs().getStatus())) {
                                    AgentCustomerDetailBean.RsBean.EntityBean entityBean = agentCustomerDetailBean.getRs().getEntity();
                                    // A successful response without an entity leaves the fields
                                    // showing the previously selected store.
                                    if (entityBean != null) {
                                        // Each text view takes its value straight from the entity;
                                        // a null value is passed to setText unchanged.
                                        khxx_tv_storeaddress.setText(entityBean.getStoreAddr());
                                        khxx_tv_khname.setText(entityBean.getStoreOwner());
                                        khxx_tv_storename.setText(entityBean.getStoreName());
                                        khxx_tv_phone.setText(entityBean.getStorePhone());
                                        khxx_tv_storetype.setText(entityBean.getStoreTypename());
                                        khxx_tv_agentcode.setText(entityBean.getStoreCd());
                                        khxx_tv_agentname.setText(entityBean.getKunnrName());
                                        khxx_tv_vkbur.setText(entityBean.getVkburName());
                                    }
                                } else {
                                    ToastUtil.showShortToast(agentCustomerDetailBean.getRs().getErrmsg());
                                }
                            } else {
                                ToastUtil.showShortToast("数据错误！！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Exceptions get a different toast text from the empty-response case
                            // above, so the two failures can be told apart on screen.
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both kinds of request, since each one was tagged with this fragment; otherwise a
        // late response could write into views from the destroyed layout.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Has the same fields as TypeSpinnerEntitty and differs only in toString, which decides the
     * text shown in the name spinner.
     */
    private class NameSpinnerEntitty {
        private int id;
        private String kunnr;
        private String kunnrname;
        private String kunnrtype;
        private String storecd;
        /**
         * Kept as an int; it is the only field getStoreDetail reads, after String.valueOf turns it
         * into text.
         */
        private int storejid;
        private String storename;
        private String storetype;
        private String storetypename;
        private String vkburtype;
        private String vkbur;
        private String vkburname;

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
         * ArrayAdapter shows this value for each row, so a null storename gives a row with the
         * text "null".
         */
        @Override
        public String toString() {
            return storename;
        }
    }

    /**
     * One instance per store from the list response. toString returns the type name, so stores of
     * the same type produce identical rows in the type spinner.
     */
    private class TypeSpinnerEntitty {
        private int id;
        private String kunnr;
        private String kunnrname;
        private String kunnrtype;
        private String storecd;
        private int storejid;
        private String storename;
        private String storetype;
        private String storetypename;
        /**
         * Fields are filled in from the response bean one by one and copied into a
         * NameSpinnerEntitty unchanged.
         */
        private String vkburtype;
        private String vkbur;
        private String vkburname;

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
         * Sets the text of the type spinner rows; the type listener also compares entries by this
         * same value.
         */
        @Override
        public String toString() {
            return storetypename;
        }
    }

}
