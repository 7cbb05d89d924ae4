/*
 * Sets up the My Studio screen. start hands the view four result fragments in a fixed order (music
 * video, collage, freestyle, template) and asks for an ad only when AdConfig enables ads; back
 * finishes the screen.
 */
package presenters;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.mystudio.MusicVideoResultFragment;
import com.valrerex.musicvideomaker.mystudio.PhotoCollageResultFragment;
import com.valrerex.musicvideomaker.mystudio.PhotoFreestyleResultFragment;
import com.valrerex.musicvideomaker.mystudio.PhotoTemplateResultFragment;

import java.util.Arrays;

import views.MyStudioView;

public class MyStudioPresenter {

    private final MyStudioView view;

    public MyStudioPresenter(MyStudioView view) {
        this.view = view;
    }

    public void start() {
        // New fragment instances are built on every start call.
        view.showResults(Arrays.asList(MusicVideoResultFragment.newInstance(), PhotoCollageResultFragment.newInstance(),
                PhotoFreestyleResultFragment.newInstance(), PhotoTemplateResultFragment.newInstance()));
        if (AdConfig.isAdEnabled()) {
            view.loadAd();
        }
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.back_view) {
            view.finish();
        }
    }
}
