/*
 * What a screen gives its presenter: its activity and a way to close.
 */
package baseview;

import android.app.Activity;

public interface ActivityView {
    Activity getActivity();

    void finish();
}
