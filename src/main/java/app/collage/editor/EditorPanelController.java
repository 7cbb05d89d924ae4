/*
 * Drives the collage editor's panels. Each show method works out where the canvas and a detail
 * panel sit from the screen height, contentHeight and a panel-height dimension. It then moves the
 * panel at once when the matching fragment is already current, or swaps in a new fragment through
 * the EditorCallback and moves the panel 100 ms later. Boolean flags and currentFragment record
 * which panel is open, and handleBackAction reads them in a fixed priority to decide what back
 * closes. initLayout must run first, because it sets contentHeight, collapsedTop and editTop,
 * which every later position calculation uses. Photo add, remove and layout events are forwarded
 * to an EditorStateManager.
 */
package app.collage.editor;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adjust.AdjustManager;
import adjust.AdjustEffectHandler;
import cache.EditState;
import photoedit.PhotoChangedEvent;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.common.view.ExitEditDialog;
import com.valrerex.musicvideomaker.photocollage.ShowFragment;
import com.valrerex.musicvideomaker.photomodule.add.AddFragment;
import com.valrerex.musicvideomaker.photomodule.adjust.AdjustFragment;
import com.valrerex.musicvideomaker.photomodule.background.BackgroundFragment;
import com.valrerex.musicvideomaker.photomodule.border.BorderFragment;
import com.valrerex.musicvideomaker.photomodule.crop.CropActivity;
import com.valrerex.musicvideomaker.photomodule.doodle.DoodleFragment;
import com.valrerex.musicvideomaker.photomodule.filter.FilterFragment;
import com.valrerex.musicvideomaker.photomodule.frame.FrameFragment;
import com.valrerex.musicvideomaker.photomodule.layout.LayoutFragment;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;
import com.valrerex.musicvideomaker.photomodule.replace.ReplaceFragment;
import com.valrerex.musicvideomaker.photomodule.rotate.RotateFragment;
import com.valrerex.musicvideomaker.photomodule.sticker.StickerFragment;
import com.valrerex.musicvideomaker.photomodule.text.TextFragment;
import com.valrerex.musicvideomaker.photomodule.text.TextInputDialog;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import app.editor2.Confirmable;
import app.editor2.EditorCallback;

import doodle.HideDoodleEvent;
import doodle.ShowDoodleEvent;

import collagelayout.StartDragLayoutItemEvent;

import galbelia.ExportPage;

import filter.FilterManager;

import java.io.File;
import java.util.List;

import photoload.PhotoLoadTask;

import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;

import app.shape.base.PhotoListRefreshEvent;

import repository.FrameRepository;

import app.rotation.AngleCache;

import save.SaveEvent;

import selection.SelectedPhotos;

import app.state.ModeFlags;

import sticker.handler.TextEditEvent;

import storage.AppPaths;

import swap.SwapModeEvent;

import app.task.AsyncTaskWrapper;

import textevent.HideTextInputEvent;
import textevent.UnSelectTextStickerEvent;

import app.util.ScreenUtils;

/**
 * Its Confirmable.isReady returns view.isFinishing(), which EditorStateManager passes on as its
 * own isFinishing.
 */
public class EditorPanelController implements Confirmable {

    /**
     * Host screen: every visual move, fragment swap, dialog context and finish call goes through
     * it.
     */
    private EditorCallback view;
    private EditorStateManager controller;

    // Panel state
    private boolean panelVisible;
    /**
     * Set while the text fragment is shown collapsed at collapsedTop rather than as a regular
     * detail panel. Keeping it apart from panelVisible lets handleTextCancel and back tell the two
     * text modes apart.
     */
    private boolean textPanelOpen;
    /**
     * While true, updatePanelPosition and showTextEditor do nothing, and back closes the add panel
     * before anything else except a pending single-photo toolbar.
     */
    private boolean addPanelOpen;
    /**
     * Same role as addPanelOpen, for the replace panel.
     */
    private boolean replacePanelOpen;
    /**
     * True while updatePanelPosition has shown the single-photo toolbar. Back checks it first and
     * calls resetToolbar.
     */
    private boolean layoutPending;

