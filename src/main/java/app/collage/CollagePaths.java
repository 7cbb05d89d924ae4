/*
 * Builds file paths for saved photo collages: a folder under the public app directory, named by
 * the photo_collage string resource and created if needed.
 */
package app.collage;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.StorageUtils;

public class CollagePaths {
  public static String getCollageFolder() {
    return StorageUtils.ensureDirectory(
        StorageUtils.getPublicMusicVideoMakerDirectory() + "/"
            + MusicVideoMakerApplication.getInstance().getString(R.string.photo_collage));
  }

  /**
   * The name is a timestamp down to milliseconds in the default time zone, so two calls within one
   * millisecond return the same path.
   */
  public static String createOutputPath() {
    return getCollageFolder() + "/" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS")
        .format(new Date()) + ".jpg";
  }
}
