/*
 * Runs as an AsyncTaskWrapper task that ignores its parameters, creates a fresh TransitionFactory
 * on each run and returns that factory's getTransitions list unchanged.
 */
package transition;

import com.valrerex.musicvideomaker.photomodule.transition.bean.Transition;

import java.util.List;

import app.task.AsyncTaskWrapper;

import app.transition.TransitionFactory;

public class TransitionLoadTask extends AsyncTaskWrapper<Void, List<Transition>> {

    @Override
    protected List<Transition> doInBackground(Void... params) {
        TransitionFactory factory = new TransitionFactory();
        List<Transition> transitions = factory.getTransitions();
        return transitions;
    }

}
