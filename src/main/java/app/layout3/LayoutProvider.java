/*
 * Lists the available layouts as Layout descriptors and builds the view matching the layout
 * currently chosen. getLayouts calls one private factory per id in ascending numeric order; each
 * factory sets the id and an icon drawable, and those from 229 up also set the premium flag. After
 * building the list, getLayouts writes its first entry and page index 0 into the EditState
 * singleton. That singleton is the only link to createLayoutView, which reads the current layout's
 * id back from it and switches on that id to choose a view class. Both size methods report the
 * screen width.
 */
package app.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout210View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout211View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout212View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout213View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout214View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout215View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout216View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout217View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout218View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout219View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout21View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout220View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout221View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout222View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout223View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout224View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout225View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout226View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout227View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout228View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout229View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout22View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout230View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout232View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout233View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout234View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout235View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout236View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout237View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout238View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout239View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout23View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout240View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout241View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout242View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout243View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout244View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout245View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout246View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout247View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout248View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout249View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout24View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout250View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout251View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout252View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout253View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout254View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout255View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout256View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout257View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout258View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout259View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout25View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout260View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout261View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout26View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout27View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout28View;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout29View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

import cache.EditState;

import app.layout.LayoutFactory;

/**
 * Supplies 60 layouts and their views. Ids read as 2 followed by a number: 21 to 29, then 210 to
 * 261 without 231. A new id needs a view case in createLayoutView, a factory method and an entry in
 * getLayouts. A listed id with no case renders as Layout21View.
 */
public class LayoutProvider implements LayoutFactory {

    /**
     * Read from ScreenUtils on every call rather than cached in a field.
     */
    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getHeight() {
        // Uses the screen width, not a height, so the two size methods report the same number at
        // the time of the call.
        return ScreenUtils.getScreenWidth();
    }

    /**
     * Creates the view for the currently selected layout; falls back to layout 21.
     */
    @Override
    public LayoutView createLayoutView(Context context) {
        // getLayout() is called twice, once for the null test and once for the id; a null current
        // layout selects 21, giving the same view as the default branch. Example: a current layout
        // with id 245 reaches case 245 and returns Layout245View.
        int layoutId = EditState.getInstance().getLayout() != null ? EditState.getInstance().getLayout().getId() : 21;
        // Every case constructs a new view, so each call yields a new instance even when the id
        // has not changed.
        switch (layoutId) {
            case 21:
                return new Layout21View(context);
            case 22:
                return new Layout22View(context);
            case 23:
                return new Layout23View(context);
            case 24:
                return new Layout24View(context);
            case 25:
                return new Layout25View(context);
            case 26:
                return new Layout26View(context);
            case 27:
                return new Layout27View(context);
            case 28:
                return new Layout28View(context);
            case 29:
                return new Layout29View(context);
            case 210:
                return new Layout210View(context);
            case 211:
                return new Layout211View(context);
            case 212:
                return new Layout212View(context);
            case 213:
                return new Layout213View(context);
            case 214:
                return new Layout214View(context);
            case 215:
                return new Layout215View(context);
            case 216:
                return new Layout216View(context);
            case 217:
                return new Layout217View(context);
            case 218:
                return new Layout218View(context);
            case 219:
                return new Layout219View(context);
            case 220:
                return new Layout220View(context);
            case 221:
                return new Layout221View(context);
            case 222:
                return new Layout222View(context);
            case 223:
                return new Layout223View(context);
            case 224:
                return new Layout224View(context);
            case 225:
                return new Layout225View(context);
            case 226:
                return new Layout226View(context);
            case 227:
                return new Layout227View(context);
            case 228:
                return new Layout228View(context);
            case 229:
                return new Layout229View(context);
            case 230:
                return new Layout230View(context);
            // There is no case for 231, matching its absence from getLayouts; the case after 230
            // is 232.
            case 232:
                return new Layout232View(context);
            case 233:
                return new Layout233View(context);
            case 234:
                return new Layout234View(context);
            case 235:
                return new Layout235View(context);
            case 236:
                return new Layout236View(context);
            case 237:
                return new Layout237View(context);
            case 238:
                return new Layout238View(context);
            case 239:
                return new Layout239View(context);
            case 240:
                return new Layout240View(context);
            case 241:
                return new Layout241View(context);
            case 242:
                return new Layout242View(context);
            case 243:
                return new Layout243View(context);
            case 244:
                return new Layout244View(context);
            case 245:
                return new Layout245View(context);
            case 246:
                return new Layout246View(context);
            case 247:
                return new Layout247View(context);
            case 248:
                return new Layout248View(context);
            case 249:
                return new Layout249View(context);
            case 250:
                return new Layout250View(context);
            case 251:
                return new Layout251View(context);
            case 252:
                return new Layout252View(context);
            case 253:
                return new Layout253View(context);
            case 254:
                return new Layout254View(context);
            case 255:
                return new Layout255View(context);
            case 256:
                return new Layout256View(context);
            case 257:
                return new Layout257View(context);
            case 258:
                return new Layout258View(context);
            case 259:
                return new Layout259View(context);
            case 260:
                return new Layout260View(context);
            case 261:
                return new Layout261View(context);
            // Catches every id without its own case, for example 0, 30, 231 or 300, and returns
            // the same view as case 21.
            default:
                return new Layout21View(context);
        }
    }

