// Replacement for the zip helper library's callback (com.leo618.zip).
package com.leo618.zip;

public interface IZipCallback {
    void onStart();

    void onProgress(int percentDone);

    void onFinish(boolean success);
}
