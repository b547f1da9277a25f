package com.dravadex.yunduoketang.util;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

/**
 * textview 工具
 */
public class TextViewUtils {
    /**
     * 若TextView 为空 返回
     * @param tv TextView
     * @param text 文字
     */
    public static void setText(TextView tv, String text){
        if (CheckUtil.isEmpty(tv)){
            return;
        }
        tv.setText(CheckUtil.isEmpty(text)? "":text);
    }
    /**
     * 若TextView 为空 返回
     * @param tv TextView
     * @param resId 文字
     */
    public static void setText(TextView tv, int resId){
        if (CheckUtil.isEmpty(tv)){
            return;
        }
        tv.setText(resId);
    }

    /**
     * 若TextView 为空 返回
     * @param tv TextView
     * @param visible
     */
    public static void onVisible(TextView tv, boolean visible){
        if (CheckUtil.isEmpty(tv)){
            return;
        }
        tv.setVisibility(visible ?View.VISIBLE:View.GONE);
    }
    //设置字粗体
    public static void setTextStyle(TextView textView,int WithFont){
        if (CheckUtil.isEmpty(textView)){
            return;
        }
        if (WithFont==0){
            WithFont=1;
        }
        TextPaint tp = textView.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(WithFont);
    }
}