    /**
     * Index 0 in getLayouts, so this is the entry marked selected and stored in EditState;
     * setPremium is not called.
     */
    private Layout createLayout21() {
        // Only id and icon are set here; every other field of Layout keeps its initial value.
        Layout layout = new Layout();
        layout.setId(21);
        layout.setIconRes(R.drawable.layout_2_1);
        return layout;
    }

    /**
     * Index 1; icon layout_2_2; setPremium is not called, so the flag keeps Layout's initial
     * value.
     */
    private Layout createLayout22() {
        Layout layout = new Layout();
        layout.setId(22);
        layout.setIconRes(R.drawable.layout_2_2);
        return layout;
    }

    /**
     * Index 2; like every id from 21 to 228, it sets only id and icon and leaves premium
     * untouched.
     */
    private Layout createLayout23() {
        Layout layout = new Layout();
        layout.setId(23);
        layout.setIconRes(R.drawable.layout_2_3);
        return layout;
    }

    /**
     * Index 3; the icon suffix is the id's digits after the leading 2, here 4.
     */
    private Layout createLayout24() {
        Layout layout = new Layout();
        layout.setId(24);
        layout.setIconRes(R.drawable.layout_2_4);
        return layout;
    }

    /**
     * Index 4 in the list built by getLayouts; the non-premium pattern of id plus icon only.
     */
    private Layout createLayout25() {
        Layout layout = new Layout();
        layout.setId(25);
        layout.setIconRes(R.drawable.layout_2_5);
        return layout;
    }

    /**
     * Index 5; a new object on every getLayouts call, so flags set on an older list do not carry
     * over.
     */
    private Layout createLayout26() {
        Layout layout = new Layout();
        layout.setId(26);
        layout.setIconRes(R.drawable.layout_2_6);
        return layout;
    }

    /**
     * Index 6; icon layout_2_7; createLayoutView maps id 27 to Layout27View.
     */
    private Layout createLayout27() {
        Layout layout = new Layout();
        layout.setId(27);
        layout.setIconRes(R.drawable.layout_2_7);
        return layout;
    }

    /**
     * Index 7; id 28 and icon layout_2_8, premium untouched.
     */
    private Layout createLayout28() {
        Layout layout = new Layout();
        layout.setId(28);
        layout.setIconRes(R.drawable.layout_2_8);
        return layout;
    }

    /**
     * Index 8 and the last one-digit suffix; the next id, 210, follows it in both the list and the
     * switch, and numerically 29 is still below 210, so ascending order holds.
     */
    private Layout createLayout29() {
        Layout layout = new Layout();
        layout.setId(29);
        layout.setIconRes(R.drawable.layout_2_9);
        return layout;
    }

    /**
     * Index 9: id 210 reads as 2 then 10, so its icon is layout_2_10.
     */
    private Layout createLayout210() {
        Layout layout = new Layout();
        layout.setId(210);
        layout.setIconRes(R.drawable.layout_2_10);
        return layout;
    }

    /**
     * Index 10; icon layout_2_11; like every id below 229, setPremium is not called.
     */
    private Layout createLayout211() {
        Layout layout = new Layout();
        layout.setId(211);
        layout.setIconRes(R.drawable.layout_2_11);
        return layout;
    }

    /**
     * Index 11; for ids 21 to 230 the index is the suffix after the leading 2 minus 1, here 12 − 1
     * = 11.
     */
    private Layout createLayout212() {
        Layout layout = new Layout();
        layout.setId(212);
        layout.setIconRes(R.drawable.layout_2_12);
        return layout;
    }

