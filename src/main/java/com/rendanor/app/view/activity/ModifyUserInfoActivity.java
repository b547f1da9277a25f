/*
 * Lets the logged-in user view and edit the stored profile. onResume reloads the first stored
 * UserInfo into mUserInfo, and every handler reads that field. Text rows go through editField,
 * which checks the input in a dialog and then calls modifyUser with a server field key. Once the
 * server answers with flag 0, setField copies the value into mUserInfo, the DAO persists it and
 * showUserInfo redraws. The card type comes from a picker filled with the types the server offers.
 * The head picture is picked, copied to the cache, uploaded, and its returned URL stored. Mobile
 * changes happen on a separate screen.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aozhuo.edu.R;
import com.bumptech.glide.request.RequestOptions;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.widget.CustomPicker;
import com.dravadex.yunduoketang.view.widget.UserInfoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.login.PhoneChangeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * The logged-in user's profile: head picture, account, nick name, signature, real name, e-mail and
 * mobile, identity card and address. Each text row edits its field through user/modifyUser, the
 * card type is picked from the types user/queryIdentityType offers, the picture is uploaded to
 * user/modifyUserHeadPic, and the mobile row opens the phone change screen. The stored UserInfo is
 * updated after each change the server accepted.
 */
public class ModifyUserInfoActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the picture pick.
     */
    private static final int REQUEST_PICK_HEAD = 1001;

    TextView mTitle;
    Button mBack;
    ImageView mUserLogoImage;
    UserInfoView mAccountName;
    UserInfoView mNickName;
    UserInfoView mSignText;
    UserInfoView mEmailText;
    UserInfoView mCardType;
    UserInfoView mCardNumber;
    UserInfoView mMobile;
    UserInfoView mNameText;
    UserInfoView mAddressText;
    View lineView;

    private Unbinder mUnbinder;
    private DaoSession mDaoSession;
    private NetManager mNetManager;
    /**
     * Set in onResume; the handlers read it, so they rely on onResume having loaded a user.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        mUnbinder = ButterKnife.bind(this);
        mDaoSession = YunApplation.getMDaoSession();
        // A NetManager instance is needed for postApiFile; the other requests use static
        // NetManager methods.
        mNetManager = new NetManager(getApplicationContext());
        mTitle.setText("个人信息");
        // The account row shows no edit icon; this class gives it no edit handler.
        mAccountName.setIconVisibility(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so values stored while another screen was on top show on
        // return.
        List<UserInfo> users = mDaoSession.getUserInfoDao().loadAll();
        // Without a login or a stored user there is nothing to edit, so the screen closes.
        if (!isLogin() || CheckUtil.isEmpty(users)) {
            finish();
            return;
        }
        // Only the first stored user is used.
        mUserInfo = users.get(0);
        showUserInfo();
    }

    private void showUserInfo() {
        // TextUtils.isEmpty covers both null and "", and in either case the mobile number stands
        // in for the account name.
        mAccountName.setText(TextUtils.isEmpty(mUserInfo.getUsername()) ? mUserInfo.getMobile() : mUserInfo.getUsername());
        mNickName.setText(mUserInfo.getNickName());
        mSignText.setText(mUserInfo.getUserSign());
        mNameText.setText(mUserInfo.getName());
        mEmailText.setText(mUserInfo.getEmail());
        mMobile.setText(mUserInfo.getMobile());
        mCardType.setText(mUserInfo.getCardType());
        mCardNumber.setText(mUserInfo.getCardNo());
        mAddressText.setText(mUserInfo.getAddress());
        // Loads the large head picture cropped to a circle, with the default head used for a null
        // URL or a failed load.
        GlideApp.with(this).load(mUserInfo.getHeadPicMax())
                .placeholder(R.mipmap.head_big2).error(R.mipmap.head_big2)
                .apply(new RequestOptions().circleCrop())
                .into(mUserLogoImage);
    }

    void back() {
        finish();
    }

    /**
     * Each text row passes its dialog title, the server field key that setField also switches on,
     * the current value and the keyboard type.
     */
    void nick() {
        editField("修改昵称", "nickName", mUserInfo.getNickName(), InputType.TYPE_CLASS_TEXT);
    }

    void sign() {
        editField("修改个性签名", "userSign", mUserInfo.getUserSign(), InputType.TYPE_CLASS_TEXT);
    }

    void email() {
        // The email keyboard variation is added to plain text input.
        editField("修改邮箱", "email", mUserInfo.getEmail(),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    void name() {
        editField("修改真实姓名", "name", mUserInfo.getName(), InputType.TYPE_CLASS_TEXT);
    }

    void mobile() {
        // Mobile has no case in setField; it is changed on the phone change screen, not through
        // modifyUser.
        PhoneChangeActivity.startPhoneActivity(this);
    }

    /**
     * Fetches the offered card types on every tap, then opens a picker over them.
     */
    void cardType() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance(this).getToken());
        NetManager.postApiDataNoCache(UrlList.CARD_TYPE, params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<List<String>> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<List<String>>>() {
                                });
                        // A null result means the body could not be parsed into the expected
                        // shape.
                        if (result == null) {
                            noticeError(NET_ERROR);
                        } else if (result.getFlag() != 0 || CheckUtil.isEmpty(result.getData())) {
                            noticeError(result.getMsg());
                        } else {
                            List<String> types = result.getData();
                            CustomPicker picker = new CustomPicker(ModifyUserInfoActivity.this, types,
                                    types.indexOf(mUserInfo.getCardType()));
                            picker.setOnItemPickListener((index, item) -> {
                                // Picking the type already stored sends no request.
                                if (!item.equals(mUserInfo.getCardType())) {
                                    modifyUser("cardType", item);
                                }
                            });
                            picker.show();
                        }
                    }
                });
    }

    void cardNo() {
        editField("修改证件号码", "cardNo", mUserInfo.getCardNo(), InputType.TYPE_CLASS_TEXT);
    }

    void address() {
        editField("修改地址", "address", mUserInfo.getAddress(), InputType.TYPE_CLASS_TEXT);
    }

    /** The section around the card and address rows: the rows take the taps. */
    void other() {
    }

    void modifyLogo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择头像"), REQUEST_PICK_HEAD);
        } catch (android.content.ActivityNotFoundException e) {
            // Thrown when no installed app can handle the chooser intent.
            noticeError("没有可选择图片的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results with no URI.
        if (requestCode == REQUEST_PICK_HEAD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = copyToCache(data.getData());
            if (file == null) {
                noticeError("图片读取失败");
            } else {
                uploadHeadPicture(file);
            }
        }
    }

    /** Copies the picked picture into the cache folder, so it can be sent as a file. */
    private File copyToCache(Uri uri) {
        // The timestamp gives each pick its own file name; the .jpg suffix is used whatever the
        // picked format.
        File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams on every path, including the early null return.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, and that case is treated as a read failure.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            // I/O and permission errors both give null, which the caller reports as a failed read.
            return null;
        }
    }

    private void uploadHeadPicture(final File file) {
        // Sends the token and the single cached file under the part name "file".
        mNetManager.postApiFile(UrlList.USER_MODIFYUSERHEADPIC, Setting.getInstance(this).getToken(),
                "file", Collections.singletonList(file))
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // The cache copy is removed once the server has answered, whatever the
                        // answer says.
                        file.delete();
                        YunduoApiResult<String> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<String>>() {
                                });
                        if (result == null) {
                            noticeError(NET_ERROR);
                        } else if (result.getFlag() == 0) {
                            // On success the data is the new picture URL. It is stored as the
                            // large head picture, persisted and redrawn.
                            mUserInfo.setHeadPicMax(result.getData());
                            mDaoSession.getUserInfoDao().update(mUserInfo);
                            showUserInfo();
                            // noticeError is also used to show the success message.
                            noticeError("头像修改成功");
                        } else {
                            noticeError(result.getMsg());
                        }
                    }
                });
    }

    /** Asks for the new value of a text field and sends it when it changed. */
    private void editField(String title, final String key, String current, int inputType) {
        // A single-line field filled with the current value, with the cursor at its end.
        final EditText edit = new EditText(this);
        edit.setInputType(inputType);
        edit.setSingleLine(true);
        edit.setText(current);
        edit.setSelection(edit.getText().length());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(edit)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The input is trimmed and compared with the current value, with null treated
                    // as "". For example, a null e-mail with an empty input sends nothing.
                    String value = edit.getText().toString().trim();
                    if (value.equals(current == null ? "" : current)) {
                        return;
                    }
                    // Only the nick name is refused when empty. Other fields can be cleared, which
                    // sends "".
                    if (value.isEmpty() && "nickName".equals(key)) {
                        noticeError("昵称不能为空");
                        return;
                    }
                    // The e-mail pattern is checked only for non-empty input, so the address can
                    // still be cleared.
                    if (!value.isEmpty() && "email".equals(key) && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                        noticeError("请输入正确的邮箱");
                        return;
                    }
                    modifyUser(key, value);
                })
                .show();
    }

    private void modifyUser(final String key, final String value) {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance(this).getToken());
        params.addProperty("userId", Setting.getInstance(this).getUserId());
        // The field key itself is the JSON property name, for example "userSign" with the new
        // signature.
        params.addProperty(key, value);
        NetManager.postApiDataNoCache(UrlList.USER_MODIFYUSER, params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonElement> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<JsonElement>>() {
                                });
                        if (result == null) {
                            noticeError(NET_ERROR);
                        } else if (result.getFlag() == 0) {
                            // The local copy changes only after the server accepts, so a refused
                            // edit leaves the stored profile as it was.
                            setField(key, value);
                            mDaoSession.getUserInfoDao().update(mUserInfo);
                            showUserInfo();
                            noticeError("修改成功");
                        } else {
                            noticeError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Keys match those sent by the rows and the card picker. An unknown key changes nothing here,
     * though the caller still writes mUserInfo back.
     */
    private void setField(String key, String value) {
        switch (key) {
            case "nickName":
                mUserInfo.setNickName(value);
                break;
            case "userSign":
                mUserInfo.setUserSign(value);
                break;
            case "email":
                mUserInfo.setEmail(value);
                break;
            case "name":
                mUserInfo.setName(value);
                break;
            case "cardType":
                mUserInfo.setCardType(value);
                break;
            case "cardNo":
                mUserInfo.setCardNo(value);
                break;
            case "address":
                mUserInfo.setAddress(value);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // The unbinder is null if onCreate never reached the bind call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
