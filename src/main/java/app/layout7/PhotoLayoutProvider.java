/*
 * Builds the catalogue of single-photo layouts, picks a view class for whichever layout EditState
 * holds, and reports the one photo's size as displayed. getLayouts creates 41 fresh Layout entries
 * (the fit entry plus ids 11 to 19 and 110 to 140) and also writes the first one into EditState as
 * the current layout with page index 0. createLayoutView reads the layout id back from that shared
 * EditState singleton, so it sees whatever getLayouts or later code last stored. getWidth and
 * getHeight read photo 0 from the same state, decode only the image bounds, and swap the axes when
 * the EXIF orientation includes a quarter turn.
 */
package app.layout7;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout110View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout111View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout112View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout113View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout114View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout115View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout116View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout117View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout118View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout119View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout11View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout120View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout121View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout122View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout123View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout124View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout125View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout126View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout127View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout128View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout129View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout12View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout130View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout131View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout132View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout133View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout134View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout135View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout136View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout137View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout138View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout139View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout13View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout140View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout14View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout15View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout16View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout17View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout18View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout19View;
import com.valrerex.musicvideomaker.photomodule.layout.layout1.Layout1FitView;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.List;

import app.util.CrashReporter;
import cache.EditState;
import app.layout.LayoutFactory;

/**
 * Supplies the single-photo layouts and the views that draw them.
 */
public class PhotoLayoutProvider implements LayoutFactory {

