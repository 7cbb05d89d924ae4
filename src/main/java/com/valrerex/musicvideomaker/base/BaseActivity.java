package com.valrerex.musicvideomaker.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.BaseAdView;

import java.util.Locale;

import app.util.AppPreferences;

/**
 * Every screen's base: applies the language saved in AppPreferences ("xx" or "xx_YY") on each
 * start, and switches it for the screen and the application on setLanguage.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String language = AppPreferences.getInstance().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            String[] parts = language.split("_");
            applyLocale(new Locale(parts[0], parts.length > 1 ? parts[1] : ""));
        }
        super.onCreate(savedInstanceState);
    }

    public void setLanguage(String language) {
        setLanguage(language, "");
    }

    public void setLanguage(String language, String region) {
        applyLocale(new Locale(language, region));
        recreate();
    }

    /** Destroys each banner in adLayout and empties it, so a dropped banner keeps nothing alive. */
    protected void destroyBanners(ViewGroup adLayout) {
        for (int i = 0; i < adLayout.getChildCount(); i++) {
            View child = adLayout.getChildAt(i);
            if (child instanceof BaseAdView) {
                ((BaseAdView) child).destroy();
            }
        }
        adLayout.removeAllViews();
    }

    private void applyLocale(Locale locale) {
        Locale.setDefault(locale);
        update(this, locale);
        update(getApplicationContext(), locale);
    }

    private static void update(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
