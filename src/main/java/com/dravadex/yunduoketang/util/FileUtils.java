package com.dravadex.yunduoketang.util;

import java.text.DecimalFormat;

/**
 * File helpers.
 */
public class FileUtils {

    private static final long KB = 1024L;
    private static final long MB = KB * 1024L;
    private static final long GB = MB * 1024L;

    private FileUtils() {
    }

    /**
     * Formats a byte count with one decimal at most, for example 0 → "0B", 1536 → "1.5K",
     * 1288490189 → "1.2G", 34359738368 → "32G". Negative sizes count as 0.
     */
    public static String getFileSizeBySize(long size) {
        DecimalFormat df = new DecimalFormat("#.#");
        if (size < 0) {
            size = 0;
        }
        if (size < KB) {
            return size + "B";
        } else if (size < MB) {
            return df.format((double) size / KB) + "K";
        } else if (size < GB) {
            return df.format((double) size / MB) + "M";
        }
        return df.format((double) size / GB) + "G";
    }
}