    // Layout coordinates
    private int screenHeight;
    /**
     * Equal to the screen height after initLayout. It is passed as the bottom edge to the restore,
     * hide and slide calls.
     */
    private int screenBottom;
    /**
     * Canvas height from initLayout. It stays 0 until then, so a show method called earlier
     * centres an empty canvas.
     */
    private int contentHeight;
    /**
     * Canvas top when no detail panel is open, equal to the top toolbar height.
     */
    private int collapsedTop;
    /**
     * Canvas top while a detail panel is open. Each show method recomputes it, and it goes
     * negative when the canvas is taller than the space above the panel.
     */
    private int expandedTop;
    /**
     * Top of the collapsed effect bar: screen height minus effect_layout_height.
     */
    private int editTop;
    /**
     * The delayed runnables read this field and expandedTop when they run, not when they are
     * posted. A second show call within 100 ms therefore changes what the first runnable applies.
     */
    private int panelHeight;

    // Fragment and async task
    private BaseFragment currentFragment;
    /**
     * Executed from onResume, but only when isFinished reports true.
     */
    private PhotoLoadTask loadTask;
    /**
     * Lets the first onResume after construction be skipped.
     */
    private boolean firstResume;
    /**
     * Millisecond time of the last accepted save. Starting at 0 lets the first save always pass
     * the throttle.
     */
    private long lastSaveTime;

    /**
     * Both outcomes, cancelled or finished, lead to the same refresh post. The result string is
     * ignored.
     */
    private AsyncTaskWrapper.Listener<String> photoListener = new AsyncTaskWrapper.Listener<String>() {
        @Override
        public void onCancelled() {
            showInterstitialAd();
        }

        @Override
        public void onResult(String result) {
            showInterstitialAd();
        }
    };

    public EditorPanelController(EditorCallback callback) {
        view = callback;
        // Passes this as the Confirmable, so the manager's isFinishing reaches back to
        // view.isFinishing().
        controller = new EditorStateManager(this);
        loadTask = new PhotoLoadTask();
        // The listener is set before onResume can ever execute the task.
        loadTask.setListener(photoListener);
        firstResume = true;
        lastSaveTime = 0;
    }

    /**
     * Posts PhotoListRefreshEvent only while the host is not finishing, so a load that completes
     * during teardown triggers no refresh.
     */
    private void showInterstitialAd() {
        if (!view.isFinishing()) {
            new PhotoListRefreshEvent().post();
        }
    }

