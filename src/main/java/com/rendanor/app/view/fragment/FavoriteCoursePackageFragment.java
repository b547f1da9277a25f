/*
 * Supplies the course-package parts of a FavoriteBaseFragment favourites list: the list endpoint,
 * parsing a response page into CoursePackageNewBean rows, each row's id, and how a row is drawn,
 * opened and removed. A package's getId value is its key everywhere, both to open the package
 * screen and to unfavourite it. Unlike courses, removal goes out as one request carrying every
 * checked id.
 */
package com.rendanor.app.view.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CoursePackageNewBean;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.JsonUtil;

import java.util.List;

import io.reactivex.Observable;

/**
 * Favourite course packages (coursePackage/queryMyCollClassPackage). Removing sends all checked
 * package ids at once as the cpId array of coursePackage/delCollClassPackage.
 */
public class FavoriteCoursePackageFragment extends FavoriteBaseFragment<CoursePackageNewBean> {

    public static FavoriteCoursePackageFragment newInstance(BaseActivity activity, Mode mode, NetManager netManager, DaoSession daoSession, CallBack callBack) {
        FavoriteCoursePackageFragment fragment = new FavoriteCoursePackageFragment();
        fragment.init(activity, mode, netManager, daoSession, callBack);
        return fragment;
    }

    @Override
    protected String listPath() {
        return "coursePackage/queryMyCollClassPackage";
    }

    @Override
    protected PageResult<CoursePackageNewBean> parsePage(String body) {
        // Gson needs the anonymous TypeToken subclass to keep the generic item type of the list
        // result.
        YunduoApiListResult<CoursePackageNewBean> result = JsonUtil.json2Bean(body, new TypeToken<YunduoApiListResult<CoursePackageNewBean>>() {
        });
        if (result == null) {
            return null;
        }
        return new PageResult<>(result.getFlag(), result.getMsg(), result.getData());
    }

    @Override
    protected long idOf(CoursePackageNewBean item) {
        return item.getId();
    }

    @Override
    protected void bindItem(BaseViewHolder helper, CoursePackageNewBean item) {
        ImageView cover = helper.getView(R.id.favorite_cover);
        // Every row shows the default image; setting it on each bind also replaces whatever a
        // recycled view held.
        cover.setImageResource(R.mipmap.img_default);
        helper.setText(R.id.favorite_title, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.favorite_desc, item.getDescription() == null ? "" : item.getDescription());
        TextView price = helper.getView(R.id.favorite_price);
        // A non-positive price reads 免费; anything above it reads ￥ plus the covertYuanToString
        // text, so 0 gives 免费.
        if (item.getRealPrice() <= 0) {
            price.setText("免费");
            price.setTextColor(CommonUtil.getColor(R.color.free_color));
        } else {
            price.setText("￥" + CommonUtil.covertYuanToString(item.getRealPrice()));
            price.setTextColor(CommonUtil.getColor(R.color.price_color));
        }
    }

    @Override
    protected void openItem(CoursePackageNewBean item) {
        ModeController.startCoursePackageActivity(getActivity(), item.getId());
    }

    @Override
    protected Observable<Response<String>> deleteRequest(List<CoursePackageNewBean> items) {
        // Collects the ids in selection order; packages 3 and 7 become cpId [3,7].
        JsonArray ids = new JsonArray();
        for (CoursePackageNewBean item : items) {
            ids.add(item.getId());
        }
        JsonObject params = userParams();
        params.add("cpId", ids);
        // A single call covers the whole selection; an empty selection still sends a request with
        // an empty cpId array.
        return NetManager.getApiData("coursePackage/delCollClassPackage", params, CacheMode.NO_CACHE);
    }
}
