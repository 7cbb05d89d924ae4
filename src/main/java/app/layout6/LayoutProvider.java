/*
 * Builds a catalog of 23 layout entries and turns the entry stored in the shared EditState into
 * the matching layout view. getLayouts creates fresh entries in a fixed order, marks the first one
 * selected and stores it in EditState with page index 0. createLayoutView later reads the stored
 * layout's id and switches on it, so the view reflects whatever layout EditState holds at that
 * moment. Width and height both come out at 80% of screen width, so layout views are square.
 */
package app.layout6;

import android.content.Context;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout910View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout911View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout912View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout913View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout914View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout915View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout916View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout917View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout918View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout91View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout921View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout922View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout925View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout926View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout927View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout929View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout92View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout93View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout94View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout95View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout96View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout97View;
import com.valrerex.musicvideomaker.photomodule.layout.layout9.Layout98View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.ArrayList;
import java.util.List;

import app.layout.LayoutFactory;
import app.util.ScreenUtils;
import cache.EditState;

/**
 * Provide methods for handling layout module
 */

public class LayoutProvider implements LayoutFactory {

    /**
     * Each factory returns a new Layout, so flags set on one getLayouts result never carry over to
     * another. Its category must also appear as a case in createLayoutView.
     */
    private Layout createLayout98(){
        Layout layout=new Layout();
        // The id doubles as the switch key in createLayoutView; getLayouts adds this entry eighth,
        // after 97 and before 910, so list order follows the add calls rather than numeric id
        // order.
        layout.setId(98);
        layout.setIconRes(R.drawable.layout_9_8);
        return layout;
    }
    private Layout createLayout91(){
        // Entry 91 is the first element getLayouts adds and the one it selects; 91 is also the id
        // createLayoutView falls back to when EditState holds no layout or an id with no case.
        Layout layout=new Layout();
        layout.setId(91);
        layout.setIconRes(R.drawable.layout_9_1);
        return layout;
    }
    private Layout createLayout910(){
        Layout layout=new Layout();
        layout.setId(910);
        layout.setIconRes(R.drawable.layout_9_10);
        return layout;
    }
    private Layout createLayout911(){
        Layout layout=new Layout();
        layout.setId(911);
        layout.setIconRes(R.drawable.layout_9_11);
        return layout;
    }
    private Layout createLayout912(){
        Layout layout=new Layout();
        layout.setId(912);
        layout.setIconRes(R.drawable.layout_9_12);
        return layout;
    }
    private Layout createLayout913(){
        Layout layout=new Layout();
        layout.setId(913);
        layout.setIconRes(R.drawable.layout_9_13);
        return layout;
    }
    private Layout createLayout914(){
        Layout layout=new Layout();
        layout.setId(914);
        layout.setIconRes(R.drawable.layout_9_14);
        // Premium is set on 914 through 918 and on 921, 922, 925, 926, 927 and 929; ids 91 to 98
        // and 910 to 913 leave the flag at the Layout default.
        layout.setPremium(true);
        return layout;
    }


    private Layout createLayout915(){
        Layout layout=new Layout();
        layout.setId(915);
        layout.setIconRes(R.drawable.layout_9_15);
        layout.setPremium(true);
        return layout;
    }
    private Layout createLayout916(){
        Layout layout=new Layout();
        layout.setId(916);
        layout.setIconRes(R.drawable.layout_9_16);
        layout.setPremium(true);
        return layout;
    }
    private Layout createLayout917(){
        Layout layout=new Layout();
        layout.setId(917);
        layout.setIconRes(R.drawable.layout_9_17);
        layout.setPremium(true);
        return layout;
    }
    private Layout createLayout918(){
        Layout layout=new Layout();
        layout.setId(918);
        layout.setIconRes(R.drawable.layout_9_18);
        layout.setPremium(true);
        return layout;
    }
    private Layout createLayout92(){
        // Entry 92 is second in getLayouts even though its factory sits after 918 here; add order,
        // not declaration order, sets the list position.
        Layout layout=new Layout();
        layout.setId(92);
        layout.setIconRes(R.drawable.layout_9_2);
        return layout;
    }
    private Layout createLayout921(){
        Layout layout=new Layout();
        layout.setId(921);
        layout.setIconRes(R.drawable.layout_9_21);
        layout.setPremium(true);
        return layout;
    }
    private Layout createLayout922(){
        Layout layout=new Layout();
        layout.setId(922);
        layout.setIconRes(R.drawable.layout_9_22);
        layout.setPremium(true);
        return layout;
    }
    private Layout createLayout925(){
        Layout layout=new Layout();
        layout.setId(925);
        layout.setIconRes(R.drawable.layout_9_25);
        layout.setPremium(true);
        return layout;
    }
    private Layout createLayout926(){
        Layout layout=new Layout();
        layout.setId(926);
        layout.setIconRes(R.drawable.layout_9_26);
        layout.setPremium(true);
        return layout;
    }
    private Layout createLayout927(){
        Layout layout=new Layout();
        layout.setId(927);
        layout.setIconRes(R.drawable.layout_9_27);
        layout.setPremium(true);
        return layout;
    }
    private Layout createLayout929(){
        Layout layout=new Layout();
        layout.setId(929);
        layout.setIconRes(R.drawable.layout_9_29);
        layout.setPremium(true);
        return layout;
    }
    private Layout createLayout93(){
        Layout layout=new Layout();
        layout.setId(93);
        layout.setIconRes(R.drawable.layout_9_3);
        return layout;
    }
    private Layout createLayout94(){
        Layout layout=new Layout();
        layout.setId(94);
        layout.setIconRes(R.drawable.layout_9_4);
        return layout;
    }
    private Layout createLayout95(){
        Layout layout=new Layout();
        layout.setId(95);
        layout.setIconRes(R.drawable.layout_9_5);
        return layout;
    }
    private Layout createLayout96(){
        Layout layout=new Layout();
        layout.setId(96);
        layout.setIconRes(R.drawable.layout_9_6);
        return layout;
    }
    private Layout createLayout97(){
        Layout layout=new Layout();
        layout.setId(97);
        layout.setIconRes(R.drawable.layout_9_7);
        return layout;
    }


