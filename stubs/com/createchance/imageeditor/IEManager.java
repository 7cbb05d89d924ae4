// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor;

import android.os.Handler;
import android.os.Looper;

import com.createchance.imageeditor.bean.Background;
import com.createchance.imageeditor.bean.Blur;
import com.createchance.imageeditor.bean.Color;
import com.createchance.imageeditor.bean.Filter;
import com.createchance.imageeditor.bean.Gradient;
import com.createchance.imageeditor.bean.Texture;
import com.createchance.imageeditor.event.LoadImageByPositionFinishEvent;
import com.createchance.imageeditor.event.LoadImageByPositionStartEvent;
import com.createchance.imageeditor.event.LoadImageFinishEvent;
import com.createchance.imageeditor.event.LoadImageStartEvent;
import com.createchance.imageeditor.ops.StickerOperator;
import com.createchance.imageeditor.transitions.AbstractTransition;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Keeps the clips and their settings; each load posts its start and finish events, as the renderer thread would. */
public class IEManager {

    private static final IEManager INSTANCE = new IEManager();

    private final List<IEClip> clips = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IEPreviewView preview;
    private long position;

    public static IEManager getInstance() {
        return INSTANCE;
    }

    public void startEngine() {
    }

    public void stopEngine() {
        releaseClipList();
    }

    public void attachPreview(IEPreviewView view) {
        preview = view;
    }

    public void detachPreview(IEPreviewView view) {
        if (preview == view) {
            preview = null;
        }
    }

    public void addClip(String path, long duration) {
        clips.add(new IEClip(path, duration));
    }

    public IEClip getClip(int index) {
        return clips.get(index);
    }

    public List<IEClip> getClipList() {
        return clips;
    }

    public void releaseClipList() {
        clips.clear();
        position = 0;
    }

    public void releaseImageAndTexture() {
    }

    public void setTransition(int index, AbstractTransition transition, int overlap, boolean load) {
        clips.get(index).transition = transition;
        clips.get(index).overlap = overlap;
    }

    public void setTime(int duration, int overlap, long lastDuration) {
        for (int i = 0; i < clips.size(); i++) {
            boolean last = i == clips.size() - 1;
            clips.get(i).duration = last ? lastDuration : duration;
            clips.get(i).overlap = last ? 0 : overlap;
        }
    }

    public void setFitType(int fitType) {
        for (IEClip clip : clips) {
            clip.setFitType(fitType);
        }
    }

    public void setBackground(Background background, Blur blur, Color color, Gradient gradient, Texture texture) {
        for (IEClip clip : clips) {
            clip.setBackground(background);
            clip.setBlur(blur);
            clip.setColor(color);
            clip.setGradient(gradient);
            clip.setTexture(texture);
        }
    }

    public void setFilter(Filter filter) {
        for (IEClip clip : clips) {
            clip.setFilter(filter);
        }
    }

    public void addOperator(int index, StickerOperator operator, boolean load) {
        clips.get(index).operators.add(operator);
    }

    public long getTotalDuration() {
        long total = 0;
        for (IEClip clip : clips) {
            total += clip.duration;
        }
        return total;
    }

    public void seek(long time) {
        position = time;
    }

    public void loadImage(final int from) {
        position = 0;
        handler.post(() -> EventBus.getDefault().post(new LoadImageStartEvent(from)));
        handler.post(() -> EventBus.getDefault().post(new LoadImageFinishEvent(from)));
    }

    public void loadImageByPosition(final long time, final int from) {
        position = time;
        int index = 0;
        for (long start = 0; index < clips.size() - 1 && start + clips.get(index).duration <= time; index++) {
            start += clips.get(index).duration;
        }
        final int clipIndex = index;
        handler.post(() -> EventBus.getDefault().post(new LoadImageByPositionStartEvent()));
        handler.post(() -> EventBus.getDefault().post(new LoadImageByPositionFinishEvent(from, time, clipIndex)));
    }

    /** Writes the output file, reports progress per clip, then success (or failure when the file can't be written). */
    public void saveAsVideo(int width, int height, final File output, File audio, long audioStart, long audioEnd, final SaveListener listener) {
        final int count = clips.size();
        new Thread(() -> {
            boolean saved;
            File parent = output.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(output)) {
                for (int i = 0; i < count; i++) {
                    // Each clip adds only width * 4 zero bytes, and height and the audio arguments
                    // are ignored, so the file is not a video. The engine's encoder, by contrast,
                    // writes the rendered slideshow as video.
                    out.write(new byte[width * 4]);
                    final float progress = (i + 1f) / count;
                    handler.post(() -> listener.onSaveProgress(progress));
                }
                saved = true;
            } catch (Exception e) {
                saved = false;
            }
            final boolean ok = saved;
            handler.post(() -> {
                if (ok) {
                    listener.onSaved(output);
                } else {
                    listener.onSaveFailed();
                }
            });
        }).start();
    }
}
