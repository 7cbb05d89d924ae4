/*
 * Builds the list of sixteen image adjustments offered to the user. Each entry is an Adjust record
 * pairing an id, a drawable icon, a string name and a newly constructed filter object. The list
 * order is the display order, and ids run from 1 to 16, so each id equals its position plus one.
 * Each call returns a new list with new filter instances, so no filter state carries over between
 * calls.
 */
package app.adjust2;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;

import adjustfilter.BrightnessAdjust;
import adjustfilter.BulgeDistortionAdjust;
import adjustfilter.ColorBalanceAdjust;
import adjustfilter.ContrastAdjust;
import adjustfilter.ExposureAdjust;
import adjustfilter.HueAdjust;
import adjustfilter.PixelationAdjust;
import adjustfilter.PosterizeAdjust;
import adjustfilter.SaturationAdjust;
import adjustfilter.SepiaAdjust;
import adjustfilter.SharpnessAdjust;
import adjustfilter.SolarizeAdjust;
import adjustfilter.SwirlAdjust;
import adjustfilter.ToonAdjust;
import adjustfilter.VignetteAdjust;
import adjustfilter.WhiteBalanceAdjust;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so every call to getAdjustList is independent of earlier ones.
 */
public class AdjustListProvider {

    /**
     * Returns a mutable ArrayList that the caller owns, so adding, removing or reordering entries
     * in it does not affect later calls. Ids are set by hand, so inserting an entry means
     * renumbering the ones after it to keep the ids unique and in order.
     */
    public List<Adjust> getAdjustList() {
        List<Adjust> adjustList = new ArrayList<>();
        // Each entry follows the same four steps (id, icon resource, name resource, filter) and is
        // added only after all four are set.
        Adjust brightness = new Adjust();
        brightness.setId(1);
        brightness.setIcon(R.drawable.adjust_brightness);
        brightness.setName(R.string.adjust_brightness);
        // The filter object is created per entry and per call, so two Adjust records never share
        // one filter instance.
        brightness.setAdjustFilter(new BrightnessAdjust());
        adjustList.add(brightness);
        Adjust contrast = new Adjust();
        contrast.setId(2);
        contrast.setIcon(R.drawable.adjust_contrast);
        contrast.setName(R.string.adjust_contrast);
        contrast.setAdjustFilter(new ContrastAdjust());
        adjustList.add(contrast);
        Adjust saturation = new Adjust();
        saturation.setId(3);
        saturation.setIcon(R.drawable.adjust_saturation);
        saturation.setName(R.string.adjust_saturation);
        saturation.setAdjustFilter(new SaturationAdjust());
        adjustList.add(saturation);
        Adjust pixelation = new Adjust();
        pixelation.setId(4);
        pixelation.setIcon(R.drawable.adjust_pixelation);
        pixelation.setName(R.string.adjust_pixelation);
        pixelation.setAdjustFilter(new PixelationAdjust());
        adjustList.add(pixelation);
        // Id 5 sits between pixelation and hue because the numbering follows the add order, not
        // alphabetical order.
        Adjust bulgeDistortion = new Adjust();
        bulgeDistortion.setId(5);
        bulgeDistortion.setIcon(R.drawable.adjust_bulge_distortion);
        bulgeDistortion.setName(R.string.adjust_bulge_distortion);
        bulgeDistortion.setAdjustFilter(new BulgeDistortionAdjust());
        adjustList.add(bulgeDistortion);
        Adjust hue = new Adjust();
        hue.setId(6);
        hue.setIcon(R.drawable.adjust_hue);
        hue.setName(R.string.adjust_hue);
        hue.setAdjustFilter(new HueAdjust());
        adjustList.add(hue);
        Adjust sharpness = new Adjust();
        sharpness.setId(7);
        sharpness.setIcon(R.drawable.adjust_sharpness);
        sharpness.setName(R.string.adjust_sharpness);
        sharpness.setAdjustFilter(new SharpnessAdjust());
        adjustList.add(sharpness);
        Adjust exposure = new Adjust();
        exposure.setId(8);
        exposure.setIcon(R.drawable.adjust_exposure);
        exposure.setName(R.string.adjust_exposure);
        exposure.setAdjustFilter(new ExposureAdjust());
        adjustList.add(exposure);
        Adjust sepia = new Adjust();
        sepia.setId(9);
        sepia.setIcon(R.drawable.adjust_sepia);
        sepia.setName(R.string.adjust_sepia);
        sepia.setAdjustFilter(new SepiaAdjust());
        adjustList.add(sepia);
        Adjust whiteBalance = new Adjust();
        whiteBalance.setId(10);
        whiteBalance.setIcon(R.drawable.adjust_white_balance);
        whiteBalance.setName(R.string.adjust_white_balance);
        whiteBalance.setAdjustFilter(new WhiteBalanceAdjust());
        adjustList.add(whiteBalance);
        Adjust vignette = new Adjust();
        vignette.setId(11);
        vignette.setIcon(R.drawable.adjust_vignette);
        vignette.setName(R.string.adjust_vignette);
        vignette.setAdjustFilter(new VignetteAdjust());
        adjustList.add(vignette);
        Adjust toon = new Adjust();
        toon.setId(12);
        toon.setIcon(R.drawable.adjust_toon);
        toon.setName(R.string.adjust_toon);
        toon.setAdjustFilter(new ToonAdjust());
        adjustList.add(toon);
        Adjust swirl = new Adjust();
        swirl.setId(13);
        swirl.setIcon(R.drawable.adjust_swirl);
        swirl.setName(R.string.adjust_swirl);
        swirl.setAdjustFilter(new SwirlAdjust());
        adjustList.add(swirl);
        Adjust colorBalance = new Adjust();
        colorBalance.setId(14);
        colorBalance.setIcon(R.drawable.adjust_color_balance);
        colorBalance.setName(R.string.adjust_color_balance);
        colorBalance.setAdjustFilter(new ColorBalanceAdjust());
        adjustList.add(colorBalance);
        Adjust solarize = new Adjust();
        solarize.setId(15);
        solarize.setIcon(R.drawable.adjust_solarize);
        solarize.setName(R.string.adjust_solarize);
        solarize.setAdjustFilter(new SolarizeAdjust());
        adjustList.add(solarize);
        // Posterize is last with id 16, which is also the number of entries in the list.
        Adjust posterize = new Adjust();
        posterize.setId(16);
        posterize.setIcon(R.drawable.adjust_posterize);
        posterize.setName(R.string.adjust_posterize);
        posterize.setAdjustFilter(new PosterizeAdjust());
        adjustList.add(posterize);
        // The returned list always holds exactly sixteen entries, in the order they were added
        // above.
        return adjustList;
    }
}
