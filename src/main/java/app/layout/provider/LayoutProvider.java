/*
 * Supplies the photo layout catalogue and the view for the layout currently stored in the shared
 * EditState singleton. getLayouts builds a fixed list of 27 Layout beans, each with a numeric id,
 * an icon drawable and, for some, a premium flag, then marks the first one selected and writes it
 * into EditState with page index 0. createLayoutView later reads the stored layout's id back from
 * EditState and maps it to the matching view class, falling back to the id 61 view. The width and
 * height are both 90% of the screen width, which makes the layout area square.
 */
package app.layout.provider;

import android.content.Context;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout610View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout611View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout612View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout613View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout614View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout615View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout617View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout618View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout619View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout61View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout620View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout621View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout628View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout62View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout630View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout633View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout634View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout635View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout636View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout639View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout63View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout640View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout647View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout64View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout65View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout66View;
import com.valrerex.musicvideomaker.photomodule.layout.layout6.Layout69View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

import cache.EditState;

import app.layout.LayoutFactory;

/**
 * LayoutProvider
 * Cung cấp layout cho ứng dụng.
 */
public class LayoutProvider implements LayoutFactory {

    /**
     * Xây dựng layout 640.
     */
    private Layout buildLayout640() {
        // Each builder returns a new Layout bean. The drawable name repeats the id's digits after
        // the leading 6, so id 640 pairs with layout_6_40 and id 610 with layout_6_10.
        Layout layout = new Layout();
        // This id must match a case label in createLayoutView. If a stored layout had an id with
        // no case, it would be shown with the fallback Layout61View instead.
        layout.setId(640);
        layout.setIconRes(R.drawable.layout_6_40);
        // This flags the entry as premium. Thirteen builders call setPremium(true): 618 to 621,
        // 628, 630, 633 to 636, 639, 640 and 647. The other fourteen never call it.
        layout.setPremium(true);
        return layout;
    }

