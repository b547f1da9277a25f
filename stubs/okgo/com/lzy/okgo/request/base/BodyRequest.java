// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A request with a body: a JSON string from upJson, else a multipart form when files are added or
 * isMultipart(true) (with at least one part), else a urlencoded form of the parameters.
 */
@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    protected String json;
    protected boolean isMultipart;
    protected final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    protected BodyRequest(String url, String method) {
        super(url, method);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        if (key != null && files != null && !files.isEmpty()) {
            List<File> list = fileParams.get(key);
            if (list == null) fileParams.put(key, list = new ArrayList<>());
            list.addAll(files);
        }
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (json != null) return RequestBody.create(MEDIA_TYPE_JSON, json);
        // With isMultipart(true) but no parameters and no files, this stub falls back to an empty
        // urlencoded form; OkGo 3 still builds a multipart body, which okhttp rejects because it
        // has no parts.
        if ((isMultipart && !params.isEmpty()) || !fileParams.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String value : e.getValue()) builder.addFormDataPart(e.getKey(), value);
            }
            for (Map.Entry<String, List<File>> e : fileParams.entrySet()) {
                for (File file : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = type == null ? MEDIA_TYPE_STREAM : MediaType.parse(type);
                    builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            return builder.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) form.add(e.getKey(), value);
        }
        return form.build();
    }
}
