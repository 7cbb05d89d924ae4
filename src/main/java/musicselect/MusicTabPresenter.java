/*
 * Sets up the tabs of the music-selection screen and handles its back button. initTabs gives the
 * view the cloud list fragment first and the local list fragment second, then shows an
 * interstitial ad when AdConfig enables ads; the back view finishes the screen.
 */
package musicselect;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;
import com.valrerex.musicvideomaker.photomodule.music.SelectCloudMusicFragment;
import com.valrerex.musicvideomaker.photomodule.music.SelectLocalMusicFragment;
import com.valrerex.musicvideomaker.photomodule.music.SelectMusicFragment;

import app.editor3.FragmentHostView;

import java.util.ArrayList;
import java.util.List;

public class MusicTabPresenter {

    private FragmentHostView view;

    public MusicTabPresenter(FragmentHostView view) {
        this.view = view;
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.back_view) {
            closeView();
        }
    }

    private void closeView() {
        view.finish();
    }

    /**
     * Tab order follows list order, cloud then local, and the ad is requested only after the
     * fragments are set.
     */
    public void initTabs() {
        List<SelectMusicFragment> fragments = new ArrayList<>();

        SelectMusicFragment fragment = SelectCloudMusicFragment.newInstance();
        fragments.add(fragment);

        fragment = SelectLocalMusicFragment.newInstance();
        fragments.add(fragment);

        view.setFragments(fragments);

        if (AdConfig.isAdEnabled()) {
            InterstitialAdManager.getInstance().show(view.getActivity());
        }
    }

}
