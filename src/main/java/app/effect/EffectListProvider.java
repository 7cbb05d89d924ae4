/*
 * Assembles the ordered toolbars of editing effects for each editing mode: image, video, aspect
 * ratio, music video with and without background, and template. Each private create method builds
 * one Effect with a drawable icon, a string name and a new handler object that carries its
 * behaviour. The public get methods call them in display order and return a new list. The image
 * and video lists read the selected ratio from the shared EditState instance at call time, so a
 * list built before a ratio change keeps its old contents until it is rebuilt.
 */
package app.effect;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.effect.bean.Effect;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;

import adjust.AdjustEffectHandler;
import background.BackgroundEffectHandler;
import border.BorderEffectHandler;
import crop.CropEvent;
import doodle.DoodleEvent;
import cache.EditState;
import app.cache.event.CacheClearEvent;
import app.state.ModeFlags;
import fit.FitEffectHandler;
import swap.HorizontalEffectHandler;
import swap.VerticalEffectHandler;
import frame.FrameEffect;
import collagelayout.LayoutEffectHandler;
import photo.AddEffectHandler;
import replace.EmptyPhotoTracker;
import ratio.RatioEffectHandler;
import rotate.RotateEvent;
import sticker.StickerEffectHandler;
import re.TemplateEffectHandler;
import text.TextEffectHandler;
import time.TimeEffectHandler;
import transition.TransitionEffectHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Every create method returns a new Effect and a new handler on each call, so lists never share
 * Effect objects.
 */
public class EffectListProvider {

    private Effect createVerticalEffect() {
        Effect verticalEffect = new Effect();
        verticalEffect.setIcon(R.drawable.effect_vertical);
        verticalEffect.setName(R.string.single_vertical);
        verticalEffect.setEvent(new VerticalEffectHandler());
        return verticalEffect;
    }

    private Effect createAddEffect() {
        Effect addEffect = new Effect();
        addEffect.setIcon(R.drawable.effect_add);
        addEffect.setName(R.string.effect_add);
        addEffect.setEvent(new AddEffectHandler());
        return addEffect;
    }

    private Effect createAdjustEffect() {
        Effect filterEffect = new Effect();
        filterEffect.setIcon(R.drawable.effect_adjust);
        filterEffect.setName(R.string.effect_adjust);
        // The argument 1 is passed as given. ModeFlags (filter) receives the same value.
        filterEffect.setEvent(new AdjustEffectHandler(1));
        return filterEffect;
    }

    private Effect createBackgroundEffect() {
        Effect backgroundEffect = new Effect();
        backgroundEffect.setIcon(R.drawable.effect_background);
        backgroundEffect.setName(R.string.effect_background);
        backgroundEffect.setEvent(new BackgroundEffectHandler());
        return backgroundEffect;
    }

    private Effect createBorderEffect() {
        Effect borderEffect = new Effect();
        borderEffect.setIcon(R.drawable.effect_border);
        borderEffect.setName(R.string.effect_border);
        borderEffect.setEvent(new BorderEffectHandler());
        return borderEffect;
    }

    /**
     * Crop, like rotate, horizontal and vertical, appears only in the video list.
     */
    private Effect createCropEffect() {
        Effect cropEffect = new Effect();
        cropEffect.setIcon(R.drawable.effect_crop);
        cropEffect.setName(R.string.single_crop);
        cropEffect.setEvent(new CropEvent());
        return cropEffect;
    }

    private Effect createDoodleEffect() {
        Effect doodleEffect = new Effect();
        doodleEffect.setIcon(R.drawable.effect_doodle);
        doodleEffect.setName(R.string.effect_doodle);
        doodleEffect.setEvent(new DoodleEvent());
        return doodleEffect;
    }

    private Effect createFilterEffect() {
        Effect filterEffect = new Effect();
        filterEffect.setIcon(R.drawable.effect_filter);
        filterEffect.setName(R.string.effect_filter);
        filterEffect.setEvent(new ModeFlags(1));
        return filterEffect;
    }

    private Effect createFitEffect() {
        Effect fitEffect = new Effect();
        fitEffect.setIcon(R.drawable.effect_fit);
        fitEffect.setName(R.string.music_video_fit);
        fitEffect.setEvent(new FitEffectHandler());
        return fitEffect;
    }

