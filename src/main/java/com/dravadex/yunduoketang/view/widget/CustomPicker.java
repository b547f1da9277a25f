package com.dravadex.yunduoketang.view.widget;

import android.app.Activity;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.picker.SinglePicker;

import java.util.List;

/**
 * The app's single-choice bottom picker of texts (for example the school names of the school
 * switch): opens with the given item checked, with a plain top bar "取消" / "确定".
 */
public class CustomPicker extends SinglePicker<String> {

    /**
     * @param items         the texts offered
     * @param selectedIndex the item checked when the picker opens; ignored when out of range
     */
    public CustomPicker(Activity activity, List<String> items, int selectedIndex) {
        super(activity, items);
        setSelectedIndex(selectedIndex);
        setTopHeight(48);
        setTopLineHeight(1);
        setLineConfig(new LineConfig(0.06f));
        setCancelText("取消");
        setSubmitText("确定");
    }
}
