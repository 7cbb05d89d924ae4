/*
 * Drives the editor screen's bottom panel: each show method picks a fragment, works out a panel
 * height and top offset from the screen height, hands the fragment to the EditorHost, and moves or
 * animates the panel through it. initEditor must run first, because it fills the geometry fields
 * (availableHeight, collapsedY, hiddenY and others) that the show and close methods read, and it
 * starts the LoadingPresenter preload. Two flags track state: panelOpen for the tall detail panels
 * and overlayOpen for the short text overlay. Back handling, dismissal and text-panel requests
 * switch between these two flags. Save clicks are throttled, and resumes rerun a task whose result
 * posts a refresh event.
 */
package app.preview;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.shape.base.PhotoListRefreshEvent;
import app.task.AsyncTaskWrapper;
import app.util.ScreenUtils;
import photoload.PhotoLoadTask;
import cache.EditState;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.common.view.ExitEditDialog;
import com.valrerex.musicvideomaker.musicvideo.PreviewFragment;
import com.valrerex.musicvideomaker.photomodule.add.AddFragment;
import com.valrerex.musicvideomaker.photomodule.background.BackgroundFragment;
import com.valrerex.musicvideomaker.photomodule.filter.FilterFragment;
import com.valrerex.musicvideomaker.photomodule.fit.FitFragment;
import com.valrerex.musicvideomaker.photomodule.frame.FrameFragment;
import com.valrerex.musicvideomaker.photomodule.music.MusicFragment;
import com.valrerex.musicvideomaker.photomodule.sticker.StickerFragment;
import com.valrerex.musicvideomaker.photomodule.text.TextFragment;
import com.valrerex.musicvideomaker.photomodule.text.TextInputDialog;
import com.valrerex.musicvideomaker.photomodule.time.TimeFragment;
import com.valrerex.musicvideomaker.photomodule.transition.TransitionFragment;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import repository.FrameRepository;
import textevent.HideTextInputEvent;
import textevent.UnSelectTextStickerEvent;
import save.SaveEvent;
import editor.FinishCheck;
import host.EditorHost;
import filter.FilterManager;
import app.state.ModeFlags;
import sticker.handler.TextEditEvent;
import selection.SelectedPhotos;

import java.util.List;

// 初始化并管理编辑器页面的 Fragment 面板
// 包含工具栏点击处理、Fragment 切换、流程触发
public class EditorPresenter implements FinishCheck {

    /**
     * All UI work goes through host; this class reads only isFinishing, the activity and the
     * fragment list from it and keeps no views itself.
     */
    private EditorHost host;
    /**
     * Last fragment handed to host.showFragment. Show methods compare its type to choose between
     * moving the existing panel and creating a new fragment. Close methods leave it in place, so
     * reopening the same kind of panel only moves it.
     */
    private BaseFragment currentFragment;
    /**
     * Created in the constructor with this presenter as its FinishCheck, started by initEditor and
     * used by the two flow openers.
     */
    private LoadingPresenter startupLoader;
    /**
     * True from construction so the first onResumeView call returns without running exitCheckTask;
     * that call clears it.
     */
    private boolean skipNextResume;

    // 面板尺寸和位置
    private int panelHeight;
    /**
     * Height left for panel content after the 69 dp header, the toolbar and 30 dp padding; set
     * only in initEditor, so it is 0 before that.
     */
    private int availableHeight;
    /**
     * Top edge passed when restoring the panel and placing the text overlay; it is the 69 dp
     * header converted to px.
     */
    private int headerHeight;
    /**
     * Top of the toolbar (screen height minus toolbar height), passed to restorePanel and
     * hidePanel as the closed position.
     */
    private int collapsedY;
    /**
     * screenBottom and hiddenY both hold the full screen height after initEditor; screenBottom is
     * the start point of move and animate-out calls, and hiddenY is the off-screen position.
     */
    private int screenBottom;
    /**
     * Half the gap between panelHeight and availableHeight, recomputed by each show method and
     * read later by the delayed move runnables.
     */
    private int expandedY;
    private int hiddenY;

    // 面板状态
    private boolean overlayOpen;
    /**
     * Set while a detail panel is open. showTextPanel and restoreEditPanel swap it with
     * overlayOpen, and back handling checks it before the overlay.
     */
    private boolean panelOpen;

    /**
     * One instance kept for the presenter's life and started from onResumeView through
     * runExitTask.
     */
    private PhotoLoadTask exitCheckTask;
    /**
     * Time in ms of the last posted SaveEvent, used by triggerSave's throttle.
     */
    private long lastSaveTime;

