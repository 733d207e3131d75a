/*
 * Stand-in for Fragmentation's SupportActivity (androidx flavour): only the members this app calls.
 * Back goes to the top fragment of the activity's stack; if that one does not take it, the stack
 * pops while it holds more than one fragment, else onBackPressedSupport() finishes the activity.
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    final FragmentStack mStack = new FragmentStack();

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mStack.load(getSupportFragmentManager(), containerId, 0, toFragment);
    }

    /** Not applied: the stand-in does not animate transactions. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onBackPressed() {
        List<SupportFragment> stack = mStack.get(getSupportFragmentManager());
        if (!stack.isEmpty() && stack.get(stack.size() - 1).onBackPressedSupport()) {
            return;
        }
        if (stack.size() > 1) {
            mStack.pop(getSupportFragmentManager());
        } else {
            onBackPressedSupport();
        }
    }

    public void onBackPressedSupport() {
        finish();
    }
}
