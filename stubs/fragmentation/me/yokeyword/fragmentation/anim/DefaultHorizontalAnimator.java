/*
 * Stand-in for Fragmentation's DefaultHorizontalAnimator (horizontal slide): type only, see
 * FragmentAnimator.
 */
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
