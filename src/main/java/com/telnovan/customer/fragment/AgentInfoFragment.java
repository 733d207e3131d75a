/*
 * Shows an agent's account summary and a twelve-row monthly sales table for a year-month the user
 * picks. onCreateView inflates the layout and binds every view in initView. onActivityCreated then
 * fills the office and agent names from LoginSession, writes the current year-month into the date
 * label and wires the three date controls. Each control rewrites the label and calls
 * agentInfoSearch, which sends a GET with device and session identifiers and writes the parsed
 * JSON into the bound views. The date label's text is the only state the controls share. Requests
 * are tagged with the fragment so onDestroyView can cancel them.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentInfoNewBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AgentInfoFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Left arrow, date label and right arrow form the month selector; the label text is both what
     * the user sees and the value the arrows step from.
     */
    private ImageView agentinfo_iv_startleft;
    private TextView agentinfo_tv_datestart;
    private ImageView agentinfo_iv_startright;
    /**
     * Ten summary cells filled from zqdata, each showing a fixed caption, a line break, then the
     * server's value.
     */
    private TextView agin_dbje;
    private TextView agin_xyed;
    private TextView agin_gled;
    private TextView agin_zged;
    private TextView agin_xssj;
    private TextView agin_yszk;
    private TextView agin_hjrj;
    private TextView agin_cdrj;
    private TextView agin_dqkx;
    private TextView agin_gqkx;
    /**
     * Month caption cells of the twelve rows; row n is filled from xsdata entry n-1, in the order
     * the server returns them.
     */
    private TextView mon_one;
    private TextView mon_two;
    private TextView mon_three;
    private TextView mon_four;
    private TextView mon_five;
    private TextView mon_six;
    private TextView mon_seven;
    private TextView mon_eight;
    private TextView mon_nine;
    private TextView mon_ten;
    private TextView mon_eleven;
    private TextView mon_twelve;
    private TextView agentinfo_tv_vkburname;
    private TextView agentinfo_tv_agentname;
    /**
     * Quantity cells, one per row, filled from getSaQty.
     */
    private TextView mon_one_sl;
    private TextView mon_two_sl;
    private TextView mon_three_sl;
    private TextView mon_four_sl;
    private TextView mon_five_sl;
    private TextView mon_six_sl;
    private TextView mon_seven_sl;
    private TextView mon_eight_sl;
    private TextView mon_nine_sl;
    private TextView mon_ten_sl;
    private TextView mon_eleven_sl;
    private TextView mon_twelve_sl;
    /**
     * Amount cells, one per row, filled from getSaAmt.
     */
    private TextView mon_one_je;
    private TextView mon_two_je;
    private TextView mon_three_je;
    private TextView mon_four_je;
    private TextView mon_five_je;
    private TextView mon_six_je;
    private TextView mon_seven_je;
    private TextView mon_eight_je;
    private TextView mon_nine_je;
    private TextView mon_ten_je;
    private TextView mon_eleven_je;
    private TextView mon_twelve_je;

    /**
     * Creates the fragment without an argument bundle, so the getArguments() branch in onCreate
     * does not run for instances made here.
     */
    public static AgentInfoFragment newInstance() {
        AgentInfoFragment fragment = new AgentInfoFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_agent_info_new, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "代理商信息");

        // Every field used later by onActivityCreated and by the response callback is bound here;
        // an id missing from the layout would leave its field null and fail at its first setText.
        agentinfo_tv_vkburname = (TextView) view.findViewById(R.id.agentinfo_tv_vkburname);
        agentinfo_tv_agentname = (TextView) view.findViewById(R.id.agentinfo_tv_agentname);
        agentinfo_iv_startleft = (ImageView) view.findViewById(R.id.agentinfo_iv_startleft);
        agentinfo_tv_datestart = (TextView) view.findViewById(R.id.agentinfo_tv_datestart);
        agentinfo_iv_startright = (ImageView) view.findViewById(R.id.agentinfo_iv_startright);

        agin_dbje = (TextView) view.findViewById(R.id.agin_dbje);
        agin_xyed = (TextView) view.findViewById(R.id.agin_xyed);
        agin_gled = (TextView) view.findViewById(R.id.agin_gled);
        agin_zged = (TextView) view.findViewById(R.id.agin_zged);
        agin_xssj = (TextView) view.findViewById(R.id.agin_xssj);
        agin_yszk = (TextView) view.findViewById(R.id.agin_yszk);
        agin_hjrj = (TextView) view.findViewById(R.id.agin_hjrj);
        agin_cdrj = (TextView) view.findViewById(R.id.agin_cdrj);
        agin_dqkx = (TextView) view.findViewById(R.id.agin_dqkx);
        agin_gqkx = (TextView) view.findViewById(R.id.agin_gqkx);

        mon_one = (TextView) view.findViewById(R.id.mon_one);
        mon_two = (TextView) view.findViewById(R.id.mon_two);
        mon_three = (TextView) view.findViewById(R.id.mon_three);
        mon_four = (TextView) view.findViewById(R.id.mon_four);
        mon_five = (TextView) view.findViewById(R.id.mon_five);
        mon_six = (TextView) view.findViewById(R.id.mon_six);
        mon_seven = (TextView) view.findViewById(R.id.mon_seven);
        mon_eight = (TextView) view.findViewById(R.id.mon_eight);
        mon_nine = (TextView) view.findViewById(R.id.mon_nine);
        mon_ten = (TextView) view.findViewById(R.id.mon_ten);
        mon_eleven = (TextView) view.findViewById(R.id.mon_eleven);
        mon_twelve = (TextView) view.findViewById(R.id.mon_twelve);

        mon_one_sl = (TextView) view.findViewById(R.id.mon_one_sl);
        mon_two_sl = (TextView) view.findViewById(R.id.mon_two_sl);
        mon_three_sl = (TextView) view.findViewById(R.id.mon_three_sl);
        mon_four_sl = (TextView) view.findViewById(R.id.mon_four_sl);
        mon_five_sl = (TextView) view.findViewById(R.id.mon_five_sl);
        mon_six_sl = (TextView) view.findViewById(R.id.mon_six_sl);
        mon_seven_sl = (TextView) view.findViewById(R.id.mon_seven_sl);
        mon_eight_sl = (TextView) view.findViewById(R.id.mon_eight_sl);
        mon_nine_sl = (TextView) view.findViewById(R.id.mon_nine_sl);
        mon_ten_sl = (TextView) view.findViewById(R.id.mon_ten_sl);
        mon_eleven_sl = (TextView) view.findViewById(R.id.mon_eleven_sl);
        mon_twelve_sl = (TextView) view.findViewById(R.id.mon_twelve_sl);

        mon_one_je = (TextView) view.findViewById(R.id.mon_one_je);
        mon_two_je = (TextView) view.findViewById(R.id.mon_two_je);
        mon_three_je = (TextView) view.findViewById(R.id.mon_three_je);
        mon_four_je = (TextView) view.findViewById(R.id.mon_four_je);
        mon_five_je = (TextView) view.findViewById(R.id.mon_five_je);
        mon_six_je = (TextView) view.findViewById(R.id.mon_six_je);
        mon_seven_je = (TextView) view.findViewById(R.id.mon_seven_je);
        mon_eight_je = (TextView) view.findViewById(R.id.mon_eight_je);
        mon_nine_je = (TextView) view.findViewById(R.id.mon_nine_je);
        mon_ten_je = (TextView) view.findViewById(R.id.mon_ten_je);
        mon_eleven_je = (TextView) view.findViewById(R.id.mon_eleven_je);
        mon_twelve_je = (TextView) view.findViewById(R.id.mon_twelve_je);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the fields bound in initView are already set here.
        agentinfo_tv_vkburname.setText(LoginSession.getVkburName());
        agentinfo_tv_agentname.setText(LoginSession.getKunnrName());

        agentinfo_iv_startleft.setOnClickListener(this);
        // The label is set to the current month and a search for it is sent right away.
        agentinfo_tv_datestart.setText(Tools.getCurrentYearMonth());
        agentInfoSearch(agentinfo_tv_datestart.getText().toString());
        agentinfo_tv_datestart.setOnClickListener(this);
        agentinfo_iv_startright.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the three ids registered in onActivityCreated are handled.
        switch (v.getId()) {
            case R.id.agentinfo_tv_datestart:
                // Opens a picker whose chosen date goes both to the label and to a new search.
                TimePickerBuilder pickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar ca = Calendar.getInstance();
                        ca.setTime(date);
                        int year = ca.get(Calendar.YEAR);                               //获取年份
                        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12
                        // for December.
                        int month = ca.get(Calendar.MONTH) + 1;                         //获取月份
                        agentinfo_tv_datestart.setText(String.format("%d-%02d", year, month));
                        // The month is zero-padded, so March 2024 is sent as 202403.
                        String yearMonth = String.format("%d%02d", year, month);
                        agentInfoSearch(yearMonth);
                    }
                });
                // The boolean array enables only the first two columns, year and month; labels are
                // supplied for all six columns the builder supports.
                pickerView.setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月", "日", "时", "分", "秒").build().show();
                break;
            case R.id.agentinfo_iv_startleft:
                // The arrow reads back the label text, so stepping continues from whatever the
                // picker or a previous tap last wrote there.
                String timeleft = agentinfo_tv_datestart.getText().toString();
                // Tools.minusMonth receives the label text unchanged; its result becomes both the
                // new label and the month sent to the server.
                String newLeftTime = Tools.minusMonth(timeleft);
                agentinfo_tv_datestart.setText(newLeftTime);
                agentInfoSearch(newLeftTime);
                break;
            case R.id.agentinfo_iv_startright:
                String timeRight = agentinfo_tv_datestart.getText().toString();
                // Same flow as the left arrow, using Tools.plusMonth to step forward.
                String newTime = Tools.plusMonth(timeRight);
                agentinfo_tv_datestart.setText(newTime);
                agentInfoSearch(newTime);
                break;
        }
    }

    /**
     * Fetches agent data for one month; the result is written straight into the bound views from
     * the callback. newTime is label-style text, and hyphens are stripped before sending, so
     * 2024-03 goes out as 202403 in cxdt.
     */
    private void agentInfoSearch(String newTime) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        // The remaining parameters come from Constants and from the values held by LoginSession.
        params.put("devjid", LoginSession.getDevjid());//设备号
        params.put("mac", LoginSession.getMac());
        params.put("userid", LoginSession.getUserid());
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("cxdt", newTime.replace("-", ""));
        // tag(this) ties the request to this fragment; onDestroyView cancels by the same tag.
        OkGo.get(Constants.URL_AGENT_INFO)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // An empty body shows the error toast; a non-empty body that lacks a
                        // success status updates nothing and shows no message.
                        if (!TextUtils.isEmpty(data)) {
                            AgentInfoNewBean infoBean = Tools.getGsonInstance().fromJson(data, AgentInfoNewBean.class);
                            // The status must equal exactly success; otherwise both tables keep
                            // the values of the previously loaded month, since nothing here clears
                            // them.
                            if (infoBean != null && infoBean.getRs() != null && TextUtils.equals("success", infoBean.getRs().getStatus())) {
                                AgentInfoNewBean.RsBean.EntityBean.ZqdataBean zqdata = infoBean.getRs().getEntity().getZqdata();
                                // A null zqdata leaves the summary cells unchanged while the
                                // monthly table can still update.
                                if (zqdata != null) {
                                    // String.format prints the text null for a missing value, so
                                    // an absent field shows as null under its caption.
                                    agin_dbje.setText(String.format("担保金额\n%s", zqdata.getDbjeAmt()));
                                    agin_xyed.setText(String.format("信用额度\n%s", zqdata.getXyedAmt()));
                                    agin_gled.setText(String.format("管理额度\n%s", zqdata.getGledAmt()));
                                    agin_zged.setText(String.format("最高额度\n%s", zqdata.getZgedAmt()));
                                    agin_xssj.setText(String.format("销售实绩\n%s", zqdata.getXssjAmt()));
                                    agin_yszk.setText(String.format("应收账款\n%s", zqdata.getYszkAmt()));
                                    agin_hjrj.setText(String.format("合计入金\n%s", zqdata.getHjrjAmt()));
                                    agin_cdrj.setText(String.format("承兑入金\n%s", zqdata.getCdrjAmt()));
                                    agin_dqkx.setText(String.format("到期款项\n%s", zqdata.getDqkxAmt()));
                                    agin_gqkx.setText(String.format("过期款项\n%s", zqdata.getGqkxAmt()));
                                }

                                List<AgentInfoNewBean.RsBean.EntityBean.XsdataBean> xsdata = infoBean.getRs().getEntity().getXsdata();
                                // Requires at least twelve entries; with eleven or fewer the whole
                                // table is left as it was, and entries past the twelfth are
                                // ignored.
                                if (xsdata != null && xsdata.size() > 11) {
                                    // Rows are filled purely by position; appending an empty
                                    // string turns each getter value into text.
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon1bean = xsdata.get(0);
                                    mon_one.setText(mon1bean.getSpmon() + "");
                                    mon_one_sl.setText(mon1bean.getSaQty() + "");
                                    mon_one_je.setText(mon1bean.getSaAmt() + "");
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon2bean = xsdata.get(1);
                                    mon_two.setText(mon2bean.getSpmon() + "");
                                    mon_two_sl.setText(mon2bean.getSaQty() + "");
                                    mon_two_je.setText(mon2bean.getSaAmt() + "");
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon3bean = xsdata.get(2);
                                    mon_three.setText(mon3bean.getSpmon() + "");
                                    mon_three_sl.setText(mon3bean.getSaQty() + "");
                                    mon_three_je.setText(mon3bean.getSaAmt() + "");
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon4bean = xsdata.get(3);
                                    mon_four.setText(mon4bean.getSpmon() + "");
                                    mon_four_sl.setText(mon4bean.getSaQty() + "");
                                    mon_four_je.setText(mon4bean.getSaAmt() + "");
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon5bean = xsdata.get(4);
                                    mon_five.setText(mon5bean.getSpmon() + "");
                                    mon_five_sl.setText(mon5bean.getSaQty() + "");
                                    mon_five_je.setText(mon5bean.getSaAmt() + "");
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon6bean = xsdata.get(5);
                                    mon_six.setText(mon6bean.getSpmon() + "");
                                    mon_six_sl.setText(mon6bean.getSaQty() + "");
                                    mon_six_je.setText(mon6bean.getSaAmt() + "");
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon7bean = xsdata.get(6);
                                    mon_seven.setText(mon7bean.getSpmon() + "");
                                    mon_seven_sl.setText(mon7bean.getSaQty() + "");
                                    mon_seven_je.setText(mon7bean.getSaAmt() + "");
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon8bean = xsdata.get(7);
                                    mon_eight.setText(mon8bean.getSpmon() + "");
                                    mon_eight_sl.setText(mon8bean.getSaQty() + "");
                                    mon_eight_je.setText(mon8bean.getSaAmt() + "");
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon9bean = xsdata.get(8);
                                    mon_nine.setText(mon9bean.getSpmon() + "");
                                    mon_nine_sl.setText(mon9bean.getSaQty() + "");
                                    mon_nine_je.setText(mon9bean.getSaAmt() + "");
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon10bean = xsdata.get(9);
                                    mon_ten.setText(mon10bean.getSpmon() + "");
                                    mon_ten_sl.setText(mon10bean.getSaQty() + "");
                                    mon_ten_je.setText(mon10bean.getSaAmt() + "");
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon11bean = xsdata.get(10);
                                    mon_eleven.setText(mon11bean.getSpmon() + "");
                                    mon_eleven_sl.setText(mon11bean.getSaQty() + "");
                                    mon_eleven_je.setText(mon11bean.getSaAmt() + "");
                                    AgentInfoNewBean.RsBean.EntityBean.XsdataBean mon12bean = xsdata.get(11);
                                    mon_twelve.setText(mon12bean.getSpmon() + "");
                                    mon_twelve_sl.setText(mon12bean.getSaQty() + "");
                                    mon_twelve_je.setText(mon12bean.getSaAmt() + "");
                                }
                            }
                        } else {
                            ToastUtil.showShortToast("数据错误！！");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request still tagged with this fragment, so a late response does not write
        // into views of the destroyed layout.
        OkGo.getInstance().cancelTag(this);
    }

}
