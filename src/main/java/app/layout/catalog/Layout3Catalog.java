/*
 * Supplies one family of layouts, with ids 31 to 36 and 311 to 356 with gaps, to the editor. It
 * gives a list of layout descriptors for a picker and a view for whichever descriptor is current.
 * getLayouts builds each descriptor through a private builder, marks the first one selected, and
 * stores it in the shared EditState singleton along with page index 0. createLayoutView later
 * reads the layout back from that EditState and switches on its id to build a view, so the last
 * selection written there decides what appears. Width and height both come from the screen width,
 * which gives a square area.
 */
package app.layout.catalog;

import android.content.Context;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout311View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout312View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout313View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout314View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout315View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout316View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout317View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout318View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout319View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout31View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout320View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout321View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout322View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout323View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout324View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout325View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout326View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout327View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout328View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout329View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout32View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout330View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout331View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout332View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout335View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout336View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout337View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout338View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout339View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout33View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout340View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout345View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout346View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout347View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout348View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout349View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout34View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout352View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout353View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout354View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout355View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout356View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout35View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout36View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

import cache.EditState;

import app.layout.LayoutFactory;

/**
 * Holds no fields of its own, and each call to getLayouts makes fresh Layout objects. The only
 * state shared between its methods is the EditState singleton, which getLayouts writes and
 * createLayoutView reads.
 */