    /**
     * Each createLayoutN method fills a fresh Layout with an id and an icon. The icon name is the
     * id with its leading 1 dropped, so id 128 uses layout_1_28, id 13 uses layout_1_3 and id 110
     * uses layout_1_10.
     */
    private Layout createLayout128() {
        Layout layout = new Layout();
        layout.setId(128);
        layout.setIconRes(R.drawable.layout_1_28);
        // Among these methods, setPremium(true) is called only for ids 117 to 135 and for 140. All
        // the others leave the flag at Layout's default.
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout129() {
        Layout layout = new Layout();
        layout.setId(129);
        layout.setIconRes(R.drawable.layout_1_29);
        layout.setPremium(true);
        return layout;
    }

    /**
     * The icon is layout_1_3, not layout_1_13, because the icon name drops the id's leading 1. Ids
     * 13 and 113 therefore cannot share an icon even though both contain 13.
     */
    private Layout createLayout13() {
        Layout layout = new Layout();
        layout.setId(13);
        layout.setIconRes(R.drawable.layout_1_3);
        return layout;
    }

    private Layout createLayout130() {
        Layout layout = new Layout();
        layout.setId(130);
        layout.setIconRes(R.drawable.layout_1_30);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout131() {
        Layout layout = new Layout();
        layout.setId(131);
        layout.setIconRes(R.drawable.layout_1_31);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout132() {
        Layout layout = new Layout();
        layout.setId(132);
        layout.setIconRes(R.drawable.layout_1_32);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout133() {
        Layout layout = new Layout();
        layout.setId(133);
        layout.setIconRes(R.drawable.layout_1_33);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout134() {
        Layout layout = new Layout();
        layout.setId(134);
        layout.setIconRes(R.drawable.layout_1_34);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout135() {
        Layout layout = new Layout();
        layout.setId(135);
        layout.setIconRes(R.drawable.layout_1_35);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Ids 136 to 139 sit between two premium ranges but are not flagged, and getLayouts places
     * them right after id 16 rather than in numeric order.
     */
    private Layout createLayout136() {
        Layout layout = new Layout();
        layout.setId(136);
        layout.setIconRes(R.drawable.layout_1_36);
        return layout;
    }

    private Layout createLayout137() {
        Layout layout = new Layout();
        layout.setId(137);
        layout.setIconRes(R.drawable.layout_1_37);
        return layout;
    }

    private Layout createLayout138() {
        Layout layout = new Layout();
        layout.setId(138);
        layout.setIconRes(R.drawable.layout_1_38);
        return layout;
    }

    private Layout createLayout139() {
        Layout layout = new Layout();
        layout.setId(139);
        layout.setIconRes(R.drawable.layout_1_39);
        return layout;
    }

    private Layout createLayout14() {
        Layout layout = new Layout();
        layout.setId(14);
        layout.setIconRes(R.drawable.layout_1_4);
        return layout;
    }

    /**
     * Id 140 is the last entry added by getLayouts and is premium, unlike the four ids 136 to 139
     * that come just before it numerically.
     */
    private Layout createLayout140() {
        Layout layout = new Layout();
        layout.setId(140);
        layout.setIconRes(R.drawable.layout_1_40);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout15() {
        Layout layout = new Layout();
        layout.setId(15);
        layout.setIconRes(R.drawable.layout_1_5);
        return layout;
    }

    private Layout createLayout16() {
        Layout layout = new Layout();
        layout.setId(16);
        layout.setIconRes(R.drawable.layout_1_6);
        return layout;
    }

    private Layout createLayout17() {
        Layout layout = new Layout();
        layout.setId(17);
        layout.setIconRes(R.drawable.layout_1_7);
        return layout;
    }

    private Layout createLayout18() {
        Layout layout = new Layout();
        layout.setId(18);
        layout.setIconRes(R.drawable.layout_1_8);
        return layout;
    }

    private Layout createLayout19() {
        Layout layout = new Layout();
        layout.setId(19);
        layout.setIconRes(R.drawable.layout_1_9);
        return layout;
    }

    /**
     * Returns the raw EXIF orientation code of the file at path. A file without the tag yields
     * ORIENTATION_NORMAL through the default argument, and getWidth and getHeight then keep the
     * stored axes.
     */
    private int readExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientationEXIF = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return orientationEXIF;
        } catch (Throwable e) {
            CrashReporter.reportException(e);
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * Id 11 is the first numbered entry in getLayouts, right after the fit entry. Its icon is
     * layout_1_1.
     */
    private Layout createLayout11() {
        Layout layout = new Layout();
        layout.setId(11);
        layout.setIconRes(R.drawable.layout_1_1);
        return layout;
    }

    private Layout createLayout110() {
        Layout layout = new Layout();
        layout.setId(110);
        layout.setIconRes(R.drawable.layout_1_10);
        return layout;
    }

    private Layout createLayout111() {
        Layout layout = new Layout();
        layout.setId(111);
        layout.setIconRes(R.drawable.layout_1_11);
        return layout;
    }

    private Layout createLayout112() {
        Layout layout = new Layout();
        layout.setId(112);
        layout.setIconRes(R.drawable.layout_1_12);
        return layout;
    }

    private Layout createLayout113() {
        Layout layout = new Layout();
        layout.setId(113);
        layout.setIconRes(R.drawable.layout_1_13);
        return layout;
    }

    private Layout createLayout114() {
        Layout layout = new Layout();
        layout.setId(114);
        layout.setIconRes(R.drawable.layout_1_14);
        return layout;
    }

    private Layout createLayout115() {
        Layout layout = new Layout();
        layout.setId(115);
        layout.setIconRes(R.drawable.layout_1_15);
        return layout;
    }

    private Layout createLayout116() {
        Layout layout = new Layout();
        layout.setId(116);
        layout.setIconRes(R.drawable.layout_1_16);
        return layout;
    }

    private Layout createLayout117() {
        Layout layout = new Layout();
        layout.setId(117);
        layout.setIconRes(R.drawable.layout_1_17);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout118() {
        Layout layout = new Layout();
        layout.setId(118);
        layout.setIconRes(R.drawable.layout_1_18);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout119() {
        Layout layout = new Layout();
        layout.setId(119);
        layout.setIconRes(R.drawable.layout_1_19);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout12() {
        Layout layout = new Layout();
        layout.setId(12);
        layout.setIconRes(R.drawable.layout_1_2);
        return layout;
    }

    private Layout createLayout120() {
        Layout layout = new Layout();
        layout.setId(120);
        layout.setIconRes(R.drawable.layout_1_20);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout121() {
        Layout layout = new Layout();
        layout.setId(121);
        layout.setIconRes(R.drawable.layout_1_21);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout122() {
        Layout layout = new Layout();
        layout.setId(122);
        layout.setIconRes(R.drawable.layout_1_22);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout123() {
        Layout layout = new Layout();
        layout.setId(123);
        layout.setIconRes(R.drawable.layout_1_23);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout124() {
        Layout layout = new Layout();
        layout.setId(124);
        layout.setIconRes(R.drawable.layout_1_24);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout125() {
        Layout layout = new Layout();
        layout.setId(125);
        layout.setIconRes(R.drawable.layout_1_25);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout126() {
        Layout layout = new Layout();
        layout.setId(126);
        layout.setIconRes(R.drawable.layout_1_26);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout127() {
        Layout layout = new Layout();
        layout.setId(127);
        layout.setIconRes(R.drawable.layout_1_27);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Width of the single photo as displayed. It throws a RuntimeException with no message when
     * EditState is not in single-photo mode or has no photo at index 0. No size is cached, so each
     * call decodes the file header and reads EXIF again.
     */
    @Override
    public int getWidth() {
        if (!EditState.getInstance().isSinglePhoto()) {
            throw new RuntimeException();
        }
        Photo photo = EditState.getInstance().getPhoto(0);
        if (photo == null) {
            throw new RuntimeException();
        }
        // The empty string is only a starting value, since both branches below overwrite it.
        String path = "";
        // TextUtils.isEmpty is true for both null and "", so a photo with no edited copy falls
        // back to its original path, and an edited copy always wins when one exists.
        if (TextUtils.isEmpty(photo.getEditedPath())) {
            path = photo.getPath();
        } else {
            path = photo.getEditedPath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only parses the header and fills outWidth and
        // outHeight without allocating pixels. If decoding fails, both fields come back as -1 and
        // that value is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // The orientation is read from the same path as the bounds, so the swap below always
        // matches the file whose size was measured.
        int orientation = readExifOrientation(path);
        // A 90 or 270 degree rotation turns the picture on its side, so the stored height becomes
        // the displayed width. For example, a 4000x3000 file tagged ROTATE_90 gives a width of
        // 3000 and a height of 4000. Transpose and transverse also include a quarter turn and swap
        // the axes too; every other orientation value, including the plain mirrored ones, keeps
        // the stored axes.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
            return height;
        } else {
            return width;
        }
    }

    /**
     * Chooses the view class from the id of the layout stored in EditState. Every id created by
     * getLayouts has its own case except the fit entry, so a new layout must be added both to
     * getLayouts and to this switch. Otherwise it silently renders with Layout1FitView.
     */
    @Override
    public LayoutView createLayoutView(Context context) {
        // -1 marks the case where no layout is stored. It is also the id of the fit layout, so
        // both situations reach the default branch.
        int type = -1;
        if (EditState.getInstance().getLayout() != null) {
            type = EditState.getInstance().getLayout().getId();
        }
        // For example, after getLayouts runs, EditState holds the fit layout with id -1, so this
        // switch returns Layout1FitView until something stores another layout.
        switch (type) {
            case 11:
                return new Layout11View(context);


            case 12:
                return new Layout12View(context);


            case 13:
                return new Layout13View(context);


            case 14:
                return new Layout14View(context);


            case 15:
                return new Layout15View(context);


            case 16:
                return new Layout16View(context);


            case 17:
                return new Layout17View(context);


            case 18:
                return new Layout18View(context);


            case 19:
                return new Layout19View(context);


            case 110:
                return new Layout110View(context);


            case 111:
                return new Layout111View(context);


            case 112:
                return new Layout112View(context);


            case 113:
                return new Layout113View(context);


            case 114:
                return new Layout114View(context);


            case 115:
                return new Layout115View(context);


            case 116:
                return new Layout116View(context);


            case 117:
                return new Layout117View(context);


            case 118:
                return new Layout118View(context);


            case 119:
                return new Layout119View(context);


            case 120:
                return new Layout120View(context);


            case 121:
                return new Layout121View(context);


            case 122:
                return new Layout122View(context);


            case 123:
                return new Layout123View(context);


            case 124:
                return new Layout124View(context);


            case 125:
                return new Layout125View(context);


            case 126:
                return new Layout126View(context);


            case 127:
                return new Layout127View(context);


            case 128:
                return new Layout128View(context);


            case 129:
                return new Layout129View(context);


            case 130:
                return new Layout130View(context);


            case 131:
                return new Layout131View(context);


            case 132:
                return new Layout132View(context);


            case 133:
                return new Layout133View(context);


            case 134:
                return new Layout134View(context);


            case 135:
                return new Layout135View(context);


            case 136:
                return new Layout136View(context);


            case 137:
                return new Layout137View(context);


            case 138:
                return new Layout138View(context);


            case 139:
                return new Layout139View(context);


            case 140:
                return new Layout140View(context);


            // Covers -1 and any id with no case, including ids that are not in the list at all.
            default:
                return new Layout1FitView(context);


        }
    }

    /**
     * Height of the single photo as it is displayed, after EXIF rotation. It has the same
     * preconditions and exceptions as getWidth and re-reads the file on every call.
     */
    @Override
    public int getHeight() {
        if (!EditState.getInstance().isSinglePhoto()) {
            throw new RuntimeException();
        }
        // Only index 0 is consulted, in line with the single-photo check just above.
        Photo photo = EditState.getInstance().getPhoto(0);
        if (photo == null) {
            throw new RuntimeException();
        }
        String path = "";
        // Uses the same path choice as getWidth, so both dimensions always come from the same
        // file.
        if (TextUtils.isEmpty(photo.getEditedPath())) {
            path = photo.getPath();
        } else {
            path = photo.getEditedPath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int orientation = readExifOrientation(path);
        // This is the same test as in getWidth with the result swapped the other way. Change
        // both together, or width and height will disagree for rotated photos.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
            return width;
        } else {
            return height;
        }
    }

    /**
     * Builds a new list of new Layout objects on every call, so flags set on a list returned
     * earlier are not carried over. Calling it also resets the shared EditState selection as a
     * side effect.
     */
    @Override
    public List<Layout> getLayouts() {
        List<Layout> layouts = new ArrayList<>();
        // The fit entry must stay first, because index 0 is what gets marked selected and stored
        // in EditState below.
        layouts.add(createFitLayout());
        layouts.add(createLayout11());
        layouts.add(createLayout12());
        layouts.add(createLayout13());
        layouts.add(createLayout14());
        layouts.add(createLayout15());
        layouts.add(createLayout16());
        // Ids 136 to 139 are inserted between 16 and 17, so list position does not follow id
        // order. Code that locates an entry should match on getId(), not on index.
        layouts.add(createLayout136());
        layouts.add(createLayout137());
        layouts.add(createLayout138());
        layouts.add(createLayout139());
        layouts.add(createLayout17());
        layouts.add(createLayout18());
        layouts.add(createLayout19());
        layouts.add(createLayout110());
        layouts.add(createLayout111());
        layouts.add(createLayout112());
        layouts.add(createLayout113());
        layouts.add(createLayout114());
        layouts.add(createLayout115());
        layouts.add(createLayout116());
        // Ids 117 to 135 are added in numeric order and form the contiguous premium run. Id 140
        // follows them at the end of the list.
        layouts.add(createLayout117());
        layouts.add(createLayout118());
        layouts.add(createLayout119());
        layouts.add(createLayout120());
        layouts.add(createLayout121());
        layouts.add(createLayout122());
        layouts.add(createLayout123());
        layouts.add(createLayout124());
        layouts.add(createLayout125());
        layouts.add(createLayout126());
        layouts.add(createLayout127());
        layouts.add(createLayout128());
        layouts.add(createLayout129());
        layouts.add(createLayout130());
        layouts.add(createLayout131());
        layouts.add(createLayout132());
        layouts.add(createLayout133());
        layouts.add(createLayout134());
        layouts.add(createLayout135());
        layouts.add(createLayout140());
        // Only the first entry is marked. The other 40 keep whatever selected value Layout starts
        // with.
        Layout selectedLayout = layouts.get(0);
        selectedLayout.setSelected(true);
        // This overwrites any layout already stored, so calling getLayouts discards an earlier
        // choice and makes createLayoutView fall back to Layout1FitView.
        EditState.getInstance().setLayout(layouts.get(0));
        // The page index is reset together with the layout, so both values start from 0 each time
        // the list is rebuilt.
        EditState.getInstance().setPageIndex(0);
        return layouts;
    }

    /**
     * The fit entry has id -1 and its own icon and is never flagged premium. Its id has no case in
     * createLayoutView, so it is drawn by the default Layout1FitView. Unlike the numbered
     * builders, this method is public.
     */
    public Layout createFitLayout() {
        Layout fitLayout = new Layout();
        fitLayout.setId(-1);
        fitLayout.setIconRes(R.drawable.layout_1_fit);
        return fitLayout;
    }
}
