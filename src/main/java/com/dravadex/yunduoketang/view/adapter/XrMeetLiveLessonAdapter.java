/*
 * Lists the live lessons of a meeting module inside XrMeetLiveModuleLessonFragment, which supplies
 * the course detail with its buy flag, the class type id and click handling. Each row shows title,
 * first teacher, a time line, a free or trial badge and a materials button, and what it shows
 * changes once the course is bought. doActionPut caps the row count at showCount and doActionShow
 * lifts the cap.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.fragment.XrMeetLiveModuleLessonFragment;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveLessonBean;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveModuleBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.view.dialog.MaterialDialog;

import java.text.DecimalFormat;
import java.util.List;

public class XrMeetLiveLessonAdapter extends BaseQuickAdapter<MeetLiveLessonBean.DataBean, BaseViewHolder> {
    /**
     * When true, getItemCount reports showCount instead of the data size.
     */
    private boolean ctrlCount = false;

    private int showCount = 10;
    private XrMeetLiveModuleLessonFragment activity;
    public MeetLiveModuleBean.DataBeanX.DataBean moduleBean;
    int tabType;

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public XrMeetLiveLessonAdapter(XrMeetLiveModuleLessonFragment activity, List<MeetLiveLessonBean.DataBean> data,MeetLiveModuleBean.DataBeanX.DataBean moduleBean) {
        super(R.layout.xr_item_meet_module_expandable_lv1, data);
        this.activity = activity;
        this.moduleBean = moduleBean;

    }

    @Override
    protected void convert(BaseViewHolder helper, MeetLiveLessonBean.DataBean item) {


        // The listener is replaced on every bind; rows with delFlag 1, and all rows while tabType
        // is 1001, ignore taps, while others pass the module, the current adapter position and the
        // whole list to the fragment.
        helper.getView(R.id.xr_meet_item_root).setOnClickListener(v ->{
            if (item.getDelFlag()!=1&&tabType != 1001){
                activity.onLiveClick(moduleBean,helper.getAdapterPosition(),getData());
            }
        });


        TextView dirTeacher = helper.getView(R.id.xr_yd_dir_tv_teacher);
        SuperButton dirPrice = helper.getView(R.id.xr_yd_dir_btn_price);
        TextView dirName = helper.getView(R.id.xr_yd_dir_tv_title);
        TextView dirTime = helper.getView(R.id.xr_yd_dir_tv_time);

        Integer isBuy = activity.getmCourseDetail().getBuyFlag();
        // Before purchase the line shows the lesson length in hours with one decimal, e.g. 2 hours
        // as 2.0; after purchase it shows the lesson date and start time.
        if (isBuy != 1) {

            double allBlinds = DateUtil.getTwoHour(item.getLessonTimeEnd(), item.getLessonTimeStart());
            //未购买时显示直播时长
            DecimalFormat df = new DecimalFormat("0.0");
            String totalTime = df.format(allBlinds);
            dirTime.setText("直播时间: " + totalTime + "小时");
        } else {
            //用户 直播的时间
            String value = item.getLessonDate()+" "+item.getLessonTimeStart();
            dirTime.setText("直播时间: " + value );
        }

        dirName.setText(item.getLessonName());
        if (CheckUtil.isNotEmpty(item.getTeacherNames())){
            dirTeacher.setText("主讲人:" + item.getTeacherNames()[0]);
        }

        // Free flag 1 shows a free badge and 2 a trial badge, both hidden once bought; any other
        // value hides the badge.
        switch (item.getFreeFlag()) {
            case 1:
                //全免费
                dirPrice.setVisibility(isBuy == 1 ? View.GONE : View.VISIBLE);
                dirPrice.setText("免费");
                dirPrice.setTextColor(CommonUtil.getColor(R.color.blue));
                dirPrice.setShapeStrokeColor(CommonUtil.getColor(R.color.blue)).setShapeSolidColor(CommonUtil.getColor(R.color.black_live_course_datail_tv_blue)).setUseShape();
                break;
            case 2:
                //部分免费
                            dirPrice.setVisibility(isBuy == 1 ? View.GONE : View.VISIBLE);
                dirPrice.setText("试听");
                dirPrice.setTextColor(CommonUtil.getColor(R.color.blue));
                dirPrice.setShapeStrokeColor(CommonUtil.getColor(R.color.blue)).setShapeSolidColor(CommonUtil.getColor(R.color.black_live_course_datail_tv_blue)).setUseShape();

                break;
            default:
                dirPrice.setVisibility(View.GONE);
                break;
        }
        showMaterial(helper, item);
    }



    private void showMaterial(BaseViewHolder helper, MeetLiveLessonBean.DataBean item) {
        SuperButton btn_mater = helper.getView(R.id.xr_dir_btn_material);
        // Materials are offered only when the lesson has them (flag 1) and the course is bought;
        // the dialog gets the lesson id and the fragment's classTypeId.
        btn_mater.setVisibility(item.getMaterialFlag() == 1 && activity.getmCourseDetail().getBuyFlag() == 1 ? View.VISIBLE : View.GONE);
        btn_mater.setShapeSolidColor(CommonUtil.getColor(R.color.blue)).setUseShape();
        btn_mater.setOnClickListener(v -> {
            MaterialDialog.newInstance(String.valueOf(item.getLessonId()),activity.classTypeId).showDialog(activity.getFragmentManager());
        });
    }

    @Override
    public int getItemCount() {
        if (ctrlCount) {
            return showCount;
        }
        return super.getItemCount();
    }

    /**
     * Both toggles call notifyDataSetChanged so the list is rebound with the new count.
     */
    public void doActionPut() {
        ctrlCount = true;
        notifyDataSetChanged();
    }

    public void doActionShow() {
        ctrlCount = false;
        notifyDataSetChanged();
    }
}
