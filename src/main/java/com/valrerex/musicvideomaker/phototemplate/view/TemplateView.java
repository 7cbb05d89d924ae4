/*
 * Lays out a template's photo slots at fixed positions and tracks which one is selected. setup
 * must be called first. For each item it adds an ItemView cell and, on top of it, a placeholder
 * "add" image of the same size and position; it then adds a full-size preview image and the
 * BorderView overlay, which are drawn above all slots. The selection lives in selectedItem, is
 * mirrored to EditState's pick index and is shown as an outline by the BorderView. Bitmap lists
 * fill the cells by index and hide the placeholders of filled cells.
 */
package com.valrerex.musicvideomaker.phototemplate.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.phototemplate.bean.Item;
import com.valrerex.musicvideomaker.phototemplate.presenter.TemplateEditPresenter;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.List;

import replace.EmptyPhotoTracker;
import cache.EditState;
import templateevents.PhotoSelectTracker;
import templateevent.TemplateItemClickedEvent;
import templateevents.TemplateItemUnselectedEvent;

public class TemplateView extends FrameLayout {

    /**
     * Size set by setup, which onMeasure always applies exactly; it is 0 before setup.
     */
    private int width;

    private int height;

    /**
     * itemViews and itemImages are parallel lists: index i in both belongs to item i.
     */
    private List<ItemView> itemViews = new ArrayList<>();

    private List<ImageView> itemImages = new ArrayList<>();

    private BorderView borderView;

    private ImageView previewImage;

    /**
     * Currently selected cell, or null when nothing is selected.
     */
    private ItemView selectedItem;

    private TemplateEditPresenter presenter;

