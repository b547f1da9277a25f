/*
 * Generic row for a BaseMultiItemQuickAdapter. getItemType selects the layout that the adapter
 * registered for that type with addItemType.
 */
package com.dravadex.yunduoketang.view.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型列表的一行：itemType 决定布局，头部行带 head，数据行带 data
 */
public class MultipleItem<H, T> implements MultiItemEntity {

    private int itemType;
    /**
     * Either head or data may be null; the adapter decides which one it reads for each type.
     */
    private H head;
    private T data;

    public MultipleItem(int itemType, H head, T data) {
        this.itemType = itemType;
        this.head = head;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public H getHead() {
        return head;
    }

    public T getData() {
        return data;
    }
}
