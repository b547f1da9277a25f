/*
 * Unpacks a zip file into a folder. upZipFile reads the archive one entry at a time and resolves
 * each entry name against the target folder. An entry whose canonical path falls outside that
 * folder stops the whole extraction with an IOException, and files written before it stay on disk.
 * Directory entries become folders. File entries get their parent folders created first, then copy
 * streams their bytes through one shared buffer.
 */
package com.dravadex.yunduoketang.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip archive extraction.
 */
public class Zip {

    private Zip() {
    }

    /**
     * Extracts every entry of zipFile under folderPath, creating folders as needed and
     * overwriting existing files. Entries that would land outside folderPath are refused.
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File target = new File(folderPath);
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("Cannot create " + target);
        }
        // The trailing separator keeps a sibling folder from passing the prefix test: for target
        // /data/out, an entry resolving to /data/outside/x does not start with "/data/out/".
        String targetPath = target.getCanonicalPath() + File.separator;
        // A single 8 KB buffer is reused for every entry.
        byte[] buffer = new byte[8192];
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // Canonical paths resolve ".." segments, so "../a.txt" under /data/out becomes
                // /data/a.txt and fails the prefix check.
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.exists() && !out.mkdirs()) {
                        throw new IOException("Cannot create " + out);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                // Opening a FileOutputStream truncates any existing file at that path, which is
                // how existing files are overwritten.
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    copy(zin, os, buffer);
                }
                zin.closeEntry();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        // ZipInputStream returns -1 at the end of the current entry, not the whole archive, so
        // each call copies exactly one entry.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