    /**
     * Index 12; id 213 and icon layout_2_13 only.
     */
    private Layout createLayout213() {
        Layout layout = new Layout();
        layout.setId(213);
        layout.setIconRes(R.drawable.layout_2_13);
        return layout;
    }

    /**
     * Index 13; createLayoutView maps it to Layout214View.
     */
    private Layout createLayout214() {
        Layout layout = new Layout();
        layout.setId(214);
        layout.setIconRes(R.drawable.layout_2_14);
        return layout;
    }

    /**
     * Index 14; icon layout_2_15; premium flag untouched.
     */
    private Layout createLayout215() {
        Layout layout = new Layout();
        layout.setId(215);
        layout.setIconRes(R.drawable.layout_2_15);
        return layout;
    }

    /**
     * Index 15; same id-and-icon pattern as its neighbours, with no premium call.
     */
    private Layout createLayout216() {
        Layout layout = new Layout();
        layout.setId(216);
        layout.setIconRes(R.drawable.layout_2_16);
        return layout;
    }

    /**
     * Index 16; icon layout_2_17.
     */
    private Layout createLayout217() {
        Layout layout = new Layout();
        layout.setId(217);
        layout.setIconRes(R.drawable.layout_2_17);
        return layout;
    }

    /**
     * Index 17; case 218 in createLayoutView returns Layout218View.
     */
    private Layout createLayout218() {
        Layout layout = new Layout();
        layout.setId(218);
        layout.setIconRes(R.drawable.layout_2_18);
        return layout;
    }

    /**
     * Index 18; the icon suffix 19 comes from id 219.
     */
    private Layout createLayout219() {
        Layout layout = new Layout();
        layout.setId(219);
        layout.setIconRes(R.drawable.layout_2_19);
        return layout;
    }

    /**
     * Index 19, the twentieth entry; icon layout_2_20.
     */
    private Layout createLayout220() {
        Layout layout = new Layout();
        layout.setId(220);
        layout.setIconRes(R.drawable.layout_2_20);
        return layout;
    }

    /**
     * Index 20; the icon layout_2_21 belongs to id 221 and is unrelated to layout id 21, whose
     * icon is layout_2_1.
     */
    private Layout createLayout221() {
        Layout layout = new Layout();
        layout.setId(221);
        layout.setIconRes(R.drawable.layout_2_21);
        return layout;
    }

    /**
     * Index 21; icon layout_2_22, premium untouched.
     */
    private Layout createLayout222() {
        Layout layout = new Layout();
        layout.setId(222);
        layout.setIconRes(R.drawable.layout_2_22);
        return layout;
    }

    /**
     * Index 22; id 223, icon layout_2_23.
     */
    private Layout createLayout223() {
        Layout layout = new Layout();
        layout.setId(223);
        layout.setIconRes(R.drawable.layout_2_23);
        return layout;
    }

    /**
     * Index 23; maps to Layout224View.
     */
    private Layout createLayout224() {
        Layout layout = new Layout();
        layout.setId(224);
        layout.setIconRes(R.drawable.layout_2_24);
        return layout;
    }

    /**
     * Index 24; icon layout_2_25; no premium call.
     */
    private Layout createLayout225() {
        Layout layout = new Layout();
        layout.setId(225);
        layout.setIconRes(R.drawable.layout_2_25);
        return layout;
    }

    /**
     * Index 25; same non-premium pattern as the ids before it.
     */
    private Layout createLayout226() {
        Layout layout = new Layout();
        layout.setId(226);
        layout.setIconRes(R.drawable.layout_2_26);
        return layout;
    }

    /**
     * Index 26; icon layout_2_27.
     */
    private Layout createLayout227() {
        Layout layout = new Layout();
        layout.setId(227);
        layout.setIconRes(R.drawable.layout_2_27);
        return layout;
    }

    /**
     * Index 27 and the last factory that does not call setPremium; 28 of the 60 entries follow
     * this pattern.
     */
    private Layout createLayout228() {
        Layout layout = new Layout();
        layout.setId(228);
        layout.setIconRes(R.drawable.layout_2_28);
        return layout;
    }

