/*
 * View contract with a single method that receives a list of effects.
 */
package effectcontract;

import com.valrerex.musicvideomaker.photomodule.effect.bean.Effect;

import java.util.List;

public interface EffectView {
    void setEffects(List<Effect> effects);
}
