package com.valrerex.musicvideomaker.photomodule.music.bean;

import java.util.List;

/** The root of assets Musics/X.json. */
public class Musics {

    private List<Music> musics;

    public List<Music> getMusics() { return musics; }
}
