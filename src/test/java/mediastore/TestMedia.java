/*
 * Sets up media for tests. serve points external storage at one root, forgets FileProvider's
 * cached roots and registers FolderMediaStore as the MediaStore provider. Files from photo resolve
 * against whatever storage root is current, so serve has to run first for them to be served.
 * installCamera makes camera intents resolvable. waitUntil is for work that finishes on background
 * threads and posts back to the main looper.
 */
package mediastore;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Serves the external storage folder through FolderMediaStore, and waits for background loads. */
public class TestMedia {

    /** Robolectric's storage root and public folders differ: the root is made their parent. */
    public static File serve() throws Exception {
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // FileProvider keeps its path roots in a private static map. Clearing that map through
        // reflection makes the next URI use the new storage root instead of one cached earlier in
        // the process.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Hands the root to FolderMediaStore, then registers the provider under
        // MediaStore.AUTHORITY, so media queries in the app reach it.
        FolderMediaStore.serve(root);
        Robolectric.setupContentProvider(FolderMediaStore.class, MediaStore.AUTHORITY);
        return root;
    }

    public static File photo(String relativePath, long modified) throws IOException {
        // relativePath is resolved against the current storage root, and missing parent folders
        // are created.
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Lets a test pick the file's modification time, in ms since the epoch; the result of the
        // call is not checked.
        file.setLastModified(modified);
        return file;
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE. */
    public static void installCamera() throws Exception {
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Both the activity and a filter with CATEGORY_DEFAULT are needed, because an implicit
        // intent only resolves to activities whose filter includes that category.
        pm.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camera, filter);
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 10 ms apart (about 2 s), idling the main looper each time so
        // results posted from background threads run. It checks once more after the loop and
        // throws AssertionError if the condition is still false.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