    /**
     * Xây dựng layout 647.
     */
    private Layout buildLayout647() {
        Layout layout = new Layout();
        layout.setId(647);
        layout.setIconRes(R.drawable.layout_6_47);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Xây dựng layout 65.
     */
    private Layout buildLayout65() {
        // There is no setPremium call, so this layout keeps whatever premium value a new Layout
        // bean starts with.
        Layout layout = new Layout();
        layout.setId(65);
        layout.setIconRes(R.drawable.layout_6_5);
        return layout;
    }

    /**
     * Xây dựng layout 66.
     */
    private Layout buildLayout66() {
        Layout layout = new Layout();
        layout.setId(66);
        layout.setIconRes(R.drawable.layout_6_6);
        return layout;
    }

    /**
     * Xây dựng layout 69.
     */
    private Layout buildLayout69() {
        Layout layout = new Layout();
        layout.setId(69);
        layout.setIconRes(R.drawable.layout_6_9);
        return layout;
    }

    /**
     * Xây dựng layout 61.
     */
    private Layout buildLayout61() {
        // Id 61 is also the value createLayoutView uses when EditState holds no layout and for any
        // id it has no case for. This builder's id and Layout61View therefore form the default
        // pair.
        Layout layout = new Layout();
        layout.setId(61);
        layout.setIconRes(R.drawable.layout_6_1);
        return layout;
    }

    /**
     * Xây dựng layout 610.
     */
    private Layout buildLayout610() {
        Layout layout = new Layout();
        layout.setId(610);
        layout.setIconRes(R.drawable.layout_6_10);
        return layout;
    }

    /**
     * Xây dựng layout 611.
     */
    private Layout buildLayout611() {
        Layout layout = new Layout();
        layout.setId(611);
        layout.setIconRes(R.drawable.layout_6_11);
        return layout;
    }

    /**
     * Xây dựng layout 612.
     */
    private Layout buildLayout612() {
        Layout layout = new Layout();
        layout.setId(612);
        layout.setIconRes(R.drawable.layout_6_12);
        return layout;
    }

    /**
     * Xây dựng layout 613.
     */
    private Layout buildLayout613() {
        Layout layout = new Layout();
        layout.setId(613);
        layout.setIconRes(R.drawable.layout_6_13);
        return layout;
    }

    /**
     * Xây dựng layout 614.
     */
    private Layout buildLayout614() {
        Layout layout = new Layout();
        layout.setId(614);
        layout.setIconRes(R.drawable.layout_6_14);
        return layout;
    }

    /**
     * Xây dựng layout 615.
     */
    private Layout buildLayout615() {
        Layout layout = new Layout();
        layout.setId(615);
        layout.setIconRes(R.drawable.layout_6_15);
        return layout;
    }

    /**
     * Xây dựng layout 617.
     */
    private Layout buildLayout617() {
        Layout layout = new Layout();
        layout.setId(617);
        layout.setIconRes(R.drawable.layout_6_17);
        return layout;
    }

    /**
     * Xây dựng layout 618.
     */
    private Layout buildLayout618() {
        Layout layout = new Layout();
        layout.setId(618);
        layout.setIconRes(R.drawable.layout_6_18);
        layout.setPremium(true);

        return layout;
    }

    /**
     * Xây dựng layout 619.
     */
    private Layout buildLayout619() {
        Layout layout = new Layout();
        layout.setId(619);
        layout.setIconRes(R.drawable.layout_6_19);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Xây dựng layout 62.
     */
    private Layout buildLayout62() {
        Layout layout = new Layout();
        layout.setId(62);
        layout.setIconRes(R.drawable.layout_6_2);
        return layout;
    }

    /**
     * Xây dựng layout 620.
     */
    private Layout buildLayout620() {
        Layout layout = new Layout();
        layout.setId(620);
        layout.setIconRes(R.drawable.layout_6_20);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Xây dựng layout 621.
     */
    private Layout buildLayout621() {
        Layout layout = new Layout();
        layout.setId(621);
        layout.setIconRes(R.drawable.layout_6_21);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Xây dựng layout 628.
     */
    private Layout buildLayout628() {
        Layout layout = new Layout();
        layout.setId(628);
        layout.setIconRes(R.drawable.layout_6_28);
        layout.setPremium(true);

        return layout;
    }

    /**
     * Xây dựng layout 63.
     */
    private Layout buildLayout63() {
        Layout layout = new Layout();
        layout.setId(63);
        layout.setIconRes(R.drawable.layout_6_3);
        return layout;
    }

    /**
     * Xây dựng layout 630.
     */
    private Layout buildLayout630() {
        Layout layout = new Layout();
        layout.setId(630);
        layout.setIconRes(R.drawable.layout_6_30);
        layout.setPremium(true);

        return layout;
    }

    /**
     * Xây dựng layout 633.
     */
    private Layout buildLayout633() {
        Layout layout = new Layout();
        layout.setId(633);
        layout.setIconRes(R.drawable.layout_6_33);
        layout.setPremium(true);

        return layout;
    }

    /**
     * Xây dựng layout 634.
     */
    private Layout buildLayout634() {
        Layout layout = new Layout();
        layout.setId(634);
        layout.setIconRes(R.drawable.layout_6_34);
        layout.setPremium(true);

        return layout;
    }

    /**
     * Xây dựng layout 635.
     */
    private Layout buildLayout635() {
        Layout layout = new Layout();
        layout.setId(635);
        layout.setIconRes(R.drawable.layout_6_35);
        layout.setPremium(true);

        return layout;
    }

    /**
     * Xây dựng layout 636.
     */
    private Layout buildLayout636() {
        Layout layout = new Layout();
        layout.setId(636);
        layout.setIconRes(R.drawable.layout_6_36);
        layout.setPremium(true);

        return layout;
    }

    /**
     * Xây dựng layout 639.
     */
    private Layout buildLayout639() {
        Layout layout = new Layout();
        layout.setId(639);
        layout.setIconRes(R.drawable.layout_6_39);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Xây dựng layout 64.
     */
    private Layout buildLayout64() {
        Layout layout = new Layout();
        layout.setId(64);
        layout.setIconRes(R.drawable.layout_6_4);
        return layout;
    }


    /**
     * The width is 90% of the screen width, truncated to an int by the cast; a 1080-pixel-wide
     * screen gives 972.
     */
    @Override
    public int getWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.9f);
    }

    /**
     * The view class is chosen only from the id of the layout stored in EditState, so whatever
     * getLayouts or other code last stored there decides which view is built. A new view is
     * created on every call.
     */
    @Override
    public LayoutView createLayoutView(Context context) {
        // get layout code
        int layoutCode = 61;
        // When nothing has been stored in EditState yet, the preset code 61 stays in place and the
        // default view is built.
        if(EditState.getInstance().getLayout()!=null) {
            // getLayout is called a second time here, after the null check, to read the id.
            layoutCode = EditState.getInstance().getLayout().getId();
        }

        // create layout view following layout code
        LayoutView layoutView = null;
        // Every id produced by the builders in this class has its own case, so each catalogue
        // entry opens its own view class.
        switch (layoutCode) {
            case 61:
                layoutView = new Layout61View(context);
                break;
            case 62:
                layoutView = new Layout62View(context);
                break;
            case 63:
                layoutView = new Layout63View(context);
                break;
            case 64:
                layoutView = new Layout64View(context);
                break;
            case 65:
                layoutView = new Layout65View(context);
                break;
            case 66:
                layoutView = new Layout66View(context);
                break;
            case 69:
                layoutView = new Layout69View(context);
                break;
            case 610:
                layoutView = new Layout610View(context);
                break;
            case 611:
                layoutView = new Layout611View(context);
                break;
            case 612:
                layoutView = new Layout612View(context);
                break;
            case 613:
                layoutView = new Layout613View(context);
                break;
            case 614:
                layoutView = new Layout614View(context);
                break;
            case 615:
                layoutView = new Layout615View(context);
                break;
            case 617:
                layoutView = new Layout617View(context);
                break;
            case 618:
                layoutView = new Layout618View(context);
                break;
            case 619:
                layoutView = new Layout619View(context);
                break;
            case 620:
                layoutView = new Layout620View(context);
                break;
            case 621:
                layoutView = new Layout621View(context);
                break;
            case 628:
                layoutView = new Layout628View(context);
                break;
            case 630:
                layoutView = new Layout630View(context);
                break;
            case 633:
                layoutView = new Layout633View(context);
                break;
            case 634:
                layoutView = new Layout634View(context);
                break;
            case 635:
                layoutView = new Layout635View(context);
                break;
            case 636:
                layoutView = new Layout636View(context);
                break;
            case 639:
                layoutView = new Layout639View(context);
                break;
            case 640:
                layoutView = new Layout640View(context);
                break;
            case 647:
                layoutView = new Layout647View(context);
                break;
            // This branch handles any id outside the catalogue, for example 616 or 67; such a code
            // quietly yields Layout61View rather than failing.
            default:
                layoutView = new Layout61View(context);
        }
        return layoutView;
    }

    /**
     * The height is also derived from the screen width, not the screen height, so it always equals
     * getWidth and the layout view is square.
     */
    @Override
    public int getHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.9f);
    }

    /**
     * This builds the whole catalogue in a fixed order, starting with 61 and ending with 647.
     * Calling it also changes the shared edit state.
     */
    @Override
    public List<Layout> getLayouts() {
        // A fresh list and fresh beans are made on every call, so selection flags set on a list
        // returned earlier do not carry over.
        List<Layout> layouts = new ArrayList<>();
        // add layout 61
        layouts.add(buildLayout61());
        // add layout 62
        layouts.add(buildLayout62());
        // add layout 63
        layouts.add(buildLayout63());
        // add layout 64
        layouts.add(buildLayout64());
        // add layout 65
        layouts.add(buildLayout65());
        // add layout 66
        layouts.add(buildLayout66());
        // add layout 69
        layouts.add(buildLayout69());
        // add layout 610
        layouts.add(buildLayout610());
        // add layout 611
        layouts.add(buildLayout611());
        // add layout 612
        layouts.add(buildLayout612());
        // add layout 613
        layouts.add(buildLayout613());
        // add layout 614
        layouts.add(buildLayout614());
        // add layout 615
        layouts.add(buildLayout615());
        // add layout 617
        layouts.add(buildLayout617());
        // add layout 618
        layouts.add(buildLayout618());
        // buildLayout619
        layouts.add(buildLayout619());
        // buildLayout620
        layouts.add(buildLayout620());
        // buildLayout621
        layouts.add(buildLayout621());
        // buildLayout628
        layouts.add(buildLayout628());
        // buildLayout630
        layouts.add(buildLayout630());
        // buildLayout633
        layouts.add(buildLayout633());
        // buildLayout634
        layouts.add(buildLayout634());
        // buildLayout635
        layouts.add(buildLayout635());
        // buildLayout636
        layouts.add(buildLayout636());
        // buildLayout639
        layouts.add(buildLayout639());
        // buildLayout640
        layouts.add(buildLayout640());
        // buildLayout647
        layouts.add(buildLayout647());

        // set current edit page layout cache
        layouts.get(0).setSelected(true);
        // Every call stores the first entry (id 61) as the current layout in EditState, replacing
        // any layout chosen before. A createLayoutView call made after this will therefore build
        // Layout61View.
        EditState.getInstance().setLayout(layouts.get(0));
        // The page index goes back to 0 together with the layout, so the edit state starts again
        // from the first page whenever the catalogue is rebuilt.
        EditState.getInstance().setPageIndex(0);

        // The first element has already been marked selected and written into EditState before the
        // list is handed back.
        return layouts;
    }
}
