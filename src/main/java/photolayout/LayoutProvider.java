/*
 * Builds the catalogue of 28 photo layouts and creates the view for the one that is current.
 * getLayouts creates each Layout through its own factory method, which sets an integer id and an
 * icon drawable, plus a premium flag on the last 12. It then selects the first entry and records
 * it in the shared EditState singleton together with page index 0. createLayoutView later reads
 * the id of EditState's current layout and maps it to the matching LayoutView subclass, so the ids
 * set here and the case labels there must stay in step. getWidth and getHeight both report the
 * screen width.
 */
package photolayout;

import android.content.Context;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout510View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout511View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout512View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout513View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout514View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout515View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout516View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout517View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout518View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout519View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout51View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout521View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout523View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout524View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout525View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout526View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout52View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout53View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout542View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout543View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout544View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout54View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout55View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout561View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout56View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout57View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout58View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.Layout59View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

import cache.EditState;

import app.layout.LayoutFactory;

/**
 * Holds no fields, so any state these methods depend on lives in EditState.
 */
public class LayoutProvider implements LayoutFactory {

    /**
     * Returns a new list on every call, in a fixed order that decides each entry's index: index 0
     * is id 51, index 9 is id 510 and index 27 is id 561. Because the method also writes to
     * EditState, each call makes the first entry the current layout again.
     */
    @Override
    public List<Layout> getLayouts() {
        List<Layout> layouts = new ArrayList<Layout>();
        layouts.add(createLayout51());
        layouts.add(createLayout52());
        layouts.add(createLayout53());
        layouts.add(createLayout54());
        layouts.add(createLayout55());
        layouts.add(createLayout56());
        layouts.add(createLayout57());
        layouts.add(createLayout58());
        layouts.add(createLayout59());
        layouts.add(createLayout510());
        layouts.add(createLayout511());
        layouts.add(createLayout512());
        layouts.add(createLayout513());
        layouts.add(createLayout514());
        layouts.add(createLayout515());
        layouts.add(createLayout516());
        layouts.add(createLayout517());
        layouts.add(createLayout518());
        layouts.add(createLayout519());
        layouts.add(createLayout521());
        layouts.add(createLayout523());
        layouts.add(createLayout524());
        layouts.add(createLayout525());
        layouts.add(createLayout526());
        layouts.add(createLayout542());
        layouts.add(createLayout543());
        layouts.add(createLayout544());
        layouts.add(createLayout561());

        // The first layout starts selected and becomes the current one.
        layouts.get(0).setSelected(true);

        // The object stored here is the same one just marked selected, so the list and EditState
        // share a single instance. A createLayoutView call made after this builds Layout51View
        // unless the current layout is changed in between.
        EditState.getInstance().setLayout(layouts.get(0));
        // The page index is reset along with the layout, so an earlier page position does not
        // survive a fresh call to getLayouts.
        EditState.getInstance().setPageIndex(0);

        return layouts;
    }

    /**
     * The factory methods from here through createLayout516 set only the id and the icon, so those
     * layouts keep whatever premium value Layout starts with.
     */
    private Layout createLayout51() {
        Layout layout = new Layout();
        layout.setId(51);
        layout.setIconRes(R.drawable.layout_5_1);
        return layout;
    }

    private Layout createLayout52() {
        Layout layout = new Layout();
        layout.setId(52);
        layout.setIconRes(R.drawable.layout_5_2);
        return layout;
    }

    private Layout createLayout53() {
        Layout layout = new Layout();
        layout.setId(53);
        layout.setIconRes(R.drawable.layout_5_3);
        return layout;
    }

    private Layout createLayout54() {
        Layout layout = new Layout();
        layout.setId(54);
        layout.setIconRes(R.drawable.layout_5_4);
        return layout;
    }

    private Layout createLayout55() {
        Layout layout = new Layout();
        layout.setId(55);
        layout.setIconRes(R.drawable.layout_5_5);
        return layout;
    }

    private Layout createLayout56() {
        Layout layout = new Layout();
        layout.setId(56);
        layout.setIconRes(R.drawable.layout_5_6);
        return layout;
    }

    private Layout createLayout57() {
        Layout layout = new Layout();
        layout.setId(57);
        layout.setIconRes(R.drawable.layout_5_7);
        return layout;
    }

    private Layout createLayout58() {
        Layout layout = new Layout();
        layout.setId(58);
        layout.setIconRes(R.drawable.layout_5_8);
        return layout;
    }

    private Layout createLayout59() {
        Layout layout = new Layout();
        layout.setId(59);
        layout.setIconRes(R.drawable.layout_5_9);
        return layout;
    }

    /**
     * The ids are not consecutive integers: 510 comes right after 59, so an id cannot be worked
     * out from a list position by arithmetic.
     */
    private Layout createLayout510() {
        Layout layout = new Layout();
        layout.setId(510);
        layout.setIconRes(R.drawable.layout_5_10);
        return layout;
    }

    private Layout createLayout511() {
        Layout layout = new Layout();
        layout.setId(511);
        layout.setIconRes(R.drawable.layout_5_11);
        return layout;
    }

    private Layout createLayout512() {
        Layout layout = new Layout();
        layout.setId(512);
        layout.setIconRes(R.drawable.layout_5_12);
        return layout;
    }