    public EditorPresenter(EditorHost host) {
        this.host = host;
        this.startupLoader = new LoadingPresenter(this);
        this.exitCheckTask = new PhotoLoadTask();
        // The listener field's initializer runs before this constructor body, so
        // interstitialListener is already non-null here.
        exitCheckTask.setListener(interstitialListener);

        new Handler();
        skipNextResume = true;
    }

    /**
     * Result and cancellation are handled the same way, so the refresh is posted either way.
     */
    private AsyncTaskWrapper.Listener<String> interstitialListener = new AsyncTaskWrapper.Listener<String>() {
        @Override
        public void onResult(String result) {
            showInterstitial();
        }

        @Override
        public void onCancelled() {
            showInterstitial();
        }
    };

    /**
     * Posts PhotoListRefreshEvent unless the host is finishing, so a task that ends after the
     * screen closes does nothing.
     */
    private void showInterstitial() {
        if (host.isFinishing()) return;
        new PhotoListRefreshEvent().post();
    }

    /**
     * Drops a save requested within 1000 ms of the last posted one. For example, clicks at 0, 600
     * and 1200 ms post at 0 and 1200 only, because the ignored click does not update lastSaveTime.
     */
    private void triggerSave() {
        if (System.currentTimeMillis() - lastSaveTime < 1000L) return;
        lastSaveTime = System.currentTimeMillis();
        new SaveEvent().post();
    }

    /**
     * Does nothing while exitCheckTask.isFinished() is false, so a resume that arrives during a
     * run does not start it again.
     */
    private void runExitTask() {
        if (!exitCheckTask.isFinished()) return;
        exitCheckTask.execute(new Void[0]);
    }

