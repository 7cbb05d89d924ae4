/*
 * Task that produces the frame list from doInBackground. A new FrameListProvider is created on
 * each run, so no provider state carries over between runs.
 */
package app.frame;

import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;
import com.valrerex.musicvideomaker.photomodule.frame.model.FrameListProvider;

import app.task.AsyncTaskWrapper;

import java.util.List;

public class FrameLoadTask extends AsyncTaskWrapper<Void, List<Frame>> {
  @Override
  protected List<Frame> doInBackground(Void... voids) {
    FrameListProvider provider = new FrameListProvider();
    return provider.getFrameList();
  }
}
