/*
 * Keeps one shared, process-wide record of an editing session: the picked photos and their
 * bitmaps, the option lists for layouts, ratios, backgrounds, frames, adjusts, sticker categories
 * and transitions, and the current choices, indices, music window and text and sticker timings.
 * Callers reach it through getInstance() and read or replace each piece through its accessor;
 * nothing here loads data itself. Every list setter except setPhotos stores the caller's list and
 * sets a matching loaded flag, while setPhotos copies into a list this object owns. reset()
 * empties and drops the lists and restores many fields, but leaves others such as layout,
 * useAlbum, cropEnabled, templateLoaded and the photo, pick and text indices untouched.
 */
package cache;

import android.graphics.Bitmap;

import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Blur;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;
import com.valrerex.musicvideomaker.photomodule.background.bean.Texture;
import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerTime;
import com.valrerex.musicvideomaker.photomodule.text.bean.TextTime;
import com.valrerex.musicvideomaker.photomodule.transition.bean.Transition;
import com.valrerex.musicvideomaker.phototemplate.bean.Template;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import app.transition.TransitionFactory;
import app.util.CrashReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import sticker.DrawableItem;
import sticker.TextItem;

public class EditState {
    /**
     * Created lazily by getInstance(); reset() changes this object's fields but never replaces the
     * object, so references held by callers stay valid across sessions.
     */
    private static EditState instance;

    private int adjustIndex;
    /**
     * Each option list below has a loaded flag that its setter sets to true and reset() sets back
     * to false. The flag only records that the setter ran, so it is true even after a null or
     * empty list was passed.
     */
    private List<Adjust> adjusts;
    private boolean adjustsLoaded;
    private Background background;
    private int backgroundIndex;
    private List<Background> backgrounds;
    private boolean backgroundsLoaded;
    private List<Bitmap> bitmaps;
    private boolean bitmapsLoaded;
    private Blur blur;
    private Color color;
    private int colorIndex;
    /**
     * colorMode starts at 2 and mode at 1, and reset() restores those same values rather than
     * zero.
     */
    private int colorMode = 2;
    private Bitmap coverBitmap;
    private boolean cropEnabled;
    private boolean useAlbum;
    private boolean templateLoaded;
    private int frameIndex;
    private int frameSelection;
    private List<Frame> frames;
    private boolean framesLoaded;
    private boolean fitPhotos;
    private Gradient gradient;
    private DrawableItem drawableItem;
    private Layout layout;
    private int layoutIndex;
    private List<Layout> layouts;
    private boolean layoutsLoaded;
    private int pageIndex;
    private int mode = 1;
    private Music music;
    private int musicEndTime;
    private boolean musicLoaded;
    private int musicStartTime;
    private TextItem overlay;
    private com.xiaopo.flying.sticker.Sticker finishCheck;
    /**
     * Starts at -1, not 0, and reset() returns it to -1; setPendingIndex stores any value without
     * checking it.
     */
    private int pendingIndex = -1;
    private int pickIndex;
    private List<Photo> photos;
    private int photoIndex;
    private List<Ratio> ratios;
    private boolean ratiosLoaded;
    /**
     * reset() clears selectedRatio and ratioCount together with ratioList, and ratio and
     * ratioIndex together with ratios; the two groups are set through separate accessors.
     */
    private Ratio selectedRatio;
    private int ratioCount;
    private List<Ratio> ratioList;
    private boolean ratioListLoaded;
    private int ratioIndex;
    private Ratio ratio;
    private List<StickerCategory> stickerCategories;
    private boolean stickerCategoriesLoaded;
    private int stickerCategoryIndex;
    private List<StickerTime> stickerTimes;
    private int templateIndexValue;
    private Template template;
    private Texture texture;
    private int textEnd;
    private int cornerSize;
    private int textIndex;
    private List<TextTime> textTimes;
    private boolean transitionsLoaded;
    private int transitionIndex;
    private List<Transition> transitions;
    /**
     * Transition indices returned by randomTransition(), oldest first. It is created on first use,
     * never holds index 0 and is dropped by reset(), but replacing the transition list keeps it.
     */
    private List<Integer> randomHistory;
    private Bitmap previewBitmap;

    private EditState() {

    }

