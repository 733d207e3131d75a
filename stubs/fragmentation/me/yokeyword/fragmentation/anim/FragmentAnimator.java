/*
 * Stand-in for Fragmentation's FragmentAnimator: type only. The stand-in runs its fragment
 * transactions without animation, so the animator a screen returns is not applied.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
