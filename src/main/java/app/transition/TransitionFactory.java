/*
 * Builds the list of transitions offered for picking, and the single transition used when none is
 * chosen. getTransitions creates a new list on every call holding 41 Transition beans with ids 1
 * through 41 in list order. The first is a random entry with no class; ids 2 to 21 each name an
 * effect class and an icon; ids 22 to 41 do the same but are marked locked. getDefaultTransition
 * returns a separate bean that carries only the AngularTransition class. The two methods share no
 * state, so they can be called in any order and as often as needed.
 */
package app.transition;

import com.createchance.imageeditor.transitions.AngularTransition;
import com.createchance.imageeditor.transitions.ButterflyWaveScrawlerTransition;
import com.createchance.imageeditor.transitions.CircleTransition;
import com.createchance.imageeditor.transitions.CrazyParametricFunTransition;
import com.createchance.imageeditor.transitions.CrossWarpTransition;
import com.createchance.imageeditor.transitions.CrossZoomTransition;
import com.createchance.imageeditor.transitions.CubeTransition;
import com.createchance.imageeditor.transitions.DirectionalWarpTransition;
import com.createchance.imageeditor.transitions.DoomScreenTransition;
import com.createchance.imageeditor.transitions.DoorWayTransition;
import com.createchance.imageeditor.transitions.DreamyTransition;
import com.createchance.imageeditor.transitions.DreamyZoomTransition;
import com.createchance.imageeditor.transitions.FadeColorTransition;
import com.createchance.imageeditor.transitions.FadeTransition;
import com.createchance.imageeditor.transitions.FlyEyeTransition;
import com.createchance.imageeditor.transitions.GlitchMemoriesTransition;
import com.createchance.imageeditor.transitions.GridFlipTransition;
import com.createchance.imageeditor.transitions.HexagonalTransition;
import com.createchance.imageeditor.transitions.InvertedPageCurlTransition;
import com.createchance.imageeditor.transitions.KaleidoScopeTransition;
import com.createchance.imageeditor.transitions.MosaicTransition;
import com.createchance.imageeditor.transitions.PerlinTransition;
import com.createchance.imageeditor.transitions.PinWheelTransition;
import com.createchance.imageeditor.transitions.PixelizeTransition;
import com.createchance.imageeditor.transitions.PolarFunctionTransition;
import com.createchance.imageeditor.transitions.PolkaDotsCurtainTransition;
import com.createchance.imageeditor.transitions.RippleTransition;
import com.createchance.imageeditor.transitions.RotateScaleFadeTransition;
import com.createchance.imageeditor.transitions.SimpleZoomTransition;
import com.createchance.imageeditor.transitions.SquaresWireTransition;
import com.createchance.imageeditor.transitions.StereoViewerTransition;
import com.createchance.imageeditor.transitions.SwapTransition;
import com.createchance.imageeditor.transitions.SwirlTransition;
import com.createchance.imageeditor.transitions.WaterDropTransition;
import com.createchance.imageeditor.transitions.WindowBlindsTransition;
import com.createchance.imageeditor.transitions.WipeDownTransition;
import com.createchance.imageeditor.transitions.WipeLeftTransition;
import com.createchance.imageeditor.transitions.WipeRightTransition;
import com.createchance.imageeditor.transitions.WipeUpTransition;
import com.createchance.imageeditor.transitions.ZoomInCirclesTransition;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.transition.bean.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; every call builds new objects, so one instance can be kept or a new one made each
 * time with the same result.
 */
public class TransitionFactory {

    /**
     * Sets only the transition class, so id, icon, random and locked keep the bean's defaults.
     * This object is therefore not one of the list entries, even though id 2 uses the same class;
     * comparing it to a list entry by id or identity will not match that entry.
     */
    public Transition getDefaultTransition() {
        Transition transition = new Transition();
        transition.setTransitionClass(AngularTransition.class);
        return transition;
    }

