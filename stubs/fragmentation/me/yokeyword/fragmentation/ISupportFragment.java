/*
 * Stand-in for Fragmentation's ISupportFragment: only what this app uses, the type (parameter of
 * start/loadRootFragment/...) and the RESULT_OK code for setFragmentResult.
 */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    int RESULT_OK = -1;
}
