/*
 * Builds the ordered list of choices for the background picker and seeds the editor's initial
 * background state. getBackgroundList adds twelve built-in entries with ids 1 to 12 in order. It
 * then adds every free store background whose expiry is still in the future, and the add entry
 * with id 13 last. Built-in entries are marked downloaded (status 2), and store entries take their
 * status from what is on disk. Depending on EffectCache's position, one built-in entry is flagged
 * selected, and EditState receives the matching background, index and blur or gradient defaults.
 */
package com.valrerex.musicvideomaker.photomodule.background.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackground;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Blur;

import app.storage.StorePaths;
import app.util.AppPreferences;
import repository.FrameRepository;
import cache.EditState;
import cache.EffectCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackgroundFactory {
    /**
     * Add entry: id 13 and type 6. It is appended after any store backgrounds, so its index
     * depends on how many store entries were added.
     */
    private Background createAddBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.effect_add);
        Background background = new Background();
        background.setId(13);
        background.setType(6);
        background.setIcon(R.drawable.common_add);
        background.setName(text);
        background.setPro(false);
        background.setStatus(2);
        return background;
    }

    /**
     * Blur entry: id 1, type 1, index 0. It is the only built-in entry with a separate selected
     * icon.
     */
    private Background createBlurBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_blur);
        Background background = new Background();
        background.setId(1);
        background.setType(1);
        background.setIcon(R.drawable.background_blur_normal);
        background.setSelectedIcon(R.drawable.background_blur_selected);
        background.setName(text);
        background.setPro(false);
        background.setStatus(2);
        return background;
    }

    /**
     * Color entry: id 3, type 3, index 2.
     */
    private Background createColorBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_color);
        Background background = new Background();
        background.setId(3);
        background.setType(3);
        background.setIcon(R.drawable.background_color);
        background.setName(text);
        background.setPro(false);
        background.setStatus(2);
        return background;
    }

    /**
     * Dot texture: id 10, and pro like rainbow, school and memphis. Type 5 is shared by all eight
     * texture entries, whose icon path is built from the localized name. With a name of Dot the
     * icon is Textures/Dot/icon.png under the app assets, so the asset folder must match the
     * resource text of the active locale.
     */
    private Background createDotBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_dot);
        Background background = new Background();
        background.setId(10);
        background.setType(5);
        background.setPath("file:///android_asset/Textures/" + text + "/icon.png");
        background.setName(text);
        background.setPro(true);
        background.setStatus(2);
        return background;
    }

    /**
     * Gradient entry: id 4, type 4, index 3; it is the entry selected when EffectCache position is
     * 2.
     */
    private Background createGradientBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_gradient);
        Background background = new Background();
        background.setId(4);
        background.setType(4);
        background.setIcon(R.drawable.background_gradient);
        background.setName(text);
        background.setPro(false);
        background.setStatus(2);
        return background;
    }

    /**
     * Heart texture: id 7, free.
     */
    private Background createHeartBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_heart);
        Background background = new Background();
        background.setId(7);
        background.setType(5);
        background.setPath("file:///android_asset/Textures/" + text + "/icon.png");
        background.setName(text);
        background.setPro(false);
        background.setStatus(2);
        return background;
    }

    /**
     * Memphis texture: id 12, pro. It is the last built-in entry, so the first store background
     * lands at index 12.
     */
    private Background createMemphisBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_memphis);
        Background background = new Background();
        background.setId(12);
        background.setType(5);
        background.setPath("file:///android_asset/Textures/" + text + "/icon.png");
        background.setName(text);
        background.setPro(true);
        background.setStatus(2);
        return background;
    }

    /**
     * Paisley texture: id 5, free, the first texture entry at index 4.
     */
    private Background createPaisleyBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_paisley);
        Background background = new Background();
        background.setId(5);
        background.setType(5);
        background.setPath("file:///android_asset/Textures/" + text + "/icon.png");
        background.setName(text);
        background.setPro(false);
        background.setStatus(2);
        return background;
    }

    /**
     * Rainbow texture: id 9, pro.
     */
    private Background createRainbowBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_rainbow);
        Background background = new Background();
        background.setId(9);
        background.setType(5);
        background.setPath("file:///android_asset/Textures/" + text + "/icon.png");
        background.setName(text);
        background.setPro(true);
        background.setStatus(2);
        return background;
    }

    /**
     * School texture: id 11, pro.
     */
    private Background createSchoolBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_school);
        Background background = new Background();
        background.setId(11);
        background.setType(5);
        background.setPath("file:///android_asset/Textures/" + text + "/icon.png");
        background.setName(text);
        background.setPro(true);
        background.setStatus(2);
        return background;
    }

    /**
     * Looks for the unpacked store background at StorePaths.backgroundPath(name). A directory
     * holding at least one entry counts as downloaded: dir is set to that path and status to 2. A
     * missing path, a plain file, an empty directory or a null listing gives an empty dir and
     * status 1.
     */
    private void checkDownloaded(Background background) {
        String path = StorePaths.backgroundPath(background.getName());
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            String[] strings = file.list();
            if (strings != null && strings.length > 0) {
                background.setDir(path);
                background.setStatus(2);
            } else {
                background.setDir("");
                background.setStatus(1);
            }
        } else {
            background.setDir("");
            background.setStatus(1);
        }
    }

    /**
     * Valentine texture: id 8, free.
     */
    private Background createValentineBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_valentine);
        Background background = new Background();
        background.setId(8);
        background.setType(5);
        background.setPath("file:///android_asset/Textures/" + text + "/icon.png");
        background.setName(text);
        background.setPro(false);
        background.setStatus(2);
        return background;
    }

    /**
     * Vintage texture: id 6, free.
     */
    private Background createVintageBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_vintage);
        Background background = new Background();
        background.setId(6);
        background.setType(5);
        background.setPath("file:///android_asset/Textures/" + text + "/icon.png");
        background.setName(text);
        background.setPro(false);
        background.setStatus(2);
        return background;
    }

    /**
     * White entry: id 2, type 2, index 1; it is the entry selected when EffectCache position is 1.
     */
    private Background createWhiteBackground() {
        Context context = MusicVideoMakerApplication.getContext();
        String text = context.getString(R.string.background_white);
        Background background = new Background();
        background.setId(2);
        background.setType(2);
        background.setIcon(R.drawable.background_white);
        background.setName(text);
        background.setPro(false);
        background.setStatus(2);
        return background;
    }

    /**
     * Every call returns a new list of new objects, so selected flags set here never carry over
     * from an earlier call.
     */
    public List<Background> getBackgroundList() {
        List<Background> backgroundList = new ArrayList<>();

        // 模糊
        backgroundList.add(createBlurBackground());
        // 白色
        backgroundList.add(createWhiteBackground());
        // 颜色
        backgroundList.add(createColorBackground());
        // 渐变
        backgroundList.add(createGradientBackground());
        // 佩斯利纹
        backgroundList.add(createPaisleyBackground());
        // 复古
        backgroundList.add(createVintageBackground());
        // 心
        backgroundList.add(createHeartBackground());
        // 情人节
        backgroundList.add(createValentineBackground());
        // 彩虹
        backgroundList.add(createRainbowBackground());
        // 点
        backgroundList.add(createDotBackground());
        // 校园
        backgroundList.add(createSchoolBackground());
        // 孟菲斯
        backgroundList.add(createMemphisBackground());

        // The value -1 means no store entry matched FrameRepository's background. Store entries
        // follow the twelve built-ins, so any match is at least 12, which is why the later checks
        // test for a value above 0.
        int storeSelectedPosition = -1;
        String json = AppPreferences.getInstance().getFreeStoreBackgrounds();
        Log.i("myc", "getBackgroundList, freeStoreBackgrounds: " + json);
        // A null or empty preference skips store entries entirely. Gson parse exceptions are not
        // caught here and reach the caller.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            TypeToken<List<StoreBackground>> backgroundsType = new TypeToken<List<StoreBackground>>() {
            };
            List<StoreBackground> storeBackgrounds = gson.fromJson(json, backgroundsType.getType());
            if (storeBackgrounds != null && storeBackgrounds.size() > 0) {
                for (int i = 0; i < storeBackgrounds.size(); i++) {
                    StoreBackground sb = storeBackgrounds.get(i);

                    // An entry whose expireTime is at or before the current time in milliseconds
                    // is skipped and never added.
                    if (sb.getExpireTime() > System.currentTimeMillis()) {
                        if (FrameRepository.getInstance().getBackground() != null) {
                            if (FrameRepository.getInstance().getBackground().equals(sb)) {
                                // The entry is appended next, so its position is the current list
                                // size, e.g. the first added entry gives 12.
                                storeSelectedPosition = backgroundList.size();
                            }
                        }
                        // Each kept store entry becomes a Background and gets its dir and status
                        // from the disk check before it is appended.
                        Background background = sb.toBackground();
                        checkDownloaded(background);

                        backgroundList.add(background);
                    }
                }
            }
        }
        Log.i("myc", "getBackgroundList, storeBackgroundSelectedPosition: " + storeSelectedPosition);

        // 添加
        backgroundList.add(createAddBackground());

        // 初始化选中状态
        if (EffectCache.getInstance().getPosition() == 4) {
            // Position 4 selects the blur entry at index 0 and stores a Blur with sampling 2 and
            // no path.
            backgroundList.get(0).setSelected(true);
            EditState.getInstance().setBackground(backgroundList.get(0));
            // A matched store background overrides only the index; the selected flag and
            // EditState's background still point at the built-in entry chosen above.
            if (storeSelectedPosition > 0) {
                EditState.getInstance().setBackgroundIndex(storeSelectedPosition);
            } else {
                EditState.getInstance().setBackgroundIndex(0);
            }

            Blur blur = new Blur();
            blur.setSampling(2);
            EditState.getInstance().setBlur(blur);
        } else if (EffectCache.getInstance().getPosition() == 1) {
            // Position 1 selects the white entry at index 1, while the default index written is 0.
            backgroundList.get(1).setSelected(true);
            EditState.getInstance().setBackground(backgroundList.get(1));
            if (storeSelectedPosition > 0) {
                EditState.getInstance().setBackgroundIndex(storeSelectedPosition);
            } else {
                EditState.getInstance().setBackgroundIndex(0);
            }
        } else if (EffectCache.getInstance().getPosition() == 2) {
            // Position 2 selects the gradient entry at index 3, seeds a gradient from
            // GradientFactory and sets layout index 1.
            backgroundList.get(3).setSelected(true);
            EditState.getInstance().setBackground(backgroundList.get(3));
            if (storeSelectedPosition > 0) {
                EditState.getInstance().setBackgroundIndex(storeSelectedPosition);
            } else {
                EditState.getInstance().setBackgroundIndex(3);
            }
            EditState.getInstance().setGradient(new GradientFactory().createGradient());
            EditState.getInstance().setLayoutIndex(1);
        }

        // For any other position nothing is flagged and EditState is left as it was.
        return backgroundList;
    }

}
