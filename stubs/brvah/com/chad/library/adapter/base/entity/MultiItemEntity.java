/*
 * Stand-in for BRVAH 2.x's MultiItemEntity: a row of a BaseMultiItemQuickAdapter; its type picks
 * the row layout.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
