/*
 * Supplies the layout-17 family: a square drawing area sized from screen width, a list of twelve
 * layout entries, and a view for whichever layout EditState currently holds. getLayouts builds
 * every entry with an id and an icon, flags the last six as premium, and writes the first entry
 * into EditState with page index 0. createLayoutView reads that shared layout id back to choose
 * the view class, so the order of calls matters. Calling getLayouts and then createLayoutView
 * yields Layout171View unless another layout is stored in between.
 */
package layout;

import android.content.Context;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout1711View;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout1714View;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout1715View;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout1716View;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout1717View;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout171View;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout1721View;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout1723View;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout1729View;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout1731View;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout1732View;
import com.valrerex.musicvideomaker.photomodule.layout.layout17.Layout173View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

import cache.EditState;

import app.layout.LayoutFactory;

public class Layout17Factory implements LayoutFactory {
    /**
     * The result is 60% of screen width, truncated to an int: a 1080 px wide screen gives 648.
     * getHeight returns the same value, so the area is square.
     */
    @Override
    public int getWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.6f);
    }

    @Override
    public LayoutView createLayoutView(Context context) {
        int type;
        // When EditState holds no layout, for example before getLayouts has stored one, the id
        // falls back to 171.
        if (EditState.getInstance().getLayout() != null) {
            type = EditState.getInstance().getLayout().getId();
        } else {
            type = 171;
        }

        switch (type) {
            case 171:
            // Any id not listed below, such as a layout from another factory left in EditState,
            // also gets Layout171View.
            default:
                return new Layout171View(context);
            case 173:
                return new Layout173View(context);
            case 1711:
                return new Layout1711View(context);
            case 1714:
                return new Layout1714View(context);
            case 1715:
                return new Layout1715View(context);
            case 1716:
                return new Layout1716View(context);
            case 1717:
                return new Layout1717View(context);
            case 1721:
                return new Layout1721View(context);
            case 1723:
                return new Layout1723View(context);
            case 1729:
                return new Layout1729View(context);
            case 1731:
                return new Layout1731View(context);
            case 1732:
                return new Layout1732View(context);
        }
    }

    @Override
    public int getHeight() {
        // Same value as getWidth, 60% of screen width in pixels.
        return (int) (ScreenUtils.getScreenWidth() * 0.6f);
    }

    @Override
    public List<Layout> getLayouts() {
        List<Layout> layouts = new ArrayList<>();

        // The insertion order sets the display order and decides which entry sits at index 0, the
        // default selection.
        layouts.add(createLayout171());
        layouts.add(createLayout173());
        layouts.add(createLayout1711());
        layouts.add(createLayout1714());
        layouts.add(createLayout1715());
        layouts.add(createLayout1716());
        layouts.add(createLayout1717());
        layouts.add(createLayout1721());
        layouts.add(createLayout1723());
        layouts.add(createLayout1729());
        layouts.add(createLayout1731());
        layouts.add(createLayout1732());

        // The first layout starts out selected
        layouts.get(0).setSelected(true);
        // Every call stores the first entry again and resets the page index to 0, replacing
        // whatever layout was chosen before. A createLayoutView call that follows will therefore
        // build Layout171View.
        EditState.getInstance().setLayout(layouts.get(0));
        EditState.getInstance().setPageIndex(0);
        return layouts;
    }

    /**
     * Each builder sets only an id and an icon resource. The id is the value createLayoutView
     * switches on, so a new builder needs a matching case there or it falls back to 171.
     */
    private Layout createLayout171() {
        Layout layout = new Layout();
        layout.setId(171);
        layout.setIconRes(R.drawable.layout_17_1);

        return layout;
    }

    private Layout createLayout173() {
        Layout layout = new Layout();
        layout.setId(173);
        layout.setIconRes(R.drawable.layout_17_3);

        return layout;
    }

    private Layout createLayout1711() {
        Layout layout = new Layout();
        layout.setId(1711);
        layout.setIconRes(R.drawable.layout_17_11);

        return layout;
    }

    private Layout createLayout1714() {
        Layout layout = new Layout();
        layout.setId(1714);
        layout.setIconRes(R.drawable.layout_17_14);

        return layout;
    }

    private Layout createLayout1715() {
        Layout layout = new Layout();
        layout.setId(1715);
        layout.setIconRes(R.drawable.layout_17_15);

        return layout;
    }

    private Layout createLayout1716() {
        Layout layout = new Layout();
        layout.setId(1716);
        layout.setIconRes(R.drawable.layout_17_16);

        return layout;
    }

    private Layout createLayout1717() {
        Layout layout = new Layout();
        layout.setId(1717);
        layout.setIconRes(R.drawable.layout_17_17);
        // This entry and the five after it call setPremium(true); the first six builders never
        // call it.
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1721() {
        Layout layout = new Layout();
        layout.setId(1721);
        layout.setIconRes(R.drawable.layout_17_21);
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1723() {
        Layout layout = new Layout();
        layout.setId(1723);
        layout.setIconRes(R.drawable.layout_17_23);
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1729() {
        Layout layout = new Layout();
        layout.setId(1729);
        layout.setIconRes(R.drawable.layout_17_29);
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1731() {
        Layout layout = new Layout();
        layout.setId(1731);
        layout.setIconRes(R.drawable.layout_17_31);
        layout.setPremium(true);

        return layout;
    }

    private Layout createLayout1732() {
        Layout layout = new Layout();
        layout.setId(1732);
        layout.setIconRes(R.drawable.layout_17_32);
        layout.setPremium(true);

        return layout;
    }
}