    public TemplateView(Context context,TemplateEditPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    private void addBorderView(){
        borderView = new BorderView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(borderView,layoutParams);
    }

    private void addPreviewImage(){
        previewImage = new ImageView(getContext());
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(previewImage,layoutParams);
    }

    /**
     * Each placeholder is added after its cell, so it draws above the cell and receives its
     * clicks.
     */
    private void addItems(List<Item>  items){

        if(null == items || items.size() <= 0){
            return;
        }

        int size = items.size();

        for(int i = 0;i < size;i++){

            Item info = items.get(i);

            ItemView layout = new ItemView(getContext());
            layout.setScaleType(ImageView.ScaleType.MATRIX);
            LayoutParams layoutParams = new FrameLayout.LayoutParams(info.getWidth(),info.getHeight());
            layout.setLayoutParams(layoutParams);
            layout.setCallback(itemCallback);
            layout.setX(info.getX());
            layout.setY(info.getY());
            // The Item is kept as the tag so selectItem can hand it to the border overlay.
            layout.setTag(info);
            layout.setBackgroundResource(R.color.black_19_color);
            addView(layout);
            itemViews.add(layout);

            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(info.getWidth(),info.getHeight());
            img.setLayoutParams(layoutParams2);
            img.setOnClickListener(itemClickListener);
            img.setTag(i);
            img.setX(info.getX());
            img.setY(info.getY());
            img.setImageResource(R.drawable.template_add);
            img.setBackgroundResource(R.color.black_e9_color);
            addView(img);
            itemImages.add(img);
        }
    }

    /**
     * Routes cell selection, activation and blank-area taps into this view's selection handling.
     */
    protected ItemView.ItemViewCallback itemCallback = new ItemView.ItemViewCallback() {

        @Override
        public void onItemSelected(com.valrerex.musicvideomaker.photomodule.layout.view.ItemView photoItem) {
            selectItem((ItemView) photoItem,false);
        }

        @Override
        public void onItemActivated(com.valrerex.musicvideomaker.photomodule.layout.view.ItemView photoItem) {
            onItemTapped((ItemView)photoItem);
        }

        @Override
        public void onBlankAreaClick() {
            onClearRequested();
        }
    };

    private void onClearRequested(){
        // While the presenter reports template editing, blank taps do not clear the selection.
        if(presenter.isTemplateEditing()) return;

        clearSelection();

        new TemplateItemUnselectedEvent().post();
    }

    private void onItemTapped(ItemView itemView){

        selectItem(itemView,false);

        new TemplateItemClickedEvent().post();
    }

    /**
     * Selecting the already-selected cell returns early, so no pick index update and no events
     * happen. Otherwise it stores the cell's index as the pick index. Unless quiet, it posts a
     * PhotoSelectTracker or an EmptyPhotoTracker event depending on whether EditState holds a
     * photo at that index, and posts neither when the photo list is shorter. The outline is
     * replaced with the one selected item.
     */
    private void selectItem(ItemView itemView,boolean quietly){

        ItemView previousItem = (ItemView) this.selectedItem;

        if(previousItem == itemView) return;

        if(previousItem != null){
            previousItem.setSelected(false);
        }

        selectedItem = itemView;

        itemView.setSelected(true);

        int position = itemViews.indexOf(itemView);

        EditState.getInstance().setPickIndex(position);

        if(!quietly) {
            List<Photo> photoList = EditState.getInstance().getPhotos();

            if (null != photoList && photoList.size() > position) {
                Photo photo = photoList.get(position);

                if (null != photo) {
                    new PhotoSelectTracker().post();
                } else {
                    new EmptyPhotoTracker().post();
                }
            }
        }

        List<Item> items = new ArrayList<>();
        items.add((Item)itemView.getTag());
        borderView.setItemList(items);

    }

    private View.OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // The tag was set to the slot index in addItems, so it indexes itemViews directly.
            int position = (int) v.getTag();

            ItemView itemView = itemViews.get(position);

            selectItem(itemView,false);
        }
    };

    public void selectItemSilently(ItemView itemView){

        selectItem(itemView,true);
    }

    public void clearSelection(){

        if(null != selectedItem){
            // reset the previous selected TemplateItem
            selectedItem.setSelected(false);
            selectedItem = null;
        }

        // A pick index of -1 means no slot is selected.
        EditState.getInstance().setPickIndex(-1);

        // clear the borders
        borderView.setItemList(new ArrayList<Item>());
    }

    /**
     * Calling setup twice appends a second set of views to the lists.
     */
    public void setup(int width, int height, List<Item> itemList){
        this.width = width;
        this.height = height;

        // add items with add photo icon
        addItems(itemList);

        addPreviewImage();

        addBorderView();
    }

    /**
     * Returns the live list; ItemView derives positions from its order.
     */
    public List<ItemView> getItemViewList(){
        return itemViews;
    }

    public ItemView getSelectedItemView(){
        return selectedItem;
    }

    public void selectItemAt(int position){

        // Positions at or past the end are ignored.
        if(null == itemViews || itemViews.size() <= position) return;

        ItemView itemView = itemViews.get(position);

        if(null != itemView){
            selectItemSilently(itemView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and always measures to the size from setup.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
    }

    /**
     * A null or empty list changes nothing. For each index below the list size, a bitmap is set on
     * the cell and its placeholder is hidden, while a null entry shows the placeholder and leaves
     * the cell's old image. With three cells and the list [b0, null], cell 0 shows b0, cell 1
     * shows its placeholder, and cell 2 is untouched.
     */
    public void setBitmapList(List<Bitmap> bitmaps){

        if(null == bitmaps){
            return;
        }

        int size = bitmaps.size();

        if(size <= 0){
            return;
        }

        for(int i = 0;i<itemViews.size();i++){
            if(i < size) {
                Bitmap bitmap = bitmaps.get(i);

                ItemView itemView = itemViews.get(i);

                if (null != bitmap) {
                    itemView.setImageBitmap(bitmap);
                }

                ImageView imageView = itemImages.get(i);

                if (null == bitmap) {
                    imageView.setVisibility(VISIBLE);
                } else {
                    imageView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Null is ignored; the preview image exists only after setup.
     */
    public void setImage(Bitmap bitmap){

        if(null == bitmap){
            return;
        }

        previewImage.setImageBitmap(bitmap);

    }
}
