/*
 * A LanguagePresenter created in onCreate fills the list through setLanguages and receives both
 * the back button's clicks and the back key. The adapter routes row taps to onLanguageClick, which
 * saves the code, posts the change and then finishes the screen.
 */
package com.valrerex.musicvideomaker.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.language.bean.Language;

import java.util.List;
import java.util.Locale;

import app.language.LanguageItem;
import app.language3.LanguagePresenter;
import app.util.AppPreferences;
import app.view.LanguageView;

/**
 * The list of languages, the current one first. A choice is saved and posted as a LanguageItem
 * with its layout direction, so the open screens switch to it.
 */
public class LanguageActivity extends BaseActivity implements LanguageView {

    private LanguagePresenter presenter;

    private final LanguageListAdapter adapter = new LanguageListAdapter(this::onLanguageClick);

    public static void start(Context context) {
        context.startActivity(new Intent(context, LanguageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // The presenter is read only when the view is clicked, so it can be created further down
        // in onCreate.
        findViewById(R.id.back_view).setOnClickListener(v -> presenter.onClick(v.getId()));
        RecyclerView listView = findViewById(R.id.language_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // The presenter is created after the adapter is attached, so setLanguages called from
        // start can fill the list at once.
        presenter = new LanguagePresenter(this);
        presenter.start();
    }

    private void onLanguageClick(Language language) {
        AppPreferences.getInstance().setLanguage(language.getCode());
        // Only the part before "_" decides the direction: for "xx_YY" the locale is built from
        // "xx" alone.
        Locale locale = new Locale(language.getCode().split("_")[0]);
        new LanguageItem(language, TextUtils.getLayoutDirectionFromLocale(locale)).post();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The presenter hears of the exit before the default back handling finishes the screen.
        presenter.onExit();
        super.onBackPressed();
    }

    @Override
    public void setLanguages(List<Language> languages) {
        adapter.setLanguages(languages);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
