/*
 * Pairs a view-type code with an untyped payload for multi-type adapters, which read getItemType
 * to pick a layout; it also carries a mutable selection flag.
 */
package com.telbelio.app.ahuitu.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 列表项: 类型(0 上传中, 1 待审核记录 ...)和它的数据.
 */
public class AdapterItem implements MultiItemEntity {
    private final int itemType;
    /**
     * Callers cast this payload to the type that matches itemType.
     */
    private final Object data;
    /** 批量操作时是否选中 */
    private boolean checked;

    public AdapterItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