    public static EditState getInstance() {
        // The outer check lets calls after the first skip the lock entirely.
        if (instance == null) {

            synchronized (EditState.class) {
                // Checked again under the lock so that two threads which both saw null still
                // create only one instance.
                if (instance == null) {
                    instance = new EditState();
                }
            }
        }

        return instance;
    }

    /**
     * Each list is cleared before its field is nulled, so a list handed in through a setter is
     * emptied for its caller as well. Bitmaps are only taken out of the list; nothing here
     * recycles them.
     */
    public void reset() {
        if (photos != null) {
            photos.clear();
            photos = null;
        }
        if (transitions != null) {
            transitions.clear();
            transitions = null;
        }
        transitionIndex = 0;
        if (randomHistory != null) {
            randomHistory.clear();
            randomHistory = null;
        }
        transitionsLoaded = false;
        mode = 1;
        colorMode = 2;
        if (bitmaps != null) {
            bitmaps.clear();
            bitmaps = null;
        }
        bitmapsLoaded = false;
        pendingIndex = -1;
        if (layouts != null) {
            layouts.clear();
            layouts = null;
        }
        pageIndex = 0;
        layoutsLoaded = false;

        if (ratioList != null) {
            ratioList.clear();
            ratioList = null;
        }
        selectedRatio = null;
        ratioCount = 0;
        ratioListLoaded = false;

        if (backgrounds != null) {
            backgrounds.clear();
            backgrounds = null;
        }
        background = null;
        blur = null;
        color = null;
        gradient = null;
        texture = null;
        backgroundIndex = 0;
        colorIndex = 0;
        layoutIndex = 0;
        adjustIndex = 0;
        backgroundsLoaded = false;

        if (frames != null) {
            frames.clear();
            frames = null;
        }
        frameSelection = 0;
        previewBitmap = null;
        framesLoaded = false;

        if (adjusts != null) {
            adjusts.clear();
            adjusts = null;
        }
        adjustsLoaded = false;

        if (stickerCategories != null) {
            stickerCategories.clear();
            stickerCategories = null;
        }
        stickerCategoryIndex = 0;
        cornerSize = 0;
        if (stickerTimes != null) {
            stickerTimes.clear();
            stickerTimes = null;
        }
        drawableItem = null;
        stickerCategoriesLoaded = false;

        music = null;
        musicStartTime = 0;
        musicEndTime = 0;
        musicLoaded = false;

        if (textTimes != null) {
            textTimes.clear();
            textTimes = null;
        }
        overlay = null;
        fitPhotos = false;

        if (ratios != null) {
            ratios.clear();
            ratios = null;
        }
        ratio = null;
        ratioIndex = 0;
        ratiosLoaded = false;

        template = null;
        coverBitmap = null;
    }

    /**
     * Swaps two entries in place, and does nothing when no list is set or when either index is not
     * below the current size.
     */
    public void swapPhotos(int from, int to) {
        if (photos != null && photos.size() > from) {
            if (photos.size() > to) {
                Collections.swap(photos, from, to);
            }
        }
    }

    /**
     * Writes only when position lies from 0 to size-1; otherwise the call is ignored, and the list
     * length never changes.
     */
    public void replacePhoto(int position, Photo photo) {
        if (photos != null && photos.size() > position) {
            if (position > -1) {
                photos.set(position, photo);
            }
        }
    }

    /**
     * Removes by index, so later photos shift down by one; removing 1 from [a, b, c] leaves [a,
     * c], and index 2 then points past the end.
     */
    public void removePhoto(int index) {
        if (photos != null && photos.size() > index) {
            photos.remove(index);
        }
    }

    /**
     * Returns null instead of throwing for a negative or too-large position or when no list is
     * set, so callers have to check the result.
     */
    public Photo getPhoto(int position) {
        if (position >= 0) {
            if (photos != null && photos.size() > position) {
                return photos.get(position);
            }
        }

        return null;
    }

    /**
     * Matches with Photo.equals and returns the first hit; -1 means either that the photo is
     * absent or that no list is set.
     */
    public int indexOfPhoto(Photo photo) {


        if (photos != null) {
            return photos.indexOf(photo);
        }

        return -1;
    }

    /**
     * False for zero photos and for an unset list, since getPhotoCount() reports 0 in both cases.
     */
    public boolean isSinglePhoto() {


        return 1 == getPhotoCount();
    }

    public int getPhotoCount() {
        if (photos == null) {
            return 0;
        }

        return photos.size();
    }