    /**
     * After 250 ms, reopens one panel from what FrameRepository holds, checking background, then
     * frame, then sticker. The first non-null value wins, and if none is set no panel opens.
     */
    private void restoreLastPanel() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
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
        }, 250L);
    }

    /**
     * Sends the panel back to its header, collapsed and hidden positions without clearing
     * currentFragment. Reached from back handling, onPanelDismissed, dismissPanel and a hide text
     * request.
     */
    private void closeDetailPanel() {
        panelOpen = false;
        host.restorePanel(headerHeight, collapsedY, hiddenY);
        // 文本/贴纸面板的特殊处理
        if (currentFragment instanceof TextFragment || currentFragment instanceof StickerFragment) {
            // Only when the last fragment is a text or sticker one: clears the shared EditState
            // finish check and overlay, then posts UnSelectTextStickerEvent.
            EditState.getInstance().setFinishCheck(null);
            EditState.getInstance().setOverlay(null);
            new UnSelectTextStickerEvent().post();
        }
    }

    /**
     * Used by back handling. Unlike dismissPanel, which only hides, it also posts the deselect
     * event.
     */
    private void closeOverlayPanel() {
        hideEditPanel();
        new UnSelectTextStickerEvent().post();
    }

    /**
     * Clears overlayOpen and moves the panel to collapsedY/hiddenY; panelOpen and currentFragment
     * are left as they are.
     */
    private void hideEditPanel() {
        overlayOpen = false;
        host.hidePanel(collapsedY, hiddenY);
    }

    // region FinishCheck

    @Override
    public boolean isFinishing() {
        // Forwarded to the host so LoadingPresenter and its loaders can drop results once the
        // screen is finishing.
        return host.isFinishing();
    }

    // endregion

    // region 面板显示方法

    public void showMusicPanel() {
        panelOpen = true;
        MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight();
        int panelHeightDp = (int) app.getResources().getDimension(
                com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_180);
        // For example, a 2000 px screen with a 540 px dimension gives panelHeight 1460; with
        // availableHeight 1200, expandedY is (1460 - 1200) / 2 = 130. Integer division drops an
        // odd pixel.
        panelHeight = screenHeight - panelHeightDp;
        expandedY = (panelHeight - availableHeight) / 2;
        // If a MusicFragment is already current, the panel is only moved; otherwise a new fragment
        // replaces whatever was shown.
        if (currentFragment != null && currentFragment instanceof MusicFragment) {
            // 已显示面板，直接移动
            host.movePanel(expandedY, screenBottom, panelHeight);
        } else {
            currentFragment = MusicFragment.newInstance();
            host.showFragment(currentFragment);
            // The move is posted 100 ms after showFragment. The runnable reads expandedY and
            // panelHeight when it runs, so a second show call inside that window moves the panel
            // with the newer values.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.movePanel(expandedY, screenBottom, panelHeight);
                        }
                    }, 100L);
        }
    }

    public void showAddPanel() {
        panelOpen = true;
        MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight();
        // The add and sticker panels use the 300 dimension; the other detail panels use 180, so
        // they get a smaller panelHeight.
        int panelHeightDp = (int) app.getResources().getDimension(
                com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_300);
        panelHeight = screenHeight - panelHeightDp;
        expandedY = (panelHeight - availableHeight) / 2;
        if (currentFragment != null && currentFragment instanceof AddFragment) {
            host.movePanel(expandedY, screenBottom, panelHeight);
        } else {
            currentFragment = AddFragment.newInstance();
            host.showFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.movePanel(expandedY, screenBottom, panelHeight);
                        }
                    }, 100L);
        }
    }

    /**
     * Also called from restoreLastPanel's delayed runnable when FrameRepository holds a
     * background.
     */
    public void showBackgroundPanel() {
        panelOpen = true;
        MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight();
        int panelHeightDp = (int) app.getResources().getDimension(
                com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_180);
        panelHeight = screenHeight - panelHeightDp;
        expandedY = (panelHeight - availableHeight) / 2;
        if (currentFragment != null && currentFragment instanceof BackgroundFragment) {
            host.movePanel(expandedY, screenBottom, panelHeight);
        } else {
            currentFragment = BackgroundFragment.newInstance();
            host.showFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.movePanel(expandedY, screenBottom, panelHeight);
                        }
                    }, 100L);
        }
    }

    /**
     * Same flow as showMusicPanel, with TransitionFragment.
     */
    public void showTransitionPanel() {
        panelOpen = true;
        MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight();
        int panelHeightDp = (int) app.getResources().getDimension(
                com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_180);
        panelHeight = screenHeight - panelHeightDp;
        expandedY = (panelHeight - availableHeight) / 2;
        if (currentFragment != null && currentFragment instanceof TransitionFragment) {
            host.movePanel(expandedY, screenBottom, panelHeight);
        } else {
            currentFragment = TransitionFragment.newInstance();
            host.showFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.movePanel(expandedY, screenBottom, panelHeight);
                        }
                    }, 100L);
        }
    }

    /**
     * Same flow as showMusicPanel, with TimeFragment.
     */
    public void showTimePanel() {
        panelOpen = true;
        MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight();
        int panelHeightDp = (int) app.getResources().getDimension(
                com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_180);
        panelHeight = screenHeight - panelHeightDp;
        expandedY = (panelHeight - availableHeight) / 2;
        if (currentFragment != null && currentFragment instanceof TimeFragment) {
            host.movePanel(expandedY, screenBottom, panelHeight);
        } else {
            currentFragment = TimeFragment.newInstance();
            host.showFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.movePanel(expandedY, screenBottom, panelHeight);
                        }
                    }, 100L);
        }
    }

    /**
     * Same flow as showMusicPanel, with FitFragment.
     */
    public void showFitPanel() {
        panelOpen = true;
        MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight();
        int panelHeightDp = (int) app.getResources().getDimension(
                com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_180);
        panelHeight = screenHeight - panelHeightDp;
        expandedY = (panelHeight - availableHeight) / 2;
        if (currentFragment != null && currentFragment instanceof FitFragment) {
            host.movePanel(expandedY, screenBottom, panelHeight);
        } else {
            currentFragment = FitFragment.newInstance();
            host.showFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.movePanel(expandedY, screenBottom, panelHeight);
                        }
                    }, 100L);
        }
    }

    /**
     * Built like the other 180-height panels; a FilterFragment that is already current is only
     * moved.
     */
    public void showFilterPanel(ModeFlags modeFlags) {
        panelOpen = true;
        MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight();
        int panelHeightDp = (int) app.getResources().getDimension(
                com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_180);
        panelHeight = screenHeight - panelHeightDp;
        expandedY = (panelHeight - availableHeight) / 2;
        if (currentFragment != null && currentFragment instanceof FilterFragment) {
            host.movePanel(expandedY, screenBottom, panelHeight);
        } else {
            currentFragment = FilterFragment.newInstance();
            host.showFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.movePanel(expandedY, screenBottom, panelHeight);
                        }
                    }, 100L);
        }
    }

    /**
     * Opens the text dialog prefilled with the edited sticker's text.
     */
    public void showTextInput(TextEditEvent textEdit) {
        new TextInputDialog(host.getActivity(), textEdit.getText()).show();
    }

    /**
     * Opens the same dialog for a new text, starting with no text.
     */
    public void showNewTextInput() {
        new TextInputDialog(host.getActivity(), "").show();
    }

    /**
     * Second choice in restoreLastPanel, after background.
     */
    public void showFramePanel() {
        panelOpen = true;
        MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight();
        int panelHeightDp = (int) app.getResources().getDimension(
                com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_180);
        panelHeight = screenHeight - panelHeightDp;
        expandedY = (panelHeight - availableHeight) / 2;
        if (currentFragment != null && currentFragment instanceof FrameFragment) {
            host.movePanel(expandedY, screenBottom, panelHeight);
        } else {
            currentFragment = FrameFragment.newInstance();
            host.showFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.movePanel(expandedY, screenBottom, panelHeight);
                        }
                    }, 100L);
        }
    }

    /**
     * Third choice in restoreLastPanel; like showAddPanel, it uses the 300 dimension.
     */
    public void showStickerPanel() {
        panelOpen = true;
        MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight();
        int panelHeightDp = (int) app.getResources().getDimension(
                com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_300);
        panelHeight = screenHeight - panelHeightDp;
        expandedY = (panelHeight - availableHeight) / 2;
        if (currentFragment != null && currentFragment instanceof StickerFragment) {
            host.movePanel(expandedY, screenBottom, panelHeight);
        } else {
            currentFragment = StickerFragment.newInstance();
            host.showFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.movePanel(expandedY, screenBottom, panelHeight);
                        }
                    }, 100L);
        }
    }

    public void showTextPanel() {
        // Returns early when the overlay is already up or the text fragment already sits in an
        // open detail panel, so repeated requests do not recreate the fragment or restart the
        // animation.
        if (overlayOpen || (panelOpen && currentFragment instanceof TextFragment)) {
            return;
        }
        overlayOpen = true;
        MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight();
        int panelHeightDp = (int) app.getResources().getDimension(
                com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_80);
        // Uses the 80 dimension and leaves expandedY unchanged, since the overlay is placed by the
        // animate calls and not by movePanel.
        panelHeight = screenHeight - panelHeightDp;
        if (panelOpen) {
            // 有面板打开，从展开动画开始
            panelOpen = false;
            // panelOpen is cleared here, so the two flags do not both stay set; the animation runs
            // from headerHeight to hiddenY after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.animatePanelIn(headerHeight, hiddenY, panelHeight);
                        }
                    }, 100L);
        } else {
            // 从下方显示面板
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.animatePanelOut(screenBottom, panelHeight);
                        }
                    }, 100L);
        }
        // The fragment is swapped at once, before either delayed animation runs.
        currentFragment = TextFragment.newInstance();
        host.showFragment(currentFragment);
    }

    // endregion

    // region Fragment 交互

    public void onResumeView() {
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        // With the add panel current, the task starts 250 ms later; with any other fragment, or
        // none, it runs at once.
        if (currentFragment instanceof AddFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            runExitTask();
                        }
                    }, 250L);
        } else {
            runExitTask();
        }
    }

    public void restoreEditPanel() {
        // Acts only when the text overlay is open. It turns the overlay back into a detail panel
        // sized with the 380 dimension and moves it, without changing currentFragment.
        if (!overlayOpen) return;
        overlayOpen = false;
        panelOpen = true;
        MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight();
        int panelHeightDp = (int) app.getResources().getDimension(
                com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_380);
        panelHeight = screenHeight - panelHeightDp;
        expandedY = (panelHeight - availableHeight) / 2;
        host.movePanel(expandedY, screenBottom, panelHeight);
    }

    public void expandFullPanel() {
        // Moves the panel to y 0 and passes hiddenY, the full screen height, as its size.
        host.movePanel(0, screenBottom, hiddenY);
    }

    public void dismissPanel() {
        // Hides the overlay if it is open. Otherwise it closes a detail panel only when that panel
        // holds the text fragment, so other detail panels stay open.
        if (overlayOpen) {
            hideEditPanel();
        } else if (panelOpen && currentFragment instanceof TextFragment) {
            closeDetailPanel();
        }
    }

    public void onToolbarClick(int viewId) {
        // Ids other than back and save are ignored.
        if (viewId == com.valrerex.musicvideomaker.R.id.back_view) {
            onBack();
        } else if (viewId == com.valrerex.musicvideomaker.R.id.save_view) {
            triggerSave();
        }
    }

    private void onBack() {
        handleBackPress();
    }

    public void handleBackPress() {
        // 检查是否有 Fragment 可以处理
        List<Fragment> fragments = host.getFragments();
        // Back goes first to fragments: the first non-preview BaseFragment whose isSavable() returns
        // true consumes it.
        if (fragments != null && fragments.size() > 0) {
            boolean fragmentHandled = false;
            for (Fragment f : fragments) {
                if (f instanceof PreviewFragment) continue;
                // isSavable() returning true means the fragment handled back, so nothing else runs.
                if (f instanceof BaseFragment && ((BaseFragment) f).isSavable()) {
                    fragmentHandled = true;
                    break;
                }
            }
            if (fragmentHandled) return;
        }
        // If no fragment consumes the press, the detail panel closes before the overlay is
        // considered, so one press closes at most one layer.
        if (panelOpen) {
            closeDetailPanel();
            return;
        }
        if (overlayOpen) {
            closeOverlayPanel();
            return;
        }
        // 检查预览片段
        if (fragments != null && fragments.size() > 0) {
            boolean hasPreview = false;
            for (Fragment f : fragments) {
                if (f instanceof PreviewFragment) {
                    if (((PreviewFragment) f).isPreviewReady()) {
                        hasPreview = true;
                        break;
                    }
                }
            }
            // A preview fragment reporting isPreviewReady() swallows the press; the exit dialog
            // appears only when none does.
            if (hasPreview) return;
        }
        // 无面板可关闭，显示退出确认
        new ExitEditDialog(host.getActivity()).setExitListener(new ExitEditDialog.ExitListener() {
            @Override
            public void onExit() {
                // The host is finished only from the dialog's onExit callback.
                host.finish();
            }
        }).show();
    }

    /**
     * Clears three shared singletons the editor reads, including the FrameRepository that
     * restoreLastPanel consults.
     */
    public void releaseResources() {
        EditState.getInstance().reset();
        FilterManager.getInstance().clear();
        FrameRepository.getInstance().clear();
    }

    // endregion

    // region 事件处理

    public void initEditor() {
        // 检查照片是否已加载
        List<Photo> photos = SelectedPhotos.getInstance().getPhotos();
        // A null or empty selection finishes the host at once, with no geometry set and no loading
        // started.
        if (photos != null && photos.size() > 0) {
            int screenHeight = ScreenUtils.getScreenHeight();
            int headerHeightDp = ScreenUtils.dpToPx(69.0F);
            int toolbarHeight = (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(
                    com.valrerex.musicvideomaker.R.dimen.effect_layout_height);
            int padding = ScreenUtils.dpToPx(30.0F);
            // For example, if dpToPx gives 207 px for the header and 90 px for the padding on a
            // 2000 px screen with a 150 px toolbar, availableHeight is 2000 - 207 - 150 - 90 =
            // 1553.
            availableHeight = screenHeight - headerHeightDp - toolbarHeight - padding;
            host.setPanelSize(ScreenUtils.getScreenWidth(), availableHeight);
            headerHeight = headerHeightDp;
            // These fields must be set before any show or close call reads them; host.initPanels
            // then gets the same header, collapsed and bottom values.
            collapsedY = screenHeight - toolbarHeight;
            screenBottom = screenHeight;
            hiddenY = screenHeight;
            host.initPanels(headerHeightDp, collapsedY, screenHeight);
            // 开始预加载资源
            startupLoader.start();
            // 恢复上次面板
            restoreLastPanel();
        } else {
            host.finish();
        }
    }

    public void openPrimaryFlowFromEditor() {
        // LoadingPresenter passes this on to ResourceLoader, which refreshes EditState's photos
        // and posts CreateFlowEvent.
        startupLoader.openPrimaryFlow();
    }

    public void openSecondaryFlow() {
        // Same path, ending in PreviewFlowEvent.
        startupLoader.openSecondaryFlow();
    }

    public void onPanelDismissed() {
        // Follows the same path as a back press on an open detail panel, including the
        // text/sticker cleanup.
        closeDetailPanel();
    }

    public void onTextPanelRequest(HideTextInputEvent event) {
        // Show puts a new TextFragment into overlay mode without showTextPanel's early-return
        // checks and places it at headerHeight after 100 ms. Hide clears overlayOpen and runs
        // closeDetailPanel, which also clears panelOpen.
        if (event.isShow()) {
            overlayOpen = true;
            MusicVideoMakerApplication app = MusicVideoMakerApplication.getInstance();
            int screenHeight = ScreenUtils.getScreenHeight();
            int panelHeightDp = (int) app.getResources().getDimension(
                    com.valrerex.musicvideomaker.R.dimen.effect_details_layout_height_80);
            panelHeight = screenHeight - panelHeightDp;
            currentFragment = TextFragment.newInstance();
            host.showFragment(currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            host.showTextPanelAt(headerHeight, panelHeight);
                        }
                    }, 100L);
        } else {
            overlayOpen = false;
            closeDetailPanel();
        }
    }

    // endregion
}
