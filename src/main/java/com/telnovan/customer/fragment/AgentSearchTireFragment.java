/*
 * A search screen with a SearchView in the toolbar and a list of entries below it; tapping an
 * entry hands its text back as this fragment's result and goes back. onCreateView finds the views,
 * while the list adapter, item listener and scroll tracking are set up later in onLazyInitView.
 * The adapter reports taps through the OnItemClickListener that the fragment itself implements.
 * onPause closes the keyboard so it does not stay open after the screen leaves.
 */
package com.telnovan.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.KeyBoardUtil;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AgentSearchTireFragment extends BaseFragment implements OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments that newInstance stores; onCreate reads them only when arguments
     * exist.
     */
    private String mParam1;
    private String mParam2;

    public AgentSearchTireFragment() {
    }

    public static AgentSearchTireFragment newInstance(String param1, String param2) {
        AgentSearchTireFragment fragment = new AgentSearchTireFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_agent_search_tire, container, false);
        initView(inflate);
        return inflate;
    }

    private SearchView searchView;
    private RecyclerView searchTire_rcylv_history;

    private void initView(View rootV) {
        // The toolbar gets an empty title, and its inflated menu supplies the search action view.
        Toolbar toolbar = setUpTb(rootV, R.id.toolbar, "");
        toolbar.inflateMenu(R.menu.menu_agent_ggcxsearch);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.menu_agentggcx_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint("请输入查询条件");
        // The search field starts collapsed, so it opens only when the search action is tapped.
        // The keyboard's action key is set to search, and input is plain text.
        searchView.onActionViewCollapsed();
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);

        searchTire_rcylv_history = rootV.findViewById(R.id.searchTire_rcylv_history);

    }

    private SearchHistoryAdapter searchHistoryAdapter;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Built here, not in initView, so the list is first filled when the fragment is lazily
        // initialised.
        searchHistoryAdapter = new SearchHistoryAdapter(_mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);

        searchTire_rcylv_history.setLayoutManager(layoutManager);
        searchTire_rcylv_history.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setOnItemClickListener(this);

        List<String> list = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            list.add(String.valueOf(Math.random()));
        }

        searchHistoryAdapter.setDatas(list);

        // mScrollTotal sums every vertical offset, so it tracks the distance from the list's top.
        // Scrolling down 120 and back up 120 returns it to 0, which sets mAtTop to true again.
        searchTire_rcylv_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollTotal += dy;
                if (mScrollTotal <= 0) {
                    mAtTop = true;
                } else {
                    mAtTop = false;
                }
            }
        });

    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        Bundle bundle = new Bundle();
        bundle.putString("title",searchHistoryAdapter.getItem(position));
        setFragmentResult(RESULT_OK, bundle);
        _mActivity.onBackPressed();
    }

    /**
     * True while the list is scrolled to its top; it starts true because a new list begins
     * unscrolled.
     */
    private boolean mAtTop = true;
    private int mScrollTotal;

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard tied to the search field whenever the screen leaves the
        // foreground.
        KeyBoardUtil.closeKeybord(searchView);
    }

    /**
     * Adapter over a list of strings, one item_ggcx_quickmenu row per entry, that forwards row
     * taps to a single listener.
     */
    class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.MyViewHolder> {

        private List<String> mItems = new ArrayList<>();
        private OnItemClickListener mClickListener;
        private LayoutInflater mInflater;


        public SearchHistoryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list
         * are not seen here.
         */
        public void setDatas(List<String> mDatas) {
            mItems.clear();
            mItems.addAll(mDatas);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.item_ggcx_quickmenu, parent, false);
            final MyViewHolder holder = new MyViewHolder(itemView);
            // One click listener is attached per created holder. The position is read at tap time,
            // so it reflects where the holder currently sits in the list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // Taps are ignored until setOnItemClickListener has been called.
                    if (mClickListener != null)
                        mClickListener.onItemClick(position, v, holder);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            String item = mItems.get(position);
            holder.tvTitle.setText(item);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public String getItem(int position) {
            return mItems.get(position);
        }

        public void setOnItemClickListener(OnItemClickListener mClickListener) {
            this.mClickListener = mClickListener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;

            MyViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
