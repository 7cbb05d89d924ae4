/*
 * Coordinates the photo template editor screen. It keeps the screen layout measurements, decides
 * which tool panel is showing (text, replace, rotate, sticker, adjust or filter), and tells the
 * view where to slide, scale or restore the image and panels. State is held in four mode flags
 * plus currentFragment. The show methods set them, while onPanelClosed, handleBack and the cancel
 * paths clear them and post events for other components. initLayout must run before any panel is
 * shown, because every position is derived from the sizes it stores, and those sizes are zero
 * until then. A new panel is attached as a fragment and first moved 100 ms later on the main
 * looper; a panel of the same type that is already current is moved at once.
 */
package com.valrerex.musicvideomaker.phototemplate.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.adjust.AdjustManager;
import app.shape.base.PhotoListRefreshEvent;
import app.state.ModeFlags;
import app.task.AsyncTaskWrapper;
import app.util.ScreenUtils;
import photoload.PhotoLoadTask;
import adjust.AdjustEffectHandler;
import cache.EditState;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.common.view.ExitEditDialog;
import com.valrerex.musicvideomaker.photomodule.adjust.AdjustFragment;
import com.valrerex.musicvideomaker.photomodule.crop.CropActivity;
import com.valrerex.musicvideomaker.photomodule.filter.FilterFragment;
import com.valrerex.musicvideomaker.photomodule.replace.ReplaceFragment;
import com.valrerex.musicvideomaker.photomodule.rotate.RotateFragment;
import com.valrerex.musicvideomaker.photomodule.sticker.StickerFragment;
import com.valrerex.musicvideomaker.photomodule.text.TextFragment;
import com.valrerex.musicvideomaker.photomodule.text.TextInputDialog;
import com.valrerex.musicvideomaker.phototemplate.ExhibitFragment;
import com.valrerex.musicvideomaker.phototemplate.TemplateListActivity;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import textevent.HideTextInputEvent;
import textevent.UnSelectTextStickerEvent;
import galbelia.ExportPage;
import save.SaveEvent;
import filter.FilterManager;
import photoedit.PhotoChangedEvent;
import re.StartDragTemplateItemEvent;
import sticker.handler.TextEditEvent;
import template.editor.ActivityFinishCheck;
import template.editor.EditorFragmentView;
import template.editor.FinishableActivity;
import tempfile.TempFiles;
import album.AlbumManager;
import selection.SelectedPhotos;
import app.rotation.AngleCache;

import java.io.File;
import java.util.List;

public class PhotoEditPresenter implements ActivityFinishCheck, FinishableActivity {

    private EditorFragmentView view;
    private TemplateMainPresenter photoHandler;
    private TemplateBitmapPresenter filterHandler;

    /**
     * True while a rotate, sticker, adjust or filter panel, or a restored text panel, is open.
     * alignPanel, handleBack and onTextCancel branch on it.
     */
    private boolean detailMode;
    /**
     * Set only by showReplacePanel and cleared only by restoreDefaultPanel. While it is set,
     * further showReplacePanel calls and alignPanel do nothing.
     */
    private boolean replaceMode;
    /**
     * True from showTextPanel, or a shown text input event, until the text editor hides or
     * restoreTextPanel consumes it.
     */
    private boolean textPending;
    /**
     * Makes the first onReplaceDismiss call a no-op.
     */
    private boolean firstLaunch;
    /**
     * Set when alignPanel shows the single panel. handleBack checks it before anything else.
     */
    private boolean dragging;

    // 面板在屏幕中的布局参数
    private int imageTop;
    /**
     * Height left for the image above the current panel: the screen height minus that panel's
     * dimension.
     */
    private int visibleHeight;
    private int panelTop;
    private int screenBottom;
    private int screenHeight;
    private int topBarHeight;
    /**
     * Holds the exhibit height computed in initLayout. The centering formulas use it as the image
     * extent.
     */
    private int panelWidth;

    private BaseFragment currentFragment;
    /**
     * Starts at 0, so the first save always passes the throttle.
     */
    private long lastSaveTime;
    private PhotoLoadTask refreshTask;

    public PhotoEditPresenter(EditorFragmentView view) {
        this.view = view;
        photoHandler = new TemplateMainPresenter(this);
        filterHandler = new TemplateBitmapPresenter(this);
        refreshTask = new PhotoLoadTask();
        // Both a result and a cancellation of the reload end in onStateLoaded.
        refreshTask.setListener(stateCallback);
        firstLaunch = true;
    }

