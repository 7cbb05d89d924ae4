/*
 * Launch screen: onCreate sets the launcher layout and then starts a SplashLoader, passing this
 * activity as its SplashScreen so the loader gets the Activity back through getActivity.
 */
package com.valrerex.musicvideomaker.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;

import app.splash.SplashLoader;
import splashview.SplashScreen;

public class LauncherActivity extends BaseActivity implements SplashScreen {
    /**
     * The layout is set before the loader starts, so its views already exist when SplashLoader
     * runs.
     */
    private void initAll() {
        initView();
        initPresenter();
    }

    private void initPresenter() {
        (new SplashLoader(this)).start();
    }

    private void initView() {
        setContentView(R.layout.activity_launcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
