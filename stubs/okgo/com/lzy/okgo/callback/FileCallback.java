// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.callback;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Saves the answer's body as destFileDir/destFileName, reporting downloadProgress on the main
 * thread. A null name is taken from Content-Disposition, else from the URL's last path segment;
 * a null directory is the app's files directory "download".
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        File dir = new File(TextUtils.isEmpty(destFileDir) ? defaultDir() : destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String name = TextUtils.isEmpty(destFileName) ? fileName(response) : destFileName;
        File file = new File(dir, name);
        if (file.exists() && !file.delete()) throw new IOException("cannot replace " + file);

        long total = body.contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    report(response, file, total, current, start, Progress.LOADING);
                }
            }
            out.flush();
        }
        report(response, file, total < 0 ? current : total, current, start, Progress.FINISH);
        return file;
    }

    private void report(okhttp3.Response response, File file, long total, long current, long start, int status) {
        final Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.filePath = file.getAbsolutePath();
        progress.fileName = file.getName();
        progress.totalSize = total;
        progress.currentSize = current;
        progress.fraction = total > 0 ? Math.min(1f, (float) current / total) : 0f;
        long elapsed = System.currentTimeMillis() - start;
        progress.speed = elapsed > 0 ? current * 1000 / elapsed : current;
        progress.status = status;
        HttpUtils.runOnUiThread(() -> downloadProgress(progress));
    }

    /**
     * With no directory given, this stub saves into the app's files directory "download", or into
     * a temp folder before init; OkGo 3 uses a download folder on external storage.
     */
    private static String defaultDir() {
        Context context = OkGo.getInstance().getContext();
        if (context != null) return new File(context.getFilesDir(), "download").getAbsolutePath();
        return new File(System.getProperty("java.io.tmpdir"), "okgo_download").getAbsolutePath();
    }

    private static String fileName(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("filename=")) {
                    String name = p.substring(9).replace("\"", "").trim();
                    try {
                        name = URLDecoder.decode(name, "UTF-8");
                    } catch (Exception ignored) {
                    }
                    name = new File(name).getName();
                    if (!name.isEmpty()) return name;
                }
            }
        }
        List<String> segments = response.request().url().pathSegments();
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (!segments.get(i).isEmpty()) return segments.get(i);
        }
        return "download_" + System.currentTimeMillis();
    }
}