    private AsyncTaskWrapper.Listener<String> stateCallback = new AsyncTaskWrapper.Listener<String>() {
        @Override
        public void onCancelled() {
            onStateLoaded();
        }

        @Override
        public void onResult(String s) {
            onStateLoaded();
        }
    };

    private void onStateLoaded() {
        // No refresh event is posted once the screen is finishing.
        if (!view.isFinishing()) {
            new PhotoListRefreshEvent().post();
        }
    }

    /** 1 秒内最多保存一次 */
    private void saveWithThrottle() {
        // For example, after a save at 5000 ms a tap at 5600 ms is dropped, and the next accepted
        // tap is at 6000 ms or later. Dropped taps do not restart the window.
        if (System.currentTimeMillis() - lastSaveTime < 1000) {
            return;
        }
        lastSaveTime = System.currentTimeMillis();
        new SaveEvent().post();
    }

    private void reloadState() {
        // A reload already running makes this call a no-op instead of a second execute.
        if (!refreshTask.isFinished()) {
            return;
        }
        refreshTask.execute();
    }

    private void onAdjustEvent(AdjustEffectHandler event) {
        // ModeOne only moves the panel to imageTop. ModeTwo also ends dragging and slides the
        // details panel in. Any other event changes nothing.
        if (event.isModeOne()) {
            view.movePanel(imageTop, screenHeight, visibleHeight);
        } else if (event.isModeTwo()) {
            dragging = false;
            view.slideInDetailsPanel(imageTop, screenHeight, screenBottom, visibleHeight);
        }
    }

    private void onFilterEvent(ModeFlags event) {
        // Same branching as onAdjustEvent, applied to filter events.
        if (event.isModeOne()) {
            view.movePanel(imageTop, screenHeight, visibleHeight);
        } else if (event.isModeTwo()) {
            dragging = false;
            view.slideInDetailsPanel(imageTop, screenHeight, screenBottom, visibleHeight);
        }
    }

    private void applyScale(float scale) {
        dragging = false;
        // The scale shrinks the image when the visible area is shorter than panelWidth; see
        // showReplacePanel.
        view.slideInDetailsPanelScaled(imageTop, screenHeight, screenBottom, visibleHeight, scale);
    }

    /**
     * Clears detailMode and restores the panel layout in every case. The events that follow depend
     * on currentFragment: filter, adjust, sticker and rotate post ExportPage (sticker also
     * deselects text stickers), text only deselects, and any other panel leaves replace mode if it
     * is on.
     */
    private void onPanelClosed() {
        detailMode = false;
        view.restorePanel(topBarHeight, panelTop, screenBottom);
        if (currentFragment instanceof FilterFragment || currentFragment instanceof AdjustFragment
                || currentFragment instanceof StickerFragment || currentFragment instanceof RotateFragment) {
            new ExportPage().post();
            if (currentFragment instanceof StickerFragment) {
                new UnSelectTextStickerEvent().post();
            }
        } else if (currentFragment instanceof TextFragment) {
            new UnSelectTextStickerEvent().post();
        } else if (replaceMode) {
            restoreDefaultPanel();
        }
    }

    private void closeCurrentPanel() {
        // Drops the dragging state and hides the single panel before ExportPage is posted.
        hidePanelState();
        new ExportPage().post();
    }

    private void closeTextPanel() {
        hideTextEditor();
        new UnSelectTextStickerEvent().post();
    }

    private void hideTextEditor() {
        // Clears the pending flag and hides the panel without posting any event.
        textPending = false;
        view.hidePanel(panelTop, screenBottom);
    }

    private void onBackClicked() {
        handleBack();
    }

    public void onDetailDismissed() {
        onPanelClosed();
    }

