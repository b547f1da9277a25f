/*
 * Confirm dialog built on BasicDialog with a title, optional content and a cancel/confirm button
 * pair. The constructor inflates the layout and wires both buttons. Callers then set text, colors,
 * sizes and listeners through setters that write straight to the views, so they can be called
 * before or after show. Both buttons close the dialog first and then run the optional listener,
 * passing the button itself. Back press is ignored unless setCanBackCancel(true) was called.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.TextViewUtils;

public class ConfirmDialog extends BasicDialog {



    TextView title,content;
    View view_space;
    Button cancel;
    LinearLayout ydDialogll;
    View ydDialogView0;
    Button confirm;

    private View.OnClickListener mListener,cancelListener;
    /**
     * These mirror the last text passed to the setters and are empty at construction.
     */
    private String titleText = "", contentText = "";
    private boolean canBackCancel = false;
    private Context mContext;


    public ConfirmDialog(Context context) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_confirm);
        title = findViewById(R.id.confirm_dialog_title);
        content = findViewById(R.id.confirm_dialog_content);
        view_space = findViewById(R.id.view_space);
        cancel = findViewById(R.id.confirm_dialog_cancel);//取消
        ydDialogll = findViewById(R.id.yd_dialog_ll);
        ydDialogView0 = findViewById(R.id.yd_dialog_view0);
        confirm = findViewById(R.id.confirm_dialog_configm);//确定
        // Both texts are still empty at this point, so the title keeps the layout's text. The
        // content view starts hidden until a setter gives it non-empty text.
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        if(TextUtils.isEmpty(contentText)){
            content.setVisibility(View.GONE);
        } else {
            content.setText(contentText);
        }

        cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is called, and the cancel listener
                // receives the cancel button as its view.
                dismiss();
                if(cancelListener!=null)cancelListener.onClick(cancel);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {//确认
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClick(confirm);
                }
            }
        });
    }

    public TextView getContent(){
        return content;
    }
    public void setLeftBtnText(String leftText ){
        cancel.setText(leftText);
    }
    public void setRightBtnText(String rightText ){
        confirm.setText(rightText);
    }
    public void setRightBtnTextCorlor(int color){
        confirm.setTextColor(color);
    }

    /**
     * Sizes use the default TextView unit, scaled sp, and the title is also made bold.
     */
    public void setTextSize(float title_size,float content_size,float left_size,float right_size) {
        if(title != null) {
            title.setTextSize(title_size);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        content.setTextSize(content_size);
        cancel.setTextSize(left_size);
        confirm.setTextSize(right_size);
    }

    /**
     * Arguments are color resource ids that are resolved here, whereas
     * setTextColorWithResourceColor applies color values directly.
     */
    public void setTextColor(@ColorRes int title_color,@ColorRes int content_color,@ColorRes int left_color,@ColorRes int right_color){
        if(title != null) title.setTextColor(mContext.getResources().getColor(title_color));
        content.setTextColor(mContext.getResources().getColor(content_color));
        cancel.setTextColor(mContext.getResources().getColor(left_color));
        confirm.setTextColor(CommonUtil.getColor(right_color));
    }

    public void setButtonTextColor(@ColorRes int content_color,@ColorRes int left_color,@ColorRes int right_color){
        content.setTextColor(mContext.getResources().getColor(content_color));
        cancel.setTextColor(CommonUtil.getColor(left_color));
        confirm.setTextColor(CommonUtil.getColor(right_color));
    }

    public void setConfirmThemeColor(){
        confirm.setTextColor(CommonUtil.getThemeColor());
    }

    /**
     * Takes resolved color ints and applies them unchanged.
     */
    public void setTextColorWithResourceColor(int title_color,int content_color,int left_color,int right_color){
        if(title != null) title.setTextColor(title_color);
        content.setTextColor(content_color);
        cancel.setTextColor(left_color);
        confirm.setTextColor(right_color);
    }


    public void setCanBackCancel(boolean canBackCancel) {
        this.canBackCancel = canBackCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void setText(String title) {
        // Passes null content, which hides the content view.
        setText(title, null);
    }

    public void setText(String title, String content) {
        this.titleText = title;
        this.contentText = content;
        if(this.title != null) {
            this.title.setText(title);
        }
        if(this.content != null) {
            // Null or empty content hides the view. Non-empty text makes it visible again, for
            // example after an earlier call hid it.
            if (TextUtils.isEmpty(content)) {
                this.content.setVisibility(View.GONE);
            } else {
                this.content.setText(content);
                this.content.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSpannableStringBuilderText(String title,SpannableStringBuilder content){
        this.titleText = title;
        if(this.title != null) {
            this.title.setText(title);
        }
        // Only a non-empty builder changes the content. An empty one leaves the previous text and
        // visibility in place, and contentText is not updated here.
        if(CheckUtil.isNotEmpty(content)){
            this.content.setText(content);
            this.content.setVisibility(View.VISIBLE);
        }
    }

    public void setMtextColor(int color){
        if(confirm != null){
            confirm.setTextColor(color);
        }
    }

    public void setContentText(String text) {
        this.contentText = text;
        // Shows content only: the title is hidden, and later setText calls change its text but not
        // its visibility.
        if(this.title != null) {
            this.title.setVisibility(View.GONE);
        }
        if(this.content != null) {
            if (TextUtils.isEmpty(text)) {
                this.content.setVisibility(View.GONE);
            } else {
                this.content.setText(text);
                this.content.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the default false, back press does nothing.
        if(canBackCancel) {
            dismiss();
        }
    }



    public  void setOnclick(View.OnClickListener listener) {
        mListener = listener;
    }
    public  void setOnCancelClick(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Single-button mode hides the cancel button and the spacer beside it, leaving confirm, which
     * runs this listener.
     */
    public  void setOnlyOnclick(View.OnClickListener listener) {
        mListener = listener;
        view_space.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);

    }
    /**
     * Hides the button row and its divider, leaving text only, and makes the content black.
     */
    public  void setNoButton() {
        //只剩内容
        ydDialogll.setVisibility(View.GONE);
        ydDialogView0.setVisibility(View.GONE);
        content.setTextColor (mContext.getResources().getColor(R.color.black));

    }
    public  void setBoldContent() {
        if (CheckUtil.isNotEmpty(content))TextViewUtils.setTextStyle(content, Typeface.BOLD);

    }

}