    private Effect createHorizontalEffect() {
        Effect horizontalEffect = new Effect();
        horizontalEffect.setIcon(R.drawable.effect_horizontal);
        horizontalEffect.setName(R.string.single_horizontal);
        horizontalEffect.setEvent(new HorizontalEffectHandler());
        return horizontalEffect;
    }

    private Effect createLayoutEffect() {
        Effect layoutEffect = new Effect();
        layoutEffect.setIcon(R.drawable.effect_layout);
        layoutEffect.setName(R.string.effect_layout);
        layoutEffect.setEvent(new LayoutEffectHandler());
        return layoutEffect;
    }

    private Effect createMusicEffect() {
        Effect musicEffect = new Effect();
        musicEffect.setIcon(R.drawable.effect_music);
        musicEffect.setName(R.string.music_video_music);
        // Music gets a CacheClearEvent as its handler and appears only in the two music video
        // lists.
        musicEffect.setEvent(new CacheClearEvent());
        return musicEffect;
    }

    private Effect createPhotoEffect() {
        Effect photoEffect = new Effect();
        // Photo reuses the effect_add icon, so in the template list it looks like the add entry of
        // the other lists. It appears only there, in place of add.
        photoEffect.setIcon(R.drawable.effect_add);
        photoEffect.setName(R.string.effect_photo);
        photoEffect.setEvent(new EmptyPhotoTracker());
        return photoEffect;
    }

    private Effect createRatioEffect() {
        Effect ratioEffect = new Effect();
        ratioEffect.setIcon(R.drawable.effect_ratio);
        ratioEffect.setName(R.string.layout_ratio);
        ratioEffect.setEvent(new RatioEffectHandler());
        return ratioEffect;
    }

    private Effect createRotateEffect() {
        Effect rotateEffect = new Effect();
        rotateEffect.setIcon(R.drawable.effect_rotate);
        rotateEffect.setName(R.string.single_rotate);
        rotateEffect.setEvent(new RotateEvent());
        return rotateEffect;
    }

    private Effect createStickerEffect() {
        Effect stickerEffect = new Effect();
        stickerEffect.setIcon(R.drawable.effect_sticker);
        stickerEffect.setName(R.string.effect_sticker);
        stickerEffect.setEvent(new StickerEffectHandler());
        return stickerEffect;
    }

    private Effect createTemplateEffect() {
        Effect templateEffect = new Effect();
        templateEffect.setIcon(R.drawable.effect_templates);
        templateEffect.setName(R.string.effect_template);
        templateEffect.setEvent(new TemplateEffectHandler());
        return templateEffect;
    }

    private Effect createTextEffect() {
        Effect textEffect = new Effect();
        textEffect.setIcon(R.drawable.effect_text);
        textEffect.setName(R.string.effect_text);
        textEffect.setEvent(new TextEffectHandler());
        return textEffect;
    }

    private Effect createTimeEffect() {
        Effect timeEffect = new Effect();
        timeEffect.setIcon(R.drawable.effect_time);
        timeEffect.setName(R.string.music_video_time);
        timeEffect.setEvent(new TimeEffectHandler());
        return timeEffect;
    }

    private Effect createTransitionEffect() {
        Effect transitionEffect = new Effect();
        transitionEffect.setIcon(R.drawable.effect_transition);
        transitionEffect.setName(R.string.music_video_transition);
        transitionEffect.setEvent(new TransitionEffectHandler());
        return transitionEffect;
    }

    /**
     * This method is public, unlike the other create methods, so callers outside this class can
     * build a frame entry on its own.
     */
    public Effect createFrameEffect() {
        Effect frameEffect = new Effect();
        frameEffect.setIcon(R.drawable.effect_frame);
        frameEffect.setName(R.string.effect_frame);
        frameEffect.setEvent(new FrameEffect());
        return frameEffect;
    }

