/*
 * Stand-in for Fragmentation's SupportFragment (androidx flavour): only the members this app calls.
 * The fragment counts as visible while it is resumed, not hidden, has the user-visible hint (pages
 * of a ViewPager) and its parent SupportFragment, if any, is visible. The first time it becomes
 * visible it gets onLazyInitView, then onSupportVisible, then onEnterAnimationEnd (transactions are
 * not animated); later changes give onSupportVisible / onSupportInvisible.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    final FragmentStack mChildStack = new FragmentStack();
    private Bundle mSavedState;
    private boolean mResumed, mVisible, mInitDone;
    boolean mHasResult;
    int mResultCode;
    Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    private void updateVisible() {
        Fragment parent = getParentFragment();
        boolean visible = mResumed && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).mVisible);
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            boolean first = !mInitDone;
            mInitDone = true;
            if (first) {
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
            if (first) {
                onEnterAnimationEnd(mSavedState);
            }
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateVisible();
                }
            }
        }
    }

    private FragmentStack hostStack() {
        Fragment parent = getParentFragment();
        return parent instanceof SupportFragment ? ((SupportFragment) parent).mChildStack
                : ((SupportActivity) getActivity()).mStack;
    }

    public void start(ISupportFragment toFragment) {
        hostStack().start(getFragmentManager(), this, (SupportFragment) toFragment);
    }

    public void pop() {
        hostStack().pop(getFragmentManager());
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        mChildStack.load(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction tx = getChildFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment != showFragment) {
            tx.hide((Fragment) hideFragment);
        }
        tx.commitAllowingStateLoss();
    }

    /** Kept until this fragment is popped, then handed to the fragment below it. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        // The result is handed over on pop with request code 0, whether or not this fragment was
        // started for a result; in Fragmentation only a fragment opened with startForResult
        // delivers it, with the request code given there.
        mHasResult = true;
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void hideSoftInput() {
        View view = getView();
        if (view != null && _mActivity != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Back press: return true if handled here; false lets the activity pop or finish. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Not applied: the stand-in does not animate transactions. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }
}