    /**
     * Copies the given photos into a list this object keeps and reuses across calls, so later
     * changes to the caller's list are not seen here. A null or empty argument leaves the stored
     * list empty and only hands a new RuntimeException to CrashReporter; nothing is thrown.
     */
    public void setPhotos(List<Photo> photos) {
        if (this.photos == null) {
            this.photos = new ArrayList<>();
        }

        this.photos.clear();
        if (photos != null && photos.size() > 0) {
            this.photos.addAll(photos);
        } else {
            CrashReporter.reportException(new RuntimeException());
        }
    }

    /**
     * Keeps the caller's list object itself, so a later reset() clears that same list.
     * randomHistory is not touched, so indices picked from an earlier list still count as recent.
     */
    public void setTransitions(List<Transition> transitions) {
        this.transitions = transitions;
        transitionsLoaded = true;
    }

    // Picks a random transition other than the first, skipping the last ten picks.
    public Transition randomTransition() {
        if (transitions != null) {
            int count = transitions.size();
            // With a count of 1 the only entry is index 0, which this method never picks, so it
            // falls through to the default transition.
            if (count > 1) {
                int index;
                if (randomHistory == null) {
                    randomHistory = new ArrayList<>();
                }

                // Oldest picks are dropped so that at least one candidate stays free.
                while (randomHistory.size() >= count - 1) {
                    randomHistory.remove(0);
                }

                // Index 0 is never chosen. With count 4 the trim above cuts the history to at most
                // 2 entries, say [1, 3], which leaves index 2 free, so the loop always has a value
                // it can accept.
                do {
                    Random random = new Random();
                    index = random.nextInt(count);
                }
                while (index == 0 || randomHistory.contains(index));

                // This cap keeps the history at ten entries or fewer, so with many transitions
                // only the latest ten picks are avoided; with few, the earlier trim limits it to
                // count-1 after the add.
                if (randomHistory.size() >= 10) {
                    randomHistory.remove(0);
                }

                randomHistory.add(index);

                if (index < count) {
                    return transitions.get(index);
                }
            }
        }

        // Reached when no transition list is set or it holds fewer than two transitions.
        return new TransitionFactory().getDefaultTransition();
    }

    /**
     * Creates the list on first use but leaves bitmapsLoaded false; only setBitmaps marks bitmaps
     * as loaded.
     */
    public void addBitmap(Bitmap bitmap) {
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }

        bitmaps.add(bitmap);
    }

    /**
     * Stores the caller's list, so addBitmap, removeBitmap, replaceBitmap and swapBitmaps then
     * change that list, and reset() clears it.
     */
    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        bitmapsLoaded = true;
    }

    /**
     * Removes by index, so later bitmaps move down one place; the call is ignored when the index
     * is not below the size.
     */
    public void removeBitmap(int index) {
        if (bitmaps != null && bitmaps.size() > index) {
            bitmaps.remove(index);
        }
    }

    /**
     * Same bounds rule as replacePhoto: only positions 0 to size-1 are written, and the list
     * length stays the same.
     */
    public void replaceBitmap(int pos, Bitmap bitmap) {
        if (bitmaps != null && bitmaps.size() > pos) {
            if (pos > -1) {
                bitmaps.set(pos, bitmap);
            }
        }
    }

    /**
     * Same rule as swapPhotos: ignored when no list is set or when either index is not below the
     * size.
     */
    public void swapBitmaps(int fromIndex, int toIndex) {
        if (bitmaps != null && bitmaps.size() > fromIndex) {
            if (bitmaps.size() > toIndex) {
                Collections.swap(bitmaps, fromIndex, toIndex);
            }
        }
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    public void setBackgroundIndex(int backgroundIndex) {
        this.backgroundIndex = backgroundIndex;
    }

    public List<Background> getBackgrounds() {
        return backgrounds;
    }

    public void setBackgrounds(List<Background> backgrounds) {
        this.backgrounds = backgrounds;
        backgroundsLoaded = true;
    }

    public Blur getBlur() {
        return blur;
    }

    public void setBlur(Blur blur) {
        this.blur = blur;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getColorMode() {
        return colorMode;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public int getLayoutIndex() {
        return layoutIndex;
    }

    public int getAdjustIndex() {
        return adjustIndex;
    }

    public void setLayoutIndex(int layoutIndex) {
        this.layoutIndex = layoutIndex;
    }

    public List<Layout> getLayouts() {
        return layouts;
    }

    public void setLayouts(List<Layout> layouts) {
        this.layouts = layouts;
        layoutsLoaded = true;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Texture getTexture() {
        return texture;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void setSelectedRatio(Ratio ratio) {
        this.selectedRatio = ratio;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isUseAlbum() {
        return useAlbum;
    }

    public void setUseAlbum(boolean useAlbum) {
        this.useAlbum = useAlbum;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public List<Adjust> getAdjusts() {
        return adjusts;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setTemplateIndexValue(int templateIndexValue) {
        this.templateIndexValue = templateIndexValue;
    }

    public int getFrameSelection() {
        return frameSelection;
    }

    public void setFrameSelection(int frameSelection) {
        this.frameSelection = frameSelection;
    }

    public List<Frame> getFrames() {
        return frames;
    }

    public void setFrames(List<Frame> frames) {
        this.frames = frames;
        framesLoaded = true;
    }

    public boolean isFitPhotos() {
        return fitPhotos;
    }
    public int getRatioIndex() {
        return ratioIndex;
    }
    public int getPickIndex() {
        return pickIndex;
    }

    public void setAdjustIndex(int adjustIndex) {
        this.adjustIndex = adjustIndex;
    }
    public void setPickIndex(int pickIndex) {
        this.pickIndex = pickIndex;
    }

    public int getPhotoIndex() {
        return photoIndex;
    }

    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }

    public void setFitPhotos(boolean fitPhotos) {
        this.fitPhotos = fitPhotos;
    }


    public Ratio getSelectedRatio() {
        return selectedRatio;
    }

    public List<Ratio> getRatios() {
        return ratios;
    }

    public void setRatios(List<Ratio> ratios) {
        this.ratios = ratios;
        ratiosLoaded = true;
    }

    public Ratio getRatio() {
        return ratio;
    }

    public void setRatio(Ratio ratio) {
        this.ratio = ratio;
    }

    public void setRatioIndex(int ratioIndex) {
        this.ratioIndex = ratioIndex;
    }

    public List<Ratio> getRatioList() {
        return ratioList;
    }

    public void setRatioList(List<Ratio> ratioList) {
        this.ratioList = ratioList;
        ratioListLoaded = true;
    }

    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public int getTemplateIndexValue() {
        return templateIndexValue;
    }

    public List<Bitmap> getBitmaps() {
        return this.bitmaps;
    }

    public int getTransitionIndex() {
        return transitionIndex;
    }

    public List<Transition> getTransitions() {
        return transitions;
    }

    public void setTransitionIndex(int transitionIndex) {
        this.transitionIndex = transitionIndex;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setAdjusts(List<Adjust> adjusts) {
        this.adjusts = adjusts;
        adjustsLoaded = true;
    }

    public boolean isAdjustsLoaded() {
        return adjustsLoaded;
    }

    public boolean isBackgroundsLoaded() {
        return backgroundsLoaded;
    }

    public boolean isBitmapsLoaded() {
        return bitmapsLoaded;
    }

    public boolean isFramesLoaded() {
        return framesLoaded;
    }

    public boolean isLayoutsLoaded() {
        return layoutsLoaded;
    }

    public boolean isRatiosLoaded() {
        return ratiosLoaded;
    }

    public boolean isTransitionsLoaded() {
        return transitionsLoaded;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public Music getMusic() {
        return this.music;
    }

    /**
     * Marks music as loaded even when null is passed; reset() clears the music, its flag and both
     * start and end times together.
     */
    public void setMusic(Music music) {
        this.music = music;
        musicLoaded = true;
    }

    public int getMusicEndTime() {
        return musicEndTime;
    }

    public void setMusicEndTime(int musicEndTime) {
        this.musicEndTime = musicEndTime;
    }

    public int getMusicStartTime() {
        return musicStartTime;
    }

    public DrawableItem getDrawableItem() {
        return drawableItem;
    }

    public void setDrawableItem(DrawableItem item) {
        drawableItem = item;
    }

    /**
     * Start and end times are stored independently with no ordering check, so callers keep them
     * consistent.
     */
    public void setMusicStartTime(int musicStartTime) {
        this.musicStartTime = musicStartTime;
    }

    public boolean isMusicLoaded() {
        return musicLoaded;
    }

    /**
     * Removes the first entry equal to the argument by StickerTime.equals, and does nothing when
     * no timing was ever added.
     */
    public void removeStickerTime(StickerTime stickerTime) {
        if (stickerTimes != null) {
            stickerTimes.remove(stickerTime);
        }
    }

    public List<StickerCategory> getStickerCategories() {
        return stickerCategories;
    }

    public void setStickerCategories(List<StickerCategory> stickerCategories) {
        this.stickerCategories = stickerCategories;
        stickerCategoriesLoaded = true;
    }

    public int getStickerCategoryIndex() {
        return stickerCategoryIndex;
    }

    public void setStickerCategoryIndex(int stickerCategoryIndex) {
        this.stickerCategoryIndex = stickerCategoryIndex;
    }

    /** The drawable sticker last selected in the music video editor. */
    public com.xiaopo.flying.sticker.Sticker getFinishCheck() {
        return finishCheck;
    }

    /**
     * reset() does not clear this sticker, so it survives into the next session unless null is set
     * here.
     */
    public void setFinishCheck(com.xiaopo.flying.sticker.Sticker finishCheck) {
        this.finishCheck = finishCheck;
    }

    public TextItem getOverlay() {
        return overlay;
    }

    public void setOverlay(TextItem overlay) {
        this.overlay = overlay;
    }

    public boolean isStickerCategoriesLoaded() {
        return stickerCategoriesLoaded;
    }

    public List<TextTime> getTextTimes() {
        return textTimes;
    }

    public boolean isRatioListLoaded() {
        return ratioListLoaded;
    }

    public int getRatioCount() {
        return ratioCount;
    }

    public void setRatioCount(int ratioCount) {
        this.ratioCount = ratioCount;
    }

    public void setTextIndex(int textIndex) {
        this.textIndex = textIndex;
    }

    public int getTextIndex() {
        return textIndex;
    }

    /**
     * Returns the stored element that equals the argument, which may be a different object from
     * the one passed in; null when nothing matches or no list exists.
     */
    public TextTime findTextTime(TextTime textTime) {
        if (textTimes != null) {
            int index = textTimes.indexOf(textTime);
            return index >= 0 ? textTimes.get(index) : null;
        }

        return null;
    }

    /**
     * Appends, so text timings keep the order they were added in, unlike addStickerTime, which
     * puts new entries first.
     */
    public void addTextTime(TextTime textTime) {
        if (textTimes == null) {
            textTimes = new ArrayList<>();
        }

        textTimes.add(textTime);
    }

    public boolean isTemplateLoaded() {
        return templateLoaded;
    }

    /**
     * Changes only through this setter; setTemplate does not touch it and reset() leaves it as it
     * was.
     */
    public void setTemplateLoaded(boolean templateLoaded) {
        this.templateLoaded = templateLoaded;
    }

    public int getPendingIndex() {
        return pendingIndex;
    }

    public void setPendingIndex(int position) {
        pendingIndex = position;
    }

    /**
     * Returns the stored element equal to the argument, or null when there is no match or no list
     * has been created yet.
     */
    public StickerTime findStickerTime(StickerTime stickerTime) {
        if (stickerTimes != null) {
            int index = stickerTimes.indexOf(stickerTime);
            return index >= 0 ? stickerTimes.get(index) : null;
        }

        return null;
    }

    public List<StickerTime> getStickerTimes() {
        return stickerTimes;
    }

    /**
     * Inserts at index 0, so the newest sticker timing comes first; adding A and then B gives [B,
     * A].
     */
    public void addStickerTime(StickerTime stickerTime) {
        if (stickerTimes == null) {
            stickerTimes = new ArrayList<>();
        }

        stickerTimes.add(0, stickerTime);
    }

    /**
     * Removes the first text timing equal to the argument, and does nothing when none was ever
     * added.
     */
    public void removeTextTime(TextTime textTime) {
        if (textTimes != null) {
            textTimes.remove(textTime);
        }
    }

    public int getCornerSize() {
        return cornerSize;
    }

    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }

    public int getTextEnd() {
        return textEnd;
    }

    /**
     * Not cleared by reset(), unlike the text timings list, which reset() drops.
     */
    public void setTextEnd(int textEnd) {
        this.textEnd = textEnd;
    }
}
