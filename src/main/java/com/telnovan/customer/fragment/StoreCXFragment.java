/*
 * One query screen serves three modes, chosen by the first argument. "13", "14" and "15" each
 * select their own layout, toolbar title and list adapter. onCreate
 * requires arguments and onCreateView rejects any other mode, so instances must come from
 * newInstance(String, String). The query button strips the hyphens from the two date texts and
 * passes them with a type code to doStoreCX, which posts the query and fills the mode's list from
 * the reply. In mode 15 a touch listener keeps the column header's
 * horizontal scroll in step with the list.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.StoreExceptChaxunAdapter;
import com.telnovan.customer.adapter.StoreRukuChaxunAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.StoreExceptChaxunBean;
import com.telnovan.customer.bean.StoreRukuChaxunBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StoreCXFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StoreCXFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private TextView et_rkcx_startdate,et_rkcx_enddate;
    private ListView lv_ruku_chaxun;
    private StoreRukuChaxunAdapter storeRukuChaxunAdapter;
    private StoreExceptChaxunAdapter storeExceptChaxunAdapter;
    /**
     * Backing lists handed to the adapters in initView; both start empty. The stock-in list serves
     * modes 13 and 14.
     */
    private List<StoreRukuChaxunBean.RsBean.DataListBean> rukuchaxunList=new ArrayList<>();
    private List<StoreExceptChaxunBean.RsBean.DataListBean> exceptchaxunList=new ArrayList<>();
    /**
     * Column header row; it is assigned only in mode 15, which is also the only mode that installs
     * the touch listener that reads it.
     */
    RelativeLayout mHead;

    public StoreCXFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StoreCXFragment.
     */
    public static StoreCXFragment newInstance(String param1, String param2) {
        StoreCXFragment fragment = new StoreCXFragment();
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
        }else{
            // Thrown when the fragment is created without arguments, for example through the empty
            // constructor, because mParam1 is needed to choose a layout.
            throw new RuntimeException("传递参数为空！！");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=null;
        // mParam1 is compared with the string forms of 13, 14 and 15; null or any other value
        // throws below, so initView never receives a null view.
        if(TextUtils.equals(String.valueOf(13),mParam1)) { //入库查询
            view = inflater.inflate(R.layout.fragment_store_cx, container, false);
        }else if(TextUtils.equals(String.valueOf(14),mParam1)) { //出库查询
            view = inflater.inflate(R.layout.fragment_store_ckcx, container, false);
        }else if(TextUtils.equals(String.valueOf(15),mParam1)) { //异常查询
            view = inflater.inflate(R.layout.fragment_store_yccx, container, false);
        }else{
            throw new RuntimeException("参数错误！！");
        }
        initView(view);
        return view;
    }

    /**
     * Looks up the same ids in every mode, so all three layouts must contain the query button, the
     * list and both date fields, or these calls fail. The start date defaults to
     * Tools.getCurrentYearMonth and the end date to Tools.getCurrentDate.
     */
    private void initView(View view){
        view.findViewById(R.id.btn_rkcx_chaxun).setOnClickListener(this);
        lv_ruku_chaxun=(ListView)view.findViewById(R.id.lv_ruku_chaxun);
        et_rkcx_startdate=(TextView)view.findViewById(R.id.et_rkcx_startdate); //开始日期
        et_rkcx_startdate.setText(Tools.getCurrentYearMonth());
        et_rkcx_startdate.setOnClickListener(this);
        et_rkcx_enddate=(TextView)view.findViewById(R.id.et_rkcx_enddate); //结束日期
        et_rkcx_enddate.setText(Tools.getCurrentDate());
        et_rkcx_enddate.setOnClickListener(this);
        if(TextUtils.equals(String.valueOf(13),mParam1)) { //入库查询
            setUpToolbar(view, R.id.toolbar,"入库查询");
             storeRukuChaxunAdapter=new StoreRukuChaxunAdapter(_mActivity,rukuchaxunList);
            lv_ruku_chaxun.setAdapter(storeRukuChaxunAdapter);
         }else if(TextUtils.equals(String.valueOf(14),mParam1)) { //出库查询
            setUpToolbar(view, R.id.toolbar,"出库查询");
            lv_ruku_chaxun.setAdapter(storeRukuChaxunAdapter=new StoreRukuChaxunAdapter(_mActivity,rukuchaxunList));
        }else if(TextUtils.equals(String.valueOf(15),mParam1)) { //异常查询
            setUpToolbar(view, R.id.toolbar,"异常查询");
            mHead= (RelativeLayout) view.findViewById(R.id.store_yccx_head); //列顶部标签
            // Making the header focusable and clickable lets it receive the touch events that its
            // listener forwards.
            mHead.setFocusable(true);
            mHead.setClickable(true);
            mHead.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
             // The adapter receives the item_store_ycckcx row layout and the header row mHead
             // along with the list.
             storeExceptChaxunAdapter=new StoreExceptChaxunAdapter(_mActivity,R.layout.item_store_ycckcx,exceptchaxunList,mHead);
            lv_ruku_chaxun.setAdapter(storeExceptChaxunAdapter);
            // The header and the list use the same kind of listener, so dragging either one
            // scrolls the header's horizontal scroll view.
            lv_ruku_chaxun.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        }
    }

    @Override
    public void onClick(View view) {
        int v_id=view.getId();
        if(v_id==R.id.btn_rkcx_chaxun){ //查询
         if(TextUtils.equals(String.valueOf(13),mParam1)) { //入库查询
            // Hyphens are removed from both date texts, so text in YYYY-MM-DD form is sent as
            // YYYYMMDD; the type code is RK, CK or YC according to the mode.
            doStoreCX("RK",et_rkcx_startdate.getText().toString().replace("-",""),et_rkcx_enddate.getText().toString().replace("-",""));
        }else if(TextUtils.equals(String.valueOf(14),mParam1)) { //出库查询
            doStoreCX("CK",et_rkcx_startdate.getText().toString().replace("-",""),et_rkcx_enddate.getText().toString().replace("-",""));
         }else if(TextUtils.equals(String.valueOf(15),mParam1)) { //异常查询
            doStoreCX("YC",et_rkcx_startdate.getText().toString().replace("-",""),et_rkcx_enddate.getText().toString().replace("-",""));
         }
        }
    }

    /**
     * Receives the type code and the two hyphen-free date strings from onClick and posts them to
     * URL_StoreCX. A success reply replaces the rows of the mode's list: YC rows the exception list,
     * RK and CK rows the stock-in list. Any other status shows the server's errmsg.
     */
    public void doStoreCX(final String storetype,String sdate,String edate){
         if(!Tools.isOnline()){
            ToastUtil.showToast("请检查网络连接！！",1);
             return;
         }
        HttpParams params = new HttpParams();
        params.put("mac", Tools.getImie());
        params.put("devjid", LoginSession.getDevjid());
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("storetype", storetype);
        params.put("sdate", sdate);
        params.put("edate", edate);
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        OkGo.post(Constants.URL_StoreCX).tag(this).params(params).execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    if(TextUtils.equals("YC", storetype)){
                        StoreExceptChaxunBean.RsBean rs = Tools.getGsonInstance().fromJson(s, StoreExceptChaxunBean.class).getRs();
                        if(TextUtils.equals("success", rs.getStatus())){
                            exceptchaxunList.clear();
                            exceptchaxunList.addAll(rs.getDataList());
                            storeExceptChaxunAdapter.notifyDataSetChanged();
                        }else{
                            ToastUtil.showShortToast(rs.getErrmsg() + "");
                        }
                    }else{
                        StoreRukuChaxunBean.RsBean rs = Tools.getGsonInstance().fromJson(s, StoreRukuChaxunBean.class).getRs();
                        if(TextUtils.equals("success", rs.getStatus())){
                            rukuchaxunList.clear();
                            rukuchaxunList.addAll(rs.getDataList());
                            storeRukuChaxunAdapter.notifyDataSetChanged();
                        }else{
                            ToastUtil.showShortToast(rs.getErrmsg() + "");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showShortToast("发生错误！！");
                }
            }
        });
    }

    // Forwards touches to the header's horizontal scroll view so header and list scroll together
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
            // The scroll view is looked up inside mHead on every touch, which relies on mHead
            // having been set in mode 15.
            HorizontalScrollView headSrcrollView = (HorizontalScrollView)mHead.findViewById(R.id.horizontalScrollView1);
            headSrcrollView.onTouchEvent(paramMotionEvent);
            // Returning false leaves the event unconsumed, so the touched view still handles it
            // itself, for example the list's vertical scroll.
            return false;
        }
    }

}