    /**
     * Index 28 and the first premium layout: from here through 261 every factory calls
     * setPremium(true), 32 entries in all.
     */
    private Layout createLayout229() {
        Layout layout = new Layout();
        layout.setId(229);
        layout.setIconRes(R.drawable.layout_2_29);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 29, the last position where the index equals the suffix minus 1 (30 − 1).
     */
    private Layout createLayout230() {
        Layout layout = new Layout();
        layout.setId(230);
        layout.setIconRes(R.drawable.layout_2_30);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 30: with 231 absent, from here on the index is the suffix minus 2, so 32 − 2 = 30.
     */
    private Layout createLayout232() {
        Layout layout = new Layout();
        layout.setId(232);
        layout.setIconRes(R.drawable.layout_2_32);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 31; premium, icon layout_2_33.
     */
    private Layout createLayout233() {
        Layout layout = new Layout();
        layout.setId(233);
        layout.setIconRes(R.drawable.layout_2_33);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 32; premium; maps to Layout234View.
     */
    private Layout createLayout234() {
        Layout layout = new Layout();
        layout.setId(234);
        layout.setIconRes(R.drawable.layout_2_34);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 33; premium, icon layout_2_35.
     */
    private Layout createLayout235() {
        Layout layout = new Layout();
        layout.setId(235);
        layout.setIconRes(R.drawable.layout_2_35);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 34; the premium flag is set true.
     */
    private Layout createLayout236() {
        Layout layout = new Layout();
        layout.setId(236);
        layout.setIconRes(R.drawable.layout_2_36);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 35; premium; icon layout_2_37.
     */
    private Layout createLayout237() {
        Layout layout = new Layout();
        layout.setId(237);
        layout.setIconRes(R.drawable.layout_2_37);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 36; premium, matching case 238 in createLayoutView.
     */
    private Layout createLayout238() {
        Layout layout = new Layout();
        layout.setId(238);
        layout.setIconRes(R.drawable.layout_2_38);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 37; premium, icon layout_2_39.
     */
    private Layout createLayout239() {
        Layout layout = new Layout();
        layout.setId(239);
        layout.setIconRes(R.drawable.layout_2_39);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 38; premium; icon layout_2_40.
     */
    private Layout createLayout240() {
        Layout layout = new Layout();
        layout.setId(240);
        layout.setIconRes(R.drawable.layout_2_40);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 39, the fortieth entry; premium.
     */
    private Layout createLayout241() {
        Layout layout = new Layout();
        layout.setId(241);
        layout.setIconRes(R.drawable.layout_2_41);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 40; premium, maps to Layout242View.
     */
    private Layout createLayout242() {
        Layout layout = new Layout();
        layout.setId(242);
        layout.setIconRes(R.drawable.layout_2_42);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 41; premium; icon layout_2_43.
     */
    private Layout createLayout243() {
        Layout layout = new Layout();
        layout.setId(243);
        layout.setIconRes(R.drawable.layout_2_43);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 42; premium.
     */
    private Layout createLayout244() {
        Layout layout = new Layout();
        layout.setId(244);
        layout.setIconRes(R.drawable.layout_2_44);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 43; premium; case 245 returns Layout245View.
     */
    private Layout createLayout245() {
        Layout layout = new Layout();
        layout.setId(245);
        layout.setIconRes(R.drawable.layout_2_45);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 44; premium, icon layout_2_46.
     */
    private Layout createLayout246() {
        Layout layout = new Layout();
        layout.setId(246);
        layout.setIconRes(R.drawable.layout_2_46);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 45; premium.
     */
    private Layout createLayout247() {
        Layout layout = new Layout();
        layout.setId(247);
        layout.setIconRes(R.drawable.layout_2_47);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 46; premium; icon layout_2_48.
     */
    private Layout createLayout248() {
        Layout layout = new Layout();
        layout.setId(248);
        layout.setIconRes(R.drawable.layout_2_48);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 47; premium; maps to Layout249View.
     */
    private Layout createLayout249() {
        Layout layout = new Layout();
        layout.setId(249);
        layout.setIconRes(R.drawable.layout_2_49);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 48; premium; icon layout_2_50.
     */
    private Layout createLayout250() {
        Layout layout = new Layout();
        layout.setId(250);
        layout.setIconRes(R.drawable.layout_2_50);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 49, the fiftieth entry; premium.
     */
    private Layout createLayout251() {
        Layout layout = new Layout();
        layout.setId(251);
        layout.setIconRes(R.drawable.layout_2_51);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 50; premium; icon layout_2_52.
     */
    private Layout createLayout252() {
        Layout layout = new Layout();
        layout.setId(252);
        layout.setIconRes(R.drawable.layout_2_52);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 51; premium.
     */
    private Layout createLayout253() {
        Layout layout = new Layout();
        layout.setId(253);
        layout.setIconRes(R.drawable.layout_2_53);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 52; premium; maps to Layout254View.
     */
    private Layout createLayout254() {
        Layout layout = new Layout();
        layout.setId(254);
        layout.setIconRes(R.drawable.layout_2_54);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 53; premium; icon layout_2_55.
     */
    private Layout createLayout255() {
        Layout layout = new Layout();
        layout.setId(255);
        layout.setIconRes(R.drawable.layout_2_55);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 54; premium.
     */
    private Layout createLayout256() {
        Layout layout = new Layout();
        layout.setId(256);
        layout.setIconRes(R.drawable.layout_2_56);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 55; premium; icon layout_2_57.
     */
    private Layout createLayout257() {
        Layout layout = new Layout();
        layout.setId(257);
        layout.setIconRes(R.drawable.layout_2_57);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 56; premium; matching case 258 in the switch.
     */
    private Layout createLayout258() {
        Layout layout = new Layout();
        layout.setId(258);
        layout.setIconRes(R.drawable.layout_2_58);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 57; premium; icon layout_2_59.
     */
    private Layout createLayout259() {
        Layout layout = new Layout();
        layout.setId(259);
        layout.setIconRes(R.drawable.layout_2_59);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Index 58, just before 261, which closes the list; premium.
     */
    private Layout createLayout260() {
        Layout layout = new Layout();
        layout.setId(260);
        layout.setIconRes(R.drawable.layout_2_60);
        layout.setPremium(true);
        return layout;
    }

    /**
     * Highest id. getLayouts adds it last, at index 59.
     */
    private Layout createLayout261() {
        Layout layout = new Layout();
        layout.setId(261);
        layout.setIconRes(R.drawable.layout_2_61);
        layout.setPremium(true);
        return layout;
    }

    /**
     * This is not a pure query: besides building the list, each call writes to the EditState
     * singleton.
     */
    @Override
    public List<Layout> getLayouts() {
        // A new ArrayList on every call; the order of the add calls below is the list order and
        // fixes each entry's index.
        List<Layout> list = new ArrayList<Layout>();
        // Ids go in ascending numeric order: 21 to 29, then 210 upward.
        list.add(createLayout21());
        list.add(createLayout22());
        list.add(createLayout23());
        list.add(createLayout24());
        list.add(createLayout25());
        list.add(createLayout26());
        list.add(createLayout27());
        list.add(createLayout28());
        list.add(createLayout29());
        list.add(createLayout210());
        list.add(createLayout211());
        list.add(createLayout212());
        list.add(createLayout213());
        list.add(createLayout214());
        list.add(createLayout215());
        list.add(createLayout216());
        list.add(createLayout217());
        list.add(createLayout218());
        list.add(createLayout219());
        list.add(createLayout220());
        list.add(createLayout221());
        list.add(createLayout222());
        list.add(createLayout223());
        list.add(createLayout224());
        list.add(createLayout225());
        list.add(createLayout226());
        list.add(createLayout227());
        list.add(createLayout228());
        list.add(createLayout229());

        // 230 is followed directly by 232; nothing is added for 231, so every later entry sits one
        // index lower than its suffix would suggest.
        list.add(createLayout230());
        list.add(createLayout232());
        list.add(createLayout233());
        list.add(createLayout234());
        list.add(createLayout235());
        list.add(createLayout236());
        list.add(createLayout237());
        list.add(createLayout238());
        list.add(createLayout239());
        list.add(createLayout240());
        list.add(createLayout241());
        list.add(createLayout242());
        list.add(createLayout243());
        list.add(createLayout244());
        list.add(createLayout245());
        list.add(createLayout246());
        list.add(createLayout247());
        list.add(createLayout248());
        list.add(createLayout249());
        list.add(createLayout250());
        list.add(createLayout251());
        list.add(createLayout252());
        list.add(createLayout253());
        list.add(createLayout254());
        list.add(createLayout255());
        list.add(createLayout256());
        list.add(createLayout257());
        list.add(createLayout258());
        list.add(createLayout259());
        list.add(createLayout260());
        list.add(createLayout261());
        // the first layout starts out selected and becomes the current one
        list.get(0).setSelected(true);
        // Overwrites any earlier selection, so createLayoutView called afterwards returns Layout21View.
        // list.get(0) cannot throw because the list always holds 60 entries.
        EditState.getInstance().setLayout(list.get(0));
        // Runs after setLayout, so every getLayouts call resets the page index to 0 as well as the
        // current layout.
        EditState.getInstance().setPageIndex(0);
        // Returns all 60 entries; of them, only index 0 has setSelected called on it in this
        // method.
        return list;
    }
}
