/*
 * Renders a chat conversation as list rows. Each row gets a "me" or "other" layout by comparing
 * the message's sender with the current SDK user. init picks the backing list from the public or
 * private chat manager, and setChatMessage and clearData then change that same list before
 * refreshing the view. Each row's ViewHolder fills in the name, time and text. The text goes
 * through getShowMsg, which reads an optional bracketed numeric tag and either strips it or hides
 * the row when the tag's ids don't match the current company, course and school.
 */
package com.gensee.rtdemo;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.gensee.room.RtSdk;
import com.gensee.rtdemo.adapter.AbstractAdapter;
import com.gensee.rtdemo.chat.AbsChatMessage;
import com.gensee.rtdemo.chat.PrivateChatManager;
import com.gensee.rtdemo.chat.PublicChatManager;
import com.gensee.utils.PhoneUtils;
import com.gensee.view.MyTextViewEx;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.Setting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnChatRuiXinAdapter extends AbstractAdapter<AbsChatMessage> {
    /**
     * Each of these three patterns ends with "#]" right after its last number, so a shorter
     * pattern cannot match inside a longer tag. For example, the two-number pattern does not match
     * "[#1,2,3,4#]".
     */
    private final Pattern msgPattern4 = Pattern.compile("(\\[#\\d+,\\d+,\\d+,\\d+#])");
    private final Pattern msgPattern3 = Pattern.compile("(\\[#\\d+,\\d+,\\d+#])");
    private final Pattern msgPattern2 = Pattern.compile("(\\[#\\d+,\\d+#])");
    /**
     * Greedy, so it spans from the first '#' to the last '#' of the text; it is used only to cut a
     * trailing "#...#" suffix.
     */
    private final Pattern msgPatternText = Pattern.compile("#(.*)#");
    private final Pattern idPattern = Pattern.compile("\\d+");
    /**
     * init replaces this with the list object the chat manager returns, so later addAll and clear
     * act on that object.
     */
    private List<AbsChatMessage> mList = new ArrayList<AbsChatMessage>();
    RtSdk rtSdkInstance;
    private long rtsdkId;
    String crrentNickName;
    private long mUserId;
    private Context mContext;

    public OnChatRuiXinAdapter(Context context, String nickName, RtSdk rtSdkInstance) {
        super(context);
        this.mContext = context;
        this.rtSdkInstance = rtSdkInstance;
        crrentNickName = nickName;

    }

    /**
     * Appends rather than replaces, so passing the same messages twice shows them twice.
     */
    public void setChatMessage(List<AbsChatMessage> absChatMessages) {
        mList.addAll(absChatMessages);
        notifyDataSetChanged();
    }

    /**
     * The id -1000 selects the public chat; any other id selects the private conversation with
     * that user.
     */
    public void init(long userId) {
        mUserId = userId;
        if (mUserId == -1000) {
            mList = PublicChatManager.getIns().getMsgList();
        } else {
            mList = PrivateChatManager.getIns().getMsgListByUserId(mUserId);
        }
        notifyDataSetChanged();
    }


    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is not reused. Every call inflates a new row and binds a new
        // holder, so a row collapsed to 1 pixel for a hidden message never carries over to another
        // position.
        View converView = createView(i);
        AbstractAdapter<AbsChatMessage>.AbstractViewHolder viewHoler = createViewHolder(converView);
        converView.setTag(viewHoler);
        viewHoler.init(i);
        return converView;
    }

    @Override
    protected View createView(int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        long sendUserId = mList.get(position).getSendUserId();
        // If the SDK has no self user yet, -1 is compared instead, so a message gets the "me"
        // layout only once the local user is known.
        rtsdkId = rtSdkInstance.getSelfUserInfo() == null ? -1 : rtSdkInstance.getSelfUserInfo().getUserId();
        if (sendUserId == rtsdkId) {
            return inflater.inflate(R.layout.chat_listitem_ruixin_me_layout, null);
        }
        return inflater.inflate(R.layout.chat_listitem_ruixin_layout, null);
    }

    @Override
    protected AbstractAdapter<AbsChatMessage>.AbstractViewHolder createViewHolder(View converView) {
        return new ViewHolder(converView);
    }

    protected class ViewHolder extends AbstractAdapter<AbsChatMessage>.AbstractViewHolder {
        private MyTextViewEx mViewContextText;
        private TextView mTimetext;
        private TextView mSendNameText;
        private View rl_root;

        public ViewHolder(View view) {
            this.rl_root = view;
            mViewContextText = view.findViewById(R.id.chatcontexttextview);
            mTimetext = view.findViewById(R.id.chattimetext);
            mSendNameText = view.findViewById(R.id.chatnametext);
        }

        @Override
        public void init(int position) {
            String mCurrentUser;
            AbsChatMessage bean = mList.get(position);
            long time = bean.getTime();
            long sendUserId = bean.getSendUserId();
            long rtsdkId = rtSdkInstance.getSelfUserInfo() == null ? -1 : rtSdkInstance.getSelfUserInfo().getUserId();
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            final String richText = bean.getRich();
            mCurrentUser = bean.getSendUserName();
            // Own messages are labelled "我" instead of the sender name, then pass through
            // PhoneUtils.getEncPhone like any other name.
            if (sendUserId == rtsdkId) {
                mCurrentUser = "我";
            }
            mCurrentUser = PhoneUtils.getEncPhone(mCurrentUser);
            mSendNameText.setText(mCurrentUser);
            mTimetext.setText(sdf.format(new Date(time)));
            // The time is always formatted but shown only when the message asks for it; GONE also
            // removes the space it would take.
            if (bean.isShowTime()) {
                mTimetext.setVisibility(View.VISIBLE);
            } else {
                mTimetext.setVisibility(View.GONE);
            }
            String text = richText;
            // The text is set first and read back, so getShowMsg parses what the view holds after
            // setText, not the raw rich string.
            mViewContextText.setText(text);
            StringBuffer sb = new StringBuffer(mViewContextText.getText());
            String msg = getShowMsg(sb);

            if (msg != null) {

                mViewContextText.setRichText(msg);
            } else {
                // A null result hides the row and forces its height to 1 pixel, so filtered
                // messages leave no visible gap in the list.
                rl_root.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                rl_root.setLayoutParams(params);
            }

        }

        /**
         * Returns the text to display, or null when the message must be hidden. Any exception
         * during parsing falls back to the full unparsed text.
         */
        private String getShowMsg(StringBuffer sb) {
            String msg = null;
            try {
                long coId = Setting.getInstance(mContext).getCompanyId();
                // Only the first branch that matches, in this order, is acted on: two-number tag,
                // then three-number tag, then four-number tag, otherwise plain text.
                Matcher matcher2 = msgPattern2.matcher(sb);
                Matcher matcher3 = msgPattern3.matcher(sb);
                Matcher matcher4 = msgPattern4.matcher(sb);
                if (matcher2.find()) {
                    String group = matcher2.group();
                    Matcher matcherId = idPattern.matcher(group);
                    int i = 0;
                    long coId_ = 0;
                    // The first number is taken as the company id and must equal the stored one;
                    // reading stops after the second number.
                    while (matcherId.find()) {
                        if (i == 0) {
                            coId_ = Long.valueOf(matcherId.group());
                        } else if (i == 1) {
                            long courseId = Long.valueOf(matcherId.group());
                            break;
                        }
                        i++;
                    }
                    if (coId == coId_) {
                        // Drops as many leading characters as the tag is long. For example,
                        // "[#5,9#]hello" with company 5 gives "hello".
                        msg = sb.substring(group.length());
                    } else {
                        return null;
                    }

                } else if (matcher3.find()) {
                    // Messages with a three-number tag are never shown.
                    return null;
                } else if (matcher4.find()) {
                    String group = matcher4.group();
                    Matcher matcherId = idPattern.matcher(group);
                    int i = 0;
                    long coId_ = 0;
                    long courseId = 0;
                    long schoolId_ = 0;
                    // Numbers are read as course id, company id and school id; a fourth number is
                    // never read because the loop breaks after the third.
                    while (matcherId.find()) {
                        if (i == 0) {
                            courseId = Long.valueOf(matcherId.group());
                        } else if (i == 1) {
                            coId_ = Long.valueOf(matcherId.group());
                        } else if (i == 2) {
                            schoolId_ = Long.valueOf(matcherId.group());
                            break;
                        }
                        i++;
                    }
                    Logger.d("解析消息中：courseId:" + courseId + "  coId：" + coId_+" schoolID:"+schoolId_);
                    Logger.d("解析消息中：group:"+ group + "\n" +"原消息：" + sb);
                    // All three ids must match. getCourseId yields 0 when the context is not an
                    // IXrLiveChat, so such messages are hidden unless the tag's course id is 0.
                    // For example, "[#12,3,45,6#]hi" shows "hi" only for course 12, company 3 and
                    // school 45.
                    if (getCourseId(mContext) != courseId
                            || coId != coId_
                            || Setting.getInstance().getSchoolId() != schoolId_
                    ) {
                        return null;
                    }
                    // This cuts from the tag's actual position, so any text before the tag is
                    // dropped along with it.
                    msg = sb.substring(sb.indexOf(group) +group.length());
                    Logger.d("解析消息为：" + msg);
                } else {
                    // Untagged text passes through unchanged apart from the suffix trimming below.
                    msg = sb.toString();

                }
                StringBuffer sb2 = new StringBuffer(msg);
                // When the text ends in '#', everything from its first '#' to the end is removed.
                // For example, "hello#abc#" becomes "hello".
                if (CheckUtil.isNotEmpty(sb2) && sb2.toString().endsWith("#")) {
                    Matcher matcherText = msgPatternText.matcher(sb2);
                    if (matcherText.find()) {
                        String group = matcherText.group();
                        msg = sb2.substring(0, sb2.length() - group.length());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg = sb.toString();
                Logger.d("消息解析消息异常：" + e.getMessage() + "\n" + msg);
            }
            return msg;
        }

        /**
         * The course id comes from the hosting context only if it implements IXrLiveChat;
         * otherwise it is 0.
         */
        private long getCourseId(Context context) {
            if (context instanceof ContextWrapper) {
                if (context instanceof IXrLiveChat) {
                    return ((IXrLiveChat) context).getCourseId();
                }
            }
            return 0;
        }
    }
}
