// Replacement for the zip helper library (com.leo618.zip), on java.util.zip: unzips on a worker thread, callbacks on the main thread.
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts each zip entry under outDir on a new thread, posting onStart, a percentage after each
 * entry, and onFinish (false on any IOException), all to the main thread.
 */
public class ZipManager {

    public static void unzip(final String zipPath, final String outDir, final IZipCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        new Thread(() -> {
            boolean ok = true;
            try (ZipFile zip = new ZipFile(zipPath)) {
                int done = 0, total = Math.max(1, zip.size());
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    File out = new File(outDir, entry.getName());
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                        }
                    }
                    final int percent = ++done * 100 / total;
                    main.post(() -> callback.onProgress(percent));
                }
            } catch (IOException ex) {
                ok = false;
            }
            final boolean success = ok;
            main.post(() -> callback.onFinish(success));
        }).start();
    }
}
