/*
 * What a share page's host provides: an ad to show and a Context.
 */
package sharepage;

import android.content.Context;

public interface ShareHost {
    void showAd();

    Context getContext();
}
