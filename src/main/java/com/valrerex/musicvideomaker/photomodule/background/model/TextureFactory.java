/*
 * Lists a texture pack's files as Texture entries with ids from 1 upward in sorted name order. A
 * missing or unreadable folder gives an empty list, and asset listing failures are reported.
 */
package com.valrerex.musicvideomaker.photomodule.background.model;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Texture;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.CrashReporter;

/**
 * The images of a texture pack: a downloaded store pack's folder (from 1, absolute paths) or the
 * asset folder Textures/<name>/ without its icon (from 0, asset paths).
 */
public class TextureFactory {
    public List<Texture> getTextureList(Background background) {
        List<Texture> textures = new ArrayList<>();
        String[] names;
        String dir;
        if (background.getFrom() == 1) {
            dir = background.getDir() + "/";
            names = new File(background.getDir()).list();
        } else {
            dir = "Textures/" + background.getName() + "/";
            try {
                // AssetManager.list takes the folder without its trailing slash, while dir keeps
                // the slash for building paths.
                names = MusicVideoMakerApplication.getContext().getAssets().list(dir.substring(0, dir.length() - 1));
            } catch (IOException e) {
                CrashReporter.reportException(e);
                names = null;
            }
        }
        if (names == null) {
            return textures;
        }
        // Sorting keeps the ids stable whatever order the file system or the assets return.
        Arrays.sort(names);
        for (String name : names) {
            // Only asset packs skip icon.png; a downloaded folder keeps every file.
            if (background.getFrom() != 1 && name.equals("icon.png")) {
                continue;
            }
            Texture texture = new Texture();
            // Ids follow the kept entries, so a skipped icon leaves no gap: the files a.png,
            // icon.png and z.png get ids 1 and 2.
            texture.setId(textures.size() + 1);
            // Any from value other than 1 is stored as 0.
            texture.setFrom(background.getFrom() == 1 ? 1 : 0);
            texture.setName(name);
            texture.setPath(dir + name);
            textures.add(texture);
        }
        return textures;
    }
}
