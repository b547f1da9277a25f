package com.rendanor.app.view.fragment.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.dialog.WXChatDialog;
import com.dravadex.yunduoketang.view.dialog.ProgressDialog;

/**
 * Base of the app's fragments. A subclass builds its view in initView (through setContentView)
 * and loads its data on the visibility callbacks: onFirstUserVisible the first time the page is
 * shown with its view ready, onUserVisible each later time, onUserInvisible (after a first
 * onFirstUserInvisible) when it is hidden again, as a ViewPager reports it.
 */
public abstract class BaseFragment extends Fragment implements IProgressDialog {

    public Context context;
    protected View mContentView;
    /** The page of a paged list that the next load asks for. */
    protected int currentDataPage = 1;
    /** The WeChat contact dialog a page may open; kept so it is not opened twice. */
    protected WXChatDialog wxChatDialog;
    /** Columns of a page's grid of entries. */
    protected int moreSpanCount = 4;

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private Dialog mProgressDialog;

    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateComponent();
    }

    /** Fragments that take injected fields override this and inject themselves here. */
    protected void onCreateComponent() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        initView(savedInstanceState);
        setListener();
        return mContentView;
    }

    protected void setContentView(int layoutResId) {
        mContentView = mInflater.inflate(layoutResId, mContainer, false);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        if (getUserVisibleHint() && isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                // Before the view exists the first call waits for onActivityCreated.
                if (isPrepared) {
                    isFirstVisible = false;
                    onFirstUserVisible(true);
                }
            } else {
                onUserVisible();
            }
        } else if (isFirstInvisible) {
            isFirstInvisible = false;
            onFirstUserInvisible();
        } else {
            onUserInvisible();
        }
    }

    public void onFirstUserVisible(boolean isFirstVisible) {
    }

    public void onUserVisible() {
    }

    public void onFirstUserInvisible() {
    }

    public void onUserInvisible() {
    }

    @Override
    public Dialog getIProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity() != null ? getActivity() : context);
        }
        return mProgressDialog;
    }

    @Override
    public void noticeError(String msg) {
        if (context != null) {
            ToastUtil.showStringToast(context, msg);
        }
    }

    /** Shows a message that is not an error. */
    public void notice(String msg) {
        if (context != null) {
            ToastUtil.showStringToast(context, msg);
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        isPrepared = false;
        super.onDestroyView();
    }
}
