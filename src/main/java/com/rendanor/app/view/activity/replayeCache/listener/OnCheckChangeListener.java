/*
 * Receives checkbox flips from a flat row list, with groupOrChild marking whether a group or child
 * row changed.
 */
package com.rendanor.app.view.activity.replayeCache.listener;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface OnCheckChangeListener {
    void onCheckedChanged(List<MultiItemEntity> list,MultiItemEntity multiItemEntity, int position, boolean isChecked, int groupOrChild);
    void onCalculateChanged(MultiItemEntity multiItemEntity) ;
}
