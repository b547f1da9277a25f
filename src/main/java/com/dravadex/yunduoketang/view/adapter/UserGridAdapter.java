package com.dravadex.yunduoketang.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.view.bean.UserHold;

import javax.inject.Inject;

/**
 * The entries of the "me" page in mode one, as a grid: icon above title. An entry's own name
 * (holeName) replaces its title resource when set.
 */
public class UserGridAdapter extends BaseQuickAdapter<UserHold, BaseViewHolder> {

    @Inject
    public UserGridAdapter() {
        super(R.layout.item_user_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHold item) {
        if (item.getId() != 0) {
            helper.setImageResource(R.id.img_icon, item.getId());
        }
        if (CheckUtil.isNotEmpty(item.getHoleName())) {
            helper.setText(R.id.tv_title, item.getHoleName());
        } else if (item.getName() != 0) {
            helper.setText(R.id.tv_title, item.getName());
        } else {
            helper.setText(R.id.tv_title, "");
        }
    }
}
