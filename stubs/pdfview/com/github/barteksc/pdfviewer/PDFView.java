// Stand-in for AndroidPdfViewer's PDFView (not available here): written from the app's calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

/**
 * Shows a PDF file as a vertical list of page images. Pages are rendered with the platform
 * PdfRenderer on a background thread, at the view's width, and added as they are ready.
 */
public class PDFView extends FrameLayout {
    private static final int PAGE_GAP_PX = 8;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout pages;
    private final ScrollView scroller;
    private boolean swipeEnabled = true;
    /** Increased on every load so pages of an earlier load are dropped. */
    private volatile int loadGeneration;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        // Unlike the library's PDFView, which draws pages itself and lets the user pinch or
        // double-tap to zoom, this stub wraps a plain ScrollView around a column of page images,
        // so the pages cannot be zoomed.
        scroller = new ScrollView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return swipeEnabled && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return swipeEnabled && super.onTouchEvent(ev);
            }
        };
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Options for one document; load() shows it. */
    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;

        private Configurator(File file) {
            this.file = file;
        }

        /** Whether the pages can be scrolled by touch. */
        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public void load() {
            swipeEnabled = enableSwipe;
            startLoad(file);
        }
    }

    private void startLoad(final File file) {
        final int generation = ++loadGeneration;
        pages.removeAllViews();
        scroller.scrollTo(0, 0);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        final int pageWidth = Math.max(1, width);
        // This stub renders every page in turn to one full-width bitmap, while the library renders
        // only the visible parts of pages, on demand.
        new Thread(() -> render(file, pageWidth, generation), "PDFView-render").start();
    }

    private void render(File file, int pageWidth, int generation) {
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            int count = renderer.getPageCount();
            for (int i = 0; i < count && generation == loadGeneration; i++) {
                Bitmap bitmap;
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int pageHeight = Math.max(1, Math.round((float) pageWidth * page.getHeight() / page.getWidth()));
                    bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                }
                final Bitmap pageBitmap = bitmap;
                mainHandler.post(() -> addPage(pageBitmap, generation));
            }
        } catch (Exception | LinkageError e) {
            // On a load failure this stub puts a text line into the view itself; the library
            // instead reports the error to its error listener and adds no text.
            final String message = "无法打开PDF文件: " + (file == null ? "" : file.getName());
            mainHandler.post(() -> showError(message, generation));
        }
    }

    private void addPage(Bitmap bitmap, int generation) {
        if (generation != loadGeneration) {
            return;
        }
        ImageView page = new ImageView(getContext());
        page.setAdjustViewBounds(true);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setImageBitmap(bitmap);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = PAGE_GAP_PX;
        pages.addView(page, params);
    }

    private void showError(String message, int generation) {
        if (generation != loadGeneration) {
            return;
        }
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 48, 0, 48);
        pages.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDetachedFromWindow() {
        loadGeneration++;
        super.onDetachedFromWindow();
    }
}
