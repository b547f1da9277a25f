/*
 * Fills in the course-specific parts of a FavoriteBaseFragment favourites list: the list endpoint,
 * parsing a response page into CourseBean rows, each row's id, and how a row is drawn, opened and
 * unfavourited. Every row is keyed by its classTypeId, which is also what the detail screens and
 * the unfavourite request receive. Removing builds one request per checked course and chains them
 * so they run one after another.
 */
package com.rendanor.app.view.fragment;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Favourite courses (user/queryMyCollection). Removing sends course/unCollectionCourse once per
 * checked course.
 */
public class FavoriteCourseFragment extends FavoriteBaseFragment<CourseBean> {

    public static FavoriteCourseFragment newInstance(BaseActivity activity, Mode mode, NetManager netManager, DaoSession daoSession, CallBack callBack) {
        FavoriteCourseFragment fragment = new FavoriteCourseFragment();
        fragment.init(activity, mode, netManager, daoSession, callBack);
        return fragment;
    }

    @Override
    protected String listPath() {
        return "user/queryMyCollection";
    }

    @Override
    protected PageResult<CourseBean> parsePage(String body) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson can build
        // CourseBean items inside YunduoApiListResult rather than untyped maps.
        YunduoApiListResult<CourseBean> result = JsonUtil.json2Bean(body, new TypeToken<YunduoApiListResult<CourseBean>>() {
        });
        if (result == null) {
            // When JsonUtil gives back no result, no page is returned.
            return null;
        }
        return new PageResult<>(result.getFlag(), result.getMsg(), result.getData());
    }

    @Override
    protected long idOf(CourseBean item) {
        return item.getClassTypeId();
    }

    @Override
    protected void bindItem(BaseViewHolder helper, CourseBean item) {
        ImageView cover = helper.getView(R.id.favorite_cover);
        // Uses coverUrl when it is non-empty and cover otherwise; CommonUtil then turns the chosen
        // value into the image URL.
        String image = CheckUtil.isNotEmpty(item.getCoverUrl()) ? item.getCoverUrl() : item.getCover();
        GlideApp.with(context).load(CommonUtil.getImageUrl(image))
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(cover);
        helper.setText(R.id.favorite_title, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.favorite_desc, item.getCourseDescription() == null ? "" : item.getCourseDescription());
        TextView price = helper.getView(R.id.favorite_price);
        Double realPrice = item.getRealPrice();
        // setFlags replaces the whole flag set, so any strike-through or underline flag on this
        // paint is cleared and only anti-aliasing remains.
        price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        // A missing or non-positive price reads 免费: 0.0 shows 免费, while 12.5 shows ￥ followed by
        // covertYuanToString(12.5).
        if (realPrice == null || realPrice <= 0) {
            price.setText("免费");
            price.setTextColor(CommonUtil.getColor(R.color.free_color));
        } else {
            price.setText("￥" + CommonUtil.covertYuanToString(realPrice));
            price.setTextColor(CommonUtil.getColor(R.color.price_color));
        }
    }

    @Override
    protected void openItem(CourseBean item) {
        Integer liveFlag = item.getLiveFlag();
        // Only a course whose liveFlag is exactly 1 and that is not mixed opens the live detail
        // screen; a null flag, any other value or a mixed course opens the ordinary course detail.
        if (liveFlag != null && liveFlag == 1 && !item.isMix()) {
            ModeController.startLiveCourseDetailActivity(context, 0, item.getClassTypeId());
        } else {
            ModeController.startCourseDetailActivity(context, 0, item.getClassTypeId());
        }
    }

    @Override
    protected Observable<Response<String>> deleteRequest(List<CourseBean> items) {
        List<Observable<Response<String>>> requests = new ArrayList<>();
        for (CourseBean item : items) {
            JsonObject params = userParams();
            params.addProperty("classTypeId", item.getClassTypeId());
            requests.add(NetManager.getApiData("course/unCollectionCourse", params, CacheMode.NO_CACHE));
        }
        // concat subscribes to each request only after the previous one completes, so unfavourites
        // run in list order and an error ends the chain before the remaining courses; an empty
        // selection completes at once without sending anything.
        return Observable.concat(requests);
    }
}
