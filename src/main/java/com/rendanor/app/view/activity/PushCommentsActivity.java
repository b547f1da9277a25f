/*
 * Collects an overall score, per-dimension scores, an optional teacher, the text and the anonymous
 * flag, then validates them in submit before handing them to
 * EditCommentActivityPrenter.pushCommentData. onCreate creates the presenter and starts up to
 * three requests: the dimensions, the user's earlier comment, and the teachers when meetFlag is
 * set. initRatingBarGroup, getCommData and setTeacherData fill the screen with those results.
 * mDimensionBars feeds both averageRating and the JSON detail that is sent. teacherId survives a
 * rebuild of the teacher list, and commentId decides whether an existing comment is edited.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendanor.app.view.activity.presenter.EditCommentActivityPrenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.bean.CommentRatingBarBean;
import com.dravadex.yunduoketang.view.bean.CommentSelectTeacherBean;
import com.dravadex.yunduoketang.view.bean.CourseCommetnsBean;
import com.dravadex.yunduoketang.view.widget.ProperRatingBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writing (or editing) the user's comment on a course: an overall score, a score for each of the
 * school's comment dimensions (the overall score is then their average), for a face-to-face course
 * the teacher being rated, the text, and whether to post anonymously. A comment the user already
 * left is loaded and edited in place. Extras: "classid" (long) and "meetflag".
 */
public class PushCommentsActivity extends BaseActivity {

    /**
     * Opaque ARGB text colors that selectTeacher gives to the chosen teacher and to the others.
     */
    private static final int TEACHER_COLOR_ON = 0xFF2D7BF4;
    private static final int TEACHER_COLOR_OFF = 0xFF666666;

    private NetManager mNetManager;
    private EditCommentActivityPrenter presenter;

    private ProperRatingBar mTotalRating;
    private LinearLayout mDimensionGroup;
    private View mTeacherPart;
    private LinearLayout mTeacherGroup;
    private EditText mComment;
    private CheckBox mAnonymous;

    /**
     * Read as a long with -1 when the extra is missing, but narrowed to int for every presenter
     * call.
     */
    private long classTypeId;
    private boolean meetFlag;
    /** Id of the comment being edited; 0 writes a new one. */
    private int commentId;
    /**
     * Null until a teacher is tapped; it is kept across setTeacherData so a rebuilt list reselects
     * the same id.
     */
    private String teacherId;
    /**
     * Insertion order keeps the dimensions in the order they were added, so the submitted detail
     * lists them as they appear on screen. A duplicate dimension id replaces the earlier bar in
     * the map while its row stays visible.
     */
    private final Map<Integer, ProperRatingBar> mDimensionBars = new LinkedHashMap<>();
    /**
     * Each view is tagged with its teacher id as a String; a non-empty list makes choosing a
     * teacher mandatory in submit.
     */
    private final List<TextView> mTeacherViews = new ArrayList<>();

    @Override
    protected void createComponent() {
        super.createComponent();
        // Must be set before onCreate builds the presenter, which receives it.
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_comments);
        initTitleBar("发表评价");
        findViewById(R.id.toolbar_right).setOnClickListener(v -> submit());

        mTotalRating = findViewById(R.id.rb_push_comment_total);
        // Editable so the overall score can be picked directly when there are no dimensions;
        // initRatingBarGroup locks it once dimensions exist.
        mTotalRating.setEditable(true);
        mTotalRating.setStarSize(24);
        mDimensionGroup = findViewById(R.id.ll_push_comment_dimension);
        mTeacherPart = findViewById(R.id.ll_push_comment_teacher_part);
        mTeacherGroup = findViewById(R.id.ll_push_comment_teacher);
        mComment = findViewById(R.id.et_push_comment);
        mAnonymous = findViewById(R.id.cb_push_comment_anonymous);

        Intent intent = getIntent();
        classTypeId = intent.getLongExtra(CourseCommentsActivity.COMMCLASS_TYPEID, -1);
        meetFlag = intent.getBooleanExtra(CourseCommentsActivity.MEET_FLAG, false);

