/*
 * Base class for the app's fragments, built on the Fragmentation library's SupportFragment.
 * onCreate fixes a Context for subclasses. The helpers that follow (version name, dp and sp
 * conversion, toolbar setup, server-error toast) use that context or the host activity. Every
 * lifecycle callback calls super and then logs the concrete subclass name under the tag "save", so
 * one log filter traces the callback order for any screen. Pausing or hiding a screen also closes
 * the soft keyboard, and pausing clears any pending toast, before super runs.
 */
package com.telnovan.customer.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.ToastUtil;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseFragment extends SupportFragment {

    /**
     * Null until onCreate runs; anything that reads it earlier, such as getCurrentVersionName,
     * fails with a NullPointerException.
     */
    public Context context;//请使用context去弄事情

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is checked first and _mActivity, the activity SupportFragment keeps, is the
        // fallback, so context is set from whichever is non-null at this point.
        if (getActivity() == null) {
            context = _mActivity;
        } else {
            context = getActivity();
        }
    }

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    protected void setCommonParams() {

    }


    /**
     * Reads the installed package's versionName through the PackageManager using context, so it
     * works only after onCreate.
     */
    public String getCurrentVersionName() {
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Fallback when the package lookup throws; callers get this literal rather than an
            // empty string.
            versionName = "V1.0.0";
        }
        return versionName;
    }


    /**
     * Returns an int in pixels
     *
     * @param dp
     * @return int
     */
    protected int dpToPx(int dp) {
        // applyDimension multiplies dp by the display density and the cast truncates toward zero:
        // at density 2.75, 10 dp gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /**
     * Returns an int in pixels
     *
     * @param sp
     * @return int
     */
    protected int spToPx(int sp) {
        // Same as dpToPx but scaled by scaledDensity, which includes the user's font size setting:
        // at scaledDensity 3.0, 14 sp returns 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources()
                .getDisplayMetrics());
    }

    /**
     * Looks up the toolbar under rootview by id and requires it to contain a TextView with id
     * toolbar_title; if either is missing, the next calls throw a NullPointerException.
     */
    protected void setUpToolbar(View rootview, int id, String contentName) {
        Toolbar mToolbar = rootview.findViewById(id);
        TextView mTitle = mToolbar.findViewById(R.id.toolbar_title);
        // A null or empty contentName keeps whatever title the layout already shows.
        if (!TextUtils.isEmpty(contentName)) {
            mTitle.setText(contentName);
        }
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);//设置导航图标
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the host activity's back handling rather than popping this fragment
                // directly.
                _mActivity.onBackPressed();//返回
            }
        });
    }

    /**
     * Same setup as setUpToolbar, but returns the toolbar so the caller can configure it further.
     */
    protected Toolbar setUpTb(View rootview, int id, String contentName) {
        Toolbar mToolbar = rootview.findViewById(id);
        TextView mTitle = mToolbar.findViewById(R.id.toolbar_title);
        if (!TextUtils.isEmpty(contentName)) {
            mTitle.setText(contentName);
        }
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);//设置导航图标
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();//返回
            }
        });
        return mToolbar;
    }

    /**
     * 服务器错误吐丝
     */
    protected void fuwuqicuowu() {
        // Shows the error_fwq string as a short toast; getString needs the fragment to be
        // attached, so calling it after detach throws.
        ToastUtil.showShortToast(getString(R.string.error_fwq));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Log lines use the fixed tag save plus the runtime class name, so the subclass name
        // appears rather than BaseFragment.
        Log.i("save", getClass().getSimpleName() + "---onActivityCreated---");
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Every subclass slides horizontally on enter and exit unless it overrides this method.
        Log.i("save", getClass().getSimpleName() + "---onCreateFragmentAnimator");
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.i("save", getClass().getSimpleName() + "---onSupportVisible");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Log.i("save", getClass().getSimpleName() + "---onSupportInvisible");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The keyboard is hidden before super handles the change, so it is closed when this
        // fragment becomes hidden; becoming visible again does not reopen it.
        if (hidden) {
            hideSoftInput();
        }
        super.onHiddenChanged(hidden);
        Log.i("save", getClass().getSimpleName() + "---onHiddenChanged---" + String.valueOf(hidden));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Log.i("save", getClass().getSimpleName() + "---onLazyInitView---");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("save", getClass().getSimpleName() + "---onAttach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("save", getClass().getSimpleName() + "---onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("save", getClass().getSimpleName() + "---onSaveInstanceState");
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        Log.i("save", getClass().getSimpleName() + "---onEnterAnimationEnd");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("save", getClass().getSimpleName() + "---onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("save", getClass().getSimpleName() + "---onStop");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.i("save", getClass().getSimpleName() + "---onViewStateRestored");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("save", getClass().getSimpleName() + "---onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("save", getClass().getSimpleName() + "---onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("save", getClass().getSimpleName() + "---onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("save", getClass().getSimpleName() + "---onDetach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("save", getClass().getSimpleName() + "---onCreateView");
        // Returns whatever the superclass produces; subclasses override this to supply their own
        // layout, and this log line then runs only if they call super.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        Log.i("save", getClass().getSimpleName() + "---onInflate");
    }

    @Override
    public void onPause() {
        // The pending toast is cleared and the keyboard hidden before super.onPause, so neither
        // carries over onto the next screen.
        ToastUtil.clearToast();
        hideSoftInput();
        super.onPause();
        Log.i("save", getClass().getSimpleName() + "---onPause");
    }
}
