/*
 * What a splash screen exposes: its Activity, whether it is finishing, and finish.
 */
package splashview;

import android.app.Activity;

public interface SplashScreen {
    Activity getActivity();

    boolean isFinishing();

    void finish();
}