    @Override
    public int getWidth() {
        // Truncates 80% of the screen width toward zero; a 1080 px screen gives 864, and a 1081 px
        // screen also gives 864 since 864.8 is cast down.
        return (int) (ScreenUtils.getScreenWidth()*0.8f);
    }

    /**
     * Each call constructs a new view for the given context; no view is kept between calls.
     */
    @Override
    public LayoutView createLayoutView(Context context) {

        int category;
        // No stored layout, as before any getLayouts call, falls back to id 91.
        if(EditState.getInstance().getLayout()!=null){
            // getLayout is read twice here; the id comes from whatever EditState holds at this
            // moment, which each getLayouts call overwrites with entry 91.
            category= EditState.getInstance().getLayout().getId();
        }else{
            category= 91;
        }
        // Default shares the 91 branch, so an id with no case, such as 919 or 923, yields
        // Layout91View instead of an error; every branch returns, so no code runs after the
        // switch.
        switch (category){
            case 91:
            default:{
                return new Layout91View(context);
            }
            case 910:{
                return new Layout910View(context);
            }
            case 911:{
                return new Layout911View(context);
            }
            case 912:{
                return new Layout912View(context);
            }
            case 913:{
                return new Layout913View(context);
            }
            case 914:{
                return new Layout914View(context);
            }
            case 915:{
                return new Layout915View(context);
            }
            case 916:{
                return new Layout916View(context);
            }
            case 917:{
                return new Layout917View(context);
            }
            case 918:{
                return new Layout918View(context);
            }
            case 92:{
                return new Layout92View(context);
            }
            case 921:{
                return new Layout921View(context);
            }
            case 922:{
                return new Layout922View(context);
            }
            case 925:{
                return new Layout925View(context);
            }
            case 926:{
                return new Layout926View(context);
            }
            case 927:{
                return new Layout927View(context);
            }
            case 929:{
                return new Layout929View(context);
            }
            case 93:{
                return new Layout93View(context);
            }
            case 94:{
                return new Layout94View(context);
            }
            case 95:{
                return new Layout95View(context);
            }
            case 96:{
                return new Layout96View(context);
            }
            case 97:{
                return new Layout97View(context);
            }
            case 98:{
                return new Layout98View(context);
            }


        }

    }

    /**
     * Uses the same 0.8 factor as getWidth; on a 720 px screen both give 576.
     */
    @Override
    public int getHeight() {
        // Kept equal to getWidth so thumbnails stay square.
        return (int) (ScreenUtils.getScreenWidth()*0.8f);
    }

    @Override
    public List<Layout> getLayouts() {
        // Add order here is the order callers receive; the first entry, id 91, is the one marked
        // selected and stored below.
        List<Layout> layouts=new ArrayList<>();
        layouts.add(createLayout91());
        layouts.add(createLayout92());
        layouts.add(createLayout93());
        layouts.add(createLayout94());
        layouts.add(createLayout95());
        layouts.add(createLayout96());
        layouts.add(createLayout97());
        layouts.add(createLayout98());
        layouts.add(createLayout910());
        layouts.add(createLayout911());
        layouts.add(createLayout912());
        layouts.add(createLayout913());
        layouts.add(createLayout914());
        layouts.add(createLayout915());
        layouts.add(createLayout916());
        layouts.add(createLayout917());
        layouts.add(createLayout918());
        layouts.add(createLayout921());
        layouts.add(createLayout922());
        layouts.add(createLayout925());
        layouts.add(createLayout926());
        layouts.add(createLayout927());
        layouts.add(createLayout929());
        // Only index 0 is marked selected; the other 22 entries keep whatever selected value a new
        // Layout starts with.
        layouts.get(0).setSelected(true);
        // Every call resets EditState to layout 91 and page 0, overwriting an earlier choice, so a
        // later createLayoutView builds Layout91View.
        EditState.getInstance().setLayout(layouts.get(0));
        // The page index is reset together with the layout, so no page position from an earlier
        // layout stays in EditState.
        EditState.getInstance().setPageIndex(0);
        // The caller receives the list itself, whose first element is the same object now held by
        // EditState, so flag changes made on that element are visible through EditState too.
        return layouts;
    }

}
