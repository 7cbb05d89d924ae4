/*
 * Builds the list of 25 selectable layouts and turns the current selection into a view. getLayouts
 * creates fresh Layout entries, marks the first one selected, and writes it into the shared
 * EditState singleton with page index 0. createLayoutView later reads that singleton to pick the
 * view class. Calling getLayouts therefore resets any earlier choice back to layout 71. Width and
 * height are both 0.9 of the screen width, so the layout area is square.
 */
package app.layout5;

import android.content.Context;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout710View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout712View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout713View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout714View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout715View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout716View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout717View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout718View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout719View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout71View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout720View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout721View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout723View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout725View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout728View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout72View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout739View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout73View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout741View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout743View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout75View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout76View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout77View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout78View;
import com.valrerex.musicvideomaker.photomodule.layout.layout7.Layout79View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.ArrayList;
import java.util.List;

import app.layout.LayoutFactory;
import app.util.ScreenUtils;

import cache.EditState;

/**
 * Supplies layout choices and their views. A type joins 7 with its variant, e.g. type 710 pairs
 * with drawable layout_7_10; every type listed in getLayouts needs a matching case in
 * createLayoutView.
 */
public class LayoutProvider implements LayoutFactory {

    /**
     * Each createLayout helper builds a new Layout on every call, so an entry marked selected in
     * one list never carries into a later list.
     */
    private Layout createLayout77() {
        Layout layout = new Layout();
        layout.setId(77);
        layout.setIconRes(R.drawable.layout_7_7);
        return layout;
    }

    private Layout createLayout78() {
        Layout layout = new Layout();
        layout.setId(78);
        layout.setIconRes(R.drawable.layout_7_8);
        return layout;
    }

    private Layout createLayout79() {
        Layout layout = new Layout();
        layout.setId(79);
        layout.setIconRes(R.drawable.layout_7_9);
        return layout;
    }

    /**
     * Id 71 is also the default: createLayoutView uses it when EditState holds no layout, and
     * getLayouts puts it first so it becomes the selected entry.
     */
    private Layout createLayout71() {
        Layout layout = new Layout();
        layout.setId(71);
        layout.setIconRes(R.drawable.layout_7_1);
        return layout;
    }

    /**
     * From here on the ids have three digits; they still fit the int switch, and none collides
     * with the two-digit ids 71 to 79.
     */
    private Layout createLayout710() {
        Layout layout = new Layout();
        layout.setId(710);
        layout.setIconRes(R.drawable.layout_7_10);
        return layout;
    }

    private Layout createLayout712() {
        Layout layout = new Layout();
        layout.setId(712);
        layout.setIconRes(R.drawable.layout_7_12);
        return layout;
    }

    private Layout createLayout713() {
        Layout layout = new Layout();
        layout.setId(713);
        layout.setIconRes(R.drawable.layout_7_13);
        return layout;
    }

    private Layout createLayout714() {
        Layout layout = new Layout();
        layout.setId(714);
        layout.setIconRes(R.drawable.layout_7_14);
        return layout;
    }

    private Layout createLayout715() {
        Layout layout = new Layout();
        layout.setId(715);
        layout.setIconRes(R.drawable.layout_7_15);
        return layout;
    }

