/*
 * Supplies a catalog of layouts and builds the view that matches the layout held in EditState.
 * getLayouts builds sixteen new Layout entries, each with an id and an icon, eight of them flagged
 * premium. It also resets EditState to the first entry. createLayoutView maps EditState's current
 * layout id to one view class, so it reflects whatever was stored there last. Both size getters
 * return the same value, giving a square area.
 */
package layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout1511View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout1512View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout1513View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout1517View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout151View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout1520View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout1521View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout1523View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout1524View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout1527View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout152View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout155View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout156View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout157View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout158View;
import com.valrerex.musicvideomaker.photomodule.layout.layout15.Layout159View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

import cache.EditState;

public class LayoutFactory implements app.layout.LayoutFactory {

    /**
     * Each create method returns a new Layout and nothing is cached, so changes to one returned
     * instance never reach later calls.
     */
    private Layout createLayout151() {
        Layout layout = new Layout();
        layout.setId(151);
        layout.setIconRes(R.drawable.layout_15_1);
        return layout;
    }

    private Layout createLayout152() {
        Layout layout = new Layout();
        layout.setId(152);
        layout.setIconRes(R.drawable.layout_15_2);
        return layout;
    }

    /**
     * Premium entries also call setPremium(true); the others leave the flag at Layout's default.
     */
    private Layout createLayout1520() {
        Layout layout = new Layout();
        layout.setId(1520);
        layout.setIconRes(R.drawable.layout_15_20);
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1521() {
        Layout layout = new Layout();
        layout.setId(1521);
        layout.setIconRes(R.drawable.layout_15_21);
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1523() {
        Layout layout = new Layout();
        layout.setId(1523);
        layout.setIconRes(R.drawable.layout_15_23);
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1524() {
        Layout layout = new Layout();
        layout.setId(1524);
        layout.setIconRes(R.drawable.layout_15_24);
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1527() {
        Layout layout = new Layout();
        layout.setId(1527);
        layout.setIconRes(R.drawable.layout_15_27);
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1512() {
        Layout layout = new Layout();
        layout.setId(1512);
        layout.setIconRes(R.drawable.layout_15_12);
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1513() {
        Layout layout = new Layout();
        layout.setId(1513);
        layout.setIconRes(R.drawable.layout_15_13);
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1511() {
        Layout layout = new Layout();
        layout.setId(1511);
        layout.setIconRes(R.drawable.layout_15_11);
        return layout;
    }

    /**
     * The id is the icon suffix with its underscore removed: 155 uses layout_15_5, and 1511 uses
     * layout_15_11.
     */
    private Layout createLayout155() {
        Layout layout = new Layout();
        layout.setId(155);
        layout.setIconRes(R.drawable.layout_15_5);
        return layout;
    }

    private Layout createLayout156() {
        Layout layout = new Layout();
        layout.setId(156);
        layout.setIconRes(R.drawable.layout_15_6);
        return layout;
    }

    private Layout createLayout157() {
        Layout layout = new Layout();
        layout.setId(157);
        layout.setIconRes(R.drawable.layout_15_7);
        return layout;
    }

    private Layout createLayout158() {
        Layout layout = new Layout();
        layout.setId(158);
        layout.setIconRes(R.drawable.layout_15_8);
        return layout;
    }

    private Layout createLayout159() {
        Layout layout = new Layout();
        layout.setId(159);
        layout.setIconRes(R.drawable.layout_15_9);
        return layout;
    }

    private Layout createLayout1517() {
        Layout layout = new Layout();
        layout.setId(1517);
        layout.setIconRes(R.drawable.layout_15_17);
        layout.setPremium(true);

        return layout;
    }

    @Override
    public int getWidth() {
        // The side is 0.6 of the screen width, truncated to int, e.g. 1080 gives 648; getHeight
        // uses the same formula.
        return (int) (ScreenUtils.getScreenWidth() * 0.6f);
    }

    @Override
    public int getHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.6f);
    }

    @Override
    public LayoutView createLayoutView(Context context) {
        Layout layout = EditState.getInstance().getLayout();
        // 151 is the id used when EditState holds no layout.
        int id = 151;
        if (layout != null) {
            id = layout.getId();
        }
        // Every catalog id except 151 has its own case; 151 falls through to the default. An id
        // outside the catalog, e.g. 153, also gets Layout151View.
        switch (id) {
            case 152:
                return new Layout152View(context);
            case 1511:
                return new Layout1511View(context);
            case 1512:
                return new Layout1512View(context);
            case 1513:
                return new Layout1513View(context);
            case 155:
                return new Layout155View(context);
            case 156:
                return new Layout156View(context);
            case 157:
                return new Layout157View(context);
            case 158:
                return new Layout158View(context);
            case 159:
                return new Layout159View(context);
            case 1517:
                return new Layout1517View(context);
            case 1520:
                return new Layout1520View(context);
            case 1521:
                return new Layout1521View(context);
            case 1523:
                return new Layout1523View(context);
            case 1524:
                return new Layout1524View(context);
            case 1527:
                return new Layout1527View(context);
        }
        return new Layout151View(context);
    }

    @Override
    public List<Layout> getLayouts() {
        // The order of these calls is the order of the returned list: ids 151 to 159 first, then
        // 1511 upwards.
        List<Layout> layouts = new ArrayList<>();
        layouts.add(createLayout151());
        layouts.add(createLayout152());
        layouts.add(createLayout155());
        layouts.add(createLayout156());
        layouts.add(createLayout157());
        layouts.add(createLayout158());
        layouts.add(createLayout159());
        layouts.add(createLayout1511());
        layouts.add(createLayout1512());
        layouts.add(createLayout1513());
        layouts.add(createLayout1517());
        layouts.add(createLayout1520());
        layouts.add(createLayout1521());
        layouts.add(createLayout1523());
        layouts.add(createLayout1524());
        layouts.add(createLayout1527());

        // Every call rebuilds the list, marks the first entry (id 151) as selected, and overwrites
        // EditState's layout and page index. A later createLayoutView therefore builds
        // Layout151View until other code stores a different layout.
        layouts.get(0).setSelected(true);
        EditState.getInstance().setLayout(layouts.get(0));
        EditState.getInstance().setPageIndex(0);

        return layouts;
    }

}
