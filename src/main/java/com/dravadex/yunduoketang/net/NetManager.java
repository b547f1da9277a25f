/*
 * Wraps OkGo to build the app's HTTP requests. Most methods put the school URL from Setting in a
 * "domain" header and pick a cache mode. They then either adapt the call into an RxJava Observable
 * that runs on the IO scheduler and delivers on the main thread, or execute it synchronously
 * (token calls) or with a callback (downloads). JSON-body POSTs share getCacheKey, which hashes
 * the URL and body without the token. Relative paths go through UrlList.getApiUrl, while
 * postApiDataWithAllUrl, getDataAgain, the update, socket and download methods take URLs built
 * elsewhere.
 */
package com.dravadex.yunduoketang.net;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.download.MD5Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class NetManager {

    private Context mContext;

    /**
     * Created by the dependency-injection graph, which supplies the Context.
     */
    @Inject
    public NetManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取 Key 值（计算时不包含 token）
     *
     * @param url
     * @param jsonObject
     * @return
     */
    public static String getCacheKey(String url, JsonObject jsonObject) {
        // Saves the token element so it can be re-added after the key is computed.
        JsonElement tokenEleMent = jsonObject.get("token");
        String key;
        // When CheckUtil.isNotEmpty accepts the object, the key hashes the URL plus the body
        // without its token, so the same request sent with an old or a refreshed token maps to one
        // cache entry; e.g. {"a":1,"token":"x"} and {"a":1,"token":"y"} at the same URL both hash
        // url + {"a":1}.
        if (CheckUtil.isNotEmpty(jsonObject)) {
            jsonObject.remove("token");
            key = MD5Utils.getMD5(url + jsonObject.toString());
        } else {
            key = MD5Utils.getMD5(url);
        }
        // Gson appends the re-added member, so the token ends up last in the object's member
        // order.
        jsonObject.add("token", tokenEleMent);
        return key;
    }


    /**
     * 优先请求网络，失败时读取缓存
     *
     * @param urlPath
     * @param jsonObject
     * @return
     */
    public Observable<Response<String>> getApiDataFirstNet(String urlPath, JsonObject jsonObject) {
        // Delegates unchanged to the two-argument getApiData.
        return getApiData(urlPath, jsonObject);
    }


    public Observable<Response<String>> getApiData(String urlPath, JsonObject jsonObject) {
        // REQUEST_FAILED_READ_CACHE makes OkGo try the network and read the entry stored under
        // getCacheKey only when the request fails.
        return getApiData(urlPath, jsonObject, CacheMode.REQUEST_FAILED_READ_CACHE);
    }


    /**
     * 给云多 Api 发起网络请求
     *
     * @param urlPath    api 后面的路径
     * @param jsonObject 携带的 参数
     * @param cacheMode  缓存模式
     * @return 返回携带数据的 Observable [Observable<Response<String>>]
     */
    public static Observable<Response<String>> getApiData(String urlPath, JsonObject jsonObject, CacheMode cacheMode) {
        // urlPath is relative; the full address built here is also the URL part of the cache key.
        String url = UrlList.getApiUrl(urlPath);
        // The body is serialized before getCacheKey runs, so it still holds the token in its
        // original position; the call runs on the IO scheduler and its result is observed on the
        // Android main thread.
        return OkGo.<String>post(url)
                .headers("domain", Setting.getInstance(YunApplation.context).getSchoolUrl())
                .upJson(jsonObject.toString())
                .cacheKey(getCacheKey(url, jsonObject))
                .cacheMode(cacheMode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取升级 Api 数据
     *
     * @param appCode
     * @param versionCode
     * @return
     */
    public Observable<Response<String>> getAppUpdateData(String appCode, String versionCode) {
        // Update check by GET, never cached; the domain header is set even when the stored school
        // URL is empty, unlike getGetRequest.
        return OkGo.<String>get(UrlList.getUpdateAppUrl(appCode, versionCode))
                .headers("domain", Setting.getInstance(YunApplation.context).getSchoolUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取App 免费升级 Api 数据
     * @param appCode
     * @param versionCode
     * @param isFree
     * @return
     */
    public Observable<Response<String>> getAppUpdateData(String appCode, String versionCode, boolean isFree) {

        // getGetRequest adds the domain header only when a school URL is stored.
        return getGetRequest(UrlList.getUpdateAppUrl(appCode, versionCode, isFree))
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shared GET builder: the domain header is skipped whenever CheckUtil.isNotEmpty rejects the
     * stored school URL.
     */
    public static GetRequest<String> getGetRequest(String url) {
        GetRequest<String> request = OkGo.<String>get(url);
        if (CheckUtil.isNotEmpty(Setting.getInstance().getSchoolUrl())) {
            request.headers("domain", Setting.getInstance().getSchoolUrl());
        }
        return request;
    }


    /**
     * Fetches the socket configuration for the given company by GET, never cached.
     */
    public Observable<Response<String>> getSocketConfig(long companyID) {
        return OkGo.<String>get(UrlList.getSocketConfigUrl(companyID))
                .headers("domain", Setting.getInstance(YunApplation.context).getSchoolUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 发送 POST 不使用缓存的 请求
     *
     * @param urlPath
     * @param jsonObject
     * @return
     */
    public static Observable<Response<String>> postApiDataNoCache(String urlPath, JsonObject jsonObject) {
        // Same JSON POST and cache key as getApiData, but with NO_CACHE, so the cache is neither
        // read nor written.
        return getApiData(urlPath, jsonObject, CacheMode.NO_CACHE);
    }


    /**
     * 发送 Post 请求
     *
     * @param url  发送网络请求的 ... 非完整的 api ... 即没有全部的 url
     * @param body 参数的集合
     * @return 返回的结果 objservable
     */
    public Observable<Response<String>> postApiData(String url, Map<String, String> body) {
        // Sends body as form parameters rather than JSON, so no cache key is set and nothing is
        // cached.
        return OkGo.<String>post(UrlList.getApiUrl(url))
                .headers("domain", Setting.getInstance(YunApplation.context).getSchoolUrl())
                .params(body)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 使用完整的 url 发送 Post 请求
     * @param url
     * @param jsonObject
     * @param cacheMode
     * @return
     */
    public Observable<Response<String>> postApiDataWithAllUrl(String url, JsonObject jsonObject, CacheMode cacheMode) {
        // url is used as given, not passed through UrlList.getApiUrl; the cache key is hashed from
        // this full URL with the token left out, as in getApiData.
        return OkGo.<String>post(url)
                .headers("domain", Setting.getInstance(YunApplation.context).getSchoolUrl())
                .upJson(jsonObject.toString())
                .cacheKey(getCacheKey(url, jsonObject))
                .cacheMode(cacheMode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 以 Post 格式上传文件
     *
     * @param urlPath
     * @param token
     * @param fileKey
     * @param files
     * @return
     */
    public Observable<Response<String>> postApiFile(String urlPath, String token, String fileKey, List<File> files) {
        // Multipart upload: the token travels as a plain form field beside the files, and every
        // file in the list goes under the same field name fileKey.
        return OkGo.<String>post(UrlList.getApiUrl(urlPath))
                .headers("domain", Setting.getInstance(YunApplation.context).getSchoolUrl())
                .isMultipart(true)
                .params("token", token)
                .cacheMode(CacheMode.NO_CACHE)
                .addFileParams(fileKey, files)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 发送不使用缓存的 Get 请求
     *
     * @param urlPath
     * @param params
     * @return
     */
    public static Observable<Response<String>> getMethodApiData(String urlPath, Map<String, String> params) {
        // As a GET, the params are appended to the URL as a query string.
        return OkGo.<String>get(UrlList.getApiUrl(urlPath))
                .headers("domain", Setting.getInstance(YunApplation.context).getSchoolUrl())
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 同步获取 User Token
     *
     * @return
     * @throws IOException
     */
    public static okhttp3.Response getSyncUserToken() throws IOException {
        // Blocking form of the token request: starts from the BasicBean fields and always adds
        // companyId.
        JsonObject basicBean = BasicBean.newInstance(YunApplation.context);
        basicBean.addProperty("companyId", Setting.getInstance(YunApplation.context).getCompanyId());
        // userId and sign are added only when the stored user id is not -1; otherwise the body
        // carries just the company.
        if (Setting.getInstance(YunApplation.context).getUserId() != -1) {
            basicBean.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
            basicBean.addProperty("sign", Setting.getInstance().getTokenSign());
        }
        String urlPath = UrlList.getApiUrl("company/getUserToken");
        // execute() blocks the calling thread until the server answers, so this must not run on
        // the Android main thread; the caller owns the returned okhttp3.Response and must close
        // it.
        return OkGo.<String>post(urlPath)
                .upJson(basicBean.toString())
                .cacheKey(getCacheKey(urlPath, basicBean))
                .cacheMode(CacheMode.NO_CACHE)
                .execute();
    }


    /**
     * 更新 Token 后 ，重新发送 请求
     *
     * @param url
     * @param jsonObject
     * @return
     * @throws IOException
     */
    public static okhttp3.Response getDataAgain(String url, JsonObject jsonObject) throws IOException {
        // Synchronous resend: url must be complete, the body is sent as given, and no cache mode
        // is set, so OkGo's default applies; the caller closes the returned response.
        return OkGo.<String>post(url)
                .headers("domain", Setting.getInstance(YunApplation.context).getSchoolUrl())
                .upJson(jsonObject.toString())
                .cacheKey(getCacheKey(url, jsonObject))
                .execute();
    }


    /**
     * 下载文件
     *
     * @param fileCallback
     */
    public static void downLoadFile(String path, FileCallback fileCallback) {
        // Runs asynchronously and reports progress and the file through fileCallback; the
        // NET_TAG_DOWN tag lets OkGo cancel these downloads together by tag.
        OkGo.<File>get(path)
                .tag("NET_TAG_DOWN")
                .headers("domain", Setting.getInstance(YunApplation.context).getSchoolUrl())
                .execute(fileCallback);
    }

    /**
     * 下载图片
     *
     * @param fileCallback
     */
    public static void downLoadBitmap(String path, BitmapCallback fileCallback) {
        // Kept as a plain GetRequest so the headers below can be added conditionally before
        // execution.
        GetRequest getRequest =  OkGo.<byte[]>get(path);
        if (CheckUtil.isNotEmpty(Setting.getInstance().getSchoolUrl())) {
            getRequest.headers("domain", Setting.getInstance().getSchoolUrl());
        }
        // companyId goes as a header only when the stored id is positive.
        if (Setting.getInstance().getCompanyId() > 0){
            getRequest.headers("companyId", String.valueOf(Setting.getInstance().getCompanyId()));
        }
        getRequest.tag("NET_TAG_DOWN")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(fileCallback);
    }
}
