/*
 * Positions and swaps the editor's tool panels. initLayout turns screen height and dimension
 * resources into pixel offsets, then starts data loading through an owned EditorCoordinator. Each
 * show method either moves the panel of a fragment that is already current, or adds a new fragment
 * and moves its panel 100 ms later on the main looper. The flags inDetailMode, panelOpen, addMode
 * and textEditing record which panel is showing, and closeDetail and handleExit read them to
 * decide what a close or back press undoes. A PhotoLoadTask runs again on each resume after the
 * first, and its outcome posts a PhotoListRefreshEvent.
 */
package app.background3;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.common.view.ExitEditDialog;
import com.valrerex.musicvideomaker.photofreestyle.DisplayFragment;
import com.valrerex.musicvideomaker.photomodule.add.AddFragment;
import com.valrerex.musicvideomaker.photomodule.adjust.AdjustFragment;
import com.valrerex.musicvideomaker.photomodule.background.BackgroundFragment;
import com.valrerex.musicvideomaker.photomodule.border.BorderFragment;
import com.valrerex.musicvideomaker.photomodule.crop.CropActivity;
import com.valrerex.musicvideomaker.photomodule.doodle.DoodleFragment;
import com.valrerex.musicvideomaker.photomodule.filter.FilterFragment;
import com.valrerex.musicvideomaker.photomodule.frame.FrameFragment;
import com.valrerex.musicvideomaker.photomodule.ratio.RatioFragment;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;
import com.valrerex.musicvideomaker.photomodule.replace.ReplaceFragment;
import com.valrerex.musicvideomaker.photomodule.sticker.StickerFragment;
import com.valrerex.musicvideomaker.photomodule.text.TextFragment;
import com.valrerex.musicvideomaker.photomodule.text.TextInputDialog;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import app.adjust.AdjustManager;
import adjust.AdjustEffectHandler;
import cache.EditState;
import doodle.HideDoodleEvent;
import doodle.ShowDoodleEvent;
import editor.FinishCheck;
import editor.FragmentHost;
import galbelia.ExportPage;
import filter.FilterManager;
import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;
import photoload.PhotoLoadTask;
import app.shape.base.PhotoListRefreshEvent;
import save.SaveEvent;
import app.state.ModeFlags;
import sticker.handler.TextEditEvent;
import tempfile.TempFiles;
import app.task.AsyncTaskWrapper;
import textevent.HideTextInputEvent;
import textevent.UnSelectTextStickerEvent;
import app.util.ScreenUtils;

import java.io.File;
import java.util.List;

public class EditorPanelController implements FinishCheck {
    private FragmentHost view;
    private EditorCoordinator presenter;
    private PhotoLoadTask dataTask;

    /**
     * Set by the detail show methods and restoreTextPanel. Cleared by closeDetail and by
     * showTextPanel. It chooses detailTop over previewTop as the preview's top in
     * adjustPreviewPosition.
     */
    private boolean inDetailMode;
    /**
     * Set only by adjustPreviewPosition and cleared by hidePanel and the mode-two branches.
     * handleExit tests it before anything else.
     */
    private boolean panelOpen;

    /**
     * Last tool fragment handed to the view. The show methods test its type to decide between
     * reusing it with a panel move and adding a new instance.
     */
    private BaseFragment currentFragment;

    /**
     * Height of the editor area, set in initLayout. Every detailTop computation depends on it, so
     * the show methods need initLayout to have run first.
     */
    private int editorHeight;
    private int previewTop;
    /**
     * Equals the screen height, so a panel placed here sits just below the visible screen.
     */
    private int hiddenY;
    private int screenHeight;
    private int detailTop;
    private int detailHeight;
    private int bottomPanelTop;
    private boolean addMode;
    private long lastSaveClickTime;
    /**
     * Lets onResume skip the first resume, which comes right after setup when loading has just
     * been started by initLayout.
     */
    private boolean firstLaunch;
    private boolean textEditing;

    /**
     * Both outcomes lead to the same refresh post, and the title string is not used.
     */
    private AsyncTaskWrapper.Listener<String> titleCallback = new AsyncTaskWrapper.Listener<String>() {
        @Override
        public void onCancelled() {
            showInterstitialAd();
        }

        @Override
        public void onResult(String title) {
            showInterstitialAd();
        }
    };

    private void showInterstitialAd() {
        // Nothing is posted once the host is finishing.
        if (!view.isFinishing()) {
            new PhotoListRefreshEvent().post();
        }
    }

