/*
 * Part of the Fragmentation stand-in (not a library type): the stack of fragments that
 * loadRootFragment, loadMultipleRootFragment and start put into one FragmentManager, in order,
 * kept by the activity or the parent fragment that owns that manager. Fragments are added with
 * their class name as tag; after a re-creation the stack is read back from the restored ones.
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

final class FragmentStack {
    private final ArrayList<SupportFragment> list = new ArrayList<>();

    List<SupportFragment> get(FragmentManager fm) {
        if (list.isEmpty()) {
            for (Fragment f : fm.getFragments()) {
                if (f instanceof SupportFragment && f.getClass().getName().equals(f.getTag())) {
                    list.add((SupportFragment) f);
                }
            }
        }
        return list;
    }

    /** Adds all fragments to the container; only the one at showPosition is left shown. */
    void load(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        List<SupportFragment> stack = get(fm);
        FragmentTransaction tx = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            SupportFragment f = (SupportFragment) fragments[i];
            tx.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                tx.hide(f);
            }
            stack.add(f);
        }
        tx.commitAllowingStateLoss();
    }

    /** Hides from and adds to on top of it, in the same container. */
    void start(FragmentManager fm, SupportFragment from, SupportFragment to) {
        get(fm).add(to);
        fm.beginTransaction().hide(from).add(from.getId(), to, to.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Removes the top fragment and shows the one below, which gets the result the top one set
     * with setFragmentResult. Does nothing when the stack holds one fragment or none.
     */
    void pop(FragmentManager fm) {
        List<SupportFragment> stack = get(fm);
        if (stack.size() < 2) {
            return;
        }
        SupportFragment top = stack.remove(stack.size() - 1);
        SupportFragment below = stack.get(stack.size() - 1);
        fm.beginTransaction().remove(top).show(below).commitAllowingStateLoss();
        if (top.mHasResult) {
            below.onFragmentResult(0, top.mResultCode, top.mResultData);
        }
    }
}