    private Layout createLayout716() {
        Layout layout = new Layout();
        layout.setId(716);
        layout.setIconRes(R.drawable.layout_7_16);
        // Layouts from 716 upward carry the premium flag, while the helpers for 71 through 715
        // never call setPremium.
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout717() {
        Layout layout = new Layout();
        layout.setId(717);
        layout.setIconRes(R.drawable.layout_7_17);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout718() {
        Layout layout = new Layout();
        layout.setId(718);
        layout.setIconRes(R.drawable.layout_7_18);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout719() {
        Layout layout = new Layout();
        layout.setId(719);
        layout.setIconRes(R.drawable.layout_7_19);
        layout.setPremium(true);
        return layout;
    }

    /**
     * The helpers are not declared in id order; the order users see comes only from the add calls
     * in getLayouts.
     */
    private Layout createLayout72() {
        Layout layout = new Layout();
        layout.setId(72);
        layout.setIconRes(R.drawable.layout_7_2);
        return layout;
    }

    private Layout createLayout720() {
        Layout layout = new Layout();
        layout.setId(720);
        layout.setIconRes(R.drawable.layout_7_20);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout721() {
        Layout layout = new Layout();
        layout.setId(721);
        layout.setIconRes(R.drawable.layout_7_21);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout723() {
        Layout layout = new Layout();
        layout.setId(723);
        layout.setIconRes(R.drawable.layout_7_23);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout725() {
        Layout layout = new Layout();
        layout.setId(725);
        layout.setIconRes(R.drawable.layout_7_25);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout728() {
        Layout layout = new Layout();
        layout.setId(728);
        layout.setIconRes(R.drawable.layout_7_28);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout73() {
        Layout layout = new Layout();
        layout.setId(73);
        layout.setIconRes(R.drawable.layout_7_3);
        return layout;
    }

    /**
     * The ids are not contiguous: 74, 711, 722, 724, 726, 727, 729 to 738, 740 and 742 have no
     * helper, no list entry and no switch case.
     */
    private Layout createLayout739() {
        Layout layout = new Layout();
        layout.setId(739);
        layout.setIconRes(R.drawable.layout_7_39);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout741() {
        Layout layout = new Layout();
        layout.setId(741);
        layout.setIconRes(R.drawable.layout_7_41);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout743() {
        Layout layout = new Layout();
        layout.setId(743);
        layout.setIconRes(R.drawable.layout_7_43);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout75() {
        Layout layout = new Layout();
        layout.setId(75);
        layout.setIconRes(R.drawable.layout_7_5);
        return layout;
    }

    private Layout createLayout76() {
        Layout layout = new Layout();
        layout.setId(76);
        layout.setIconRes(R.drawable.layout_7_6);
        return layout;
    }

    @Override
    public int getWidth() {
        // Scales the screen width by 0.9 and truncates the result, so a 1080-pixel screen gives
        // 972.
        return (int) (ScreenUtils.getScreenWidth() * 0.9f);
    }

    /**
     * Creates a new view on each call; the Context goes straight to the chosen view's constructor
     * and is not kept here.
     */
    @Override
    public LayoutView createLayoutView(Context context) {
        // The type comes from the layout stored in the EditState singleton, which getLayouts sets
        // to its first entry; when nothing is stored, the type defaults to 71 instead of throwing.
        int layoutType = EditState.getInstance().getLayout() != null
                ? EditState.getInstance().getLayout().getId() : 71;
        // An unknown type, including one added to getLayouts without a case here, falls through
        // to Layout71View.
        switch (layoutType) {
            // Every id listed by getLayouts has its own case, mapping id N to LayoutNView, so the
            // 25 cases and the 25 list entries correspond one to one.
            case 71:
                return new Layout71View(context);
            case 72:
                return new Layout72View(context);
            case 73:
                return new Layout73View(context);
            case 75:
                return new Layout75View(context);
            case 76:
                return new Layout76View(context);
            case 77:
                return new Layout77View(context);
            case 78:
                return new Layout78View(context);
            case 79:
                return new Layout79View(context);
            case 710:
                return new Layout710View(context);
            case 712:
                return new Layout712View(context);
            case 713:
                return new Layout713View(context);
            case 714:
                return new Layout714View(context);
            case 715:
                return new Layout715View(context);
            case 716:
                return new Layout716View(context);
            case 717:
                return new Layout717View(context);
            case 718:
                return new Layout718View(context);
            case 719:
                return new Layout719View(context);
            case 720:
                return new Layout720View(context);
            case 721:
                return new Layout721View(context);
            case 723:
                return new Layout723View(context);
            case 725:
                return new Layout725View(context);
            case 728:
                return new Layout728View(context);
            case 739:
                return new Layout739View(context);
            case 741:
                return new Layout741View(context);
            case 743:
                return new Layout743View(context);
        }
        return new Layout71View(context);
    }

    @Override
    public int getHeight() {
        // This is also derived from the screen width, so it rises and falls with getWidth and
        // never with the screen height.
        return (int) (ScreenUtils.getScreenWidth() * 0.9f);
    }

    @Override
    public List<Layout> getLayouts() {
        // The add order below is the display order: the 13 free layouts 71 to 715 come first, then
        // the 12 premium ones 716 to 743.
        List<Layout> layouts = new ArrayList<>();
        layouts.add(createLayout71());
        layouts.add(createLayout72());
        layouts.add(createLayout73());
        layouts.add(createLayout75());
        layouts.add(createLayout76());
        layouts.add(createLayout77());
        layouts.add(createLayout78());
        layouts.add(createLayout79());
        layouts.add(createLayout710());
        layouts.add(createLayout712());
        layouts.add(createLayout713());
        layouts.add(createLayout714());
        layouts.add(createLayout715());
        layouts.add(createLayout716());
        layouts.add(createLayout717());
        layouts.add(createLayout718());
        layouts.add(createLayout719());
        layouts.add(createLayout720());
        layouts.add(createLayout721());
        layouts.add(createLayout723());
        layouts.add(createLayout725());
        layouts.add(createLayout728());
        layouts.add(createLayout739());
        layouts.add(createLayout741());
        layouts.add(createLayout743());
        // Marks the first entry, 71, as selected; index 0 always holds a layout because the adds
        // above are fixed.
        layouts.get(0).setSelected(true);
        // As a side effect, the stored layout becomes this list's first object, so a later
        // createLayoutView returns Layout71View until the selection changes, and the stored page
        // index goes back to 0 with it.
        EditState.getInstance().setLayout(layouts.get(0));
        EditState.getInstance().setPageIndex(0);
        return layouts;
    }
}
