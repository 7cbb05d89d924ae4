/*
 * main picks the test class by CPU architecture and hands it to JUnitCore; launch then prepares
 * storage, media files, the media content provider, the file server and permissions, and only
 * after all of that walks the screens, each one built from the intent the previous screen fired.
 */
package com.valrerex.musicvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import localserver.FileServer;
import mediastore.FolderMediaStore;

/**
 * The start command: starts the app from the manifest's launcher activity under Robolectric, with the
 * media store serving the photos and audio of -Dlaunch.media (else a few it makes) and the download
 * server, follows each screen the app opens and prints its view tree; where the native graphics
 * runtime loads (x86), each screen is also written to target/launch-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    public static void main(String[] args) {
        // Only amd64 or x86_64 match; any other architecture, such as aarch64, runs the plain
        // class without native graphics.
        boolean x86 = System.getProperty("os.arch").matches("amd64|x86_64");
        JUnitCore.main((x86 ? Screenshots.class : LaunchApp.class).getName());
    }

    /**
     * This subclass exists to carry the NATIVE graphics mode; launch tests instanceof Screenshots
     * to decide whether to write PNGs.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screenshots extends LaunchApp {
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The parent of the public Pictures folder becomes the storage root, so DCIM/Camera sits
        // beside Pictures in the same tree.
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile();
        // External storage is pointed at that root so the app's storage paths resolve inside the
        // tree the media store serves.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        File camera = new File(root, "DCIM/Camera");
        camera.mkdirs();
        String media = System.getProperty("launch.media", "");
        // An empty property, or a path that is not a listable directory (listFiles then returns
        // null), leaves given null and falls through to generated photos.
        File[] given = media.isEmpty() ? null : new File(media).listFiles();
        if (given != null) {
            for (File f : given) {
                // REPLACE_EXISTING lets a rerun overwrite files copied into the same folder by an
                // earlier run.
                Files.copy(f.toPath(), new File(camera, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } else {
            // Without a media folder, three solid-colour 320x240 JPEGs, photo_0 to photo_2, are
            // written at quality 90.
            int[] colors = {0xFFE53935, 0xFF43A047, 0xFF1E88E5};
            for (int i = 0; i < colors.length; i++) {
                Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(colors[i]);
                try (FileOutputStream out = new FileOutputStream(new File(camera, "photo_" + i + ".jpg"))) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        }
        // The folder is handed to FolderMediaStore before the provider is registered under
        // MediaStore.AUTHORITY, so the app's media queries list these files.
        FolderMediaStore.serve(root);
        Robolectric.setupContentProvider(FolderMediaStore.class, MediaStore.AUTHORITY);
        FileServer server = FileServer.start(new File("src/test/resources/server"));
        // Permissions are granted before any activity starts, so the first screen already has
        // media and storage access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.out.println("media: " + camera + " (" + camera.list().length + " files)");

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The walk ends when no further activity was started or after eight screens, which bounds
        // runs where screens keep starting others.
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            // The component's class is loaded by name; asSubclass throws ClassCastException if it
            // is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the screen is laid
            // out before it is dumped.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // At most 40 rounds of a 50 ms real sleep plus 100 ms of looper time, about 2 s wall
            // and 4 s looper time, ending early once the screen starts another activity.
            for (int i = 0; i < 40 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("== screen " + screen + ": " + cls.getName());
            // Only the content subtree is printed, leaving out the window decor around it.
            dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
            // Only the NATIVE-mode subclass draws real pixels, so plain runs skip the PNG.
            if (this instanceof Screenshots) {
                screenshot(activity.getWindow().getDecorView(), new File("target/launch-" + screen + ".png"));
            }
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // visited once; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }

    private static void screenshot(View decor, File png) throws Exception {
        // The size comes from the layout done by setup; a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree, so the dump
        // mirrors what is on screen.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no id print none; otherwise the resource entry name follows a hash, for
        // example #next_view.
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        // Button and EditText extend TextView, so their labels and contents are printed in quotes
        // too.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent to the line it prints.
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
