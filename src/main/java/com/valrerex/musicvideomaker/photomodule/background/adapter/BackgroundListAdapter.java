/*
 * Shows the row of background choices and turns a tap into one of three outcomes: a rating-unlock
 * dialog, a pending pressed item, or an applied background. onClick routes by status. Items with
 * status 2 go straight to handleBackgroundClick. Any other item is marked status 3, which bind
 * shows as the spinner, and is remembered with its view and reported to the SelectionListener;
 * applyBackground later runs handleBackgroundClick for it with that stored view.
 * handleBackgroundClick branches on type: it writes the choice into the shared EditState singleton
 * and posts a task, posts a panel event carrying a point, or opens the store.
 */
package com.valrerex.musicvideomaker.photomodule.background.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.StoreBackgroundActivity;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Blur;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import repository.FrameRepository;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import background.BlurBackgroundTask;
import backgroundevents.BlurPanelEvent;
import background.ColorBackgroundTask;
import backgroundevents.ColorPanelEvent;
import backgroundevents.GifBackgroundTask;
import backgroundevents.GradientPanelEvent;

import java.util.List;

import cache.EditState;

import app.util.AppPreferences;
import app.util.ScreenUtils;

public class BackgroundListAdapter 
    extends RecyclerView.Adapter<BackgroundListAdapter.BackgroundViewHolder>
    implements View.OnClickListener {

    /**
     * Holds the views of one list item; bind reads the outer adapter's context, text colors and
     * unlocked flag, so it only works as an inner class of this adapter.
     */
    public class BackgroundViewHolder
        extends RecyclerView.ViewHolder {
        
        private ImageView iconView;
        private ImageView lockView;
        private CircularProgressBar downloadingView;
        private View selectedView;
        private TextView nameView;

        public BackgroundViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.icon_view);
            downloadingView = itemView.findViewById(R.id.downloading_view);
            selectedView = itemView.findViewById(R.id.selected_view);
            lockView = itemView.findViewById(R.id.lock_view);
            nameView = itemView.findViewById(R.id.name_view);
        } //BackgroundViewHolder

        /**
         * Item name, icon, selection overlay, text color, lock and spinner are all reset on every
         * bind, because RecyclerView reuses holders and stale visibility would otherwise carry
         * over.
         */
        public void bind(Background background) {
            nameView.setText(background.getName());

            if (background.isSelected()) {
                // A selected blur item shows its dedicated selected icon instead of the overlay,
                // so selectedView stays hidden for it while other selected types show the overlay.
                if (background.getType() == 1) {
                    Glide.with(context)
                         .load(background.getSelectedIcon())
                         .into(iconView);
                    selectedView.setVisibility(View.INVISIBLE);
                } else {
                    // type 5 is loaded from its path
                    if (background.getType() == 5) {
                        Glide.with(context)
                             .load(background.getPath())
                             .into(iconView);
                    } else {
                        Glide.with(context)
                             .load(background.getIcon())
                             .into(iconView);
                    }

                    selectedView.setVisibility(View.VISIBLE);
                }

                nameView.setTextColor(selectedTextColor);
            } else {
                if (background.getType() == 5) {
                    Glide.with(context)
                         .load(background.getPath())
                         .into(iconView);
                } else {
                    Glide.with(context)
                         .load(background.getIcon())
                         .into(iconView);
                }

                selectedView.setVisibility(View.INVISIBLE);

                nameView.setTextColor(normalTextColor);
            } //if-else

            if (background.isPro()) {
                // The lock shows only for pro items while the rating unlock is not granted and
                // getFrom() is not 1; onClick uses the same three-part test to decide whether to
                // open the dialog.
                if (unlocked || background.getFrom() == 1) {
                    lockView.setVisibility(View.INVISIBLE);
                } else {
                    lockView.setVisibility(View.VISIBLE);
                }
            } else {
                lockView.setVisibility(View.INVISIBLE);
            }

            // for download animation
            if (background.getStatus() == 3) {
                // Status 3 is what onClick sets on a pressed item whose status was not 2, so the
                // spinner marks exactly that pending item.
                downloadingView.setVisibility(View.VISIBLE);
            } else {
                downloadingView.setVisibility(View.INVISIBLE);
            } //if-else
        } //bind

    } //BackgroundViewHolder

    /**
     * Receives the item pressed while not yet at status 2, and is told when such a pending press
     * is dropped because another item was tapped.
     */
    public interface SelectionListener {
        public abstract void onBackgroundSelected(Background selectedBackground);
        public abstract void onSelectionCleared();
    } //SelectionListener

    private List<Background> backgrounds;
    private LayoutInflater inflater;

    /**
     * The background last applied by handleBackgroundClick or selectBackground; while it is null,
     * the isSelected flags in the list are scanned instead to find the one to unmark.
     */
    private Background appliedBackground;
    /**
     * Item tapped while its status was not 2 and still waiting; cleared by clearPressedBackground,
     * applyBackground, or a tap on a different item.
     */
    private Background pressedBackground;
    private SelectionListener selectionListener;
    /**
     * View of the last pressed item, kept so applyBackground can compute panel coordinates from
     * its left and top later.
     */
    private View clickedView;

    private Context context;

    private int normalTextColor;
    private int selectedTextColor;

    /**
     * Offsets from an item's top-left corner to the point sent with panel events: half of the 70
     * dp icon across (35 dp), and 44 dp plus half of 50 dp down (69 dp).
     */
    private int iconOffsetX;
    private int iconOffsetY;

    /**
     * Read once from preferences here and re-read only when the rating dialog reports an unlock.
     */
    private boolean unlocked;

    public BackgroundListAdapter(Context context) {
        this.context = context;

        this.inflater = LayoutInflater.from(context);

        this.normalTextColor = this.context.getResources().getColor(R.color.black_55_color);
        this.selectedTextColor = this.context.getResources().getColor(R.color.black_dd_color);

        int iconSize = ScreenUtils.dpToPx(70);
        iconOffsetX = iconSize / 2;
        iconOffsetY = ScreenUtils.dpToPx(44) + ScreenUtils.dpToPx(50) / 2;

        // Loading the flag at construction means a list built after the user unlocked shows no
        // locks from the start.
        unlocked = AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
    } //BackgroundListAdapter

    @Override
    public int getItemCount() {
        return backgrounds == null ? 0 : backgrounds.size();
    } //getItemCount

    @Override
    public void onClick(View view) {
        // The tag is the adapter position set in onBindViewHolder.
        int index = (Integer)view.getTag();
        Background background = getBackground(index);

        // Locked pro items open the rating dialog instead of being selected; on unlock the flag is
        // re-read and the whole list redrawn 3000 ms later on the main thread so the lock icons
        // disappear.
        if (background.isPro() && !unlocked && background.getFrom() != 1) {
            RatingToUnlockDialog dialog = new RatingToUnlockDialog(context);
            dialog.setUnlockCallback(new RatingToUnlockDialog.UnlockCallback() {
                @Override
                public void onUnlocked() {
                    unlocked = AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BackgroundListAdapter.this.notifyDataSetChanged();
                        }
                    }, 3000);
                } //onUnlocked
            });
            dialog.show();
            return;
        }

        // Tapping the item already pending does nothing. Tapping another one drops the pending
        // item, and if it never reached status 2 its status goes back to 1 and the listener hears
        // onSelectionCleared.
        if (pressedBackground != null) {
            if (pressedBackground.equals(background)) {
                return;
            } else {
                if (pressedBackground.getStatus() != 2) {
                    if (selectionListener != null) {
                        selectionListener.onSelectionCleared();
                    } //if

                    pressedBackground.setStatus(1);
                } //if

                pressedBackground = null;
            } //if-else
        } //if

        // Status 2 items are applied at once; any other status makes the item pending with status
        // 3 and hands it to the listener, keeping its view for applyBackground.
        if (background.getStatus() == 2) {
            handleBackgroundClick(background, view);
        } else {
            pressedBackground = background;
            background.setStatus(3);
            clickedView = view;

            if (selectionListener != null) {
                selectionListener.onBackgroundSelected(pressedBackground);
            }
        } //if-else

        notifyDataSetChanged();
    } //onClick

    // types: 1 blur, 2 color, 3 color panel, 4 gradient panel, 5 gif, 6 store
    private void handleBackgroundClick(Background clickedBackground, View clickedView) {
        // A null item can arrive through applyBackground or selectBackground-style callers, and is
        // ignored.
        if (clickedBackground == null) {
            return;
        }

        // Only blur and plain color items go through the single-selection bookkeeping below;
        // panel, gif and store types leave appliedBackground and the selected flags untouched.
        if (clickedBackground.getType() == 1
            || clickedBackground.getType() == 2) {

            // Tapping the blur item when it is already applied opens the blur panel at the item's
            // point instead of reapplying it.
            if (clickedBackground.getType() == 1
                && clickedBackground.isSelected()) {

                int left = clickedView.getLeft();
                int top = clickedView.getTop();

                int x = left + iconOffsetX;
                int y = top + iconOffsetY;

                BlurPanelEvent panelEvent = new BlurPanelEvent(x, y);
                panelEvent.post();

                return;
            }

            // The rest of this bookkeeping keeps at most one item flagged: a repeat tap on the
            // applied id stops before EditState is touched.
            if (appliedBackground == null) {
                for (Background background : backgrounds) {
                    if (background.isSelected()) {
                        // background.isSelected() is true, which means this background
                        // has been applied before, so we need mark it as unselected
                        background.setSelected(false);
                        break;
                    }
                } //for
            } else {
                if (appliedBackground.getId() == clickedBackground.getId()) {
                    // the new background has been selected before
                    return;
                } else {
                    // mark the previous selected background as unselected
                    appliedBackground.setSelected(false);
                }
            } //if-else
        } //if

        if (clickedBackground.getType() == 1) {
            clickedBackground.setSelected(true);
            appliedBackground = clickedBackground;

            // An existing blur in EditState is reused so its path and sampling survive; a new one
            // defaults to the first photo's path and sampling 2.
            Blur blur = EditState.getInstance().getBlur();
            if (blur == null) {
                blur = new Blur();
                Photo refPhoto = EditState.getInstance().getPhoto(0);
                if (refPhoto != null) {
                    blur.setPath(refPhoto.getPath());
                }
                blur.setSampling(2);
            }

            // Applying blur clears color, gradient and texture, so EditState holds only one
            // background source at a time.
            EditState.getInstance().setBackground(clickedBackground);
            EditState.getInstance().setBlur(blur);
            EditState.getInstance().setColor(null);
            EditState.getInstance().setGradient(null);
            EditState.getInstance().setTexture(null);

            BlurBackgroundTask blurBackgroundTask = new BlurBackgroundTask();
            blurBackgroundTask.post();

            notifyDataSetChanged();
        } else if (clickedBackground.getType() == 2) {
            clickedBackground.setSelected(true);
            appliedBackground = clickedBackground;

            // Same reset as the blur branch, minus the Blur, followed by a ColorBackgroundTask.
            EditState.getInstance().setBackground(clickedBackground);
            EditState.getInstance().setColor(null);
            EditState.getInstance().setGradient(null);
            EditState.getInstance().setTexture(null);

            ColorBackgroundTask colorBackground = new ColorBackgroundTask();
            colorBackground.post();

            notifyDataSetChanged();
        } else if (clickedBackground.getType() == 3) {
            // Types 3, 4 and 5 only post an event with the item and its point; for example, an
            // item at left 200 px and top 0 gives x = 200 + 35 dp in px and y = 69 dp in px. They
            // change neither selection nor EditState here.
            int left = clickedView.getLeft();
            int top = clickedView.getTop();

            int x = left + iconOffsetX;
            int y = top + iconOffsetY;

            ColorPanelEvent panelEvent = new ColorPanelEvent(clickedBackground, x, y);
            panelEvent.post();
        } else if (clickedBackground.getType() == 4) {
            int left = clickedView.getLeft();
            int top = clickedView.getTop();

            int x = left + iconOffsetX;
            int y = top + iconOffsetY;

            GradientPanelEvent panelEvent = new GradientPanelEvent(clickedBackground, x, y);
            panelEvent.post();
        } else if (clickedBackground.getType() == 5) {
            int left = clickedView.getLeft();
            int top = clickedView.getTop();

            int x = left + iconOffsetX;
            int y = top + iconOffsetY;

            GifBackgroundTask gifBackground 
                = new GifBackgroundTask(clickedBackground, x, y);
            gifBackground.post();
        } else if (clickedBackground.getType() == 6) {
            // The store entry clears the frame repository before opening the store screen.
            FrameRepository.getInstance().clear();
            StoreBackgroundActivity.start(context);
        } //if-else
    } //handleBackgroundClick

    /**
     * Returns null only when no list is set; an out-of-range index on a set list throws from
     * List.get.
     */
    public Background getBackground(int position) {
        return backgrounds == null ? null : backgrounds.get(position);
    } //getBackground

    /**
     * Only the pending reference is cleared; the item's status is left as it is.
     */
    public void clearPressedBackground() {
        pressedBackground = null;
        notifyDataSetChanged();
    } //clearPressedBackground

    /**
     * Finishes a pending press. The pending reference is cleared first so a later tap is not
     * compared with it, then the item is applied with the view stored at press time.
     */
    public void applyBackground(Background selectedBackground) {
        pressedBackground = null;

        handleBackgroundClick(selectedBackground, clickedView);

        notifyDataSetChanged();
    } //applyBackground

    @Override
    public void onBindViewHolder(BackgroundViewHolder backgroundViewHolder, int index) {
        Background background = getBackground(index); 
        backgroundViewHolder.bind(background);

        // onClick reads this position tag back; one shared listener serves every item.
        backgroundViewHolder.itemView.setTag(index);
        backgroundViewHolder.itemView.setOnClickListener(this);
    } //onBindViewHolder

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.background_list_item, parent, false);
        return new BackgroundViewHolder(view);
    } //onCreateViewHolder

    /**
     * Marks a background as applied, using the same unmark-previous rules as
     * handleBackgroundClick, but posts no task and leaves EditState alone.
     */
    public void selectBackground(Background background) {
        if (background == null) {
            return;
        }

        if (appliedBackground == null) {
            for (Background item : backgrounds) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    break;
                } //if
            } //for
        } else {
            if (appliedBackground.getId() == background.getId()) {
                // the new background has been selected before
                return;
            } else {
                // mark the previous selected background as unselected
                appliedBackground.setSelected(false);
            }
        } //if-else

        background.setSelected(true);
        appliedBackground = background;

        notifyDataSetChanged();
    } //selectBackground
    
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    } //setSelectionListener

    /**
     * The list is kept by reference, so the flag and status changes made here land on the caller's
     * Background objects.
     */
    public void setBackgrounds(List<Background> backgrounds) {
        this.backgrounds = backgrounds;

        notifyDataSetChanged();
    } //setBackgrounds
    
} //BackgroundListAdapter
