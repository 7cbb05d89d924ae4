// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor;

import java.io.File;

public interface SaveListener {
    void onSaveProgress(float progress);

    void onSaved(File file);

    void onSaveFailed();
}
