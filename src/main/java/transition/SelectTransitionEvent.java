/*
 * Carries one Transition bean, fixed at construction and returned by getTransition; the reference
 * is stored as given, null included.
 */
package transition;

import com.valrerex.musicvideomaker.photomodule.transition.bean.Transition;

import base.BaseItem;

public class SelectTransitionEvent extends BaseItem {

    private final Transition transition;

    public SelectTransitionEvent(Transition transition) {
        this.transition = transition;
    }

    public Transition getTransition() {
        return transition;
    }
}