    /**
     * Drops save requests that come within 1000 ms of the last accepted one. E.g. last save at
     * 5000: a tap at 5800 gives 800 < 1000 and is ignored, while a tap at 6000 gives 1000 and
     * posts SaveEvent.
     */
    private void onSaveThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastSaveTime < 1000) return;
        lastSaveTime = System.currentTimeMillis();
        new SaveEvent().post();
    }

    /**
     * A call while the task is unfinished is ignored, not queued.
     */
    private void runPendingTask() {
        if (!loadTask.isFinished()) return;
        loadTask.execute();
    }

    /**
     * Collapsed only re-applies movePanel. Expanded also clears layoutPending, so back no
     * longer goes to resetToolbar. Any other state changes nothing.
     */
    private void handleAdjustResult(AdjustEffectHandler handler) {
        if (handler.isModeOne()) {
            view.movePanel(expandedTop, screenHeight, panelHeight);
        } else if (handler.isModeTwo()) {
            layoutPending = false;
            view.slideInDetailsPanel(expandedTop, screenHeight, screenBottom, panelHeight);
        }
    }

    /**
     * Same branching as handleAdjustResult, driven by ModeFlags. When neither mode is set nothing
     * moves, although showFilterPanel has already set panelVisible and currentFragment.
     */
    private void handleFilterResult(ModeFlags flags) {
        if (flags.isModeOne()) {
            view.movePanel(expandedTop, screenHeight, panelHeight);
        } else if (flags.isModeTwo()) {
            layoutPending = false;
            view.slideInDetailsPanel(expandedTop, screenHeight, screenBottom, panelHeight);
        }
    }

    /**
     * Clears layoutPending so back closes the replace panel through replacePanelOpen rather than
     * resetting the single-photo toolbar. The scale from showReplacePanel is passed on to the
     * view.
     */
    private void updateReplaceLayout(float scale) {
        layoutPending = false;
        view.slideInDetailsPanelScaled(expandedTop, screenHeight, screenBottom, panelHeight, scale);
    }

    /**
     * 250 ms after initLayout, opens at most one panel from FrameRepository's saved state.
     * Background wins over frame, and frame over sticker. With none set, nothing opens.
     */
    private void scheduleStateCheck() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FrameRepository.getInstance().getBackground() != null) {
                    showBackgroundPanel();
                } else if (FrameRepository.getInstance().getFrame() != null) {
                    showFramePanel();
                } else if (FrameRepository.getInstance().getSticker() != null) {
                    showStickerPanel();
                }
            }
        }, 250);
    }

    /**
     * Restores at scale 1.0 to undo the shrink applied in showAddPanel. currentFragment is left as
     * the AddFragment, so reopening add only moves the panel.
     */
    private void closeAddPanel() {
        addPanelOpen = false;
        view.restorePanelScaled(collapsedTop, editTop, screenBottom, 1.0f);
        new ExportPage().post();
    }

    /**
     * Restores the canvas, then does cleanup specific to the current fragment. Only the doodle
     * branch clears currentFragment. The add and replace branches are reached only when
     * currentFragment is none of the listed fragment types.
     */
    private void closeCurrentPanel() {
        panelVisible = false;
        view.restorePanel(collapsedTop, editTop, screenBottom);

        // Filter, adjust, sticker and rotate all post ExportPage. Sticker also unselects the text
        // sticker.
        if (currentFragment instanceof FilterFragment ||
                currentFragment instanceof AdjustFragment ||
                currentFragment instanceof StickerFragment ||
                currentFragment instanceof RotateFragment) {
            new ExportPage().post();
            if (currentFragment instanceof StickerFragment) {
                new UnSelectTextStickerEvent().post();
            }
        } else if (currentFragment instanceof TextFragment) {
            new UnSelectTextStickerEvent().post();
        } else if (currentFragment instanceof DoodleFragment) {
            // Nulled before HideDoodleEvent, so the next showDoodlePanel creates a fresh
            // DoodleFragment.
            currentFragment = null;
            new HideDoodleEvent().post();
        } else if (addPanelOpen) {
            closeAddPanel();
        } else if (replacePanelOpen) {
            closeReplacePanel();
        }
    }

    private void closeReplacePanel() {
        replacePanelOpen = false;
        view.restorePanelScaled(collapsedTop, editTop, screenBottom, 1.0f);
        new ExportPage().post();
    }

    /**
     * Used by back while layoutPending is set, by cancel and after a photo removal. hideAllPanels
     * also clears layoutPending.
     */
    private void resetToolbar() {
        hideAllPanels();
        new ExportPage().post();
    }

    /**
     * Back path for the collapsed text mode.
     */
    private void closeTextInput() {
        hideTextPanel();
        new UnSelectTextStickerEvent().post();
    }

    /**
     * Clears only textPanelOpen. currentFragment stays the TextFragment.
     */
    private void hideTextPanel() {
        textPanelOpen = false;
        view.hidePanel(editTop, screenBottom);
    }

    /**
     * Must run before any show method. E.g. screen 2000 px, toolbar 207 px, effect bar 300 px,
     * padding 90 px: contentHeight = 2000-207-300-90 = 1403, collapsedTop = 207, editTop = 1700.
     */
    public void initLayout() {
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarHeight = ScreenUtils.dpToPx(69f);
        int toolbarMax = (int)MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_layout_height);
        int padding = ScreenUtils.dpToPx(30f);

        contentHeight = screenH - toolbarHeight - toolbarMax - padding;
        view.setCanvasSize(ScreenUtils.getScreenWidth(), contentHeight);

        collapsedTop = toolbarHeight;
        editTop = screenH - toolbarMax;
        screenHeight = screenH;
        screenBottom = screenH;

        view.initPanels(collapsedTop, editTop, screenBottom);
        // Loaders start only after the panels have positions. The delayed state check then may
        // reopen a saved background, frame or sticker panel.
        controller.prepareControllers();
        scheduleStateCheck();
    }

    public boolean isReplaceActive() {
        return replacePanelOpen;
    }

    /**
     * Sets addPanelOpen instead of panelVisible. E.g. screen 2000, panel 981, contentHeight 1403:
     * available 1019, scale 1019/1403 ≈ 0.726, expandedTop = (1019-1403)/2 = -192, with integer
     * division truncating toward zero.
     */
    public void showAddPanel() {
        addPanelOpen = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMax = (int)MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_327);
        int availableHeight = screenH - toolbarMax;
        float scale = 1.0f;

        // Shrink the canvas when it does not fit above the panel
        if (availableHeight <= contentHeight) {
            scale = (availableHeight * 1.0f) / contentHeight;
        }
        // Negative when the canvas is taller than the space, matching the shrink above. When the
        // two are equal, it is 0 and scale stays 1.
        expandedTop = (availableHeight - contentHeight) / 2;
        panelHeight = availableHeight;

        if (currentFragment != null && currentFragment instanceof AddFragment) {
            view.movePanelScaled(expandedTop, screenHeight, panelHeight, scale);
        } else {
            currentFragment = AddFragment.newInstance();
            view.showFragment(currentFragment);

            // Only scale is copied into a final local. expandedTop and panelHeight are read from
            // the fields when the runnable fires.
            final float scaleValue = scale;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanelScaled(expandedTop, screenHeight, panelHeight, scaleValue);
                }
            }, 100);
        }
    }

    /**
     * Pattern shared by most show methods: canvas centred above a 180-height panel without
     * scaling. E.g. (2000-540-1403)/2 = 28 for expandedTop and 1460 for panelHeight.
     */
    public void showBackgroundPanel() {
        panelVisible = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMax = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_180);

        expandedTop = (screenH - toolbarMax - contentHeight) / 2;
        panelHeight = screenH - toolbarMax;

        if (currentFragment != null && currentFragment instanceof BackgroundFragment) {
            view.movePanel(expandedTop, screenHeight, panelHeight);
        } else {
            currentFragment = BackgroundFragment.newInstance();
            view.showFragment(currentFragment);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(expandedTop, screenHeight, panelHeight);
                }
            }, 100);
        }
    }

    /**
     * Same sizing and reuse logic as showBackgroundPanel, for the border fragment.
     */
    public void showBorderPanel() {
        panelVisible = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMax = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_180);

        expandedTop = (screenH - toolbarMax - contentHeight) / 2;
        panelHeight = screenH - toolbarMax;

        if (currentFragment != null && currentFragment instanceof BorderFragment) {
            view.movePanel(expandedTop, screenHeight, panelHeight);
        } else {
            currentFragment = BorderFragment.newInstance();
            view.showFragment(currentFragment);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(expandedTop, screenHeight, panelHeight);
                }
            }, 100);
        }
    }

    /**
     * Does nothing when no photo exists at the pick index. The output name prefixes the current
     * millisecond time to the source file name, e.g. a.jpg at 12345 becomes 12345a.jpg in the crop
     * directory, so repeated crops do not share a file.
     */
    public void onCropClicked() {
        int index = EditState.getInstance().getPickIndex();
        Photo photo = EditState.getInstance().getPhoto(index);
        if (photo != null) {
            String photoPath = photo.getPath();
            Uri input = Uri.fromFile(new File(photoPath));
            String appPath = AppPaths.getCropDirectory();
            Uri output = Uri.fromFile(new File(appPath, System.currentTimeMillis() + new File(photoPath).getName()));
            CropActivity.start(view.getActivity(), input, output);
        }
    }

    public void onCancelClicked() {
        resetToolbar();
    }

    /**
     * The photo leaves SelectedPhotos before the toolbar hides and RemovePhotoEvent is posted.
     */
    public void onRemovePhotoClicked() {
        int index = EditState.getInstance().getPickIndex();
        Photo photo = EditState.getInstance().getPhoto(index);
        if (photo != null) {
            SelectedPhotos.getInstance().remove(photo);
            resetToolbar();
            new RemovePhotoEvent(photo).post();
        }
    }

    /**
     * Resets or releases each shared singleton the editor reads. No field of this controller is
     * reset.
     */
    public void releaseResources() {
        EditState.getInstance().reset();
        FilterManager.getInstance().release();
        AdjustManager.getInstance().release();
        AngleCache.getInstance().clear();
        FrameRepository.getInstance().clear();
        AppPaths.release();
    }

    /**
     * The canvas is centred against the 220-height dimension, but panelHeight comes from the
     * 268-height one, so the area given to the view is smaller than the centring assumed.
     * ShowDoodleEvent is posted on every call, even when the fragment is reused.
     */
    public void showDoodlePanel() {
        panelVisible = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMinHeight = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_220);
        int toolbarMaxHeight = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_268);

        expandedTop = (screenH - toolbarMinHeight - contentHeight) / 2;
        panelHeight = screenH - toolbarMaxHeight;

        if (currentFragment != null && currentFragment instanceof DoodleFragment) {
            view.movePanel(expandedTop, screenHeight, panelHeight);
        } else {
            currentFragment = DoodleFragment.newInstance();
            view.showFragment(currentFragment);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(expandedTop, screenHeight, panelHeight);
                }
            }, 100);
        }

        new ShowDoodleEvent().post();
    }

    /**
     * The dialog opens prefilled with the event's text. showEmptyTextInput opens the same dialog
     * with an empty string.
     */
    public void showTextInputDialog(TextEditEvent event) {
        new TextInputDialog(view.getActivity(), event.getText()).show();
    }

    /**
     * flags is captured by the delayed runnable, and the move itself is decided by
     * handleFilterResult.
     */
    public void showFilterPanel(ModeFlags flags) {
        panelVisible = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMax = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_180);

        expandedTop = (screenH - toolbarMax - contentHeight) / 2;
        panelHeight = screenH - toolbarMax;

        if (currentFragment != null && currentFragment instanceof FilterFragment) {
            handleFilterResult(flags);
        } else {
            currentFragment = FilterFragment.newInstance();
            view.showFragment(currentFragment);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleFilterResult(flags);
                }
            }, 100);
        }
    }

    /**
     * Same sizing and reuse logic as showBackgroundPanel, for the frame fragment.
     */
    public void showFramePanel() {
        panelVisible = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMax = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_180);

        expandedTop = (screenH - toolbarMax - contentHeight) / 2;
        panelHeight = screenH - toolbarMax;

        if (currentFragment != null && currentFragment instanceof FrameFragment) {
            view.movePanel(expandedTop, screenHeight, panelHeight);
        } else {
            currentFragment = FrameFragment.newInstance();
            view.showFragment(currentFragment);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(expandedTop, screenHeight, panelHeight);
                }
            }, 100);
        }
    }

    public void onCloseFragment() { closeCurrentPanel(); }

    /**
     * When shown, it always creates a new TextFragment with no reuse check and leaves panelVisible
     * unchanged. When hidden, closeCurrentPanel also clears panelVisible.
     */
    public void handleTextResult(HideTextInputEvent event) {
        if (event.isShow()) {
            textPanelOpen = true;
            panelHeight = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getInstance()
                    .getResources().getDimension(R.dimen.effect_details_layout_height_80);

            currentFragment = TextFragment.newInstance();
            view.showFragment(currentFragment);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.showTextPanelAt(collapsedTop, panelHeight);
                }
            }, 100);
        } else {
            textPanelOpen = false;
            closeCurrentPanel();
        }
    }

    /**
     * Same sizing and reuse logic as showBackgroundPanel, for the layout fragment.
     */
    public void showLayoutPanel() {
        panelVisible = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMax = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_180);

        expandedTop = (screenH - toolbarMax - contentHeight) / 2;
        panelHeight = screenH - toolbarMax;

        if (currentFragment != null && currentFragment instanceof LayoutFragment) {
            view.movePanel(expandedTop, screenHeight, panelHeight);
        } else {
            currentFragment = LayoutFragment.newInstance();
            view.showFragment(currentFragment);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(expandedTop, screenHeight, panelHeight);
                }
            }, 100);
        }
    }

    /**
     * Places the single-photo toolbar in the space below the preview. It is skipped while a
     * filter, adjust, sticker or rotate panel is visible, and while text, add or replace is open.
     */
    public void updatePanelPosition() {
        if (panelVisible && (currentFragment instanceof FilterFragment ||
                currentFragment instanceof AdjustFragment ||
                currentFragment instanceof StickerFragment ||
                currentFragment instanceof RotateFragment)) {
            return;
        }
        if (textPanelOpen || addPanelOpen || replacePanelOpen) {
            return;
        }

        layoutPending = true;
        int screenW = ScreenUtils.getScreenWidth();
        int screenH = ScreenUtils.getScreenHeight();
        int previewWidth = screenW;

        // Landscape (x > y) scales the width by y over x. Portrait (x < y) uses contentHeight. A
        // square ratio or a null one keeps the full screen width.
        Ratio ratio = EditState.getInstance().getSelectedRatio();
        if (ratio != null) {
            if (ratio.getX() > ratio.getY()) {
                previewWidth = (int)(previewWidth * (ratio.getY() / ratio.getX()));
            } else if (ratio.getX() < ratio.getY()) {
                previewWidth = contentHeight;
            }
        }
        // E.g. contentHeight 1403 and previewWidth 1080: extra 323, topStart 1080+161 = 1241, then
        // +207 collapsedTop = 1448. On a 2000 px screen, y = 276+1448 minus half of
        // single_layout_height.
        int extraSpace = contentHeight - previewWidth;
        int topStart = previewWidth + (extraSpace / 2);

        if (panelVisible) {
            topStart += expandedTop;
        } else {
            topStart += collapsedTop;
        }

        // Centre the single-photo toolbar in the space below the preview
        int singlePanelY = (screenH - topStart) / 2 + topStart
                - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.single_layout_height) / 2;
        view.showSinglePanelAt(singlePanelY);
    }

    /**
     * Also clears layoutPending, so back stops routing to resetToolbar.
     */
    public void hideAllPanels() {
        layoutPending = false;
        view.hideSinglePanel();
    }

    public void onPhotoRemoved(RemovePhotoEvent event) {
        controller.onPhotoRemoved(event);
    }

    /**
     * Same sizing as showAddPanel, but every move goes through updateReplaceLayout, which also
     * clears layoutPending.
     */
    public void showReplacePanel() {
        replacePanelOpen = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMax = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_327);
        int availableHeight = screenH - toolbarMax;
        float scale = 1.0f;

        // Shrink the canvas when it does not fit above the panel
        if (availableHeight <= contentHeight) {
            scale = (availableHeight * 1.0f) / contentHeight;
        }
        expandedTop = (availableHeight - contentHeight) / 2;
        panelHeight = availableHeight;

        if (currentFragment != null && currentFragment instanceof ReplaceFragment) {
            updateReplaceLayout(scale);
        } else {
            currentFragment = ReplaceFragment.newInstance();
            view.showFragment(currentFragment);

            final float scaleValue = scale;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateReplaceLayout(scaleValue);
                }
            }, 100);
        }
    }

    public void onLayoutEvent(PhotoChangedEvent event) {
        controller.onLayoutChanged(event);
    }

    /**
     * After the first resume, a current AddFragment or ReplaceFragment delays the task run by 250
     * ms. Because closeAddPanel and closeReplacePanel do not clear currentFragment, that delay can
     * still apply after those panels are closed.
     */
    public void onResume() {
        if (firstResume) {
            firstResume = false;
            return;
        }

        if (currentFragment instanceof AddFragment
                || currentFragment instanceof ReplaceFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    runPendingTask();
                }
            }, 250);
        } else {
            runPendingTask();
        }
    }

    /**
     * Clears layoutPending up front and always uses slideInDetailsPanel, which also receives
     * screenBottom.
     */
    public void showRotatePanel() {
        panelVisible = true;
        layoutPending = false;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMax = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_220);

        expandedTop = (screenH - toolbarMax - contentHeight) / 2;
        panelHeight = screenH - toolbarMax;

        if (currentFragment != null && currentFragment instanceof RotateFragment) {
            view.slideInDetailsPanel(expandedTop, screenHeight, screenBottom, panelHeight);
        } else {
            currentFragment = RotateFragment.newInstance();
            view.showFragment(currentFragment);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.slideInDetailsPanel(expandedTop, screenHeight, screenBottom, panelHeight);
                }
            }, 100);
        }
    }

    /**
     * Acts only in the collapsed text mode. It turns that mode into a regular visible panel sized
     * by the 380-height dimension and moves it at once, without changing currentFragment.
     */
    public void restoreEditPanel() {
        if (!textPanelOpen) return;

        textPanelOpen = false;
        panelVisible = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMax = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_380);

        expandedTop = (screenH - toolbarMax - contentHeight) / 2;
        panelHeight = screenH - toolbarMax;
        view.movePanel(expandedTop, screenHeight, panelHeight);
    }

    /**
     * Canvas top goes to 0 and the panel height becomes the full screen height.
     */
    public void expandPreview() {
        view.movePanel(0, screenHeight, screenBottom);
    }

    public void onAddDragView(StartDragLayoutItemEvent event) {
        view.addDragView(event.getView());
    }

    public void showStickerPanel() {
        panelVisible = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMax = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_300);

        expandedTop = (screenH - toolbarMax - contentHeight) / 2;
        panelHeight = screenH - toolbarMax;

        if (currentFragment != null && currentFragment instanceof StickerFragment) {
            view.movePanel(expandedTop, screenHeight, panelHeight);
        } else {
            currentFragment = StickerFragment.newInstance();
            view.showFragment(currentFragment);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(expandedTop, screenHeight, panelHeight);
                }
            }, 100);
        }
    }

    public void refreshEditor() {
        view.clearDragViews();
    }

    /**
     * Only a true value hides the single-photo toolbar and shows the swap toast.
     */
    public void onSwapResult(SwapModeEvent event) {
        if (event.getValue()) {
            hideAllPanels();
            Toast.makeText(MusicVideoMakerApplication.getInstance(), R.string.swap_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isReady() {
        return view.isFinishing();
    }

    public void showEmptyTextInput() { new TextInputDialog(view.getActivity(), "").show(); }

    /**
     * Returns if text is already open in either mode, or if add or replace is open. A visible
     * detail panel is marked hidden and animated in, otherwise the panel animates out. The new
     * fragment is shown before either delayed animation runs.
     */
    public void showTextEditor() {
        if (textPanelOpen || (panelVisible && currentFragment instanceof TextFragment) || addPanelOpen || replacePanelOpen) {
            return;
        }

        hideAllPanels();
        textPanelOpen = true;
        panelHeight = ScreenUtils.getScreenHeight()
                - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_details_layout_height_80);

        if (panelVisible) {
            panelVisible = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.animatePanelIn(collapsedTop, screenBottom, panelHeight);
                }
            }, 100);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.animatePanelOut(screenHeight, panelHeight);
                }
            }, 100);
        }

        currentFragment = TextFragment.newInstance();
        view.showFragment(currentFragment);
    }

    /**
     * Collapsed text mode only hides the panel. A visible TextFragment panel goes through
     * closeCurrentPanel, which also unselects the sticker.
     */
    public void handleTextCancel() {
        if (textPanelOpen) {
            hideTextPanel();
        } else if (panelVisible && currentFragment instanceof TextFragment) {
            closeCurrentPanel();
        }
    }

    /**
     * Any other id is ignored.
     */
    public void onToolbarAction(int viewId) {
        if (viewId == R.id.back_view) {
            onBackPressed();
        } else if (viewId == R.id.save_view) {
            onSaveThrottled();
        }
    }

    /**
     * Same sizing as the 180-height panels. The move is decided by handleAdjustResult, once the
     * fragment is current.
     */
    public void showAdjustPanel(AdjustEffectHandler handler) {
        panelVisible = true;
        int screenH = ScreenUtils.getScreenHeight();
        int toolbarMax = (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_details_layout_height_180);

        expandedTop = (screenH - toolbarMax - contentHeight) / 2;
        panelHeight = screenH - toolbarMax;

        if (currentFragment != null && currentFragment instanceof AdjustFragment) {
            handleAdjustResult(handler);
        } else {
            currentFragment = AdjustFragment.newInstance();
            view.showFragment(currentFragment);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleAdjustResult(handler);
                }
            }, 100);
        }
    }

    public void onPhotoAdded(AddPhotoEvent event) {
        controller.onPhotoAdded(event);
    }

    private void onBackPressed() {
        handleBackAction();
    }

    /**
     * Priority: single-photo toolbar, add, replace, a savable non-ShowFragment fragment, visible
     * panel, text mode, a savable ShowFragment, and finally the exit dialog. A savable fragment
     * consumes back with nothing closed, and because it is checked before panelVisible, its panel
     * stays open.
     */
    public void handleBackAction() {
        if (layoutPending) {
            resetToolbar();
            return;
        }
        if (addPanelOpen) {
            closeAddPanel();
            return;
        }
        if (replacePanelOpen) {
            closeReplacePanel();
            return;
        }

        // A null or empty list skips both savable checks.
        List<Fragment> fragments = view.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (!(fragment instanceof ShowFragment) && fragment instanceof BaseFragment) {
                    BaseFragment base = (BaseFragment) fragment;
                    if (base.isSavable()) {
                        return;
                    }
                }
            }
        }

        if (panelVisible) {
            closeCurrentPanel();
            return;
        }
        if (textPanelOpen) {
            closeTextInput();
            return;
        }

        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ShowFragment) {
                    ShowFragment show = (ShowFragment) fragment;
                    if (show.isSavable()) {
                        return;
                    }
                }
            }
        }

        // The screen finishes only if the user confirms exit.
        new ExitEditDialog(view.getActivity()).setExitListener(new ExitEditDialog.ExitListener() {
            @Override
            public void onExit() {
                view.finish();
            }
        }).show();
    }
}
