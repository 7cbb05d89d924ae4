/*
 * Supplies the four-photo layout catalogue and builds the view for whichever layout is currently
 * chosen. getLayouts builds a fresh list of 34 Layout entries, each given a numeric id and an
 * icon. It marks the first entry as selected and writes it, with page index 0, into the shared
 * EditState singleton. createLayoutView later reads that same EditState layout id and switches on
 * it to construct the matching LayoutView, so the ids set in the create methods and the cases in
 * the switch must stay in step. Both reported dimensions come from the screen width, giving a
 * square canvas.
 */
package app.layout4;

import android.content.Context;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout410View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout411View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout412View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout413View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout414View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout415View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout416View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout417View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout418View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout419View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout41View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout420View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout421View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout422View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout425View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout426View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout429View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout42View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout430View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout431View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout432View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout434View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout435View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout436View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout437View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout43View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout446View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout448View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout44View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout45View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout46View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout47View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout48View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.Layout49View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

import cache.EditState;

import app.layout.LayoutFactory;

/**
 * Holds no fields of its own, so all the state it reads or writes lives in EditState.
 */
public class LayoutProvider implements LayoutFactory {
    @Override
    public int getWidth() {
        // Width is the full screen width as reported by ScreenUtils; getHeight returns the same
        // value, so the layout area is always square.
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public LayoutView createLayoutView(Context context) {
        // Falls back to 41 when EditState holds no layout, such as before getLayouts has stored
        // one; 41 has no case of its own below and is served by the default branch.
        int layoutCash = EditState.getInstance().getLayout() != null ? EditState.getInstance().getLayout().getId() : 41;

        // Each case builds a new view on every call and nothing is cached, so two calls yield two
        // separate views; an id of 4 followed by the layout number picks the class, e.g. 413
        // builds Layout413View.
        switch (layoutCash) {
            case 42:
                return new Layout42View(context);
            case 43:
                return new Layout43View(context);
            case 44:
                return new Layout44View(context);
            case 45:
                return new Layout45View(context);
            case 46:
                return new Layout46View(context);
            case 47:
                return new Layout47View(context);
            case 48:
                return new Layout48View(context);
            case 49:
                return new Layout49View(context);
            case 410:
                return new Layout410View(context);
            case 411:
                return new Layout411View(context);
            case 412:
                return new Layout412View(context);
            case 413:
                return new Layout413View(context);
            case 414:
                return new Layout414View(context);
            case 415:
                return new Layout415View(context);
            case 416:
                return new Layout416View(context);
            case 417:
                return new Layout417View(context);
            case 418:
                return new Layout418View(context);
            case 419:
                return new Layout419View(context);
            case 420:
                return new Layout420View(context);
            case 421:
                return new Layout421View(context);
            case 422:
                return new Layout422View(context);

            // There is no case for 423 or 424; such an id, like any other id missing from this
            // switch, drops to the default and shows Layout41View instead of failing.
            case 425:
                return new Layout425View(context);
            case 426:
                return new Layout426View(context);

            case 429:
                return new Layout429View(context);
            case 430:
                return new Layout430View(context);
            case 431:
                return new Layout431View(context);
            case 432:
                return new Layout432View(context);
            case 434:
                return new Layout434View(context);
            case 435:
                return new Layout435View(context);
            case 436:
                return new Layout436View(context);
            case 437:
                return new Layout437View(context);

            case 446:
                return new Layout446View(context);

            case 448:
                return new Layout448View(context);

            // The default covers both id 41 itself and every unmatched id, e.g. a stored id of 427
            // or 0 still produces Layout41View, so a new layout needs its own case here or it
            // renders as layout 41.
            default:
                return new Layout41View(context);
        }
    }

    @Override
    public int getHeight() {
        // Returns the screen width rather than a height, so together with getWidth the canvas is
        // width by width; on a 1080-pixel-wide screen both calls return 1080.
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public List<Layout> getLayouts() {
        // A new list and new Layout objects are built on each call, so flags such as selected do
        // not carry over from an earlier call's list.
        List<Layout> layouts = new ArrayList<>();
        // The add order sets the display order and decides which layout sits at index 0, the
        // selected default below; the free layouts 41 through 417 fill indexes 0 to 16 and the
        // premium ones from 418 on fill indexes 17 to 33.
        layouts.add(createLayout41());
        layouts.add(createLayout42());
        layouts.add(createLayout43());
        layouts.add(createLayout44());
        layouts.add(createLayout45());
        layouts.add(createLayout46());
        layouts.add(createLayout47());
        layouts.add(createLayout48());
        layouts.add(createLayout49());
        layouts.add(createLayout410());
        layouts.add(createLayout411());
        layouts.add(createLayout412());
        layouts.add(createLayout413());
        layouts.add(createLayout414());
        layouts.add(createLayout415());
        layouts.add(createLayout416());
        layouts.add(createLayout417());
        layouts.add(createLayout418());
        layouts.add(createLayout419());
        layouts.add(createLayout420());
        layouts.add(createLayout421());
        layouts.add(createLayout422());
        layouts.add(createLayout425());
        layouts.add(createLayout426());
        layouts.add(createLayout429());
        layouts.add(createLayout430());
        layouts.add(createLayout431());
        layouts.add(createLayout432());
        layouts.add(createLayout434());
        layouts.add(createLayout435());
        layouts.add(createLayout436());
        layouts.add(createLayout437());
        layouts.add(createLayout446());
        layouts.add(createLayout448());
        // Only index 0 is marked selected here; the other 33 keep whatever selected value a new
        // Layout starts with.
        layouts.get(0).setSelected(true);

        // Overwrites any earlier choice in the shared EditState, so every call to getLayouts
        // resets the selection, and a createLayoutView call made right after it builds
        // Layout41View.
        EditState.getInstance().setLayout(layouts.get(0));
        // The page index is reset to 0 in the same step as the layout, so both pieces of EditState
        // change together.
        EditState.getInstance().setPageIndex(0);
        return layouts;
    }

    /**
     * The id is 4 followed by the layout number, so layout_4_10 pairs with id 410. createLayoutView
     * switches on this id, so the two must agree.
     */
    private Layout createLayout41() {
        Layout layout = new Layout();
        layout.setId(41);
        // The icon drawable follows the same 4_N naming as the id; if the two drifted apart, the
        // list would show one layout's icon while createLayoutView built another layout's view.
        layout.setIconRes(R.drawable.layout_4_1);
        return layout;
    }

    private Layout createLayout42() {
        Layout layout = new Layout();
        layout.setId(42);
        layout.setIconRes(R.drawable.layout_4_2);
        return layout;
    }

    private Layout createLayout43() {
        Layout layout = new Layout();
        layout.setId(43);
        layout.setIconRes(R.drawable.layout_4_3);
        return layout;
    }

    private Layout createLayout44() {
        Layout layout = new Layout();
        layout.setId(44);
        layout.setIconRes(R.drawable.layout_4_4);
        return layout;
    }

    private Layout createLayout45() {
        Layout layout = new Layout();
        layout.setId(45);
        layout.setIconRes(R.drawable.layout_4_5);
        return layout;
    }

    private Layout createLayout46() {
        Layout layout = new Layout();
        layout.setId(46);
        layout.setIconRes(R.drawable.layout_4_6);
        return layout;
    }

    private Layout createLayout47() {
        Layout layout = new Layout();
        layout.setId(47);
        layout.setIconRes(R.drawable.layout_4_7);
        return layout;
    }

    private Layout createLayout48() {
        Layout layout = new Layout();
        layout.setId(48);
        layout.setIconRes(R.drawable.layout_4_8);
        return layout;
    }

    private Layout createLayout49() {
        Layout layout = new Layout();
        layout.setId(49);
        layout.setIconRes(R.drawable.layout_4_9);
        return layout;
    }

    private Layout createLayout410() {
        Layout layout = new Layout();
        layout.setId(410);
        layout.setIconRes(R.drawable.layout_4_10);
        return layout;
    }

    private Layout createLayout411() {
        Layout layout = new Layout();
        layout.setId(411);
        layout.setIconRes(R.drawable.layout_4_11);
        return layout;
    }

    private Layout createLayout412() {
        Layout layout = new Layout();
        layout.setId(412);
        layout.setIconRes(R.drawable.layout_4_12);
        return layout;
    }

    private Layout createLayout413() {
        Layout layout = new Layout();
        layout.setId(413);
        layout.setIconRes(R.drawable.layout_4_13);
        return layout;
    }

    private Layout createLayout414() {
        Layout layout = new Layout();
        layout.setId(414);
        layout.setIconRes(R.drawable.layout_4_14);
        return layout;
    }

    private Layout createLayout415() {
        Layout layout = new Layout();
        layout.setId(415);
        layout.setIconRes(R.drawable.layout_4_15);
        return layout;
    }

    private Layout createLayout416() {
        Layout layout = new Layout();
        layout.setId(416);
        layout.setIconRes(R.drawable.layout_4_16);
        return layout;
    }

    private Layout createLayout417() {
        Layout layout = new Layout();
        layout.setId(417);
        layout.setIconRes(R.drawable.layout_4_17);
        return layout;
    }

    private Layout createLayout418() {
        Layout layout = new Layout();
        layout.setId(418);
        layout.setIconRes(R.drawable.layout_4_18);
        // From 418 onward every create method also sets premium; the methods for 41 through 417
        // never call setPremium, so those layouts keep the Layout default.
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout419() {
        Layout layout = new Layout();
        layout.setId(419);
        layout.setIconRes(R.drawable.layout_4_19);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout420() {
        Layout layout = new Layout();
        layout.setId(420);
        layout.setIconRes(R.drawable.layout_4_20);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout421() {
        Layout layout = new Layout();
        layout.setId(421);
        layout.setIconRes(R.drawable.layout_4_21);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout422() {
        Layout layout = new Layout();
        layout.setId(422);
        layout.setIconRes(R.drawable.layout_4_22);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Ids 423 and 424 are skipped in the catalogue, matching the gap in the switch of
     * createLayoutView.
     */
    private Layout createLayout425() {
        Layout layout = new Layout();
        layout.setId(425);
        layout.setIconRes(R.drawable.layout_4_25);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout426() {
        Layout layout = new Layout();
        layout.setId(426);
        layout.setIconRes(R.drawable.layout_4_26);
        layout.setPremium(true);
        return layout;
    }

    /**
     * 429 follows 426 here; 427 and 428 appear neither in this list nor in the switch.
     */
    private Layout createLayout429() {
        Layout layout = new Layout();
        layout.setId(429);
        layout.setIconRes(R.drawable.layout_4_29);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout430() {
        Layout layout = new Layout();
        layout.setId(430);
        layout.setIconRes(R.drawable.layout_4_30);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout431() {
        Layout layout = new Layout();
        layout.setId(431);
        layout.setIconRes(R.drawable.layout_4_31);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout432() {
        Layout layout = new Layout();
        layout.setId(432);
        layout.setIconRes(R.drawable.layout_4_32);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout434() {
        Layout layout = new Layout();
        layout.setId(434);
        layout.setIconRes(R.drawable.layout_4_34);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout435() {
        Layout layout = new Layout();
        layout.setId(435);
        layout.setIconRes(R.drawable.layout_4_35);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout436() {
        Layout layout = new Layout();
        layout.setId(436);
        layout.setIconRes(R.drawable.layout_4_36);
        layout.setPremium(true);
        return layout;
    }

    private Layout createLayout437() {
        Layout layout = new Layout();
        layout.setId(437);
        layout.setIconRes(R.drawable.layout_4_37);
        layout.setPremium(true);
        return layout;
    }

    /**
     * After 437 the ids jump to 446; any id from 438 to 445 would reach the default branch and
     * build Layout41View.
     */
    private Layout createLayout446() {
        Layout layout = new Layout();
        layout.setId(446);
        layout.setIconRes(R.drawable.layout_4_46);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Last entry, at index 33; 447 is absent both here and in the switch, so the list and the view
     * factory agree.
     */
    private Layout createLayout448() {
        Layout layout = new Layout();
        layout.setId(448);
        layout.setIconRes(R.drawable.layout_4_48);
        layout.setPremium(true);
        return layout;
    }
}
