/*
 * Shows an agent's tire list fetched from the server, lets the user narrow it with a right-side
 * drawer of single-choice tag filters or a free-text search, and sends chosen tires with
 * quantities to the shopping cart. Two radio buttons pick the query type sent as seltype, "2" or
 * "3". A full load through getTireList resets the shared stoBean and rebuilds every drawer group.
 * Each tag tap writes one field of stoBean and refetches the option lists through
 * getTireExtrasInfo, and the drawer's OK button queries with all of stoBean's fields. Paging comes
 * from the adapter's load-more callback, which reuses either the stored search text or the stored
 * filters, and the toolbar badge mirrors LoginSession.sps.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.KeyBoardUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.StringUtils;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.AgentGGCXTireinfoAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentGGCXV2Bean;
import com.telnovan.customer.bean.AgentShopCRTlistBean;
import com.telnovan.customer.bean.AgentTireExInfoBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment registers itself as the click, tag, editor-action, item, child-item and load-more
 * listener, so each handler tells its sources apart by view id or view type rather than by
 * separate listener objects.
 */
public class AgentGGCXFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    TagFlowLayout.OnTagClickListener, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Badge text inside the toolbar's cart action view, showing LoginSession's sps value; a value
     * of "0" is always shown as blank text.
     */
    private TextView menu_ddsr_tv_sps;
    /**
     * Holds the filter tag groups on the END side; it is locked closed, so it opens only through
     * the filter button and closes through the OK button or back.
     */
    private DrawerLayout drawer;
    private TextView ggcx_tv_sx;
    /**
     * The two query-type radios: the first maps to seltype "2" and the second to "3" in every list
     * request, with "2" used when neither is checked.
     */
    private RadioButton agent_ddsr_rdb_ltcx;
    private RadioButton agent_ddsr_rdb_sjcx;
    private RecyclerView ggcx_rcylv_tireinfo;
    private TextView drawer_ggcx_tv_alldescrs;
    private SwipeRefreshLayout ggcx_refreshlayout;
    /**
     * Holds the tire rows, their checked state and each row's typed purchase quantity; it is
     * created in onActivityCreated, so the click and paging handlers depend on that having run.
     */
    private AgentGGCXTireinfoAdapter tireListsAdapter;
    /**
     * Request code that onFragmentResult checks, together with RESULT_OK, before reading a
     * returned title.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;
    /**
     * Arguments key under which onFragmentResult stores the returned title.
     */
    private static final String ARG_TITLE = "arg_title";
    /**
     * Key read from the result bundle in onFragmentResult.
     */
    static final String KEY_RESULT_TITLE = "title";
    private String mTitle;
    /**
     * Current filter selections plus the search text (syschk), shared by the tag handler, the
     * drawer OK button, search and paging. It is assigned a fresh empty instance whenever a full
     * list load succeeds, which clears every filter and the search text at once.
     */
    private AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = new AgentShopCRTlistBean.RsBean.EntityBean.StoBean();
    /**
     * Sent as pagesize on every list request; onLoadMoreRequested compares the item count against
     * the same value, written there as a literal 20.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * First-page number used by every fresh load, search and filter query.
     */
    private static final int PAGE_NUM = 1;
    /**
     * Page counter for load-more; every page-1 load resets it, it is raised before each request
     * and taken back when that page fails, so starting from 1 the first load-more asks for page 2,
     * the next for page 3.
     */
    private int PAGE_NUM_TMP = 1;

    /**
     * Each filter group has three parts: a container row that getTireExtrasInfo hides when there
     * are no options, a single-choice tag layout, and the option list that tapped tag positions
     * index into. The list field and the adapter on screen must come from the same list object in
     * the same order, or a tap maps to the wrong value.
     */
    private LinearLayout drawer_ggcx_ll_size;
    private TagFlowLayout drawer_ggcx_tf_size;
    private List<String> sizeDataList;
    private LinearLayout drawer_ggcx_ll_brand;
    private TagFlowLayout drawer_ggcx_tf_brand;
    private List<String> brandDataList;
    private LinearLayout drawer_ggcx_ll_pattern;
    private TagFlowLayout drawer_ggcx_tf_pattern;
    private List<String> patternDataList;
    private LinearLayout drawer_ggcx_ll_inch;
    private TagFlowLayout drawer_ggcx_tf_inch;
    private List<String> inchDataList;
    private LinearLayout drawer_ggcx_ll_flat;
    private TagFlowLayout drawer_ggcx_tf_flat;
    private List<String> flatDataList;
    private LinearLayout drawer_ggcx_ll_descrs;
    private TagFlowLayout drawer_ggcx_tf_descrs;
    private List<String> descrsDataList;
    private LinearLayout drawer_ggcx_ll_bread;
    private TagFlowLayout drawer_ggcx_tf_bread;
    private List<String> breadDataList;
    private LinearLayout drawer_ggcx_ll_pr;
    private TagFlowLayout drawer_ggcx_tf_pr;
    private List<String> prDataList;
    private LinearLayout drawer_ggcx_ll_tube;
    private TagFlowLayout drawer_ggcx_tf_tube;
    private List<String> tubeDataList;
    private LinearLayout drawer_ggcx_ll_sidewall;
    private TagFlowLayout drawer_ggcx_tf_sidewall;
    private List<String> sidewallDataList;
    private LinearLayout drawer_ggcx_ll_reoe;
    private TagFlowLayout drawer_ggcx_tf_reoe;
    private List<String> reoeDataList;
    private LinearLayout drawer_ggcx_ll_minport;
    private TagFlowLayout drawer_ggcx_tf_minport;
    private List<String> minportDataList;
    private LinearLayout drawer_ggcx_ll_rft;
    private TagFlowLayout drawer_ggcx_tf_rft;
    private List<String> rftDataList;
    private LinearLayout drawer_ggcx_ll_carry;
    private TagFlowLayout drawer_ggcx_tf_carry;
    private List<String> carryDataList;
    private LinearLayout drawer_ggcx_ll_speed;
    private TagFlowLayout drawer_ggcx_tf_speed;
    private List<String> speedDataList;
    private LinearLayout drawer_ggcx_ll_load;
    private TagFlowLayout drawer_ggcx_tf_load;
    private List<String> loadDataList;
    private LinearLayout drawer_ggcx_ll_other;
    private TagFlowLayout drawer_ggcx_tf_other;
    private List<String> otherDataList;
    /**
     * Time of the previous click seen by isDoubleClick. It starts at construction time, so a click
     * within 600 ms of creating the fragment is also treated as a double click.
     */
    private long privious = System.currentTimeMillis();

    /**
     * Selects t=4 instead of t=3 in getTireExtrasInfo; both radio handlers reset it to false.
     */
    private boolean IS_DISCOUNT = false;

    /**
     * Creates the fragment without an arguments bundle.
     */
    public static AgentGGCXFragment newInstance() {
        AgentGGCXFragment fragment = new AgentGGCXFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up and wired immediately; the RecyclerView's adapter and layout manager
        // are attached later in onActivityCreated.
        View _view = inflater.inflate(R.layout.fragment_agent_ggcx, container, false);
        initView(_view);
        return _view;
    }

    private void initView(View view) {
        // Toolbar with an empty title whose menu carries the cart entry.
        Toolbar _mTb = setUpTb(view, R.id.toolbar, "");
        _mTb.inflateMenu(R.menu.agent_ddsr_spcrt);
        // The cart entry is a custom action view, so its click listener is set on the view itself,
        // and the badge TextView is found inside that view rather than in the fragment layout.
        final View ddsr_action_spcrt = _mTb.getMenu().findItem(R.id.ddsr_action_spcrt).getActionView();
        menu_ddsr_tv_sps = ddsr_action_spcrt.findViewById(R.id.menu_ddsr_tv_sps);
        ddsr_action_spcrt.setOnClickListener(this);

        drawer = view.findViewById(R.id.drawer_layout);
        // Locking closed stops edge swipes from opening the drawer; openDrawer called from code
        // still works.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        view.findViewById(R.id.drawer_ggcxmenu_btn_ok).setOnClickListener(this);
        view.findViewById(R.id.agent_ggcx_btn_addtospcrt).setOnClickListener(this);
        EditText ggcx_toolbar_et_search = view.findViewById(R.id.ggcx_toolbar_et_search);
        // The search field reports IME actions to onEditorAction, which reacts only to the search
        // action.
        ggcx_toolbar_et_search.setOnEditorActionListener(this);
        ggcx_tv_sx = view.findViewById(R.id.ggcx_tv_sx);
        agent_ddsr_rdb_ltcx = view.findViewById(R.id.agent_ddsr_rdb_ltcx);
        agent_ddsr_rdb_sjcx = view.findViewById(R.id.agent_ddsr_rdb_sjcx);
        ggcx_rcylv_tireinfo = view.findViewById(R.id.ggcx_rcylv_tireinfo);
        ggcx_refreshlayout = view.findViewById(R.id.ggcx_refreshlayout);
        drawer_ggcx_tv_alldescrs = view.findViewById(R.id.drawer_ggcx_tv_alldescrs);

        // Every group is limited to one selected tag, which lets onTagClick treat the tapped
        // position as the whole selection of that group.
        drawer_ggcx_ll_size = view.findViewById(R.id.drawer_ggcx_ll_size);
        drawer_ggcx_tf_size = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_size);
        drawer_ggcx_tf_size.setMaxSelectCount(1);
        drawer_ggcx_tf_size.setOnTagClickListener(this);
        drawer_ggcx_ll_brand = view.findViewById(R.id.drawer_ggcx_ll_brand);
        drawer_ggcx_tf_brand = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_brand);
        drawer_ggcx_tf_brand.setMaxSelectCount(1);
        drawer_ggcx_tf_brand.setOnTagClickListener(this);
        drawer_ggcx_ll_pattern = view.findViewById(R.id.drawer_ggcx_ll_pattern);
        drawer_ggcx_tf_pattern = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_pattern);
        drawer_ggcx_tf_pattern.setMaxSelectCount(1);
        drawer_ggcx_tf_pattern.setOnTagClickListener(this);
        drawer_ggcx_ll_inch = view.findViewById(R.id.drawer_ggcx_ll_inch);
        drawer_ggcx_tf_inch = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_inch);
        drawer_ggcx_tf_inch.setMaxSelectCount(1);
        drawer_ggcx_tf_inch.setOnTagClickListener(this);
        drawer_ggcx_ll_flat = view.findViewById(R.id.drawer_ggcx_ll_flat);
        drawer_ggcx_tf_flat = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_flat);
        drawer_ggcx_tf_flat.setMaxSelectCount(1);
        drawer_ggcx_tf_flat.setOnTagClickListener(this);
        drawer_ggcx_ll_bread = view.findViewById(R.id.drawer_ggcx_ll_bread);
        drawer_ggcx_tf_bread = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_bread);
        drawer_ggcx_tf_bread.setMaxSelectCount(1);
        drawer_ggcx_tf_bread.setOnTagClickListener(this);
        drawer_ggcx_ll_descrs = view.findViewById(R.id.drawer_ggcx_ll_descrs);
        drawer_ggcx_tf_descrs = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_descrs);
        drawer_ggcx_tf_descrs.setMaxSelectCount(1);
        drawer_ggcx_tf_descrs.setOnTagClickListener(this);
        drawer_ggcx_ll_pr = view.findViewById(R.id.drawer_ggcx_ll_pr);
        drawer_ggcx_tf_pr = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_pr);
        drawer_ggcx_tf_pr.setMaxSelectCount(1);
        drawer_ggcx_tf_pr.setOnTagClickListener(this);
        drawer_ggcx_ll_tube = view.findViewById(R.id.drawer_ggcx_ll_tube);
        drawer_ggcx_tf_tube = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_tube);
        drawer_ggcx_tf_tube.setMaxSelectCount(1);
        drawer_ggcx_tf_tube.setOnTagClickListener(this);
        drawer_ggcx_ll_sidewall = view.findViewById(R.id.drawer_ggcx_ll_sidewall);
        drawer_ggcx_tf_sidewall = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_sidewall);
        drawer_ggcx_tf_sidewall.setMaxSelectCount(1);
        drawer_ggcx_tf_sidewall.setOnTagClickListener(this);
        drawer_ggcx_ll_reoe = view.findViewById(R.id.drawer_ggcx_ll_reoe);
        drawer_ggcx_tf_reoe = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_reoe);
        drawer_ggcx_tf_reoe.setMaxSelectCount(1);
        drawer_ggcx_tf_reoe.setOnTagClickListener(this);
        drawer_ggcx_ll_minport = view.findViewById(R.id.drawer_ggcx_ll_minport);
        drawer_ggcx_tf_minport = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_minport);
        drawer_ggcx_tf_minport.setMaxSelectCount(1);
        drawer_ggcx_tf_minport.setOnTagClickListener(this);
        drawer_ggcx_ll_rft = view.findViewById(R.id.drawer_ggcx_ll_rft);
        drawer_ggcx_tf_rft = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_rft);
        drawer_ggcx_tf_rft.setMaxSelectCount(1);
        drawer_ggcx_tf_rft.setOnTagClickListener(this);
        drawer_ggcx_ll_carry = view.findViewById(R.id.drawer_ggcx_ll_carry);
        drawer_ggcx_tf_carry = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_carry);
        drawer_ggcx_tf_carry.setMaxSelectCount(1);
        drawer_ggcx_tf_carry.setOnTagClickListener(this);
        drawer_ggcx_ll_speed = view.findViewById(R.id.drawer_ggcx_ll_speed);
        drawer_ggcx_tf_speed = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_speed);
        drawer_ggcx_tf_speed.setMaxSelectCount(1);
        drawer_ggcx_tf_speed.setOnTagClickListener(this);
        drawer_ggcx_ll_load = view.findViewById(R.id.drawer_ggcx_ll_load);
        drawer_ggcx_tf_load = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_load);
        drawer_ggcx_tf_load.setMaxSelectCount(1);
        drawer_ggcx_tf_load.setOnTagClickListener(this);
        drawer_ggcx_ll_other = view.findViewById(R.id.drawer_ggcx_ll_other);
        drawer_ggcx_tf_other = (TagFlowLayout) view.findViewById(R.id.drawer_ggcx_tf_other);
        drawer_ggcx_tf_other.setMaxSelectCount(1);
        drawer_ggcx_tf_other.setOnTagClickListener(this);
    }

    /**
     * Maps a tapped tag to one field of stoBean, then refetches the option lists with all filters
     * applied. A non-empty selected list after the tap is taken as the tag being chosen; an empty
     * list as the user clearing it, which writes "". Several groups store into fields named
     * differently: size into Cradate, flat into Craempid, bread into Delchk, minport into
     * OrdImport, and speed, load and other into OrdTmc1, OrdTmc2 and OrdTmc3. These pairings must
     * match the parameter names built in getTireListStoBean and onLoadMoreRequested.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Groups are told apart by the id of the tag layout that raised the click.
        switch (parent.getId()) {
            case R.id.drawer_ggcx_tf_brand:
                if (drawer_ggcx_tf_brand.getSelectedList().size() > 0) {
                    // position indexes brandDataList, the list the brand adapter was built from;
                    // with options [A, B, C], a tap on the second tag stores B.
                    stoBean.setOrdBrand(brandDataList.get(position));
                } else {
                    stoBean.setOrdBrand("");
                }
                // Refetches the option lists for every group using the updated stoBean; the tire
                // list itself is reloaded only by the drawer's OK button.
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_pattern:
                if (drawer_ggcx_tf_pattern.getSelectedList().size() > 0) {
                    stoBean.setOrdPattern(patternDataList.get(position));
                } else {
                    stoBean.setOrdPattern("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_descrs:
                if (drawer_ggcx_tf_descrs.getSelectedList().size() > 0) {
                    stoBean.setOrdDescrs(descrsDataList.get(position));
                } else {
                    stoBean.setOrdDescrs("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_size:
                if (drawer_ggcx_tf_size.getSelectedList().size() > 0) {
                    // The size group travels in the Cradate field and goes out as the pctb
                    // parameter.
                    stoBean.setCradate(sizeDataList.get(position));
                } else {
                    stoBean.setCradate("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_inch:
                if (drawer_ggcx_tf_inch.getSelectedList().size() > 0) {
                    stoBean.setOrdInch(inchDataList.get(position));
                } else {
                    stoBean.setOrdInch("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_flat:
                if (drawer_ggcx_tf_flat.getSelectedList().size() > 0) {
                    // The flat group travels in Craempid and goes out as flat.
                    stoBean.setCraempid(flatDataList.get(position));
                } else {
                    stoBean.setCraempid("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_bread:
                if (drawer_ggcx_tf_bread.getSelectedList().size() > 0) {
                    // The bread group travels in Delchk and goes out as bread.
                    stoBean.setDelchk(breadDataList.get(position));
                } else {
                    stoBean.setDelchk("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_pr:
                if (drawer_ggcx_tf_pr.getSelectedList().size() > 0) {
                    stoBean.setOrdPr(prDataList.get(position));
                } else {
                    stoBean.setOrdPr("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_tube:
                if (drawer_ggcx_tf_tube.getSelectedList().size() > 0) {
                    stoBean.setOrdTube(tubeDataList.get(position));
                } else {
                    stoBean.setOrdTube("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_sidewall:
                if (drawer_ggcx_tf_sidewall.getSelectedList().size() > 0) {
                    stoBean.setOrdSidewall(sidewallDataList.get(position));
                } else {
                    stoBean.setOrdSidewall("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_reoe:
                if (drawer_ggcx_tf_reoe.getSelectedList().size() > 0) {
                    stoBean.setOrdReoe(reoeDataList.get(position));
                } else {
                    stoBean.setOrdReoe("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_minport:
                if (drawer_ggcx_tf_minport.getSelectedList().size() > 0) {
                    // The minport group travels in OrdImport and goes out as mimport.
                    stoBean.setOrdImport(minportDataList.get(position));
                } else {
                    stoBean.setOrdImport("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_rft:
                if (drawer_ggcx_tf_rft.getSelectedList().size() > 0) {
                    stoBean.setOrdRft(rftDataList.get(position));
                } else {
                    stoBean.setOrdRft("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_carry:
                if (drawer_ggcx_tf_carry.getSelectedList().size() > 0) {
                    stoBean.setOrdCarry(carryDataList.get(position));
                } else {
                    stoBean.setOrdCarry("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_speed:
                if (drawer_ggcx_tf_speed.getSelectedList().size() > 0) {
                    // Speed is carried in OrdTmc1 and sent as speedlev; load and other use OrdTmc2
                    // and OrdTmc3 below.
                    stoBean.setOrdTmc1(speedDataList.get(position));
                } else {
                    stoBean.setOrdTmc1("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_load:
                if (drawer_ggcx_tf_load.getSelectedList().size() > 0) {
                    stoBean.setOrdTmc2(loadDataList.get(position));
                } else {
                    stoBean.setOrdTmc2("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            case R.id.drawer_ggcx_tf_other:
                if (drawer_ggcx_tf_other.getSelectedList().size() > 0) {
                    stoBean.setOrdTmc3(otherDataList.get(position));
                } else {
                    stoBean.setOrdTmc3("");
                }
                getTireExtrasInfo(stoBean, true);
                break;
            // An unknown parent returns false so the tap is reported as unhandled; every known
            // group returns true.
            default:
                return false;
        }
        return true;
    }

    /**
     * Back first closes an open filter drawer and consumes the event; only with the drawer closed
     * does the default back handling run.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rows are separated by vertical dividers and laid out in a single vertical column.
        ggcx_rcylv_tireinfo.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        ggcx_rcylv_tireinfo.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Starts with no data; the first rows arrive from the request made in onEnterAnimationEnd.
        tireListsAdapter = new AgentGGCXTireinfoAdapter(null);
        tireListsAdapter.setOnItemClickListener(AgentGGCXFragment.this);
        tireListsAdapter.setOnItemChildClickListener(AgentGGCXFragment.this);
        // Load-more is bound to this RecyclerView, and the adapter calls onLoadMoreRequested when
        // more rows are needed.
        tireListsAdapter.setOnLoadMoreListener(AgentGGCXFragment.this, ggcx_rcylv_tireinfo);
        ggcx_rcylv_tireinfo.setAdapter(tireListsAdapter);
        drawer_ggcx_tv_alldescrs.setOnClickListener(this);
        // Pull-to-refresh is switched off and given no listener; onLoadMoreRequested also disables
        // it again before paging.
        ggcx_refreshlayout.setEnabled(false);
        ggcx_refreshlayout.setOnRefreshListener(null);
    }

    /**
     * Listeners for the filter button and radios are attached only after the enter animation, and
     * the first load starts here. performClick on the first radio checks it and runs onClick
     * synchronously, which itself requests the seltype "2" list unless isDoubleClick swallows that
     * click. The branch below then requests again using whichever radio is now checked, which
     * after performClick is the first.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        ggcx_tv_sx.setOnClickListener(this);
        agent_ddsr_rdb_ltcx.setOnClickListener(this);
        agent_ddsr_rdb_sjcx.setOnClickListener(this);
        agent_ddsr_rdb_ltcx.performClick();
        if (agent_ddsr_rdb_sjcx.isChecked()) {
            getTireList("3", LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE), "", "", "");
        } else if (agent_ddsr_rdb_ltcx.isChecked()) {
            getTireList("2", LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE), "", "", "");
        } else {
            getTireList("2", LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE), "", "", "");
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs every time the fragment becomes visible, so the badge reflects LoginSession after
        // returning from another fragment such as the cart.
        String sps = LoginSession.getSps();
        // A stored value of "0" is shown as empty text instead of a zero badge.
        if (TextUtils.equals("0", sps)) {
            menu_ddsr_tv_sps.setText("");
        } else {
            menu_ddsr_tv_sps.setText(sps);
        }
    }

    @Override
    public void onClick(View v) {
        // Presses within 600 ms of the previous one are dropped before any other work, including
        // closing the keyboard.
        if (isDoubleClick()) {
            return;
        }
        // The keyboard is closed for every accepted click, so the search field loses its input
        // method before the action runs.
        KeyBoardUtil.closeKeybord(v);
        switch (v.getId()) {
            case R.id.agent_ddsr_rdb_ltcx:
                // Switching query type clears row checks and loads page 1 of that type with empty
                // brand, pattern and description. stoBean is replaced only when that load
                // succeeds, so filters survive a failed load.
                IS_DISCOUNT = false;
                tireListsAdapter.setItemUnchecked();
                getTireList("2", LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE), "", "", "");
                break;
            case R.id.agent_ddsr_rdb_sjcx:
                IS_DISCOUNT = false;
                tireListsAdapter.setItemUnchecked();
                getTireList("3", LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE), "", "", "");
                break;
            // Opens the cart fragment on top of this one.
            case R.id.menu_ddsr_rl_sps:
                start(AgentShopCRTFragment.newInstance());
                break;
            case R.id.ggcx_tv_sx:
                // Opens the filter drawer only if it is not already open.
                if (!drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.openDrawer(GravityCompat.END);
                }
                break;
            // Drawer OK: closes the drawer, clears row checks and queries page 1 with every filter
            // in stoBean and the seltype of the checked radio, defaulting to "2".
            case R.id.drawer_ggcxmenu_btn_ok:
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                tireListsAdapter.setItemUnchecked();
                String seltype_group = "2";
                if (agent_ddsr_rdb_sjcx.isChecked()) {
                    seltype_group = "3";
                } else if (agent_ddsr_rdb_ltcx.isChecked()) {
                    seltype_group = "2";
                }

                getTireListStoBean(seltype_group, LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE), stoBean);
                break;
            // Add checked rows to the cart: builds one map per checked tire with its attributes
            // and typed quantity, then sends them together as a JSON array.
            case R.id.agent_ggcx_btn_addtospcrt:
                List<AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean> tires = tireListsAdapter.getCheckedList();
                // With no checked rows only a toast is shown and nothing is sent.
                if (tires == null || tires.size() <= 0) {
                    ToastUtil.showShortToast("没有选择轮胎！！");
                    return;
                }
                List<Map<String, String>> trexs = new ArrayList<>();
                Map<String, String> addTiresmap;
                AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean item;
                // error_cnt counts rows whose quantity is below 1. The loop builds every map
                // first, and any error then aborts the whole batch. Example: two rows with
                // quantities 3 and 0 give error_cnt 1, so nothing is sent.
                int error_cnt = 0;
                for (int i = 0, count = tires.size(); i < count; i++) {
                    item = tires.get(i);
                    addTiresmap = new HashMap<>();
                    addTiresmap.put("brand", item.getBrand());
                    addTiresmap.put("pattern", item.getPattern());
                    // The row's getDesc value goes out under the key descrs, the name the
                    // server-side requests in this fragment use for the description filter.
                    addTiresmap.put("descrs", item.getDesc());
                    addTiresmap.put("mimport", item.getMimport());
                    addTiresmap.put("sidewall", item.getSidewall());
                    addTiresmap.put("tube", item.getTube());
                    addTiresmap.put("pr", item.getPr());
                    addTiresmap.put("carry", item.getCarry());
                    addTiresmap.put("other", item.getOther());
                    addTiresmap.put("rft", item.getRft());
                    // The quantity typed in the dialog of onItemChildClick is sent as a decimal
                    // string, e.g. 4 becomes "4".
                    addTiresmap.put("ordqty", String.valueOf(item.getGgcxgml()));
                    addTiresmap.put("necess", "0");
                    if (item.getGgcxgml() < 1) {
                        error_cnt++;
                    }
                    trexs.add(addTiresmap);
                }

                if (error_cnt > 0) {
                    ToastUtil.showShortToast("请输入正确的轮胎购买量！！");
                    return;
                }
                // Sent with the crmkey as KUNNR and an empty WERKS; the response updates the
                // badge.
                postTiresToShopcrt(LoginSession.getCrmkey(), "", trexs);
                break;
            // Only shows a toast; no request is made for this view.
            case R.id.drawer_ggcx_tv_alldescrs:
                ToastUtil.showShortToast("所有规格");
                break;
        }
    }

    /**
     * Returns true when this call comes within 600 ms of the previous call, and records the
     * current time on every call, even for swallowed clicks. Example: clicks at 1000, 1500 and
     * 2200 ms give gaps of 500 and 700, so the second is dropped and the third passes; taps that
     * keep arriving under 600 ms apart keep being dropped because each one moves the reference
     * time.
     */
    protected boolean isDoubleClick() {
        boolean flag;
        long currentTime = System.currentTimeMillis();
        flag = (currentTime - privious) <= 600;
        privious = currentTime;
        return flag;
    }

    /**
     * Acts only on REQ_MODIFY_FRAGMENT with RESULT_OK and a data bundle. The title falls back to
     * "ERROR" when the key is absent, is shown in a toast, and is written into this fragment's
     * arguments under ARG_TITLE.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mTitle = data.getString(KEY_RESULT_TITLE, "ERROR");
                ToastUtil.showShortToast(mTitle);
                Bundle bundle = this.getArguments();
                bundle.putString(ARG_TITLE, mTitle);
            }
        }
    }


    /**
     * Runs a blurred text search on the IME search action; the keyboard is closed for every editor
     * action. It always returns false, so the field's default action handling still runs
     * afterwards.
     */
    @Override
    public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
        KeyBoardUtil.closeKeybord(v);
        if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
            String searchvalue = v.getText().toString().trim();
            // Blank input after trimming only shows a toast, leaving stoBean's previous search
            // text and the list unchanged.
            if (TextUtils.isEmpty(searchvalue)) {
                ToastUtil.showShortToast("请输入查询条件！！");
                return false;
            }
            // The text is stored in stoBean.syschk, which makes onLoadMoreRequested page through
            // search results instead of filter results until a later full load replaces stoBean
            // or a filter query clears the text.
            stoBean.setSyschk(searchvalue);
            tireListsAdapter.setItemUnchecked();
            // Search uses the same radio-to-seltype mapping as the other queries, with "2" as the
            // fallback.
            if (agent_ddsr_rdb_ltcx.isChecked()) {
                searchTireList("2", LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE), searchvalue);
            } else if (agent_ddsr_rdb_sjcx.isChecked()) {
                searchTireList("3", LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE), searchvalue);
            } else {
                searchTireList("2", LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE), searchvalue);
            }
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's row item; a null item, for a position outside the data, ends the handler
        // silently.
        AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean item = (AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // A tap on an ImageView in the row adds one unit of that tire to the cart directly; any
        // other tap opens the tire detail fragment.
        if (view instanceof ImageView) {
            postTireToShopcrt("APK", LoginSession.getCrmkey(), item.getBrand(), item.getPattern(), item.getDesc());
        } else {
            // The detail fragment receives type "1" with the row's brand, pattern and description.
            start(AgentTireInfoFragment.newInstance("1", item.getBrand(), item.getPattern(), item.getDesc()));
        }
    }

    /**
     * Child views inside a row: an ImageView adds one unit to the cart, and the quantity
     * LinearLayout with id ggcx_ll_gml opens a dialog to type a purchase quantity. Other child
     * views and other LinearLayout ids are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean item = (AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (view instanceof ImageView) {
            postTireToShopcrt("APK", LoginSession.getCrmkey(), item.getBrand(), item.getPattern(), item.getDesc());
        } else if (view instanceof LinearLayout) {
            int children_id = view.getId();
            switch (children_id) {
                case R.id.ggcx_ll_gml:
                    // The input view is built in code for this dialog only; it and the adapter are
                    // captured by the positive-button listener below.
                    final EditText et = new EditText(_mActivity);
                    final AgentGGCXTireinfoAdapter finalTireListsAdapter = (AgentGGCXTireinfoAdapter) adapter;
                    et.setHint("0");
                    et.setMaxLines(1);
                    // At most 6 characters of number input, so the largest accepted value, 999999,
                    // fits in an int and parseInt below cannot overflow.
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    et.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity, R.style.Theme_AppCompat_Light_Dialog_Alert);
                    builder.setTitle("请输入购买数量");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setView(et);
                    // Not cancelable, so only the two buttons close the dialog.
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String str = et.getText().toString().trim();
                            // Empty text and exactly "0" are rejected with a toast, and the dialog
                            // still closes because a positive button dismisses it. Text such as
                            // "00" passes here and parses to 0; the add-to-cart handler later
                            // rejects that row because it requires at least 1.
                            if (TextUtils.isEmpty(str) || TextUtils.equals("0", str)) {
                                ToastUtil.showShortToast("请输入正确的购买量！！");
                                return;
                            }
                            int gml = Integer.parseInt(str);
                            // The quantity is written on the row item itself, then the row is
                            // marked checked and redrawn, so entering a quantity also selects the
                            // row for the batch add.
                            item.setGgcxgml(gml);
                            finalTireListsAdapter.setItemChecked(position);
                            finalTireListsAdapter.notifyItemChanged(position);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    // The dialog is modal over the list; the quantity only changes when the
                    // positive button succeeds.
                    builder.create().show();
                    break;
            }
        }
    }

    /**
     * Posts a batch of tires to the add-tires endpoint with trfrm "2" and the list serialized by
     * Gson as the trexs JSON array. On a "success" status the cart count from entity.sps updates
     * LoginSession, the saved config and the badge, with "0" stored and shown as an empty string;
     * otherwise errmsg is toasted. A response without rs, status or, on success, entity throws
     * JSONException and shows the generic error toast.
     */
    private void postTiresToShopcrt(String KUNNR, String WERKS, List<Map<String, String>> trexList) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", KUNNR);
        params.put("instype", "APK");
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());
        params.put("trfrm", "2");
        params.put("werks", WERKS);
        // Each map becomes one JSON object in the array, with keys such as brand, pattern, descrs
        // and ordqty.
        String trexs = Tools.getGsonInstance().toJson(trexList);
        params.put("trexs", trexs);

        // Tagging with the fragment lets onDestroyView cancel this request.
        PostRequest postRequest = OkGo.<String>post(Constants.URL_AGENT_ADDTIRES)
            .tag(this)
            .params(params);
        postRequest.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject RsJson;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    RsJson = jsonObject.getJSONObject("rs");
                    String status = RsJson.getString("status");
                    if (TextUtils.equals("success", status)) {
                        // optString falls back to "" when sps is missing, which is then saved and
                        // shown as is.
                        LoginSession.sps = RsJson.getJSONObject("entity").optString("sps", "");
                        if (TextUtils.equals("0", LoginSession.sps)) {
                            menu_ddsr_tv_sps.setText("");
                            LoginSession.saveConfig("sps", "");
                        } else {
                            menu_ddsr_tv_sps.setText(LoginSession.sps);
                            LoginSession.saveConfig("sps", LoginSession.sps);
                        }
                        // The server's msg is shown when present, otherwise a fixed success text.
                        ToastUtil.showShortToast(RsJson.optString("msg", "添加成功！！"));
                    } else {
                        String errmsg = RsJson.optString("errmsg", "添加失败！！");
                        ToastUtil.showShortToast(errmsg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("发生错误！！");
                }
            }
        });
    }

    /**
     * Queries page 1 with every filter from the given bean, each passed through
     * StringUtils.trimToX with "" as the fallback, and replaces the list with the result. Unlike
     * getTireList it keeps stoBean's filters and the drawer options, clearing only the search
     * text, so the current selections survive.
     */
    private void getTireListStoBean(String seltype, String KUNNR, String PAGENUM, String PAGESIZE, AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBeanArgus) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", KUNNR);
        params.put("seltype", seltype);
        params.put("pagenum", PAGENUM);
        params.put("pagesize", PAGESIZE);
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());
        // Field-to-parameter names differ for several groups: Cradate goes out as pctb, Craempid
        // as flat, Delchk as bread, OrdImport as mimport, and OrdTmc1, OrdTmc2 and OrdTmc3 as
        // speedlev, load and other.
        params.put("brand", StringUtils.trimToX(stoBeanArgus.getOrdBrand(), ""));
        params.put("pattern", StringUtils.trimToX(stoBeanArgus.getOrdPattern(), ""));
        params.put("descrs", StringUtils.trimToX(stoBeanArgus.getOrdDescrs(), ""));
        params.put("pctb", StringUtils.trimToX(stoBeanArgus.getCradate(), ""));
        params.put("inch", StringUtils.trimToX(stoBeanArgus.getOrdInch(), ""));
        params.put("flat", StringUtils.trimToX(stoBeanArgus.getCraempid(), ""));
        params.put("bread", StringUtils.trimToX(stoBeanArgus.getDelchk(), ""));
        params.put("pr", StringUtils.trimToX(stoBeanArgus.getOrdPr(), ""));
        params.put("tube", StringUtils.trimToX(stoBeanArgus.getOrdTube(), ""));
        params.put("sidewall", StringUtils.trimToX(stoBeanArgus.getOrdSidewall(), ""));
        params.put("reoe", StringUtils.trimToX(stoBeanArgus.getOrdReoe(), ""));
        params.put("mimport", StringUtils.trimToX(stoBeanArgus.getOrdImport(), ""));
        params.put("rft", StringUtils.trimToX(stoBeanArgus.getOrdRft(), ""));
        params.put("carry", StringUtils.trimToX(stoBeanArgus.getOrdCarry(), ""));
        params.put("speedlev", StringUtils.trimToX(stoBeanArgus.getOrdTmc1(), ""));
        params.put("load", StringUtils.trimToX(stoBeanArgus.getOrdTmc2(), ""));
        params.put("other", StringUtils.trimToX(stoBeanArgus.getOrdTmc3(), ""));

        PostRequest postRequest = OkGo.<String>post(Constants.URL_AGENT_GGCXV2)
            .tag(this)
            .params(params);
        postRequest.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // Gson parses the whole response; a null rs or entity leaves the list
                    // unchanged without a message.
                    AgentGGCXV2Bean mAgentGGCXV2Bean = Tools.getGsonInstance().fromJson(s, AgentGGCXV2Bean.class);
                    if (mAgentGGCXV2Bean != null && mAgentGGCXV2Bean.getRs() != null && mAgentGGCXV2Bean.getRs().getEntity() != null) {
                        tireListsAdapter.setNewData(mAgentGGCXV2Bean.getRs().getEntity().getTires().getInnerList());
                        PAGE_NUM_TMP = PAGE_NUM;
                        stoBean.setSyschk("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("发生错误！！");
                }
            }
        });
    }

    /**
     * Blurred search for page 1, sending the text as extras to the blur endpoint along with fixed
     * r and ra values.
     */
    private void searchTireList(String seltype, String KUNNR, String PAGENUM, String PAGESIZE, String searchtext) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", KUNNR);
        params.put("seltype", seltype);
        params.put("pagenum", PAGENUM);
        params.put("pagesize", PAGESIZE);
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());

        String extras = searchtext;
        params.put("extras", extras);
        params.put("r", "r");
        params.put("ra", "ra");

        PostRequest postRequest = OkGo.<String>post(Constants.URL_AGENT_GGBLURCXV2)
            .tag(this)
            .params(params);
        postRequest.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    AgentGGCXV2Bean mAgentGGCXV2Bean = Tools.getGsonInstance().fromJson(s, AgentGGCXV2Bean.class);
                    // The list is replaced only when entity and tires are present, but the server
                    // message, or "" when it is null, is toasted whenever rs exists.
                    if (mAgentGGCXV2Bean != null && mAgentGGCXV2Bean.getRs() != null) {
                        if (mAgentGGCXV2Bean.getRs().getEntity() != null && mAgentGGCXV2Bean.getRs().getEntity().getTires() != null) {
                            tireListsAdapter.setNewData(mAgentGGCXV2Bean.getRs().getEntity().getTires().getInnerList());
                            PAGE_NUM_TMP = PAGE_NUM;
                        }
                        ToastUtil.showShortToast(StringUtils.trimToX(mAgentGGCXV2Bean.getRs().getMsg(), ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("发生错误！！");
                }
            }
        });
    }

    /**
     * Full load of page 1 for a query type with the given brand, pattern and description. On
     * success it resets stoBean, fills the list and rebuilds all drawer tag groups from
     * entity.trexs through dealTagLayout; a missing rs or entity shows a data-error toast.
     */
    private void getTireList(String seltype, String KUNNR, String PAGENUM, String PAGESIZE, String brand, String pattern, String descrs) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", KUNNR);
        params.put("seltype", seltype);
        params.put("pagenum", PAGENUM);
        params.put("pagesize", PAGESIZE);
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());
        params.put("brand", brand);
        params.put("pattern", pattern);
        params.put("descrs", descrs);

        PostRequest postRequest = OkGo.<String>post(Constants.URL_AGENT_GGCXV2)
            .tag(this)
            .params(params);
        postRequest.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    AgentGGCXV2Bean bean = Tools.getGsonInstance().fromJson(s, AgentGGCXV2Bean.class);
                    if (bean != null && bean.getRs() != null && bean.getRs().getEntity() != null) {
                        // stoBean is replaced before dealTagLayout, so the rebuilt tags, which
                        // start with nothing selected, agree with an empty filter state and no
                        // search text.
                        stoBean = new AgentShopCRTlistBean.RsBean.EntityBean.StoBean();
                        tireListsAdapter.setNewData(bean.getRs().getEntity().getTires().getInnerList());
                        PAGE_NUM_TMP = PAGE_NUM;
                        dealTagLayout(bean);
                    } else {
                        // The list and stoBean stay as they were when the response lacks rs or
                        // entity.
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
     * Fetches option lists for every filter group given the current selections and redraws the
     * drawer. Brand, pattern and description are always sent; the other filter fields go out only
     * when withFilters is true. The callback reads the parameter stoBean, which the tag handler
     * passes as the field, to decide which groups show a pre-selected tag.
     */
    private void getTireExtrasInfo(AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean, boolean withFilters) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("mac", LoginSession.getMac());
        params.put("devjid", LoginSession.getDevjid());
        params.put("userid", LoginSession.getUserid());
        // Values are sent as stored, without the trimming that getTireListStoBean applies.
        params.put("brand", stoBean.getOrdBrand());
        params.put("pattern", stoBean.getOrdPattern());
        params.put("descrs", stoBean.getOrdDescrs());
        // t is "4" when IS_DISCOUNT is set, otherwise "3"; l is always "no".
        if (IS_DISCOUNT) {
            params.put("t", "4");
        } else {
            params.put("t", "3");
        }
        params.put("l", "no");
        if (withFilters) {
            params.put("pctb", stoBean.getCradate());
            params.put("flat", stoBean.getCraempid());
            params.put("bread", stoBean.getDelchk());
            params.put("inch", stoBean.getOrdInch());
            params.put("pr", stoBean.getOrdPr());
            params.put("tube", stoBean.getOrdTube());
            params.put("sidewall", stoBean.getOrdSidewall());
            params.put("reoe", stoBean.getOrdReoe());
            params.put("mimport", stoBean.getOrdImport());
            params.put("rft", stoBean.getOrdRft());
            params.put("carry", stoBean.getOrdCarry());
            params.put("speedlev", stoBean.getOrdTmc1());
            params.put("load", stoBean.getOrdTmc2());
            params.put("other", stoBean.getOrdTmc3());
        }
        PostRequest postRequest = OkGo.<String>post(Constants.URL_AGENT_TIREEXINFO)
            .tag(this)
            .params(params);
        postRequest.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    AgentTireExInfoBean bean = Tools.getGsonInstance().fromJson(s, AgentTireExInfoBean.class);
                    // An incomplete response leaves the drawer as it was, without a toast.
                    if (null == bean || bean.getRs() == null || bean.getRs().getEntity() == null) {
                        return;
                    }
                    // All option fields are replaced before any adapter is built. A group whose
                    // new list is null or empty is hidden below, so it cannot be tapped with
                    // positions from its old adapter.
                    brandDataList = bean.getRs().getEntity().getBRAND();
                    patternDataList = bean.getRs().getEntity().getPATTERN();
                    descrsDataList = bean.getRs().getEntity().getDESCRS();
                    prDataList = bean.getRs().getEntity().getPR();
                    tubeDataList = bean.getRs().getEntity().getTUBE();
                    sidewallDataList = bean.getRs().getEntity().getSIDEWALL();
                    reoeDataList = bean.getRs().getEntity().getREOE();
                    minportDataList = bean.getRs().getEntity().getMIMPORT();
                    rftDataList = bean.getRs().getEntity().getRFT();
                    carryDataList = bean.getRs().getEntity().getCARRY();
                    speedDataList = bean.getRs().getEntity().getSPEEDLEV();
                    loadDataList = bean.getRs().getEntity().getLOAD();
                    otherDataList = bean.getRs().getEntity().getOTHER();
                    sizeDataList = bean.getRs().getEntity().getPCTB();
                    inchDataList = bean.getRs().getEntity().getINCH();
                    flatDataList = bean.getRs().getEntity().getFLAT();
                    breadDataList = bean.getRs().getEntity().getBREAD();

                    CommonTagAdapter adapter;
                    // Each group is hidden when its list is null or empty, and otherwise gets a
                    // new adapter and is shown. When the matching stoBean field is non-empty,
                    // position 0 is marked selected.
                    if (sizeDataList == null || sizeDataList.size() <= 0) {
                        drawer_ggcx_ll_size.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(sizeDataList);
                        drawer_ggcx_tf_size.setAdapter(adapter);
                        // setSelectedList takes positions, so 0 always highlights the first option
                        // of the new list.
                        if (!TextUtils.isEmpty(stoBean.getCradate())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_size.setVisibility(View.VISIBLE);
                    }
                    if (brandDataList == null || brandDataList.size() <= 0) {
                        drawer_ggcx_ll_brand.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(brandDataList);
                        drawer_ggcx_tf_brand.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdBrand())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_brand.setVisibility(View.VISIBLE);
                    }
                    if (patternDataList == null || patternDataList.size() <= 0) {
                        drawer_ggcx_ll_pattern.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(patternDataList);
                        drawer_ggcx_tf_pattern.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdPattern())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_pattern.setVisibility(View.VISIBLE);
                    }
                    if (inchDataList == null || inchDataList.size() <= 0) {
                        drawer_ggcx_ll_inch.setVisibility(View.GONE);
                    } else {
                        // Inch, flat, bread and pr lists are sorted in place before the adapter is
                        // built, so the field and the adapter share one order and tapped positions
                        // still index the right value. The sort compares strings, so "18" sorts
                        // before "9".
                        Collections.sort(inchDataList);
                        adapter = new CommonTagAdapter(inchDataList);
                        drawer_ggcx_tf_inch.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdInch())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_inch.setVisibility(View.VISIBLE);
                    }
                    if (flatDataList == null || flatDataList.size() <= 0) {
                        drawer_ggcx_ll_flat.setVisibility(View.GONE);
                    } else {
                        Collections.sort(flatDataList);
                        adapter = new CommonTagAdapter(flatDataList);
                        drawer_ggcx_tf_flat.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getCraempid())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_flat.setVisibility(View.VISIBLE);
                    }
                    if (breadDataList == null || breadDataList.size() <= 0) {
                        drawer_ggcx_ll_bread.setVisibility(View.GONE);
                    } else {
                        Collections.sort(breadDataList);
                        adapter = new CommonTagAdapter(breadDataList);
                        drawer_ggcx_tf_bread.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getDelchk())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_bread.setVisibility(View.VISIBLE);
                    }
                    if (descrsDataList == null || descrsDataList.size() <= 0) {
                        drawer_ggcx_ll_descrs.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(descrsDataList);
                        drawer_ggcx_tf_descrs.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdDescrs())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_descrs.setVisibility(View.VISIBLE);
                    }
                    if (prDataList == null || prDataList.size() <= 0) {
                        drawer_ggcx_ll_pr.setVisibility(View.GONE);
                    } else {
                        Collections.sort(prDataList);
                        adapter = new CommonTagAdapter(prDataList);
                        drawer_ggcx_tf_pr.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdPr())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_pr.setVisibility(View.VISIBLE);
                    }
                    if (tubeDataList == null || tubeDataList.size() <= 0) {
                        drawer_ggcx_ll_tube.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(tubeDataList);
                        drawer_ggcx_tf_tube.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdTube())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_tube.setVisibility(View.VISIBLE);
                    }
                    if (sidewallDataList == null || sidewallDataList.size() <= 0) {
                        drawer_ggcx_ll_sidewall.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(sidewallDataList);
                        drawer_ggcx_tf_sidewall.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdSidewall())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_sidewall.setVisibility(View.VISIBLE);
                    }
                    if (reoeDataList == null || reoeDataList.size() <= 0) {
                        drawer_ggcx_ll_reoe.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(reoeDataList);
                        drawer_ggcx_tf_reoe.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdReoe())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_reoe.setVisibility(View.VISIBLE);
                    }
                    if (minportDataList == null || minportDataList.size() <= 0) {
                        drawer_ggcx_ll_minport.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(minportDataList);
                        drawer_ggcx_tf_minport.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdImport())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_minport.setVisibility(View.VISIBLE);
                    }
                    if (rftDataList == null || rftDataList.size() <= 0) {
                        drawer_ggcx_ll_rft.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(rftDataList);
                        drawer_ggcx_tf_rft.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdRft())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_rft.setVisibility(View.VISIBLE);
                    }
                    if (carryDataList == null || carryDataList.size() <= 0) {
                        drawer_ggcx_ll_carry.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(carryDataList);
                        drawer_ggcx_tf_carry.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdCarry())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_carry.setVisibility(View.VISIBLE);
                    }
                    if (speedDataList == null || speedDataList.size() <= 0) {
                        drawer_ggcx_ll_speed.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(speedDataList);
                        drawer_ggcx_tf_speed.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdTmc1())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_speed.setVisibility(View.VISIBLE);
                    }
                    if (loadDataList == null || loadDataList.size() <= 0) {
                        drawer_ggcx_ll_load.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(loadDataList);
                        drawer_ggcx_tf_load.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdTmc2())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_load.setVisibility(View.VISIBLE);
                    }
                    if (otherDataList == null || otherDataList.size() <= 0) {
                        drawer_ggcx_ll_other.setVisibility(View.GONE);
                    } else {
                        adapter = new CommonTagAdapter(otherDataList);
                        drawer_ggcx_tf_other.setAdapter(adapter);
                        if (!TextUtils.isEmpty(stoBean.getOrdTmc3())) {
                            adapter.setSelectedList(0);
                        }
                        drawer_ggcx_ll_other.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("发生错误！！");
                }
            }
        });
    }

    /**
     * Rebuilds every drawer group from the trexs block of a full list response, with nothing
     * selected. Every group gets a new adapter even for a null or empty list; the four sorted
     * groups are sorted first when their list has entries. Group visibility is left as
     * getTireExtrasInfo last set it.
     */
    private void dealTagLayout(AgentGGCXV2Bean bean) {
        // Every option field is replaced from trexs, so the lists onTagClick indexes now come from
        // this response.
        brandDataList = bean.getRs().getEntity().getTrexs().getBRAND();
        patternDataList = bean.getRs().getEntity().getTrexs().getPATTERN();
        descrsDataList = bean.getRs().getEntity().getTrexs().getDESCRS();
        prDataList = bean.getRs().getEntity().getTrexs().getPR();
        tubeDataList = bean.getRs().getEntity().getTrexs().getTUBE();
        sidewallDataList = bean.getRs().getEntity().getTrexs().getSIDEWALL();
        reoeDataList = bean.getRs().getEntity().getTrexs().getREOE();
        minportDataList = bean.getRs().getEntity().getTrexs().getMIMPORT();
        rftDataList = bean.getRs().getEntity().getTrexs().getRFT();
        carryDataList = bean.getRs().getEntity().getTrexs().getCARRY();
        speedDataList = bean.getRs().getEntity().getTrexs().getSPEEDLEV();
        loadDataList = bean.getRs().getEntity().getTrexs().getLOAD();
        otherDataList = bean.getRs().getEntity().getTrexs().getOTHER();
        sizeDataList = bean.getRs().getEntity().getTrexs().getPCTB();
        inchDataList = bean.getRs().getEntity().getTrexs().getINCH();
        flatDataList = bean.getRs().getEntity().getTrexs().getFLAT();
        breadDataList = bean.getRs().getEntity().getTrexs().getBREAD();

        // A new adapter starts with no selected positions, matching the fresh stoBean set just
        // before this call.
        drawer_ggcx_tf_size.setAdapter(new CommonTagAdapter(sizeDataList));
        drawer_ggcx_tf_brand.setAdapter(new CommonTagAdapter(brandDataList));
        if (inchDataList != null && inchDataList.size() > 0) {
            Collections.sort(inchDataList);
        }
        drawer_ggcx_tf_inch.setAdapter(new CommonTagAdapter(inchDataList));
        if (flatDataList != null && flatDataList.size() > 0) {
            Collections.sort(flatDataList);
        }
        drawer_ggcx_tf_flat.setAdapter(new CommonTagAdapter(flatDataList));
        if (breadDataList != null && breadDataList.size() > 0) {
            Collections.sort(breadDataList);
        }
        drawer_ggcx_tf_bread.setAdapter(new CommonTagAdapter(breadDataList));
        drawer_ggcx_tf_pattern.setAdapter(new CommonTagAdapter(patternDataList));
        drawer_ggcx_tf_descrs.setAdapter(new CommonTagAdapter(descrsDataList));
        if (prDataList != null && prDataList.size() > 0) {
            Collections.sort(prDataList);
        }
        drawer_ggcx_tf_pr.setAdapter(new CommonTagAdapter(prDataList));
        drawer_ggcx_tf_tube.setAdapter(new CommonTagAdapter(tubeDataList));
        drawer_ggcx_tf_sidewall.setAdapter(new CommonTagAdapter(sidewallDataList));
        drawer_ggcx_tf_reoe.setAdapter(new CommonTagAdapter(reoeDataList));
        drawer_ggcx_tf_minport.setAdapter(new CommonTagAdapter(minportDataList));
        drawer_ggcx_tf_rft.setAdapter(new CommonTagAdapter(rftDataList));
        drawer_ggcx_tf_carry.setAdapter(new CommonTagAdapter(carryDataList));
        drawer_ggcx_tf_speed.setAdapter(new CommonTagAdapter(speedDataList));
        drawer_ggcx_tf_load.setAdapter(new CommonTagAdapter(loadDataList));
        drawer_ggcx_tf_other.setAdapter(new CommonTagAdapter(otherDataList));
    }


    /**
     * Adds a single tire with quantity 1 to the cart, sending trfrm "1" and the tire's brand,
     * pattern and description both as separate parameters and inside a one-element trexs array.
     * The badge and saved sps change only when entity.sps is non-empty; there is no status check
     * on this path.
     */
    private void postTireToShopcrt(String instype, String KUNNR, String brand, String pattern, String descrs) {
        final Map<String, String> map = new HashMap<>();
        map.put("brand", brand);
        map.put("pattern", pattern);
        map.put("descrs", descrs);
        // The quantity is fixed at 1 here; typed quantities only go through the batch path.
        map.put("ordqty", "1");
        map.put("necess", "0");
        List<Map<String, String>> trexs = new ArrayList<>();
        trexs.add(map);

        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", KUNNR);
        params.put("instype", instype);
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());
        params.put("trfrm", "1");
        params.put("brand", brand);
        params.put("pattern", pattern);
        params.put("descrs", descrs);
        params.put("trexs", Tools.getGsonInstance().toJson(trexs));

        PostRequest postRequest = OkGo.<String>post(Constants.URL_AGENT_ADDTIRES)
            .tag(this)
            .params(params);
        postRequest.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing rs or entity throws JSONException and shows the generic error
                    // toast.
                    JSONObject rs = jsonObject.getJSONObject("rs");
                    JSONObject entity = rs.getJSONObject("entity");
                    String sps = entity.optString("sps", "");
                    if (!TextUtils.isEmpty(sps)) {
                        LoginSession.sps = sps;
                        LoginSession.saveConfig("sps", LoginSession.sps);
                        menu_ddsr_tv_sps.setText(LoginSession.sps);
                    }
                    // The server's msg is shown, or an empty toast text when it is missing.
                    ToastUtil.showShortToast(jsonObject.getJSONObject("rs").optString("msg", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("发生错误！！");
                }
            }
        });
    }

    /**
     * Reloads page 1 of seltype "2" with no filters, disabling load-more while the request runs
     * and re-enabling it in onAfter, which runs after success or failure.
     */
    @Override
    public void onRefresh() {
        tireListsAdapter.setEnableLoadMore(false);
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", LoginSession.getCrmkey());
        // The query type is fixed at "2" here and does not follow the checked radio.
        params.put("seltype", "2");
        params.put("pagenum", String.valueOf(PAGE_NUM));
        params.put("pagesize", String.valueOf(PAGE_SIZE));
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());

        PostRequest stringPostRequest = OkGo.<String>post(Constants.URL_AGENT_GGCXV2)
            .tag(this)
            .params(params);
        // A plain AbsCallback is used instead of DialogCallback, so the body conversion is written
        // out in convertSuccess.
        stringPostRequest.execute(new AbsCallback<String>() {
            @Override
            public String convertSuccess(okhttp3.Response response) throws Exception {
                // The body is read into a string and the response closed before the callback hands
                // the string to onSuccess.
                String s = StringConvert.create().convertSuccess(response);
                response.close();
                return s;
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    AgentGGCXV2Bean mAgentGGCXV2Bean = Tools.getGsonInstance().fromJson(s, AgentGGCXV2Bean.class);
                    if (mAgentGGCXV2Bean != null) {
                        // As in getTireList, a successful reload resets all filters and the search
                        // text and rebuilds the drawer.
                        stoBean = new AgentShopCRTlistBean.RsBean.EntityBean.StoBean();
                        tireListsAdapter.setNewData(mAgentGGCXV2Bean.getRs().getEntity().getTires().getInnerList());
                        PAGE_NUM_TMP = PAGE_NUM;
                        dealTagLayout(mAgentGGCXV2Bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("发生错误！！");
                }
            }

            @Override
            public void onAfter(String s, @Nullable Exception e) {
                super.onAfter(s, e);
                // Load-more is turned back on whether the reload succeeded or failed, since
                // onAfter always runs.
                tireListsAdapter.setEnableLoadMore(true);
            }
        });
    }

    /**
     * Loads the next page and appends it. It continues either the blurred search, when stoBean
     * holds search text, or the filter query with every stoBean field.
     */
    @Override
    public void onLoadMoreRequested() {
        // Fewer than 20 items means the first page was not full, so paging is ended immediately
        // without a request.
        if (tireListsAdapter.getData().size() < 20) {
            tireListsAdapter.loadMoreEnd();
        } else {
            ggcx_refreshlayout.setEnabled(false);
            // Each request moves the counter forward by one, so the pages asked for run 2, 3, 4 in
            // order.
            PAGE_NUM_TMP++;
            String seltype = "2";
            if (agent_ddsr_rdb_sjcx.isChecked()) {
                seltype = "3";
            } else if (agent_ddsr_rdb_ltcx.isChecked()) {
                seltype = "2";
            }
            // Stored search text means the current list came from searchTireList, so paging
            // continues the blur search; otherwise it continues the filter query.
            if (!TextUtils.isEmpty(stoBean.getSyschk())) {
                HttpParams params = new HttpParams();
                params.put("sddevgroupid", Constants.SDDEVGROUPID);
                params.put("sddevchanid", Constants.SDDEVCHANID);
                params.put("kunnr", LoginSession.getCrmkey());
                params.put("seltype", seltype);
                params.put("pagenum", String.valueOf(PAGE_NUM_TMP));
                params.put("pagesize", String.valueOf(PAGE_SIZE));
                params.put("userid", LoginSession.getUserid());
                params.put("devjid", LoginSession.getDevjid());
                params.put("mac", LoginSession.getMac());
                params.put("extras", stoBean.getSyschk());
                params.put("r", "r");
                params.put("ra", "ra");

                PostRequest stringPostRequest = OkGo.<String>post(Constants.URL_AGENT_GGBLURCXV2)
                    .tag(this)
                    .params(params);
                stringPostRequest.execute(new AbsCallback<String>() {
                    @Override
                    public String convertSuccess(okhttp3.Response response) throws Exception {
                        String s = StringConvert.create().convertSuccess(response);
                        response.close();
                        return s;
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            AgentGGCXV2Bean mAgentGGCXV2Bean = Tools.getGsonInstance().fromJson(s, AgentGGCXV2Bean.class);
                            if (mAgentGGCXV2Bean != null && mAgentGGCXV2Bean.getRs() != null) {
                                // On success status with tires present, an empty page ends paging
                                // with a completion toast and a non-empty one is appended and
                                // marks the load done. A non-success status toasts the message and
                                // ends paging, while a missing rs marks the load failed so the
                                // adapter can offer a retry.
                                if (TextUtils.equals(Constants.Result_Success, mAgentGGCXV2Bean.getRs().getStatus())
                                    && mAgentGGCXV2Bean.getRs().getEntity() != null && mAgentGGCXV2Bean.getRs().getEntity().getTires() != null) {
                                    if (mAgentGGCXV2Bean.getRs().getEntity().getTires().getInnerList() == null || mAgentGGCXV2Bean.getRs().getEntity().getTires().getInnerList().size() <= 0) {
                                        ToastUtil.showShortToast("查询完成！！");
                                        tireListsAdapter.loadMoreEnd();
                                    } else {
                                        tireListsAdapter.addData(mAgentGGCXV2Bean.getRs().getEntity().getTires().getInnerList());
                                        tireListsAdapter.loadMoreComplete();
                                    }
                                } else {
                                    ToastUtil.showShortToast(StringUtils.trimToX(mAgentGGCXV2Bean.getRs().getMsg(), ""));
                                    tireListsAdapter.loadMoreEnd();
                                }
                            } else {
                                PAGE_NUM_TMP--;
                                tireListsAdapter.loadMoreFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                            // A parse error marks the load failed rather than ended.
                            PAGE_NUM_TMP--;
                            tireListsAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        PAGE_NUM_TMP--;
                        tireListsAdapter.loadMoreFail();
                    }

                    @Override
                    public void onAfter(String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                    }
                });

            } else {
                HttpParams params = new HttpParams();
                params.put("sddevgroupid", Constants.SDDEVGROUPID);
                params.put("sddevchanid", Constants.SDDEVCHANID);
                params.put("kunnr", LoginSession.getCrmkey());
                params.put("seltype", seltype);
                params.put("pagenum", String.valueOf(PAGE_NUM_TMP));
                params.put("pagesize", String.valueOf(PAGE_SIZE));
                params.put("userid", LoginSession.getUserid());
                params.put("devjid", LoginSession.getDevjid());
                params.put("mac", LoginSession.getMac());
                // The filter branch sends r but not ra, and each filter value is trimmed with ""
                // as the fallback.
                params.put("r", "r");
                params.put("brand", StringUtils.trimToX(stoBean.getOrdBrand(), ""));
                params.put("pattern", StringUtils.trimToX(stoBean.getOrdPattern(), ""));
                params.put("descrs", StringUtils.trimToX(stoBean.getOrdDescrs(), ""));
                params.put("pctb", StringUtils.trimToX(stoBean.getCradate(), ""));
                params.put("inch", StringUtils.trimToX(stoBean.getOrdInch(), ""));
                params.put("flat", StringUtils.trimToX(stoBean.getCraempid(), ""));
                params.put("bread", StringUtils.trimToX(stoBean.getDelchk(), ""));
                params.put("pr", StringUtils.trimToX(stoBean.getOrdPr(), ""));
                params.put("tube", StringUtils.trimToX(stoBean.getOrdTube(), ""));
                params.put("sidewall", StringUtils.trimToX(stoBean.getOrdSidewall(), ""));
                params.put("reoe", StringUtils.trimToX(stoBean.getOrdReoe(), ""));
                params.put("mimport", StringUtils.trimToX(stoBean.getOrdImport(), ""));
                params.put("rft", StringUtils.trimToX(stoBean.getOrdRft(), ""));
                params.put("carry", StringUtils.trimToX(stoBean.getOrdCarry(), ""));
                params.put("speedlev", StringUtils.trimToX(stoBean.getOrdTmc1(), ""));
                params.put("load", StringUtils.trimToX(stoBean.getOrdTmc2(), ""));
                params.put("other", StringUtils.trimToX(stoBean.getOrdTmc3(), ""));

                PostRequest stringPostRequest = OkGo.<String>post(Constants.URL_AGENT_GGCXV2)
                    .tag(this)
                    .params(params);
                stringPostRequest.execute(new AbsCallback<String>() {
                    @Override
                    public String convertSuccess(okhttp3.Response response) throws Exception {
                        String s = StringConvert.create().convertSuccess(response);
                        response.close();
                        return s;
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            AgentGGCXV2Bean mAgentGGCXV2Bean = Tools.getGsonInstance().fromJson(s, AgentGGCXV2Bean.class);
                            // Here a non-success status marks the load failed and shows errmsg,
                            // rather than ending paging as the search branch does.
                            if (mAgentGGCXV2Bean != null && mAgentGGCXV2Bean.getRs() != null && mAgentGGCXV2Bean.getRs().getEntity() != null
                                && TextUtils.equals(Constants.Result_Success, mAgentGGCXV2Bean.getRs().getStatus())) {
                                // An empty or null page ends paging with the completion toast;
                                // otherwise the rows are appended after the existing ones.
                                if (mAgentGGCXV2Bean.getRs().getEntity().getTires().getInnerList() == null || mAgentGGCXV2Bean.getRs().getEntity().getTires().getInnerList().size() <= 0) {
                                    ToastUtil.showShortToast("查询完成！！");
                                    tireListsAdapter.loadMoreEnd();
                                } else {
                                    tireListsAdapter.addData(mAgentGGCXV2Bean.getRs().getEntity().getTires().getInnerList());
                                    tireListsAdapter.loadMoreComplete();
                                }
                            } else {
                                if (mAgentGGCXV2Bean != null && mAgentGGCXV2Bean.getRs() != null) {
                                    ToastUtil.showShortToast(String.valueOf(mAgentGGCXV2Bean.getRs().getErrmsg()));
                                }
                                PAGE_NUM_TMP--;
                                tireListsAdapter.loadMoreFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                            PAGE_NUM_TMP--;
                            tireListsAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        PAGE_NUM_TMP--;
                        tireListsAdapter.loadMoreFail();
                    }

                    @Override
                    public void onAfter(String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                    }
                });
            }
        }
    }

    /**
     * Tag adapter shared by all filter groups; each tag is a TextView inflated from R.layout.tv
     * and showing the option string.
     */
    private class CommonTagAdapter extends TagAdapter<String> {

        CommonTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Inflated against the flow layout without attaching, so the layout adds the view
            // itself.
            TextView tf_inch = (TextView) LayoutInflater.from(_mActivity)
                .inflate(R.layout.tv, parent, false);
            tf_inch.setText(s);
            return tf_inch;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every in-flight request tagged with this fragment, so no callback touches the
        // destroyed views.
        OkGo.getInstance().cancelTag(this);
    }
}