    private void onSaveClick() {
        // ignore repeated clicks within one second
        if (System.currentTimeMillis() - lastSaveClickTime < 1000) return;
        // The time is stored only when a save is posted, so a burst of clicks is measured from the
        // first accepted one.
        lastSaveClickTime = System.currentTimeMillis();
        new SaveEvent().post();
    }

    private void startDataTask() {
        // A run that has not finished is left alone instead of starting a second execution.
        if (!dataTask.isFinished()) return;
        dataTask.execute();
    }

    private void updateAdjust(AdjustEffectHandler event) {
        // A mode-one event moves the panel to the detail position. A mode-two event also marks the
        // single panel closed and slides the details panel in. An event with neither flag changes
        // nothing.
        if (event.isModeOne()) {
            view.movePanel(detailTop, screenHeight, detailHeight);
        } else if (event.isModeTwo()) {
            panelOpen = false;
            view.slideInDetailsPanel(detailTop, screenHeight, hiddenY, detailHeight);
        }
    }

    private void updateFilter(ModeFlags event) {
        if (event.isModeOne()) {
            view.movePanel(detailTop, screenHeight, detailHeight);
        } else if (event.isModeTwo()) {
            panelOpen = false;
            view.slideInDetailsPanel(detailTop, screenHeight, hiddenY, detailHeight);
        }
    }

    private void restoreLayout() {
        addMode = false;
        // Scale 1.0 undoes the factor that showAddPanel may have applied through movePanelScaled.
        view.restorePanelScaled(previewTop, bottomPanelTop, hiddenY, 1.0f);
        new ExportPage().post();
    }

    /**
     * Puts the panel back at its normal positions, then does cleanup that depends on the type of
     * the current fragment. An add-mode restore happens only when the fragment is none of the
     * listed types.
     */
    private void closeDetail() {
        inDetailMode = false;
        view.restorePanel(previewTop, bottomPanelTop, hiddenY);
        BaseFragment fragment = currentFragment;
        if (fragment instanceof FilterFragment
                || fragment instanceof AdjustFragment
                || fragment instanceof StickerFragment) {
            new ExportPage().post();
            if (currentFragment instanceof StickerFragment) {
                new UnSelectTextStickerEvent().post();
            }
        } else if (fragment instanceof TextFragment) {
            new UnSelectTextStickerEvent().post();
        } else if (fragment instanceof DoodleFragment) {
            // Clearing the reference makes the next showDoodle add a fresh DoodleFragment instead
            // of only moving the panel.
            currentFragment = null;
            new HideDoodleEvent().post();
        } else if (addMode) {
            restoreLayout();
        }
    }

    private void closeCurrentPanel() {
        // hidePanel clears every fragment from the view, then ExportPage is posted.
        hidePanel();
        new ExportPage().post();
    }

    private void closeTextPanel() {
        hideTextPanel();
        new UnSelectTextStickerEvent().post();
    }

    private void hideTextPanel() {
        textEditing = false;
        view.hidePanel(bottomPanelTop, hiddenY);
    }

    private void onBackPressed() {
        handleExit();
    }

    public EditorPanelController(FragmentHost v) {
        view = v;
        // The coordinator receives this object as its FinishCheck, so its loaders ask the host
        // whether it is finishing through isFinishing here.
        presenter = new EditorCoordinator(this);
        dataTask = new PhotoLoadTask();
        dataTask.setListener(titleCallback);
        firstLaunch = true;
    }