public class Layout3Catalog implements LayoutFactory {
    /**
     * Builders for ids 327 to 356 set the premium flag to true. Those for 31 to 36 and 311 to 326
     * never call setPremium, so they keep whatever default Layout gives that flag. Apart from that
     * flag, each builder only pairs an id with an icon.
     */
    private Layout buildLayout327(){
        Layout layout = new Layout();
        // The id stored here is the value createLayoutView later switches on, so it must match one
        // of the cases there, or the default view is used instead.
        layout.setId(327);
        // Icons are named from the id's digits after the leading 3: id 327 uses layout_3_27, id
        // 356 uses layout_3_56, and a two-digit id such as 34 uses layout_3_4. An icon name alone
        // never tells a one-digit suffix from a two-digit one, so both forms must stay in step
        // with the id.
        layout.setIconRes(R.drawable.layout_3_27);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout328(){
        Layout layout = new Layout();
        layout.setId(328);
        layout.setIconRes(R.drawable.layout_3_28);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout329(){
        Layout layout = new Layout();
        layout.setId(329);
        layout.setIconRes(R.drawable.layout_3_29);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout330(){
        Layout layout = new Layout();
        layout.setId(330);
        layout.setIconRes(R.drawable.layout_3_30);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout331(){
        Layout layout = new Layout();
        layout.setId(331);
        layout.setIconRes(R.drawable.layout_3_31);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout332(){
        Layout layout = new Layout();
        layout.setId(332);
        layout.setIconRes(R.drawable.layout_3_32);
        layout.setPremium(true);
        return layout;
    }

    /**
     * No builders exist for 333 or 334, so getLayouts never offers those ids. If EditState ever
     * held one, createLayoutView would reach its default and return Layout31View.
     */
    private Layout buildLayout335(){
        Layout layout = new Layout();
        layout.setId(335);
        layout.setIconRes(R.drawable.layout_3_35);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout336(){
        Layout layout = new Layout();
        layout.setId(336);
        layout.setIconRes(R.drawable.layout_3_36);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout337(){
        Layout layout = new Layout();
        layout.setId(337);
        layout.setIconRes(R.drawable.layout_3_37);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout338(){
        Layout layout = new Layout();
        layout.setId(338);
        layout.setIconRes(R.drawable.layout_3_38);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout339(){
        Layout layout = new Layout();
        layout.setId(339);
        layout.setIconRes(R.drawable.layout_3_39);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout340(){
        Layout layout = new Layout();
        layout.setId(340);
        layout.setIconRes(R.drawable.layout_3_40);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Ids 341 to 344 are skipped the same way, so the list jumps from 340 straight to 345.
     */
    private Layout buildLayout345(){
        Layout layout = new Layout();
        layout.setId(345);
        layout.setIconRes(R.drawable.layout_3_45);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout346(){
        Layout layout = new Layout();
        layout.setId(346);
        layout.setIconRes(R.drawable.layout_3_46);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout347(){
        Layout layout = new Layout();
        layout.setId(347);
        layout.setIconRes(R.drawable.layout_3_47);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout348(){
        Layout layout = new Layout();
        layout.setId(348);
        layout.setIconRes(R.drawable.layout_3_48);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout349(){
        Layout layout = new Layout();
        layout.setId(349);
        layout.setIconRes(R.drawable.layout_3_49);
        layout.setPremium(true);
        return layout;
    }
    /**
     * buildLayout34 sits among the premium builders in source order but sets no premium flag. The
     * order in which builders are declared has no effect: getLayouts alone decides list order, and
     * there id 34 comes fourth.
     */
    private Layout buildLayout34(){
        Layout layout = new Layout();
        layout.setId(34);
        layout.setIconRes(R.drawable.layout_3_4);
        return layout;
    }

    /**
     * Ids 350 and 351 have no builder, so 349 is followed directly by 352 in the list.
     */
    private Layout buildLayout352(){
        Layout layout = new Layout();
        layout.setId(352);
        layout.setIconRes(R.drawable.layout_3_52);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout353(){
        Layout layout = new Layout();
        layout.setId(353);
        layout.setIconRes(R.drawable.layout_3_53);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout354(){
        Layout layout = new Layout();
        layout.setId(354);
        layout.setIconRes(R.drawable.layout_3_54);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout355(){
        Layout layout = new Layout();
        layout.setId(355);
        layout.setIconRes(R.drawable.layout_3_55);
        layout.setPremium(true);
        return layout;
    }
    private Layout buildLayout356(){
        Layout layout = new Layout();
        layout.setId(356);
        layout.setIconRes(R.drawable.layout_3_56);
        layout.setPremium(true);
        return layout;
    }
    /**
     * Like 34 and 36, layout 35 has no premium call and uses a one-digit icon suffix, layout_3_5.
     */
    private Layout buildLayout35(){
        Layout layout = new Layout();
        layout.setId(35);
        layout.setIconRes(R.drawable.layout_3_5);
        return layout;
    }

    private Layout buildLayout36(){
        Layout layout = new Layout();
        layout.setId(36);
        layout.setIconRes(R.drawable.layout_3_6);
        return layout;
    }

    /**
     * Layout 31 is added first by getLayouts, so it becomes the initial selection. Its id also
     * equals the fallback that createLayoutView uses when EditState holds no layout, so both paths
     * start on the same layout.
     */
    private Layout buildLayout31(){
        Layout layout = new Layout();
        layout.setId(31);
        layout.setIconRes(R.drawable.layout_3_1);
        return layout;
    }

    /**
     * From 311 up to 326, each builder uses a two-digit icon suffix and sets no premium flag: 311
     * uses layout_3_11.
     */
    private Layout buildLayout311(){
        Layout layout = new Layout();
        layout.setId(311);
        layout.setIconRes(R.drawable.layout_3_11);
        return layout;
    }

    private Layout buildLayout312(){
        Layout layout = new Layout();
        layout.setId(312);
        layout.setIconRes(R.drawable.layout_3_12);
        return layout;
    }

    private Layout buildLayout313(){
        Layout layout = new Layout();
        layout.setId(313);
        layout.setIconRes(R.drawable.layout_3_13);
        return layout;
    }

    private Layout buildLayout314(){
        Layout layout = new Layout();
        layout.setId(314);
        layout.setIconRes(R.drawable.layout_3_14);
        return layout;
    }
    private Layout buildLayout315(){
        Layout layout = new Layout();
        layout.setId(315);
        layout.setIconRes(R.drawable.layout_3_15);
        return layout;
    }

    private Layout buildLayout316(){
        Layout layout = new Layout();
        layout.setId(316);
        layout.setIconRes(R.drawable.layout_3_16);
        return layout;
    }

    private Layout buildLayout317(){
        Layout layout = new Layout();
        layout.setId(317);
        layout.setIconRes(R.drawable.layout_3_17);
        return layout;
    }

    private Layout buildLayout318(){
        Layout layout = new Layout();
        layout.setId(318);
        layout.setIconRes(R.drawable.layout_3_18);
        return layout;
    }

    private Layout buildLayout319(){
        Layout layout = new Layout();
        layout.setId(319);
        layout.setIconRes(R.drawable.layout_3_19);
        return layout;
    }

    /**
     * Declared after 319 but added second in getLayouts, right after 31.
     */
    private Layout buildLayout32(){
        Layout layout = new Layout();
        layout.setId(32);
        layout.setIconRes(R.drawable.layout_3_2);
        return layout;
    }

    private Layout buildLayout320(){
        Layout layout = new Layout();
        layout.setId(320);
        layout.setIconRes(R.drawable.layout_3_20);
        return layout;
    }
    private Layout buildLayout321(){
        Layout layout = new Layout();
        layout.setId(321);
        layout.setIconRes(R.drawable.layout_3_21);
        return layout;
    }
    private Layout buildLayout322(){
        Layout layout = new Layout();
        layout.setId(322);
        layout.setIconRes(R.drawable.layout_3_22);
        return layout;
    }
    private Layout buildLayout323(){
        Layout layout = new Layout();
        layout.setId(323);
        layout.setIconRes(R.drawable.layout_3_23);
        return layout;
    }
    private Layout buildLayout324(){
        Layout layout = new Layout();
        layout.setId(324);
        layout.setIconRes(R.drawable.layout_3_24);
        return layout;
    }
    private Layout buildLayout325(){
        Layout layout = new Layout();
        layout.setId(325);
        layout.setIconRes(R.drawable.layout_3_25);
        return layout;
    }
    private Layout buildLayout326(){
        Layout layout = new Layout();
        layout.setId(326);
        layout.setIconRes(R.drawable.layout_3_26);
        return layout;
    }


    /**
     * Added third in getLayouts, after 31 and 32, even though it is declared last among the
     * builders.
     */
    private Layout buildLayout33(){
        Layout layout = new Layout();
        layout.setId(33);
        layout.setIconRes(R.drawable.layout_3_3);
        return layout;
    }


    /**
     * getWidth and getHeight return the same value, so the area is square. On a screen 1080 pixels
     * wide, for example, both return 1080.
     */
    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public LayoutView createLayoutView(Context context) {
        // Falls back to layout 31 when no layout is selected yet
        int layoutId = 31;
        // The id comes from the EditState singleton rather than from a parameter. The view
        // therefore shows whatever layout was last stored there, whether by getLayouts or by any
        // other code that changes the selection.
        if(EditState.getInstance().getLayout()!=null){
            // getInstance().getLayout() is called a second time here. Only the id is kept; the
            // Layout object itself is not held by this method.
            layoutId = EditState.getInstance().getLayout().getId();
        }

        // Each case returns at once with a newly built view, so no case falls through. For
        // example, right after getLayouts the stored id is 31. It has no case of its own and goes
        // to default, giving Layout31View. A stored id of 345 returns Layout345View.
        switch (layoutId)
        {
            case 311:
                return new Layout311View(context);


            case 312:
                return new Layout312View(context);
            case 313:
                return new Layout313View(context);
            case 314:
                return new Layout314View(context);
            case 315:
                return new Layout315View(context);
            case 316:
                return new Layout316View(context);
            // Two-digit ids such as 32 are mixed in with the three-digit cases. Their place in the
            // switch does not matter, because a switch matches by value, not by order.
            case 32:
                return new Layout32View(context);
            case 317:
                return new Layout317View(context);
            case 318:
                return new Layout318View(context);
            case 319:
                return new Layout319View(context);
            case 320:
                return new Layout320View(context);
            case 33:
                return new Layout33View(context);
            case 321:
                return new Layout321View(context);
            case 322:
                return new Layout322View(context);
            case 323:
                return new Layout323View(context);
            case 324:
                return new Layout324View(context);
            case 325:
                return new Layout325View(context);
            case 326:
                return new Layout326View(context);
            case 327:
                return new Layout327View(context);
            case 328:
                return new Layout328View(context);
            case 329:
                return new Layout329View(context);
            case 330:
                return new Layout330View(context);
            case 331:
                return new Layout331View(context);
            case 332:
                // Every three-digit id that has a builder has a case here. Adding a new layout
                // needs both a builder with its id and a case that builds its view; otherwise the
                // default view appears.
                return new Layout332View(context);

            case 34:
                return new Layout34View(context);
            case 35:
                return new Layout35View(context);
            case 36:
                return new Layout36View(context);
            case 335:
                return new Layout335View(context);
            case 336:
                return new Layout336View(context);
            case 337:
                return new Layout337View(context);
            case 338:
                return new Layout338View(context);
            case 339:
                return new Layout339View(context);
            case 340:
                return new Layout340View(context);
            case 345:
                return new Layout345View(context);
            case 346:
                return new Layout346View(context);
            case 347:
                return new Layout347View(context);
            case 348:
                return new Layout348View(context);
            case 349:
                return new Layout349View(context);
            case 352:
                return new Layout352View(context);
            case 353:
                return new Layout353View(context);
            case 354:
                return new Layout354View(context);
            case 355:
                return new Layout355View(context);
            case 356:
                return new Layout356View(context);

            // The default covers id 31, which has no explicit case, and any id without a case,
            // such as 333, 341 or a value from another family. Because of this the method always
            // returns a view and never returns null.
            default:
                return new Layout31View(context);
        }


    }

    /**
     * The height uses the screen width, not the screen height, which keeps the area square
     * whatever the device's aspect ratio.
     */
    @Override
    public int getHeight() {
        return ScreenUtils.getScreenWidth();
    }


    @Override
    public List<Layout> getLayouts() {
        // A new list is built on every call. Callers therefore get fresh Layout objects, and
        // setting the selected flag on one list does not change lists returned earlier.
        List<Layout> layouts = new ArrayList<>();
        // The order of the add calls is the order returned: 31 to 36 first, then 311 up to 356
        // with the gaps at 333 to 334, 341 to 344 and 350 to 351. That is 44 entries in all, 22 of
        // them with the premium flag.
        layouts.add(buildLayout31());
        layouts.add(buildLayout32());
        layouts.add(buildLayout33());
        layouts.add(buildLayout34());
        layouts.add(buildLayout35());
        layouts.add(buildLayout36());
        layouts.add(buildLayout311());
        layouts.add(buildLayout312());
        layouts.add(buildLayout313());
        layouts.add(buildLayout314());
        layouts.add(buildLayout315());
        layouts.add(buildLayout316());
        layouts.add(buildLayout317());
        layouts.add(buildLayout318());
        layouts.add(buildLayout319());

        layouts.add(buildLayout320());
        layouts.add(buildLayout321());
        layouts.add(buildLayout322());
        layouts.add(buildLayout323());
        layouts.add(buildLayout324());
        layouts.add(buildLayout325());
        layouts.add(buildLayout326());
        layouts.add(buildLayout327());
        layouts.add(buildLayout328());
        layouts.add(buildLayout329());

        layouts.add(buildLayout330());
        layouts.add(buildLayout331());
        layouts.add(buildLayout332());

        layouts.add(buildLayout335());
        layouts.add(buildLayout336());
        layouts.add(buildLayout337());
        layouts.add(buildLayout338());
        layouts.add(buildLayout339());
        layouts.add(buildLayout340());

        layouts.add(buildLayout345());
        layouts.add(buildLayout346());
        layouts.add(buildLayout347());
        layouts.add(buildLayout348());
        layouts.add(buildLayout349());

        layouts.add(buildLayout352());
        layouts.add(buildLayout353());
        layouts.add(buildLayout354());
        layouts.add(buildLayout355());
        layouts.add(buildLayout356());

        // The first layout starts out selected and becomes the current one
        layouts.get(0).setSelected(true);
        // This overwrites any earlier selection in EditState. Calling getLayouts again therefore
        // resets the current layout to 31, even if the user had picked another one, and a later
        // createLayoutView then returns Layout31View.
        EditState.getInstance().setLayout(layouts.get(0));
        // The page index is reset to 0 together with the layout, so the shared state begins on the
        // first page whenever the list is rebuilt.
        EditState.getInstance().setPageIndex(0);
        // layouts.get(0) above relies on the list being non-empty, which holds because the adds
        // above always put in 44 entries.
        return layouts;
    }
}