    public void onTextEvent(HideTextInputEvent event) {
        // On show, this sets text as pending, sizes the image area above the
        // effect_details_layout_height_80 dimension, attaches a new TextFragment, and shows the
        // text panel 100 ms later. On hide, it takes the same close path as a detail dismissal.
        if (event.isShow()) {
            textPending = true;
            visibleHeight = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getAppContext().getResources().
                    getDimension(R.dimen.effect_details_layout_height_80);
            currentFragment = TextFragment.newInstance();
            view.addFragment(currentFragment);
            // The runnable reads topBarHeight and visibleHeight when it runs, so a change to them
            // within the 100 ms is what the view receives.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.showTextPanelAt(topBarHeight, visibleHeight);
                }
            }, 100);
        } else {
            textPending = false;
            onPanelClosed();
        }
    }

    public void showReplacePanel() {
        // Repeated calls are ignored until restoreDefaultPanel clears replaceMode.
        if (replaceMode) {
            return;
        }
        replaceMode = true;
        int editHeight = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getAppContext().getResources().
                getDimension(R.dimen.effect_details_layout_height_327);
        float scale = 1.0f;
        // The scale is editHeight / panelWidth when the visible area is shorter than the image,
        // else 1. For example, editHeight 900 and panelWidth 1200 give a scale of 0.75 and
        // imageTop = (900 - 1200) / 2 = -150.
        if (editHeight > panelWidth) {
            scale = 1.0f;
        } else {
            scale = editHeight * 1.0f / panelWidth;
        }
        imageTop = (editHeight - panelWidth) / 2;
        visibleHeight = editHeight;
        // A ReplaceFragment that is already current is not added again; it is rescaled at once
        // instead.
        if (null == currentFragment || !(currentFragment instanceof ReplaceFragment)) {
            currentFragment = ReplaceFragment.newInstance();
            view.addFragment(currentFragment);
            // Copied into a final local so the delayed runnable can capture it.
            final float finalScale = scale;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyScale(finalScale);
                }
            }, 100);

        } else {
            applyScale(scale);
        }
    }

    public void onPhotoEvent(PhotoChangedEvent event) {
        photoHandler.applyEditAction(event);
    }

    public void onReplaceDismiss() {
        // The first call only consumes the flag. Later calls reload state: 250 ms later while the
        // replace panel is current, otherwise at once.
        if (firstLaunch) {
            firstLaunch = false;
            return;
        }
        if (currentFragment instanceof ReplaceFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadState();
                }
            }, 250);
        } else {
            reloadState();
        }
    }

    public void showRotatePanel() {
        // Has no repeat guard, so calling it again re-slides the panel. For example, editHeight
        // 1000 and panelWidth 1200 give imageTop -100, which lifts the image.
        detailMode = true;
        dragging = false;
        int editHeight = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getAppContext().getResources().
                getDimension(R.dimen.effect_details_layout_height_220);
        imageTop = (editHeight - panelWidth) / 2;
        visibleHeight = editHeight;
        if (null == currentFragment || !(currentFragment instanceof RotateFragment)) {
            currentFragment = RotateFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Passes the visibleHeight field as it stands when the runnable runs, while
                    // the immediate branch passes the local editHeight. Both are equal unless
                    // another call changes visibleHeight within the 100 ms.
                    view.slideInDetailsPanel(imageTop, screenHeight, screenBottom, visibleHeight);
                }
            }, 100);
        } else {
            view.slideInDetailsPanel(imageTop, screenHeight, screenBottom, editHeight);
        }
    }

    public void onFilterRequested() {
        filterHandler.refreshTemplate();
    }

    public void restoreTextPanel() {
        // Acts only once per pending text edit. It consumes the flag and switches to detail mode,
        // with the image centered above the effect_details_layout_height_380 dimension.
        if (!textPending) {
            return;
        }
        textPending = false;
        detailMode = true;
        int editHeight = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getAppContext().getResources().
                getDimension(R.dimen.effect_details_layout_height_380);
        imageTop = (editHeight - panelWidth) / 2;
        visibleHeight = editHeight;
        view.movePanel(imageTop, screenHeight, editHeight);
    }

    public void scrollImageToTop() {
        // Puts the image at y = 0, with the visible area reaching screenBottom.
        view.movePanel(0, screenHeight, screenBottom);
    }

    public void onDragViewAdded(StartDragTemplateItemEvent event) {
        view.addDragView(event.getDragView());
    }

    public void showStickerPanel() {
        // Sets detail mode but leaves dragging unchanged. The sticker panel only moves and does
        // not slide in a details panel.
        detailMode = true;
        int editHeight = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getAppContext().getResources().
                getDimension(R.dimen.effect_details_layout_height_300);
        imageTop = (editHeight - panelWidth) / 2;
        visibleHeight = editHeight;
        if (null == currentFragment || !(currentFragment instanceof StickerFragment)) {
            currentFragment = StickerFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.movePanel(imageTop, screenHeight, visibleHeight);
                }
            }, 100);
        } else {
            view.movePanel(imageTop, screenHeight, editHeight);
        }
    }

    public void refreshView() {
        // Removes every drag view that onDragViewAdded placed on the view.
        view.clearDragViews();
    }

    public void alignPanel() {
        // Returns early while a filter, adjust or sticker detail panel, a pending text edit, or
        // replace mode controls the layout. A rotate panel does not block it.
        if ((detailMode && ((currentFragment instanceof FilterFragment) || (currentFragment instanceof AdjustFragment) || (currentFragment instanceof StickerFragment)))
                || textPending || replaceMode) {
            return;
        }
        dragging = true;

        int height = ScreenUtils.getScreenHeight();
        // temp is the template index value when it is positive, else panelWidth, and centerHeight
        // = temp + (panelWidth - temp) / 2. For example, panelWidth 1200 and a value of 800 give
        // 1000. Outside detail mode with topBarHeight 180 that makes blankTop 1180. On a 2000 px
        // screen blankHeight is 820, and with a single_layout_height of 100, bgHeight = 1180 + 410
        // - 50 = 1540.
        int temp = EditState.getInstance().getTemplateIndexValue() > 0 ?
                EditState.getInstance().getTemplateIndexValue() : panelWidth;
        int centerHeight = temp + (panelWidth - temp) / 2;
        int blankTop = (detailMode ? imageTop : topBarHeight) + centerHeight;
        int blankHeight = height - blankTop;
        int fillHeight = (int) MusicVideoMakerApplication.getAppContext().getResources().getDimension(R.dimen.single_layout_height);
        int bgHeight = blankTop + blankHeight / 2 - fillHeight / 2;
        view.showSinglePanelAt(bgHeight);
    }

    public void hidePanelState() {
        dragging = false;
        view.hideSinglePanel();
    }

    public void openTemplateList() {
        TemplateListActivity.start(view.getActivity(), 2);
    }

    public void showTextInputDialog() {
        // 显示文字输入框(TextInputDialog)
        new TextInputDialog(view.getActivity(), "").show();
    }

    public void showTextPanel() {
        // Ignored when text is already pending or a text detail panel is current. Otherwise the
        // single panel is closed first.
        if (textPending || (detailMode && (currentFragment instanceof TextFragment))) {
            return;
        }
        hidePanelState();
        textPending = true;
        visibleHeight = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getAppContext().getResources().
                getDimension(R.dimen.effect_details_layout_height_80);

        // Leaving a detail panel hides it. Otherwise only the effect and details panels move. Both
        // are deferred 100 ms.
        if (detailMode) {
            detailMode = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.animatePanelIn(topBarHeight, screenBottom, visibleHeight);
                }
            }, 100);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.animatePanelOut(screenHeight, visibleHeight);
                }
            }, 100);
        }
        currentFragment = TextFragment.newInstance();
        // The fragment is attached at once, while the panel animation waits 100 ms.
        view.addFragment(currentFragment);
    }

    public void onTextCancel() {
        // A pending editor is hidden without posting events. A text panel opened in detail mode
        // goes through onPanelClosed instead.
        if (textPending) {
            hideTextEditor();
        } else if (detailMode && (currentFragment instanceof TextFragment)) {
            onPanelClosed();
        }
    }

    public void onToolbarClick(int viewId) {
        if (viewId == R.id.back_view) {
            onBackClicked();
        } else if (viewId == R.id.save_view) {
            saveWithThrottle();
        }
    }

    @Override
    public void finish() {
        view.finish();
    }

    @Override
    public boolean isFinishing() {
        return view.isFinishing();
    }

    public void initLayout() {
        // This local shadows the field, which is assigned from it below.
        int screenHeight = ScreenUtils.getScreenHeight();
        int toolbarHeight = ScreenUtils.dpToPx(69.0f);
        int effectHeight = (int) MusicVideoMakerApplication.getAppContext().getResources().getDimension(R.dimen.effect_layout_height);

        // For example, a 2000 px screen with a 69 dp toolbar of 207 px, an effect layout of 400 px
        // and a 30 dp margin of 90 px gives exhibitHeight 2000 - 207 - 400 - 90 = 1303, and
        // panelTop 1600.
        int exhibitHeight = screenHeight - toolbarHeight - effectHeight - ScreenUtils.dpToPx(30.0f);
        panelWidth = exhibitHeight;
        view.setExhibitSize(ScreenUtils.getScreenWidth(), exhibitHeight);

        topBarHeight = toolbarHeight;
        panelTop = screenHeight - effectHeight;
        this.screenHeight = screenHeight;
        screenBottom = screenHeight;

        view.initPanels(toolbarHeight, panelTop, screenHeight);
        // Runs last, after every measurement is stored.
        photoHandler.start();
    }

    public boolean isReplaceMode() {
        return replaceMode;
    }

    public void showAdjustPanel(final AdjustEffectHandler event) {
        // Uses the same effect_details_layout_height_180 dimension as the filter panel. The event
        // is handed to the delayed runnable so its mode decides the move.
        detailMode = true;
        int editHeight = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getAppContext().getResources().
                getDimension(R.dimen.effect_details_layout_height_180);
        imageTop = (editHeight - panelWidth) / 2;
        visibleHeight = editHeight;
        if (null == currentFragment || !(currentFragment instanceof AdjustFragment)) {
            currentFragment = AdjustFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onAdjustEvent(event);
                }
            }, 100);
        } else {
            onAdjustEvent(event);
        }
    }

    public void handleBack() {
        // Back is handled in priority order. It closes a dragged single panel, then leaves replace
        // mode, then stops if a savable tool fragment is present, then closes a detail panel or
        // the text editor, then stops if the exhibit is savable. Only after all of these does it
        // ask with ExitEditDialog before finishing.
        if (dragging) {
            closeCurrentPanel();
            return;
        }
        if (replaceMode) {
            restoreDefaultPanel();
            return;
        }
        List<Fragment> fragments = view.getFragments();
        if (null != fragments && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // A non-exhibit BaseFragment that reports savable absorbs the back press, with no
                // panel change.
                if ((!(fragment instanceof ExhibitFragment)) && (fragment instanceof BaseFragment) && ((BaseFragment) fragment).isSavable()) {
                    return;
                }
            }
        }
        if (detailMode) {
            onDetailDismissed();
            return;
        }
        if (textPending) {
            closeTextPanel();
            return;
        }
        if (null != fragments && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // A savable ExhibitFragment also absorbs the press, but only after the detail and
                // text panels were checked.
                if ((fragment instanceof ExhibitFragment) && ((ExhibitFragment) fragment).isSavable()) {
                    return;
                }
            }
        }
        new ExitEditDialog(view.getActivity()).setExitListener(new ExitEditDialog.ExitListener() {
            @Override
            public void onExit() {
                finish();
            }
        }).show();
    }

    public void openCrop() {
        // Nothing happens if the current slot holds no photo.
        int currentIndex = EditState.getInstance().getPickIndex();
        Photo pto = EditState.getInstance().getPhoto(currentIndex);
        if (null != pto) {
            String path = pto.getPath();
            File file = new File(path);
            Uri sourceUri = Uri.fromFile(file);
            String outPath = TempFiles.getDir();
            // The destination sits in the temp directory, with the current time in milliseconds
            // prefixed to the source name. For example, photo.jpg at millis 12345 becomes
            // 12345photo.jpg.
            Uri destinationUri = Uri.fromFile(new File(outPath, System.currentTimeMillis() + file.getName()));
            CropActivity.start(view.getActivity(), sourceUri, destinationUri);
        }
    }

    private void restoreDefaultPanel() {
        // Resets the scale to 1 and posts ExportPage alongside the layout restore.
        replaceMode = false;
        view.restorePanelScaled(topBarHeight, panelTop, screenBottom, 1.0f);
        new ExportPage().post();
    }

    public void onCloseRequested() {
        closeCurrentPanel();
    }

    public void releaseResources() {
        // 释放编辑过程中使用的单例缓存和临时文件
        EditState.getInstance().reset();
        AlbumManager.getInstance().reset();
        SelectedPhotos.getInstance().clear();
        FilterManager.getInstance().release();
        AdjustManager.getInstance().release();
        AngleCache.getInstance().clear();
        TempFiles.clear();
    }

    public void showTextInputWith(TextEditEvent event) {
        new TextInputDialog(view.getActivity(), event.getText()).show();
    }

    public void showFilterPanel(final ModeFlags event) {
        // Sets detail mode and sizes the image like the adjust panel. The event's mode picks
        // between moving the panel and sliding in details.
        detailMode = true;
        int editHeight = ScreenUtils.getScreenHeight() - (int) MusicVideoMakerApplication.getAppContext().getResources().
                getDimension(R.dimen.effect_details_layout_height_180);
        imageTop = (editHeight - panelWidth) / 2;
        visibleHeight = editHeight;
        if (null == currentFragment || !(currentFragment instanceof FilterFragment)) {
            currentFragment = FilterFragment.newInstance();
            view.addFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onFilterEvent(event);
                }
            }, 100);
        } else {
            onFilterEvent(event);
        }
    }
}