    /**
     * Builds the image-mode list, which has nine entries. When the selected ratio has id 1 it has
     * ten, with frame at index 3 between border and filter.
     */
    public List<Effect> getImageEffects() {
        List<Effect> effectList = new ArrayList<>();
        effectList.add(createLayoutEffect());
        effectList.add(createBackgroundEffect());
        effectList.add(createBorderEffect());
        // The ratio is read on each call rather than cached, so the frame entry follows the ratio
        // selected at the moment the list is built.
        Ratio selectedRatio = EditState.getInstance().getSelectedRatio();
        // The null check comes first so that, with no ratio selected, frame is left out instead of
        // failing on getId. Any id other than 1 also omits it.
        if (selectedRatio != null && 1 == selectedRatio.getId()) {
            effectList.add(createFrameEffect());
        }
        // Filter is followed by adjust in every list that has adjust; the music video lists keep
        // filter but drop adjust.
        effectList.add(createFilterEffect());
        effectList.add(createAdjustEffect());
        effectList.add(createStickerEffect());
        effectList.add(createTextEffect());
        effectList.add(createDoodleEffect());
        // Add is last in every list except the template list.
        effectList.add(createAddEffect());
        return effectList;
    }

    /**
     * Builds the video-mode list: layout, then crop, rotate, horizontal and vertical, then
     * background. Unlike image mode it has no border entry. It holds twelve entries, or thirteen
     * when the ratio id is 1, with frame at index 6.
     */
    public List<Effect> getVideoEffects() {
        List<Effect> effectList = new ArrayList<>();
        effectList.add(createLayoutEffect());
        effectList.add(createCropEffect());
        effectList.add(createRotateEffect());
        effectList.add(createHorizontalEffect());
        effectList.add(createVerticalEffect());
        effectList.add(createBackgroundEffect());
        Ratio selectedRatio = EditState.getInstance().getSelectedRatio();
        // Same rule as in the image list: frame is included only for a selected ratio whose id is
        // 1.
        if (selectedRatio != null && 1 == selectedRatio.getId()) {
            effectList.add(createFrameEffect());
        }
        effectList.add(createFilterEffect());
        effectList.add(createAdjustEffect());
        effectList.add(createStickerEffect());
        effectList.add(createTextEffect());
        effectList.add(createDoodleEffect());
        effectList.add(createAddEffect());
        return effectList;
    }

    /**
     * Ratio-mode list of nine entries. It starts with the ratio picker instead of layout and never
     * includes frame, whatever ratio is selected.
     */
    public List<Effect> getRatioEffects() {
        List<Effect> effectList = new ArrayList<>();
        effectList.add(createRatioEffect());
        effectList.add(createBackgroundEffect());
        effectList.add(createBorderEffect());
        effectList.add(createFilterEffect());
        effectList.add(createAdjustEffect());
        effectList.add(createStickerEffect());
        effectList.add(createTextEffect());
        effectList.add(createDoodleEffect());
        effectList.add(createAddEffect());
        return effectList;
    }

    /**
     * Music video list of nine entries. Frame is always present here without any ratio check, and
     * adjust and doodle are absent.
     */
    public List<Effect> getMusicVideoEffects() {
        List<Effect> effectList = new ArrayList<>();
        effectList.add(createTransitionEffect());
        effectList.add(createFitEffect());
        effectList.add(createFrameEffect());
        effectList.add(createFilterEffect());
        effectList.add(createStickerEffect());
        effectList.add(createTextEffect());
        effectList.add(createMusicEffect());
        effectList.add(createTimeEffect());
        effectList.add(createAddEffect());
        return effectList;
    }

    /**
     * Same as getMusicVideoEffects, with background inserted at index 2 after fit, giving ten
     * entries. Keep the two lists in step when changing either one.
     */
    public List<Effect> getMusicVideoEffectsWithBackground() {
        List<Effect> effectList = new ArrayList<>();
        effectList.add(createTransitionEffect());
        effectList.add(createFitEffect());
        effectList.add(createBackgroundEffect());
        effectList.add(createFrameEffect());
        effectList.add(createFilterEffect());
        effectList.add(createStickerEffect());
        effectList.add(createTextEffect());
        effectList.add(createMusicEffect());
        effectList.add(createTimeEffect());
        effectList.add(createAddEffect());
        return effectList;
    }

    /**
     * Template list of six entries: the template picker first, then filter, adjust, sticker and
     * text, with photo at the end where the other lists put add.
     */
    public List<Effect> getTemplateEffects() {
        List<Effect> effectList = new ArrayList<>();
        effectList.add(createTemplateEffect());
        effectList.add(createFilterEffect());
        effectList.add(createAdjustEffect());
        effectList.add(createStickerEffect());
        effectList.add(createTextEffect());
        effectList.add(createPhotoEffect());
        return effectList;
    }
}