        presenter = new EditCommentActivityPrenter(mNetManager, this);
        presenter.getHttpCourseCommentDimension();
        // Loads the user's earlier comment; if one exists, getCommData switches this screen to
        // editing it.
        presenter.getHttpCourseCommentsData((int) classTypeId);
        // Teachers are only requested for face-to-face courses, so otherwise mTeacherViews stays
        // empty and submit skips the teacher check.
        if (meetFlag) {
            presenter.getHttpTeacherData((int) classTypeId);
        }
    }

    /** The teachers of a face-to-face course; the user picks the one the comment is about. */
    public void setTeacherData(List<CommentSelectTeacherBean.DataBean> teachers) {
        // Clearing both the layout and the list makes a repeated call replace the teachers rather
        // than append them.
        mTeacherGroup.removeAllViews();
        mTeacherViews.clear();
        for (CommentSelectTeacherBean.DataBean teacher : teachers) {
            // Kept as a String because the view tags and teacherId are compared with equals.
            final String id = String.valueOf(teacher.getId());
            TextView view = new TextView(this);
            view.setText(teacher.getName());
            view.setTag(id);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // dp converted to pixels; the horizontal padding is twice the vertical, 16dp against
            // 8dp.
            int pad = CommonUtil.dip2px(this, 8);
            view.setPadding(pad * 2, pad, pad * 2, pad);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> selectTeacher(id));
            mTeacherViews.add(view);
            mTeacherGroup.addView(view);
        }
        mTeacherPart.setVisibility(teachers.isEmpty() ? View.GONE : View.VISIBLE);
        // Reapplies an earlier pick; with teacherId still null no tag equals it, so every teacher
        // gets the off color.
        selectTeacher(teacherId);
    }

    private void selectTeacher(String id) {
        // Stored even if no view carries that id, in which case nothing is highlighted but submit
        // still accepts it.
        teacherId = id;
        for (TextView view : mTeacherViews) {
            view.setTextColor(view.getTag().equals(id) ? TEACHER_COLOR_ON : TEACHER_COLOR_OFF);
        }
    }

    /** One star row per comment dimension; the overall score follows their average. */
    public void initRatingBarGroup(List<CommentRatingBarBean.DataBean> dimensions) {
        // Cleared first so a second call rebuilds the rows instead of adding to them.
        mDimensionGroup.removeAllViews();
        mDimensionBars.clear();
        for (CommentRatingBarBean.DataBean dimension : dimensions) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = CommonUtil.dip2px(this, 6);
            row.setPadding(0, pad, 0, pad);
            TextView name = new TextView(this);
            name.setText(dimension.getName());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            name.setMinWidth(CommonUtil.dip2px(this, 72));
            row.addView(name);
            ProperRatingBar bar = new ProperRatingBar(this);
            bar.setEditable(true);
            bar.setStarSize(20);
            // Every change recomputes the overall score, e.g. dimension ratings 4, 5 and 3 give 12
            // / 3 = 4 stars.
            bar.setOnRatingChangeListener((b, rating) -> mTotalRating.setRating(averageRating()));
            row.addView(bar);
            mDimensionBars.put(dimension.getId(), bar);
            mDimensionGroup.addView(row);
        }
        // With dimensions the overall score is derived, not picked.
        mTotalRating.setEditable(mDimensionBars.isEmpty());
    }

    /** The user's own earlier comment on this course, which this screen then edits. */
    public void getCommData(CourseCommetnsBean bean) {
        // Without an earlier comment, commentId stays 0 and the submission creates a new comment.
        if (bean == null || CheckUtil.isEmpty(bean.getData())) {
            return;
        }
        // Only the first entry is taken as the user's own comment.
        CourseCommetnsBean.DataBean mine = bean.getData().get(0);
        commentId = mine.getId();
        mComment.setText(mine.getComment());
        // Only a hideUser of 1 checks the anonymous box.
        mAnonymous.setChecked(mine.getHideUser() == 1);
        try {
            // The average arrives as text, e.g. "3.6" parses and rounds to 4 stars; null or
            // non-numeric text throws and is caught below.
            mTotalRating.setRating((int) Math.round(Double.parseDouble(mine.getAvgscore())));
        } catch (RuntimeException e) {
            // A missing score leaves the stars empty.
        }
    }

    /**
     * Without dimensions the overall bar's own rating is the score.
     */
    private int averageRating() {
        if (mDimensionBars.isEmpty()) {
            return mTotalRating.getRating();
        }
        int sum = 0;
        for (ProperRatingBar bar : mDimensionBars.values()) {
            sum += bar.getRating();
        }
        // Float division, then Math.round rounds half up: ratings 4 and 5 give 4.5 and then 5, and
        // 3, 4, 4 give 3.67 and then 4.
        return Math.round((float) sum / mDimensionBars.size());
    }

    private void submit() {
        // Trimmed so a comment of only spaces counts as empty.
        String comment = mComment.getText().toString().trim();
        for (ProperRatingBar bar : mDimensionBars.values()) {
            // Each dimension must be rated first, since an unrated 0 would pull the average down.
            if (bar.getRating() == 0) {
                noticeError("请为每一项评分");
                return;
            }
        }
        int score = averageRating();
        // Mainly catches the case without dimensions, where the overall bar itself was left
        // unrated.
        if (score == 0) {
            noticeError("请选择评分");
            return;
        }
        // A teacher is required only when a teacher list was shown.
        if (!mTeacherViews.isEmpty() && CheckUtil.isEmpty(teacherId)) {
            noticeError("请选择老师");
            return;
        }
        if (comment.isEmpty()) {
            noticeError("请输入评论内容");
            return;
        }
        // Each dimension's score as [{"dimensionId":id,"score":n},...].
        JsonArray detail = new JsonArray();
        for (Map.Entry<Integer, ProperRatingBar> entry : mDimensionBars.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("dimensionId", entry.getKey());
            item.addProperty("score", entry.getValue().getRating());
            detail.add(item);
        }
        hideKeyboard();
        // commentId 0 creates a new comment and any other value edits that comment. Anonymous is
        // sent as 1 or 0, and teacherId is null when no teacher list exists.
        presenter.pushCommentData(commentId, (int) classTypeId, teacherId, comment,
                mAnonymous.isChecked() ? 1 : 0, score, detail.toString());
    }
}
