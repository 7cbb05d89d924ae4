/*
 * Keeps the splash screen up until two conditions hold: the ResourceLoader has filled the effect
 * cache, and the ad wait is over. When network and ads are both available, the ad wait polls the
 * interstitial manager; otherwise it just waits one second. The data callback and both wait paths
 * all call finishIfReady. That method starts MainActivity and finishes the splash only when both
 * flags are set.
 */
package app.splash;

import android.os.Handler;
import android.os.Looper;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;
import com.valrerex.musicvideomaker.main.MainActivity;

import analytics.AnalyticsHelper;
import app.photoedit.ResourceLoader;
import app.util.CrashReporter;
import app.util.NetworkUtils;
import splashview.SplashScreen;

public class SplashLoader {

	private long startTime;
	private boolean dataReady;
	private boolean adFinished;

	private SplashScreen splashActivity;
	private ResourceLoader resourceLoader;

	public SplashLoader(SplashScreen splashActivity) {
		this.splashActivity = splashActivity;
		this.resourceLoader = new ResourceLoader();
		this.resourceLoader.setListener(dataCallback);
	}

	// Polls every 10 ms until the ad is finished or 15 seconds have passed.
	private void waitForAd() {
		// A Handler built without a looper binds to the calling thread's looper, so this needs a
		// thread that has one; each tick that finds the ad unfinished posts a fresh tick.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if ((System.currentTimeMillis() - startTime) > 15 * 1000) {
					adFinished = true;
					finishIfReady();
					return;
				}

				if (InterstitialAdManager.getInstance().isAdFinished()) {
					adFinished = true;
					finishIfReady();
				} else {
					waitForAd();
				}
			}
		}, 10);
	}

	/**
	 * Used when there is no network or ads are disabled, so the splash is still held for one
	 * second before the ad flag is set.
	 */
	private void scheduleFallback() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				adFinished = true;
				finishIfReady();
			}
		}, 1000);
	}

	private ResourceLoader.LoadListener dataCallback = new ResourceLoader.LoadListener() {
		@Override
		public void onLoaded() {
			dataReady = true;
			finishIfReady();
		}
	};

	private void finishIfReady() {
		if (dataReady && adFinished) {
			// Skips the launch when the activity is already finishing, so a later call after
			// finish() does nothing.
			if (!splashActivity.isFinishing()) {
				MainActivity.start(MusicVideoMakerApplication.getContext());
				splashActivity.finish();
			}
		}
	}

	private void startLoading() {
		try {
			startTime = System.currentTimeMillis();
			if (NetworkUtils.isNetworkAvailable() && AdConfig.isAdEnabled()) {
				waitForAd();
			} else {
				scheduleFallback();
			}
		} catch (Exception e) {
			CrashReporter.reportException(e);
		}
	}

	private void loadData() {
		try {
			resourceLoader.load();
		} catch (Exception e) {
			CrashReporter.reportException(e);
		}
	}

	private void initTracking() {
		try {
			AnalyticsHelper.init(splashActivity.getActivity());
		} catch (Exception e) {
			CrashReporter.reportException(e);
		}
	}

	/**
	 * Data loading starts before the ad timer, and each step reports its own exceptions, so a
	 * failure in one still lets the next run.
	 */
	public void start() {
		initTracking();
		loadData();
		startLoading();
	}
}
