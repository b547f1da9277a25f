/*
 * Runs the live-room chat panel: it shows messages through an OnChatRuiXinAdapter in a list and
 * sends typed text through the RtSdk, either to everyone or to one user. newInstance stores the
 * owning activity, nickname and SDK before the view exists, so initView can build the adapter from
 * them. initChat must run after initView, because it uses the list and the chat body. It picks the
 * receiver, stored in mUserID, which onClick later reads to choose between public and private
 * sending. Successful sends are reported back to CustomLiveActivty.
 */
package com.gensee.rtdemo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.gensee.entity.ChatMsg;
import com.gensee.room.RtSdk;
import com.gensee.routine.UserInfo;
import com.gensee.rtdemo.chat.AbsChatMessage;
import com.gensee.rtlib.ChatResource;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.CheckUtil;
import com.gensee.view.ChatEditText;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ZSChatRuiXinFragment extends BaseFragment implements View.OnClickListener {
    // 聊天接口
    private ChatEditText chat_edittext;
    private TextView chat_sendmsg;
    // 聊天界面主体
    private LinearLayout zs_chatView;
    // 私聊啊的接受方
    private long mUserID = -1000;

    private ListView mContextListView;

    String nickName;
    RtSdk rtSdkInstance;
    CustomLiveActivty customLiveActivty;

    /**
     * The values are set directly on the fields rather than through an arguments Bundle, and
     * initView reads nickName and rtSdkInstance when it builds the adapter.
     */
    public static ZSChatRuiXinFragment newInstance(CustomLiveActivty liveActivty , String nickName , RtSdk sdkInstance) {
        ZSChatRuiXinFragment zsChatFragment = new ZSChatRuiXinFragment();
        zsChatFragment.nickName =nickName;
        zsChatFragment.rtSdkInstance =sdkInstance;
        zsChatFragment.customLiveActivty = liveActivty;
        return zsChatFragment;
    }

    /**
     * A true argument hides the chat body and false shows it, so the flag works as "hide chat".
     */
    public void setChatVisible(boolean chatVisible) {
        zs_chatView.setVisibility(chatVisible?View.GONE :View.VISIBLE);
    }
    private OnChatRuiXinAdapter mOnChatAdapter ;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_ruixin_chat);
        ChatResource.initChatResource(context);
        zs_chatView = mContentView.findViewById(R.id.zs_chatView);
        mContextListView = mContentView.findViewById(R.id.chat_context_listview) ;
        chat_edittext = mContentView.findViewById(R.id.chat_edittext);
        chat_sendmsg = mContentView.findViewById(R.id.chat_sendmsg);
        chat_sendmsg.setOnClickListener(this);
        mOnChatAdapter = new OnChatRuiXinAdapter(context ,nickName ,rtSdkInstance );
        mContextListView.setAdapter(mOnChatAdapter);
    }

    /**
     * With isIteractDoc true, the adapter is given the passed messages and the input body is
     * hidden; otherwise the adapter is initialised for userId and the body is shown. If the
     * adapter is missing, a new one is created first.
     */
    public void initChat(long userId , List<AbsChatMessage> chatMessages, boolean isIteractDoc) {
        mUserID = userId ;
        if(CheckUtil.isEmpty(mOnChatAdapter) ){
            mOnChatAdapter = new OnChatRuiXinAdapter(context ,nickName ,rtSdkInstance );

        }
        if(isIteractDoc){
            mOnChatAdapter.setChatMessage(chatMessages);
            zs_chatView.setVisibility(View.GONE);
        }else{
            mOnChatAdapter.init(userId);
            zs_chatView.setVisibility(View.VISIBLE);
        }
        // Scrolls to the newest item; on an empty list the index is -1.
        mContextListView.setSelection(mContextListView.getCount() - 1);
    }

    public void clearData(){
        mOnChatAdapter.clearData();
    }

    @Override
    protected void setListener() {
        chat_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled and turned blue only while the box holds at least one
                // character; clearing the text greys it out and disables it again.
                int length = s.length();
                if (length > 0) {
                    chat_sendmsg.setEnabled(true);
                    chat_sendmsg.setTextColor(CommonUtil.getColor(R.color.blue));
                } else {
                    chat_sendmsg.setEnabled(false);
                    chat_sendmsg.setTextColor(CommonUtil.getColor(R.color.gray_two));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_sendmsg:
                // While the activity's mChatEnable flag is false, no message is sent and a toast
                // is shown instead.
                if(customLiveActivty.mChatEnable){
                    final long userId = Setting.getInstance(getContext()).getUserId();
                    final long companyId = Setting.getInstance(getContext()).getCompanyId();
                    long schoolId = Setting.getInstance(getContext()).getSchoolId();
                    long id = getCourseId();
                    // Builds a prefix from the course, company, school and user ids; for example
                    // 12, 3, 7 and 45 give "[#12,3,7,45#]", which is prepended to both the plain
                    // and the rich text. The fixed locale keeps the number formatting independent
                    // of the device locale.
                    String at = String.format(Locale.CHINA, "[#%d,%d,%d,%d#]",id , companyId , schoolId, userId);
                    final String chatText = at + chat_edittext.getChatText();
                    final String richText = at + chat_edittext.getRichText();
                    // A random UUID identifies the message and is handed to onChatWithPublic once
                    // the public send succeeds.
                    final String msgId = UUID.randomUUID().toString();
                    ChatMsg chatMsg = new ChatMsg();
                    chatMsg.setId(msgId);
                    chatMsg.setContent(chatText);
                    chatMsg.setRichText(richText);

                    // The sentinel picks the public channel; any other id becomes the receiver of
                    // a private message.
                    if(mUserID == -1000){
                        rtSdkInstance.chatWithPublic(chatMsg, new OnTaskRet() {
                            @Override
                            public void onTaskRet(boolean isOk, int i, String s) {
                                // The activity is told about the message only when the SDK reports
                                // success and the user's own info is available; failures are
                                // silently dropped.
                                UserInfo userInfo = rtSdkInstance.getSelfUserInfo();
                                if(userInfo!=null) {
                                    if (isOk) {
                                        customLiveActivty.onChatWithPublic(userInfo.getId(), userInfo.getName(), userInfo.getRole(), chatText, richText, msgId);
                                    }
                                }
                            }
                        });
                    }else{
                        chatMsg.setReceiverId(mUserID);
                        rtSdkInstance.chatWithPersion(chatMsg, new OnTaskRet() {
                            @Override
                            public void onTaskRet(boolean isOk, int i, String s) {
                                UserInfo userInfo = rtSdkInstance.getSelfUserInfo();
                                if(userInfo!=null){
                                    if (isOk) {
                                        // mUserID is read when the callback runs, not when the
                                        // message was sent.
                                        customLiveActivty.onChatToPersion(userInfo.getId(), mUserID, chatText, richText);
                                    }
                                }
                            }
                        });
                    }
                    // The input is cleared and the keyboard hidden right after dispatch, without
                    // waiting for the send result.
                    chat_edittext.setText("");
                    hideKeyboard(chat_edittext);
                }else{
                    ToastUtil.showToast(customLiveActivty ,R.string.chat_uneable);
                    hideKeyboard(v);
                }

                break;
        }
    }

    /**
     * Returns 0 when the hosting activity does not implement IXrLiveChat, so the prefix then
     * carries course id 0.
     */
    private long getCourseId(){
        if(getActivity() instanceof IXrLiveChat){
            return ((IXrLiveChat)context).getCourseId();
        }
        return 0;
    }
}
