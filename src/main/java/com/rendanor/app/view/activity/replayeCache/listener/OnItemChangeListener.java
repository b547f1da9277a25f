/*
 * Per-level checkbox callbacks, each given the flat row list, the changed row, its position and
 * its new state.
 */
package com.rendanor.app.view.activity.replayeCache.listener;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface OnItemChangeListener {
    void childCheckChange(List<MultiItemEntity> list,MultiItemEntity multiItemEntity, int position, boolean isChecked);

    void groupCheckChange(List<MultiItemEntity> list,MultiItemEntity multiItemEntity, int position, boolean isChecked);
}
