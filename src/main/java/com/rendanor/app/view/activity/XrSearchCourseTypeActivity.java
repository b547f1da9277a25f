/*
 * Screen for picking a course search term. It offers a fixed set of tag chips, the stored search
 * history for the current school, and a text field with a search key action. A tag tap or a
 * non-empty search posts an XCourseListChangeEvent carrying the term on the default EventBus and
 * then finishes the activity. History rows live in the SearchHistory table, keyed by name and
 * schoolId. addSearchHistory inserts unseen terms, and loadHistoryData reloads them, trims them to
 * MAX_HISTORIES and rebinds the history tag view. onCreate must inject mDaoSession and bind the
 * views before initData, since initData uses both.
 */
package com.rendanor.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.aozhuo.edu.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.SearchHistory;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.SearchHistoryDao;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;
import com.dravadex.yunduoketang.view.event.XCourseListChangeEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class XrSearchCourseTypeActivity extends BaseActivity {

    @BindView(R.id.xr_hot_search_tag)
    TagFlowLayout xrHotSearchTag;
    @BindView(R.id.xr_history_search_tag)
    TagFlowLayout xrHistorySearchTag;
    @BindView(R.id.xr_search_finsh)
    TextView xr_search_finsh;
    @BindView(R.id.xr_edit_search)
    EditText xrEditSearch;
    @BindView(R.id.xr_image_delete)
    ImageView xrImageDelete;
    /**
     * The three arrays are parallel: index i of flowName, id and parentId together make one
     * CourseTypeBean in initData. They must keep the same length (nine entries) and the same
     * order; a shorter id or parentId array would throw ArrayIndexOutOfBoundsException in that
     * loop.
     */
    private String[] flowName = {"中学", "小学", "幼儿", "编制", "面试", "普通话", "学历", "育婴师", "保育员"};
    private int[] id = {213296, 213381, 213382, 213383, 213393, 213388, 213389, 213391, 213390};
    private int[] parentId = {213295, 213295, 213295, 0, 213295, 213387, 213387, 213387, 213387};
    /**
     * Hot tags in display order. The hot tag click handler indexes this list by tag position, so
     * it must match what the adapter shows.
     */
    private List<CourseTypeBean> typeBeans = new ArrayList<>();
    /**
     * History list as bound to the history tag view, reversed from query order. It is null until
     * loadHistoryData first runs, and the history click handler reads tapped positions from it.
     */
    private List<SearchHistory> mHistories;
    /**
     * Upper bound on stored history rows per school; loadHistoryData deletes rows beyond this
     * count.
     */
    public static final int MAX_HISTORIES = 50;
    @Inject
    DaoSession mDaoSession;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, XrSearchCourseTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xr_search_course);
        ((YunApplation) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);
        initData();
        listener();
    }

    private void initData() {
        // Clearing first keeps exactly one bean per array entry if initData runs again.
        typeBeans.clear();
        for (int i = 0; i < flowName.length; i++) {
            CourseTypeBean typeBean = new CourseTypeBean(id[i], flowName[i], parentId[i]);
            typeBeans.add(typeBean);
        }
        // Each tag group allows at most one chip to be selected at a time.
        xrHotSearchTag.setMaxSelectCount(1);
        xrHistorySearchTag.setMaxSelectCount(1);
        xrHotSearchTag.setAdapter(new TagAdapter<CourseTypeBean>(typeBeans) {
            @Override
            public View getView(FlowLayout parent, int position, CourseTypeBean courseTypeBean) {
                // Builds the chip text colors from gray_four and white, so the text color can
                // change with the chip's state; which state gets which color is decided inside
                // CommonUtil.
                ColorStateList createColorStateList = CommonUtil.createColorStateList(CommonUtil.getColor(R.color.gray_four), CommonUtil.getColor(R.color.white));
                // attachToRoot is false so the FlowLayout adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(XrSearchCourseTypeActivity.this).inflate(R.layout.xr_hot_tag, parent, false);
                tv.setTextColor(createColorStateList);
                tv.setText(courseTypeBean.getItemName());
                return tv;
            }
        });
        loadHistoryData();
    }

    private void listener() {
        xr_search_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard is hidden before closing only when it is showing; finish runs
                // in both branches.
                if (KeyboardUtils.isSoftInputVisible(XrSearchCourseTypeActivity.this)) {
                    hideKeyboard();
                    XrSearchCourseTypeActivity.this.finish();
                } else {
                    XrSearchCourseTypeActivity.this.finish();
                }
            }
        });
        xrHotSearchTag.setOnTagClickListener((view, position, parent) -> {
            // Hot tags search by display name, not by id, and are not written to history.
            finishSearch(typeBeans.get(position).getItemName());
            return false;
        });
        xrHistorySearchTag.setOnTagClickListener((view, position, parent) -> {
            // Skips the tap when mHistories is empty or shorter than the tapped position. History
            // taps search again without re-adding the term.
            if (CheckUtil.isNotEmpty(mHistories) && mHistories.size() > position) {
                finishSearch(mHistories.get(position).getName());
            }
            return false;
        });
        xrImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes only the history rows of the current schoolId.
                long schoolId = Setting.getInstance(YunApplation.context).getSchoolId();
                // Deletes the rows through a delete query, then clears only the tag views;
                // mHistories keeps its old list until the next loadHistoryData.
                mDaoSession.getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.SchoolId.eq(schoolId)).buildDelete().executeDeleteWithoutDetachingEntities();
                xrHistorySearchTag.removeAllViews();
            }
        });
    }

    /**
     * Only IME_ACTION_SEARCH does work. Non-empty text is saved to history and then searched,
     * while empty text shows an error notice and the screen stays open. Every path returns true,
     * so every editor action on this field is consumed.
     */
    @OnEditorAction(R.id.xr_edit_search)
    boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (textView.getId()) {
            case R.id.xr_edit_search: {
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        // Compares only against the empty string, so whitespace-only text such as
                        // "  " is still saved and searched.
                        if (!"".equals(xrEditSearch.getText().toString())) {
                            String searchKey = xrEditSearch.getText().toString();
                            // The term is stored before finishSearch closes the screen.
                            addSearchHistory(searchKey);
                            finishSearch(searchKey);
                        } else {
                            noticeError("请输入搜索内容");
                            return true;
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
        return true;
    }

    /**
     * Shared exit for every search path: hide the keyboard if it is showing, post the term, then
     * finish.
     */
    private void finishSearch(String searchKeys) {
        if (KeyboardUtils.isSoftInputVisible(XrSearchCourseTypeActivity.this)) {
            hideKeyboard();
        }
        EventBus.getDefault().post(new XCourseListChangeEvent(searchKeys));
        this.finish();
    }

    /**
     * 添加搜索历史记录
     *
     * @param searchKey 搜索关键字
     */
    public void addSearchHistory(String searchKey) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither is stored.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        long schoolId = Setting.getInstance(YunApplation.context).getSchoolId();
        SearchHistoryDao searchHistoryDao = mDaoSession.getSearchHistoryDao();
        // Matches on both name and school, so the same term can exist once per school. A repeated
        // search leaves the existing row where it is.
        long count = searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.Name.eq(searchKey)).where(SearchHistoryDao.Properties.SchoolId.eq(schoolId)).count();
        if (count == 0) {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setName(searchKey);
            searchHistory.setSchoolId(schoolId);
            searchHistoryDao.insertOrReplace(searchHistory);
            // Reloading shows the new tag and runs the trim in loadHistoryData.
            loadHistoryData();
        }
    }

    /**
     * Reads this school's rows, reverses the query order and keeps the first MAX_HISTORIES. With
     * 53 rows, reversed indices 50 to 52 (the first three the query returned) are deleted, and
     * indices 0 to 49 are shown.
     */
    private void loadHistoryData() {
        List<SearchHistory> searchHistories;
        long schoolId = Setting.getInstance(YunApplation.context).getSchoolId();
        SearchHistoryDao searchHistoryDao = mDaoSession.getSearchHistoryDao();
        searchHistories = searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.SchoolId.eq(schoolId)).list();
        Collections.reverse(searchHistories);
        int size = searchHistories.size();
        if (size > MAX_HISTORIES) {
            // A view over the entries past the cap. It is only read while each row is deleted from
            // the DAO, so the list itself is not changed during iteration.
            List<SearchHistory> searchHistories1 = searchHistories.subList(MAX_HISTORIES, size);
            for (SearchHistory searchHistory : searchHistories1) {
                searchHistoryDao.delete(searchHistory);
            }
            // The shown list becomes a subList view backed by the reversed list.
            searchHistories = searchHistories.subList(0, MAX_HISTORIES);
        }
        // mHistories and the adapter share this same list, so tag positions map straight to
        // mHistories indices in the history click handler.
        mHistories = searchHistories;
        xrHistorySearchTag.setAdapter(new TagAdapter<SearchHistory>(searchHistories) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistory searchHistory) {
                ColorStateList createColorStateList = CommonUtil.createColorStateList(CommonUtil.getColor(R.color.gray_four), CommonUtil.getColor(R.color.white));
                TextView tv = (TextView) LayoutInflater.from(XrSearchCourseTypeActivity.this).inflate(R.layout.xr_hot_tag, parent, false);
                tv.setTextColor(createColorStateList);
                tv.setText(searchHistory.getName());
                return tv;
            }
        });
    }
}
