/*
 * Builds the catalog of 25 layout entries and creates the view that matches the layout currently
 * held in EditState. getLayouts makes a fresh list on each call, marks its first entry selected
 * and writes that entry and page index 0 into EditState; createLayoutView later reads the layout
 * back from EditState and maps its id to a view class. Calling createLayoutView before any layout
 * is stored falls back to the 111 view. Width and height are both 80% of the screen width, so the
 * area is square.
 */
package app.layout;

import android.content.Context;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1110View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1111View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1113View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1114View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1116View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1119View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout111View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1120View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1121View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1122View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1127View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1128View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1129View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout112View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1131View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1134View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1135View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1136View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout113View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout1141View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout114View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout115View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout116View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout117View;
import com.valrerex.musicvideomaker.photomodule.layout.layout11.Layout118View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

import cache.EditState;


public class LayoutProviderImpl implements LayoutFactory {

    /**
     * Truncates to int: a screen width of 1080 gives 864. It must match getHeight, or the area
     * stops being square.
     */
    @Override
    public int getWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8f);
    }

    /**
     * Builds a new view on each call; which class it picks depends on what EditState holds at that
     * moment.
     */
    @Override
    public LayoutView createLayoutView(Context context) {
        int currentId;
        // A null layout in EditState, as before getLayouts has run, selects id 111.
        if (EditState.getInstance().getLayout() != null) {
            // Only the id is read; other Layout fields such as the premium flag play no part in
            // choosing the view.
            currentId = EditState.getInstance().getLayout().getId();
        } else {
            // 111 is also the id of the first entry getLayouts returns and selects.
            currentId = 111;
        }
        // Each case must match an id set by a builder below; an id with no case, including 111
        // itself, reaches default. Adding a builder without a matching case therefore yields a
        // Layout111View rather than an error.
        switch (currentId) {
            case 1141:
                return new Layout1141View(context);
            case 1136:
                return new Layout1136View(context);
            case 1135:
                return new Layout1135View(context);
            case 1134:
                return new Layout1134View(context);
            case 1131:
                return new Layout1131View(context);
            case 1129:
                return new Layout1129View(context);
            case 1128:
                return new Layout1128View(context);
            case 1127:
                return new Layout1127View(context);
            case 1122:
                return new Layout1122View(context);
            case 1121:
                return new Layout1121View(context);
            case 1120:
                return new Layout1120View(context);
            case 1119:
                return new Layout1119View(context);
            case 1116:
                return new Layout1116View(context);
            case 1114:
                return new Layout1114View(context);
            case 1113:
                return new Layout1113View(context);
            case 1111:
                return new Layout1111View(context);
            case 1110:
                return new Layout1110View(context);
            case 118:
                return new Layout118View(context);
            case 117:
                return new Layout117View(context);
            case 116:
                return new Layout116View(context);
            case 115:
                return new Layout115View(context);
            case 114:
                return new Layout114View(context);
            case 113:
                return new Layout113View(context);
            case 112:
                return new Layout112View(context);
            // Serves id 111, a null layout, and any id not listed above, such as 1112.
            default:
                return new Layout111View(context);
        }
    }

    /**
     * Same formula as getWidth: a screen width of 1080 gives 864.
     */
    @Override
    public int getHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8f);
    }

    /**
     * Returns a new list of new Layout objects each time, so selection flags from an earlier call
     * are not carried over; list order is the order of the add calls below.
     */
    @Override
    public List<Layout> getLayouts() {
        List<Layout> layouts = new ArrayList<>();
        // The first eight ids run 111 to 118; after that the numbering has gaps (1112, 1115, 1117
        // and others) that have no builder and no view case.
        layouts.add(buildLayout111());
        layouts.add(buildLayout112());
        layouts.add(buildLayout113());
        layouts.add(buildLayout114());
        layouts.add(buildLayout115());
        layouts.add(buildLayout116());
        layouts.add(buildLayout117());
        layouts.add(buildLayout118());

        layouts.add(buildLayout1110());
        layouts.add(buildLayout1111());

        layouts.add(buildLayout1113());
        layouts.add(buildLayout1114());

        layouts.add(buildLayout1116());
        layouts.add(buildLayout1119());
        layouts.add(buildLayout1120());
        layouts.add(buildLayout1121());
        layouts.add(buildLayout1122());

        layouts.add(buildLayout1127());
        layouts.add(buildLayout1128());
        layouts.add(buildLayout1129());

        layouts.add(buildLayout1131());

        layouts.add(buildLayout1134());
        layouts.add(buildLayout1135());
        layouts.add(buildLayout1136());
        layouts.add(buildLayout1141());

        // Index 0 is the 111 entry; get(0) relies on the list being non-empty, which the fixed
        // adds above ensure.
        layouts.get(0).setSelected(true);
        // Overwrites any layout and page index already in EditState, so every call resets the edit
        // state to the first layout; createLayoutView reads this value to choose its view.
        EditState.getInstance().setLayout(layouts.get(0));
        EditState.getInstance().setPageIndex(0);
        return layouts;
    }

    /**
     * Each builder sets an id and an icon named layout_11_ followed by the id after its leading
     * 11: id 111 uses layout_11_1 and id 1141 uses layout_11_41.
     */
    private Layout buildLayout111() {
        Layout layout = new Layout();
        layout.setId(111);
        layout.setIconRes(R.drawable.layout_11_1);
        return layout;
    }

    private Layout buildLayout112() {
        Layout layout = new Layout();
        layout.setId(112);
        layout.setIconRes(R.drawable.layout_11_2);
        return layout;
    }

    private Layout buildLayout113() {
        Layout layout = new Layout();
        layout.setId(113);
        layout.setIconRes(R.drawable.layout_11_3);
        return layout;
    }

    private Layout buildLayout114() {
        Layout layout = new Layout();
        layout.setId(114);
        layout.setIconRes(R.drawable.layout_11_4);
        return layout;
    }

    private Layout buildLayout115() {
        Layout layout = new Layout();
        layout.setId(115);
        layout.setIconRes(R.drawable.layout_11_5);
        return layout;
    }

    private Layout buildLayout116() {
        Layout layout = new Layout();
        layout.setId(116);
        layout.setIconRes(R.drawable.layout_11_6);
        return layout;
    }

    private Layout buildLayout117() {
        Layout layout = new Layout();
        layout.setId(117);
        layout.setIconRes(R.drawable.layout_11_7);
        return layout;
    }

    private Layout buildLayout118() {
        Layout layout = new Layout();
        layout.setId(118);
        layout.setIconRes(R.drawable.layout_11_8);
        return layout;
    }

    /**
     * Four-digit ids carry a two-digit icon suffix, which keeps them apart from the three-digit
     * ids: 1110 maps to layout_11_10, while 111 maps to layout_11_1.
     */
    private Layout buildLayout1110() {
        Layout layout = new Layout();
        layout.setId(1110);
        layout.setIconRes(R.drawable.layout_11_10);
        return layout;
    }

    private Layout buildLayout1111() {
        Layout layout = new Layout();
        layout.setId(1111);
        layout.setIconRes(R.drawable.layout_11_11);
        return layout;
    }

    private Layout buildLayout1113() {
        Layout layout = new Layout();
        layout.setId(1113);
        layout.setIconRes(R.drawable.layout_11_13);
        return layout;
    }

    private Layout buildLayout1114() {
        Layout layout = new Layout();
        layout.setId(1114);
        layout.setIconRes(R.drawable.layout_11_14);
        return layout;
    }

    private Layout buildLayout1116() {
        Layout layout = new Layout();
        layout.setId(1116);
        layout.setIconRes(R.drawable.layout_11_16);
        return layout;
    }

    /**
     * From 1119 on, every builder sets premium to true; the 13 builders before it leave the flag
     * at whatever Layout defaults to.
     */
    private Layout buildLayout1119() {
        Layout layout = new Layout();
        layout.setId(1119);
        layout.setIconRes(R.drawable.layout_11_19);
        layout.setPremium(true);
        return layout;
    }

    private Layout buildLayout1120() {
        Layout layout = new Layout();
        layout.setId(1120);
        layout.setIconRes(R.drawable.layout_11_20);
        layout.setPremium(true);
        return layout;
    }

    private Layout buildLayout1121() {
        Layout layout = new Layout();
        layout.setId(1121);
        layout.setIconRes(R.drawable.layout_11_21);
        layout.setPremium(true);
        return layout;
    }

    private Layout buildLayout1122() {
        Layout layout = new Layout();
        layout.setId(1122);
        layout.setIconRes(R.drawable.layout_11_22);
        layout.setPremium(true);
        return layout;
    }

    private Layout buildLayout1127() {
        Layout layout = new Layout();
        layout.setId(1127);
        layout.setIconRes(R.drawable.layout_11_27);
        layout.setPremium(true);
        return layout;
    }

    private Layout buildLayout1128() {
        Layout layout = new Layout();
        layout.setId(1128);
        layout.setIconRes(R.drawable.layout_11_28);
        layout.setPremium(true);
        return layout;
    }

    private Layout buildLayout1129() {
        Layout layout = new Layout();
        layout.setId(1129);
        layout.setIconRes(R.drawable.layout_11_29);
        layout.setPremium(true);
        return layout;
    }

    private Layout buildLayout1131() {
        Layout layout = new Layout();
        layout.setId(1131);
        layout.setIconRes(R.drawable.layout_11_31);
        layout.setPremium(true);
        return layout;
    }

    private Layout buildLayout1134() {
        Layout layout = new Layout();
        layout.setId(1134);
        layout.setIconRes(R.drawable.layout_11_34);
        layout.setPremium(true);
        return layout;
    }

    private Layout buildLayout1135() {
        Layout layout = new Layout();
        layout.setId(1135);
        layout.setIconRes(R.drawable.layout_11_35);
        layout.setPremium(true);
        return layout;
    }

    private Layout buildLayout1136() {
        Layout layout = new Layout();
        layout.setId(1136);
        layout.setIconRes(R.drawable.layout_11_36);
        layout.setPremium(true);
        return layout;
    }

    /**
     * The last builder; its id 1141 has to stay in step with the first switch case in
     * createLayoutView and the last add in getLayouts.
     */
    private Layout buildLayout1141() {
        Layout layout = new Layout();
        layout.setId(1141);
        layout.setIconRes(R.drawable.layout_11_41);
        layout.setPremium(true);
        return layout;
    }
}
