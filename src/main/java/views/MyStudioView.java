/*
 * Contract for a screen showing ResultFragment pages, loading an ad, exposing its Activity and
 * finishing.
 */
package views;

import android.app.Activity;

import com.valrerex.musicvideomaker.mystudio.ResultFragment;

import java.util.List;

public interface MyStudioView {
    Activity getActivity();

    void loadAd();

    void showResults(List<ResultFragment> fragments);

    void finish();
}
