package com.dravadex.yunduoketang.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravadex.yunduoketang.R;

/**
 * Customer-service dialog of the home page: shows the service WeChat number (R.string.service_phone)
 * and a button that hands over to the listener set with setOnClickListener, which copies the
 * number and opens WeChat. The button, the cancel button and a tap outside the card close it.
 */
public class WXChatDialog extends BasicDialog {

    private View.OnClickListener mListener;
    private final Button openButton;

    public WXChatDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_wx_chat);
        setCanceledOnTouchOutside(true);
        TextView number = findViewById(R.id.wx_chat_number);
        number.setText(context.getString(R.string.service_phone));
        openButton = findViewById(R.id.wx_chat_open);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
        findViewById(R.id.wx_chat_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.wx_chat_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Runs when the user chooses to open WeChat (after the dialog closes). */
    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
