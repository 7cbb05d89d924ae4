/*
 * Builds the filter catalog by pairing each preset object with the string resource at the same
 * index in two parallel arrays. Each call creates fresh preset instances and a new list, so two
 * calls share no Filter or preset objects. The array index serves as the filter id and also
 * decides the pro flag.
 */
package filter;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;

import java.util.ArrayList;
import java.util.List;

import app.filter.*;

/**
 * The filter list: the first 24 presets are free, the rest are pro.
 */
public class FilterLoader {
    /**
     * Presets with an index below this are free. With 48 presets, ids 0 to 23 are free and ids 24
     * to 47 are pro.
     */
    private static final int FREE_COUNT = 24;

    public List<Filter> loadFilters() {
        // Order matters: an entry's position sets its id, its pro flag and the name it receives.
        // Inserting an entry shifts every later id and can move a filter across the free boundary.
        // For example, index 0 pairs OpacityPreset with the filter_original name.
        FilterPresetBase[] presets = {new OpacityPreset(), new AmatorkaPreset(), new BlendModePreset(), new BlurPreset(),
                new BrightnessZeroPreset(), new BubblePreset(), new ColorPopPreset(), new ContrastBoostPreset(),
                new ContrastZeroPreset(), new CoolTonePreset(), new CrosshatchPreset(), new DoubleVisionPreset(),
                new EdgePreset(), new FishEyePreset(), new FlashPreset(), new FlipPreset(),
                new GammaPreset(), new GlitchPreset(), new GrayscalePreset(), new HighlightPreset(),
                new HueRotate120Preset(), new HueRotate180Preset(), new HueRotate240Preset(), new HueRotate300Preset(),
                new HueRotate60Preset(), new InvertPreset(), new KaleidoscopePreset(), new MirrorPreset(),
                new MonochromePreset(), new MultiplyRgbPreset(), new NeutralColorPreset(), new OldFilmPreset(),
                new OpacityZeroPreset(), new PixelatePreset(), new PixelateMotionPreset(), new RipplePreset(),
                new SepiaPreset(), new ShakePreset(), new SharpenPreset(), new SketchPreset(),
                new StrobePreset(), new SwirlPreset(), new ThresholdPreset(), new TiltShiftPreset(),
                new ToonPreset(), new VignettePreset(), new WarmColorPreset(), new ZoomBlurPreset()};
        // Must keep the same length and order as presets. The loop runs to presets.length and
        // reads names[i], so a shorter array throws ArrayIndexOutOfBoundsException and a longer
        // one leaves its extra names unused.
        int[] names = {R.string.filter_original, R.string.filter_amatorka, R.string.filter_blend_mode, R.string.filter_blur,
                R.string.filter_brightness_zero, R.string.filter_bubble, R.string.filter_color_pop, R.string.filter_contrast_boost,
                R.string.filter_contrast_zero, R.string.filter_cool_tone, R.string.filter_crosshatch, R.string.filter_double_vision,
                R.string.filter_edge, R.string.filter_fish_eye, R.string.filter_flash, R.string.filter_flip,
                R.string.filter_gamma, R.string.filter_glitch, R.string.filter_grayscale, R.string.filter_highlight,
                R.string.filter_hue_rotate120, R.string.filter_hue_rotate180, R.string.filter_hue_rotate240, R.string.filter_hue_rotate300,
                R.string.filter_hue_rotate60, R.string.filter_invert, R.string.filter_kaleidoscope, R.string.filter_mirror,
                R.string.filter_monochrome, R.string.filter_multiply_rgb, R.string.filter_neutral_color, R.string.filter_old_film,
                R.string.filter_opacity_zero, R.string.filter_pixelate, R.string.filter_pixelate_motion, R.string.filter_ripple,
                R.string.filter_sepia, R.string.filter_shake, R.string.filter_sharpen, R.string.filter_sketch,
                R.string.filter_strobe, R.string.filter_swirl, R.string.filter_threshold, R.string.filter_tilt_shift,
                R.string.filter_toon, R.string.filter_vignette, R.string.filter_warm_color, R.string.filter_zoom_blur};
        List<Filter> filters = new ArrayList<>();
        for (int i = 0; i < presets.length; i++) {
            Filter filter = new Filter();
            // Ids are the array positions 0 through 47, so they stay the same only while both
            // arrays keep their order.
            filter.setId(i);
            filter.setName(names[i]);
            // For example, i = 23 (HueRotate300Preset) is free and i = 24 (HueRotate60Preset) is
            // pro.
            filter.setPro(i >= FREE_COUNT);
            // Attaches the preset instance that was created for this call.
            filter.setFilterFilter(presets[i]);
            filters.add(filter);
        }
        return filters;
    }
}
