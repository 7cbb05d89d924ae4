// Stand-in for the AdMob mediation adapter: names the network that ad request extras are for.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
