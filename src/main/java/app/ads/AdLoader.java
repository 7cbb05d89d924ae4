/*
 * Builds an ad request object from an id that AdManager resolves for the placement, then runs it
 * as a task, passing along the adId argument.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.p80;

import app.admanager.AdManager;

public final class AdLoader extends BaseTask {

    private final p80 adLoader;
    private final String placementId;

    public AdLoader(Context context, String placementId, String adId) {
        String id = AdManager.getInstance().resolveId(context, placementId);
        adLoader = new p80(id);
        // The field named placementId holds the adId argument, not the placementId argument.
        this.placementId = adId;
    }

    @Override
    public final void runTask() {
        adLoader.c(placementId);
    }
}
