/*
 * Lists course materials by name and keeps a running total of the rows' measured heights, readable
 * through getTotalHeight. Tapping a row whose format is a supported document extension asks the
 * server for the file's path, sending the user's token and the file id. On success it opens
 * FileDisplayActivity in PDF or office mode. Tapping any other format only shows a toast. The
 * request goes through the network manager passed to the constructor.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.FileDisplayActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.bean.MaterialBean;

public class MaterialAdapter extends BaseQuickAdapter<MaterialBean, BaseViewHolder> {


    /**
     * Adds up the natural height of every bound row. A rebind of the same position replaces
     * that position's earlier height instead of adding again.
     */
    private int totalHeight = 0;
    /**
     * Height last recorded for each layout position. It is read back on a rebind so that
     * totalHeight can subtract the old value.
     */
    private final SparseIntArray rowHeights = new SparseIntArray();
    private NetManager netManager;
    private FragmentActivity baseActivity;

    public MaterialAdapter(NetManager netManager, FragmentActivity baseActivity) {
        super(R.layout.item_material);
        this.netManager = netManager;
        this.baseActivity = baseActivity;

    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialBean item) {
        helper.setText(R.id.name, item.getName());
        View view = helper.itemView;
        // UNSPECIFIED specs with size 0 let the row measure at its natural size, unbounded by any
        // parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int position = helper.getLayoutPosition();
        // For example, position 3 first bound at 120px adds 120. When it is bound again at 150px,
        // 150 - 120 = 30 is added, so 150 is counted for that row.
        totalHeight += height - rowHeights.get(position, 0);
        rowHeights.put(position, height);
        // A new listener is set on every bind and captures this bind's item, so a recycled view
        // opens the material it currently shows.
        view.setOnClickListener(v -> {
            //跳转到课件显示界面
            if (isValidFileType(item.getFormat())) {
                getCourseVideoPath(item);
            } else {
                ToastUtil.showStringToast(mContext, mContext.getString(R.string.tips_material_invalidate)); //该课件类型暂不支持预览
            }
        });

    }





    /**
     * The total covers only positions bound so far; rows never scrolled into view add nothing.
     */
    public int getTotalHeight() {
        return totalHeight;
    }




    /**
     * Public, so a caller can fetch and open a material without going through the format check in
     * the click listener.
     */
    public void getCourseVideoPath(MaterialBean item) {

        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("fileId", item.getFileId());
        jsonObject.addProperty("lessonData", 1);
        // The userId field is sent only when a stored user id other than -1 is present.
        if (Setting.getInstance(YunApplation.context).getUserId() != -1) {
            jsonObject.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        }


        // NO_CACHE makes every tap query the server, and the progress subscriber is tied to the
        // application's main activity.
        netManager.getApiData("course/getCourseVideoPath", jsonObject, CacheMode.NO_CACHE).
                subscribe(new YunduoProgressSubscriber<Response<String>>(YunApplation.getMaiActivity()) {
                    @Override
                    protected void onHandleSuccess(Response<String> stringString) {
                        YunduoApiResult<JsonObject> result = JsonUtil.json2Bean(stringString.body(), new
                                TypeToken<YunduoApiResult<JsonObject>>() {
                                });
                        // Flag 0 means success. A success without a filePath does nothing, and any
                        // other flag shows the server's message.
                        if (result.getFlag() == 0) {
                            JsonObject data = result.getData();
                            if (data.has("filePath")) {
                                String filePath = data.get("filePath").getAsString();
                                toFileDisplay(filePath, item);
                            }
                        } else {
                            ToastUtil.showStringToast(YunApplation.context, result.getMsg());
                        }
                    }
                });

    }


    /**
     * 跳转到文件播放界面
     */
    private void toFileDisplay(String urlPath, MaterialBean materialBean) {
        int type = 0;
        // Only .pdf selects the PDF viewer. Every other accepted format, including the spreadsheet
        // extensions, gets the PPT/DOC type.
        if (isPDFFileType(materialBean.getFormat())) {
            type = FileDisplayActivity.TYPE_PDF;
        } else {
            type = FileDisplayActivity.TYPE_PPT_DOC;
        }
        Intent intent = new Intent(mContext, FileDisplayActivity.class);
        intent.putExtra(FileDisplayActivity.KEY_TYPE, type);
        intent.putExtra(FileDisplayActivity.KEY_URL, urlPath);
        mContext.startActivity(intent);
    }

    //pdf;doc,docx;ppt,pptx;xls,xlsx;
    private boolean isValidFileType(String format) {
        // The format must include the leading point and is matched case-insensitively. ".PDF"
        // passes, "pdf" does not, and null fails every comparison.
        if (".pdf".equalsIgnoreCase(format)
                || ".doc".equalsIgnoreCase(format)
                || ".docx".equalsIgnoreCase(format)
                || ".ppt".equalsIgnoreCase(format)
                || ".pptx".equalsIgnoreCase(format)
                || ".xls".equalsIgnoreCase(format)
                || ".xlsx".equalsIgnoreCase(format)
        ) {
            return true;
        }
        return false;
    }

    /**
     * Same matching rule as isValidFileType, applied to .pdf alone.
     */
    private boolean isPDFFileType(String format) {
        if (".pdf".equalsIgnoreCase(format)
        ) {
            return true;
        }
        return false;
    }
}