    public void showDoodle() {
        inDetailMode = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarH = (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_220);
        // Centers the editor in the height left after the details layout. For example, screen
        // 2000, dimension 660 and editorHeight 1000 give (2000 − 660 − 1000) / 2 = 170.
        detailTop = (screenH - toolbarH - editorHeight) / 2;
        detailHeight = screenH - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_268);
        BaseFragment fragment = currentFragment;
        // If the doodle panel is already current, it only moves the panel; otherwise it adds a new
        // instance first.
        if (fragment != null && fragment instanceof DoodleFragment) {
            view.movePanel(detailTop, screenHeight, detailHeight);
        } else {
            currentFragment = DoodleFragment.newInstance();
            view.addFragment(currentFragment);
            // The move is posted 100 ms later on the main looper, so it runs after addFragment has
            // handed the fragment to the host.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(detailTop, screenHeight, detailHeight);
                }
            }, 100);
        }
        // Posted in both branches, whether the fragment was reused or newly added.
        new ShowDoodleEvent().post();
    }

    public void showTextInput(TextEditEvent event) {
        new TextInputDialog(view.getActivity(), event.getText()).show();
    }

    public void showFilter(ModeFlags event) {
        inDetailMode = true;
        // Available height is the screen minus the 180 details dimension. With screen 2000,
        // dimension 540 and editorHeight 1000, detailTop = (1460 − 1000) / 2 = 230 and
        // detailHeight = 1460.
        int screenH = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_180);
        detailTop = (screenH - editorHeight) / 2;
        detailHeight = screenH;
        BaseFragment fragment = currentFragment;
        if (fragment != null && (fragment instanceof FilterFragment)) {
            // A reused FilterFragment gets the event applied right away. A new one gets it after
            // the 100 ms delay.
            updateFilter(event);
        } else {
            currentFragment = FilterFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateFilter(event);
                }
            }, 100);
        }
    }

    public void showFrame() {
        inDetailMode = true;
        int screenH = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_180);
        detailTop = (screenH - editorHeight) / 2;
        detailHeight = screenH;
        BaseFragment fragment = currentFragment;
        if (fragment != null && fragment instanceof FrameFragment) {
            view.movePanel(detailTop, screenHeight, detailHeight);
        } else {
            currentFragment = FrameFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(detailTop, screenHeight, detailHeight);
                }
            }, 100);
        }
    }

    /**
     * Places the single-option panel midway between the preview's bottom edge and the screen
     * bottom. It does nothing while a filter, adjust or sticker detail panel is up, or during text
     * editing or add mode.
     */
    public void adjustPreviewPosition() {
        if (inDetailMode) {
            BaseFragment fragment = currentFragment;
            if (fragment instanceof FilterFragment
                    || fragment instanceof AdjustFragment
                    || fragment instanceof StickerFragment) return;
        }
        if (textEditing || addMode) return;
        panelOpen = true;
        int screenW = ScreenUtils.getScreenWidth();
        int screenH = ScreenUtils.getScreenHeight();
        int previewH = editorHeight;
        Ratio ratio = EditState.getInstance().getSelectedRatio();
        if (ratio != null) {
            // A wider-than-tall ratio gives the preview a height of screen width times y/x. An
            // exact 1:1 ratio makes it as tall as the screen width. Taller ratios, or no selected
            // ratio, keep editorHeight.
            if (ratio.getX() > ratio.getY()) {
                previewH = (int) (screenW * (ratio.getY() / ratio.getX()));
            } else if (1 == ratio.getX() && 1 == ratio.getY()) {
                previewH = ScreenUtils.getScreenWidth();
            }
        }
        // bottom edge of the preview, which is centered inside the editor area
        int previewBottom = previewH + (editorHeight - previewH) / 2;
        // The preview's top is detailTop in detail mode and previewTop otherwise.
        int detailBottom = (inDetailMode ? detailTop : previewTop) + previewBottom;
        int dialogH = (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.single_layout_height);
        // For example, detailBottom 1400, screen 2000 and dialog 200 give 1400 + 300 − 100 = 1600.
        int y = detailBottom + (screenH - detailBottom) / 2 - dialogH / 2;
        view.showSinglePanelAt(y);
    }

    public void hidePanel() {
        panelOpen = false;
        // currentFragment is not reset here, so a later show call of the same type still takes the
        // reuse branch.
        view.clearFragments();
    }

    public void closeDetailPanel() {
        closeDetail();
    }

    public void onTextEvent(HideTextInputEvent hideTextInputEvent) {
        // A show event enters text editing with a new TextFragment and places its panel at
        // previewTop 100 ms later. Any other event leaves text editing and runs closeDetail.
        if (hideTextInputEvent.isShow()) {
            textEditing = true;
            detailHeight = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_80);
            currentFragment = TextFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.showTextPanelAt(previewTop, detailHeight);
                }
            }, 100);
        } else {
            textEditing = false;
            closeDetail();
        }
    }

    public void showRatio() {
        inDetailMode = true;
        int screenH = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_180);
        detailTop = (screenH - editorHeight) / 2;
        detailHeight = screenH;
        BaseFragment fragment = currentFragment;
        if (fragment != null && fragment instanceof RatioFragment) {
            view.movePanel(detailTop, screenHeight, detailHeight);
        } else {
            currentFragment = RatioFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(detailTop, screenHeight, detailHeight);
                }
            }, 100);
        }
    }

    public void onPhotoRemoved(RemovePhotoEvent event) {
        presenter.onPhotoRemoved(event);
    }

    public void onResume() {
        // The first resume is skipped. Later resumes restart the photo load task.
        if (firstLaunch) {
            firstLaunch = false;
            return;
        }
        BaseFragment fragment = currentFragment;
        // When returning with an add or replace panel current, the restart waits 250 ms. Otherwise
        // it runs at once.
        if (fragment instanceof AddFragment || fragment instanceof ReplaceFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDataTask();
                }
            }, 250);
        } else {
            startDataTask();
        }
    }

    public void restoreTextPanel() {
        // Only acts while text editing. It moves from text editing into detail mode, sizing the
        // panel with the 380 details dimension.
        if (!textEditing) return;
        textEditing = false;
        inDetailMode = true;
        int screenH = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_380);
        detailTop = (screenH - editorHeight) / 2;
        detailHeight = screenH;
        view.movePanel(detailTop, screenHeight, detailHeight);
    }

    public void hideBottomPanel() {
        // Moves the panel with a top of 0 and hiddenY as its size argument.
        view.movePanel(0, screenHeight, hiddenY);
    }

    public void showSticker() {
        inDetailMode = true;
        int screenH = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_300);
        detailTop = (screenH - editorHeight) / 2;
        detailHeight = screenH;
        BaseFragment fragment = currentFragment;
        if (fragment != null && fragment instanceof StickerFragment) {
            view.movePanel(detailTop, screenHeight, detailHeight);
        } else {
            currentFragment = StickerFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(detailTop, screenHeight, detailHeight);
                }
            }, 100);
        }
    }

    public void showEmptyTextInput() {
        new TextInputDialog(view.getActivity(), "").show();
    }

    public void showTextPanel() {
        // Returns early if text editing is already on, or if a text detail panel is already
        // showing.
        if (textEditing) return;
        if (inDetailMode && currentFragment instanceof TextFragment) return;
        hidePanel();
        textEditing = true;
        detailHeight = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_80);
        // Coming from detail mode, the panel animates in from previewTop. Otherwise it animates
        // out from the screen height. Both animations run 100 ms later, after the TextFragment
        // below has been added.
        if (inDetailMode) {
            inDetailMode = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.animatePanelIn(previewTop, hiddenY, detailHeight);
                }
            }, 100);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.animatePanelOut(screenHeight, detailHeight);
                }
            }, 100);
        }
        currentFragment = TextFragment.newInstance();
        view.addFragment(currentFragment);
    }

    public void onTextDone() {
        // A text panel opened by showTextPanel or a show text event is hidden. A text fragment
        // shown in detail mode goes through closeDetail instead.
        if (textEditing) {
            hideTextPanel();
        } else if (inDetailMode && currentFragment instanceof TextFragment) {
            closeDetail();
        }
    }

    public void onToolbarClick(int viewId) {
        // Any id other than back or save is ignored.
        if (viewId == R.id.back_view) {
            onBackPressed();
        } else if (viewId == R.id.save_view) {
            onSaveClick();
        }
    }

    @Override
    public boolean isFinishing() {
        return view.isFinishing();
    }

    public void initLayout() {
        int screenH = ScreenUtils.getScreenHeight();
        // For example, with a 3x density the toolbar is 207 px. A 2000 px screen and a 400 px
        // effect layout then give editorHeight = 2000 − 207 − 400 − 90 = 1303 and bottomPanelTop =
        // 1600.
        int toolbarH = ScreenUtils.dpToPx(69);
        int layoutH = (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_layout_height);
        editorHeight = screenH - toolbarH - layoutH - ScreenUtils.dpToPx(30);
        view.setPanelSize(ScreenUtils.getScreenWidth(), editorHeight);
        previewTop = toolbarH;
        bottomPanelTop = screenH - layoutH;
        screenHeight = screenH;
        hiddenY = screenH;
        view.initPanels(toolbarH, bottomPanelTop, screenH);
        // Loading starts only after all layout fields are set.
        presenter.startLoading();
    }

    public void showAddPanel() {
        addMode = true;
        int screenH = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_327);
        int previewH = editorHeight;
        float density = 1.0f;
        // The preview shrinks only when the space left is no taller than the editor. For example,
        // 1019 available against 1303 gives a scale of about 0.78 and detailTop = (1019 − 1303) /
        // 2 = −142.
        if (screenH <= editorHeight) {
            density = (1.0f * screenH) / previewH;
        }
        detailTop = (screenH - previewH) / 2;
        detailHeight = screenH;
        BaseFragment fragment = currentFragment;
        if (fragment != null && fragment instanceof AddFragment) {
            view.movePanelScaled(detailTop, screenHeight, detailHeight, density);
        } else {
            currentFragment = AddFragment.newInstance();
            view.addFragment(currentFragment);
            // density is assigned twice, so it is not effectively final. A final copy is needed
            // for the anonymous Runnable to capture it.
            float finalDensity = density;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanelScaled(detailTop, screenHeight, detailHeight, finalDensity);
                }
            }, 100);
        }
    }

    public void onPhotoAdded(AddPhotoEvent event) {
        presenter.onPhotoLoaded(event);
    }

    public void showAdjust(AdjustEffectHandler event) {
        inDetailMode = true;
        int screenH = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_180);
        detailTop = (screenH - editorHeight) / 2;
        detailHeight = screenH;
        BaseFragment fragment = currentFragment;
        if (fragment != null && fragment instanceof AdjustFragment) {
            updateAdjust(event);
        } else {
            currentFragment = AdjustFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateAdjust(event);
                }
            }, 100);
        }
    }

    /**
     * Each back press undoes one layer, in this order: an open single panel, add mode, detail
     * mode, then text editing. A savable fragment blocks further steps at two points. Only when
     * nothing else applies does it show the exit dialog, and the host finishes only when the user
     * confirms it.
     */
    public void handleExit() {
        if (panelOpen) {
            closeCurrentPanel();
            return;
        }
        if (addMode) {
            restoreLayout();
            return;
        }
        // The list is read once and used by both scans. A null or empty list skips both scans.
        List<Fragment> fragments = view.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // While a non-display fragment reports isSavable(), the back press does nothing at
                // this step.
                if (!(fragment instanceof DisplayFragment) && fragment instanceof BaseFragment
                        && ((BaseFragment) fragment).isSavable()) {
                    return;
                }
            }
        }
        if (inDetailMode) {
            closeDetail();
            return;
        }
        if (textEditing) {
            closeTextPanel();
            return;
        }
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // Unlike the first scan, this one only checks DisplayFragment instances, and it
                // runs after the detail and text steps.
                if (fragment instanceof DisplayFragment
                        && ((DisplayFragment) fragment).isSavable()) {
                    return;
                }
            }
        }
        new ExitEditDialog(view.getActivity()).setExitListener(new ExitEditDialog.ExitListener() {
            @Override
            public void onExit() {
                view.finish();
            }
        }).show();
    }

    public void showBackground() {
        inDetailMode = true;
        int screenH = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_180);
        detailTop = (screenH - editorHeight) / 2;
        detailHeight = screenH;
        BaseFragment fragment = currentFragment;
        if (fragment != null && fragment instanceof BackgroundFragment) {
            view.movePanel(detailTop, screenHeight, detailHeight);
        } else {
            currentFragment = BackgroundFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(detailTop, screenHeight, detailHeight);
                }
            }, 100);
        }
    }

    public void showBorder() {
        inDetailMode = true;
        int screenH = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_180);
        detailTop = (screenH - editorHeight) / 2;
        detailHeight = screenH;
        BaseFragment fragment = currentFragment;
        if (fragment != null && fragment instanceof BorderFragment) {
            view.movePanel(detailTop, screenHeight, detailHeight);
        } else {
            currentFragment = BorderFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(detailTop, screenHeight, detailHeight);
                }
            }, 100);
        }
    }

    public void cropPhoto() {
        // Nothing happens when there is no photo at the pick index.
        Photo current = EditState.getInstance().getPhoto(EditState.getInstance().getPickIndex());
        if (current != null) {
            String path = current.getPath();
            File file = new File(path);
            Uri origin = Uri.fromFile(file);
            String cacheDir = TempFiles.getDir();
            // The target file goes in the temp directory, named with the current time in
            // milliseconds followed by the source file name.
            Uri target = Uri.fromFile(new File(cacheDir, System.currentTimeMillis() + file.getName()));
            CropActivity.start(view.getActivity(), origin, target);
        }
    }

    public void onCloseClick() {
        closeCurrentPanel();
    }

    /**
     * Resets the shared EditState and releases the filter and adjust managers. It also clears temp
     * files, which removes crop targets created by cropPhoto.
     */
    public void saveAndRelease() {
        EditState.getInstance().reset();
        FilterManager.getInstance().release();
        AdjustManager.getInstance().release();
        TempFiles.clear();
    }
}