    private Layout createLayout513() {
        Layout layout = new Layout();
        layout.setId(513);
        layout.setIconRes(R.drawable.layout_5_13);
        return layout;
    }

    private Layout createLayout514() {
        Layout layout = new Layout();
        layout.setId(514);
        layout.setIconRes(R.drawable.layout_5_14);
        return layout;
    }

    private Layout createLayout515() {
        Layout layout = new Layout();
        layout.setId(515);
        layout.setIconRes(R.drawable.layout_5_15);
        return layout;
    }

    private Layout createLayout516() {
        Layout layout = new Layout();
        layout.setId(516);
        layout.setIconRes(R.drawable.layout_5_16);
        return layout;
    }

    /**
     * From 517 onward every layout calls setPremium(true). Ids 51 to 516 never call it.
     */
    private Layout createLayout517() {
        Layout layout = new Layout();
        layout.setId(517);
        layout.setIconRes(R.drawable.layout_5_17);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout518() {
        Layout layout = new Layout();
        layout.setId(518);
        layout.setIconRes(R.drawable.layout_5_18);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout519() {
        Layout layout = new Layout();
        layout.setId(519);
        layout.setIconRes(R.drawable.layout_5_19);
        layout.setPremium(true);
        return layout;
    }

    /**
     * No factory exists for id 520 or 522, and the switch has no case for them either; a current
     * layout with either id falls to the default branch and gets Layout51View.
     */
    private Layout createLayout521() {
        Layout layout = new Layout();
        layout.setId(521);
        layout.setIconRes(R.drawable.layout_5_21);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout523() {
        Layout layout = new Layout();
        layout.setId(523);
        layout.setIconRes(R.drawable.layout_5_23);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout524() {
        Layout layout = new Layout();
        layout.setId(524);
        layout.setIconRes(R.drawable.layout_5_24);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout525() {
        Layout layout = new Layout();
        layout.setId(525);
        layout.setIconRes(R.drawable.layout_5_25);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout526() {
        Layout layout = new Layout();
        layout.setId(526);
        layout.setIconRes(R.drawable.layout_5_26);
        layout.setPremium(true);
        return layout;
    }

    /**
     * The ids jump from 526 to 542 here and from 544 to 561 below. Every id that is present needs
     * a matching case in createLayoutView, or it will silently render as Layout51View.
     */
    private Layout createLayout542() {
        Layout layout = new Layout();
        layout.setId(542);
        layout.setIconRes(R.drawable.layout_5_42);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout543() {
        Layout layout = new Layout();
        layout.setId(543);
        layout.setIconRes(R.drawable.layout_5_43);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout544() {
        Layout layout = new Layout();
        layout.setId(544);
        layout.setIconRes(R.drawable.layout_5_44);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout561() {
        Layout layout = new Layout();
        layout.setId(561);
        layout.setIconRes(R.drawable.layout_5_61);
        layout.setPremium(true);
        return layout;
    }

    @Override
    public int getWidth() {
        // Reads the value from ScreenUtils on every call rather than caching it, so the result
        // follows whatever that helper reports at call time.
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getHeight() {
        // Returns the screen width rather than the height, so both getters always give the same
        // number and the reported area is square.
        return ScreenUtils.getScreenWidth();
    }

    /**
     * Two paths lead to Layout51View: no current layout in EditState, or an id without a case
     * label. For example, id 523 returns Layout523View, while id 520 reaches the default branch
     * and returns Layout51View.
     */
    @Override
    public LayoutView createLayoutView(Context context) {
        int type;
        // Only the id is read; the layout's selected and premium flags have no effect on which
        // view is built.
        if (EditState.getInstance().getLayout() != null) {
            type = EditState.getInstance().getLayout().getId();
        } else {
            type = 51;
        }
        // Each call builds a new view bound to the given context, and nothing is cached between
        // calls.
        switch (type) {
            case 51:
                return new Layout51View(context);
            case 52:
                return new Layout52View(context);
            case 53:
                return new Layout53View(context);
            case 54:
                return new Layout54View(context);
            case 55:
                return new Layout55View(context);
            case 56:
                return new Layout56View(context);
            case 57:
                return new Layout57View(context);
            case 58:
                return new Layout58View(context);
            case 59:
                return new Layout59View(context);
            case 510:
                return new Layout510View(context);
            case 511:
                return new Layout511View(context);
            case 512:
                return new Layout512View(context);
            case 513:
                return new Layout513View(context);
            case 514:
                return new Layout514View(context);
            case 515:
                return new Layout515View(context);
            case 516:
                return new Layout516View(context);
            case 517:
                return new Layout517View(context);
            case 518:
                return new Layout518View(context);
            case 519:
                return new Layout519View(context);
            case 521:
                return new Layout521View(context);
            case 523:
                return new Layout523View(context);
            case 524:
                return new Layout524View(context);
            case 525:
                return new Layout525View(context);
            case 526:
                return new Layout526View(context);
            case 542:
                return new Layout542View(context);
            case 543:
                return new Layout543View(context);
            case 544:
                return new Layout544View(context);
            case 561:
                return new Layout561View(context);
            default:
                return new Layout51View(context);
        }
    }
}