    /**
     * Entries are added in id order, so the entry with id n sits at index n - 1. For example, id
     * 22, the first locked entry, is at index 21, and id 41 is at index 40. The list and its beans
     * are rebuilt on each call, so a caller that changes an entry changes only its own copy.
     */
    public List<Transition> getTransitions() {
        // ArrayList keeps insertion order, which is what ties each id to its index.
        List<Transition> transitionList = new ArrayList<>();
        // The first entry picks a random transition
        Transition transition = new Transition();
        transition.setId(1);
        transition.setIconRes(R.drawable.music_video_transition_random);
        // This entry leaves the class at the bean's default, so the random flag is what sets it
        // apart from all the other entries.
        transition.setRandom(true);
        transitionList.add(transition);
        
        // A new bean is made before every entry because add stores the reference; setting fields
        // on the previous object would instead overwrite the entry already in the list.
        transition = new Transition();
        transition.setId(2);
        transition.setIconRes(R.drawable.music_video_transition_angular);
        transition.setTransitionClass(AngularTransition.class);
        transitionList.add(transition);

        // Each unlocked block follows the same three steps: id, icon, class. None of them touches
        // the random or locked flags.
        transition = new Transition();
        transition.setId(3);
        transition.setIconRes(R.drawable.music_video_transition_butterfly_wave_scrawler);
        transition.setTransitionClass(ButterflyWaveScrawlerTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(4);
        transition.setIconRes(R.drawable.music_video_transition_circle);
        transition.setTransitionClass(CircleTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(5);
        transition.setIconRes(R.drawable.music_video_transition_crazy_parametric_fun);
        transition.setTransitionClass(CrazyParametricFunTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(6);
        transition.setIconRes(R.drawable.music_video_transition_cross_warp);
        transition.setTransitionClass(CrossWarpTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(7);
        transition.setIconRes(R.drawable.music_video_transition_cross_zoom);
        transition.setTransitionClass(CrossZoomTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(8);
        transition.setIconRes(R.drawable.music_video_transition_cube);
        transition.setTransitionClass(CubeTransition.class);
        transitionList.add(transition);

        // Ids keep counting by one with no gaps, so the index rule holds through this run.
        transition = new Transition();
        transition.setId(9);
        transition.setIconRes(R.drawable.music_video_transition_directional_warp);
        transition.setTransitionClass(DirectionalWarpTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(10);
        transition.setIconRes(R.drawable.music_video_transition_doom_screen);
        transition.setTransitionClass(DoomScreenTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(11);
        transition.setIconRes(R.drawable.music_video_transition_door_way);
        transition.setTransitionClass(DoorWayTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(12);
        transition.setIconRes(R.drawable.music_video_transition_dreamy);
        transition.setTransitionClass(DreamyTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(13);
        transition.setIconRes(R.drawable.music_video_transition_dreamy_zoom);
        transition.setTransitionClass(DreamyZoomTransition.class);
        transitionList.add(transition);

        // Fade (id 14) and fade color (id 15) are separate classes with separate icons. Position
        // in the list comes from the order of these blocks, not from the names.
        transition = new Transition();
        transition.setId(14);
        transition.setIconRes(R.drawable.music_video_transition_fade);
        transition.setTransitionClass(FadeTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(15);
        transition.setIconRes(R.drawable.music_video_transition_fade_color);
        transition.setTransitionClass(FadeColorTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(16);
        transition.setIconRes(R.drawable.music_video_transition_fly_eye);
        transition.setTransitionClass(FlyEyeTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(17);
        transition.setIconRes(R.drawable.music_video_transition_glitch_memories);
        transition.setTransitionClass(GlitchMemoriesTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(18);
        transition.setIconRes(R.drawable.music_video_transition_grid_flip);
        transition.setTransitionClass(GridFlipTransition.class);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(19);
        transition.setIconRes(R.drawable.music_video_transition_hexagonal);
        transition.setTransitionClass(HexagonalTransition.class);
        transitionList.add(transition);

        // Like every entry in ids 2 to 21, this one keeps the bean's default lock state because
        // setLocked is never called.
        transition = new Transition();
        transition.setId(20);
        transition.setIconRes(R.drawable.music_video_transition_inverted_page_curl);
        transition.setTransitionClass(InvertedPageCurlTransition.class);
        transitionList.add(transition);

        // Id 21 is the last entry without setLocked(true). A new entry placed above this point
        // joins the unlocked group, and every later id must then shift by one to keep ids equal to
        // index plus one.
        transition = new Transition();
        transition.setId(21);
        transition.setIconRes(R.drawable.music_video_transition_kaleido_scope);
        transition.setTransitionClass(KaleidoScopeTransition.class);
        transitionList.add(transition);

        // From here on, each entry calls setLocked(true). That gives 20 locked entries (ids 22 to
        // 41) against 20 unlocked effect entries (ids 2 to 21).
        transition = new Transition();
        transition.setId(22);
        transition.setIconRes(R.drawable.music_video_transition_mosaic);
        transition.setTransitionClass(MosaicTransition.class);
        // Only the flag is set; what a locked entry means is left to whatever reads the list.
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(23);
        transition.setIconRes(R.drawable.music_video_transition_perlin);
        transition.setTransitionClass(PerlinTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(24);
        transition.setIconRes(R.drawable.music_video_transition_pin_wheel);
        transition.setTransitionClass(PinWheelTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(25);
        transition.setIconRes(R.drawable.music_video_transition_pixelize);
        transition.setTransitionClass(PixelizeTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(26);
        transition.setIconRes(R.drawable.music_video_transition_polar_function);
        transition.setTransitionClass(PolarFunctionTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(27);
        transition.setIconRes(R.drawable.music_video_transition_polka_dots_curtain);
        transition.setTransitionClass(PolkaDotsCurtainTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(28);
        transition.setIconRes(R.drawable.music_video_transition_ripple);
        transition.setTransitionClass(RippleTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(29);
        transition.setIconRes(R.drawable.music_video_transition_rotate_scale_fade);
        transition.setTransitionClass(RotateScaleFadeTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        // The locked blocks add a fourth step, setLocked(true), after the same id, icon and class
        // steps.
        transition = new Transition();
        transition.setId(30);
        transition.setIconRes(R.drawable.music_video_transition_simple_zoom);
        transition.setTransitionClass(SimpleZoomTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(31);
        transition.setIconRes(R.drawable.music_video_transition_squares_wire);
        transition.setTransitionClass(SquaresWireTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(32);
        transition.setIconRes(R.drawable.music_video_transition_stereo_viewer);
        transition.setTransitionClass(StereoViewerTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(33);
        transition.setIconRes(R.drawable.music_video_transition_swap);
        transition.setTransitionClass(SwapTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(34);
        transition.setIconRes(R.drawable.music_video_transition_swirl);
        transition.setTransitionClass(SwirlTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(35);
        transition.setIconRes(R.drawable.music_video_transition_water_drop);
        transition.setTransitionClass(WaterDropTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(36);
        transition.setIconRes(R.drawable.music_video_transition_window_blinds);
        transition.setTransitionClass(WindowBlindsTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        // The wipe entries run down, up, left, right (ids 37 to 40), and that is the order in
        // which they appear in the list.
        transition = new Transition();
        transition.setId(37);
        transition.setIconRes(R.drawable.music_video_transition_wipe_down);
        transition.setTransitionClass(WipeDownTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(38);
        transition.setIconRes(R.drawable.music_video_transition_wipe_up);
        transition.setTransitionClass(WipeUpTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(39);
        transition.setIconRes(R.drawable.music_video_transition_wipe_left);
        transition.setTransitionClass(WipeLeftTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        transition = new Transition();
        transition.setId(40);
        transition.setIconRes(R.drawable.music_video_transition_wipe_right);
        transition.setTransitionClass(WipeRightTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        // This is the last entry. A transition appended after it should take id 42 and set its own
        // lock state so that the id and index rules still hold.
        transition = new Transition();
        transition.setId(41);
        transition.setIconRes(R.drawable.music_video_transition_zoom_in_circles);
        transition.setTransitionClass(ZoomInCirclesTransition.class);
        transition.setLocked(true);
        transitionList.add(transition);

        // Returns all 41 entries. The caller owns this list and may sort or filter it without
        // affecting later calls.
        return transitionList;
    }
}
