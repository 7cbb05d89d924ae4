/*
 * Builds the frame list in a fixed order: a selected "none" entry (id Integer.MAX_VALUE), built-in
 * asset frames 1 to 16 with 9 to 16 marked pro, unexpired store frames read as JSON from
 * preferences, then an "add" entry (id Integer.MIN_VALUE). Store frames get status 2 and a local
 * path when frame.png exists on disk, and otherwise an empty path and status 1. It also stores in
 * EditState the list index of the store frame that matches FrameRepository's current frame.
 */
package com.valrerex.musicvideomaker.photomodule.frame.model;

import android.text.TextUtils;
import android.util.Log;

import app.storage.StorePaths;

import app.util.AppPreferences;

import cache.EditState;

import com.google.gson.Gson;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrame;
import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;

import repository.FrameRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FrameListProvider {
    public List<Frame> getFrameList() {
        List<Frame> result = new ArrayList<>();

        Frame noFrameDto = new Frame();
        noFrameDto.setId(Integer.MAX_VALUE);
        noFrameDto.setNone(R.drawable.frame_none);
        noFrameDto.setName(MusicVideoMakerApplication.getInstance().getString(R.string.frame_none));
        noFrameDto.setPro(false);
        noFrameDto.setStatus(2);
        noFrameDto.setSelected(true);
        result.add(noFrameDto);

        // Ids 1 to 8 are free. The frame_name string is a format string that takes i to build the
        // asset folder name.
        for (int i = 1; i <= 8; ++i) {
            String fileName = String.format(Locale.ENGLISH, MusicVideoMakerApplication.getInstance().getString(R.string.frame_name), i);
            Frame frame = new Frame();
            frame.setId(i);
            frame.setIcon("file:///android_asset/Frames/" + fileName + "/icon.png");
            frame.setName(fileName);
            frame.setPath("file:///android_asset/Frames/" + fileName + "/frame.png");
            frame.setPro(false);
            frame.setStatus(2);
            result.add(frame);
        }

        // Same as above for ids 9 to 16, but each is marked pro.
        for (int i = 9; i <= 16; ++i) {
            String fileName = String.format(Locale.ENGLISH, MusicVideoMakerApplication.getInstance().getString(R.string.frame_name), i);
            Frame frame = new Frame();
            frame.setId(i);
            frame.setIcon("file:///android_asset/Frames/" + fileName + "/icon.png");
            frame.setName(fileName);
            frame.setPath("file:///android_asset/Frames/" + fileName + "/frame.png");
            frame.setPro(true);
            frame.setStatus(2);
            result.add(frame);
        }

        // Stays 0, the "none" entry, unless an unexpired store frame matches FrameRepository's
        // current frame.
        int frameSelectedPosition = 0;

        String freeStoreFrames = AppPreferences.getInstance().getFreeStoreFrames();

        Log.i("myc", "getFrameList, freeStoreFrames: " + freeStoreFrames);

        if (!TextUtils.isEmpty(freeStoreFrames)) {
            // The anonymous TypeToken gives Gson the generic List<StoreFrame> type, which a plain
            // class literal cannot express.
            List<StoreFrame> all = new Gson().fromJson(freeStoreFrames, new com.google.gson.reflect.TypeToken<List<StoreFrame>>(){}.getType());
            if (all != null && all.size() > 0) {
                for (int i = 0; i < all.size(); i++) {
                    StoreFrame storeFrame = all.get(i);
                    // Expired entries are skipped entirely, so they neither appear nor shift later
                    // indexes. For example, if the first store frame has expired and the second
                    // matches, frameSelectedPosition is 17, because the list holds one "none"
                    // entry plus 16 built-ins.
                    if (storeFrame.getExpireTime() > System.currentTimeMillis()) {
                        // store frames follow the "none" entry and the 16 built-in frames
                        if (FrameRepository.getInstance().getFrame() != null && FrameRepository.getInstance().getFrame().equals(storeFrame)) {
                            // the slot this frame is added at, after "none", the built-ins and
                            // the unexpired store frames before it
                            frameSelectedPosition = result.size();
                        }

                        Frame frame = storeFrame.toFrame();
                        // Whether the downloaded file exists decides between a usable status-2
                        // frame and a status-1 frame with no path.
                        String frameFilePath = StorePaths.frameFilePath(storeFrame.getName(), "frame.png");
                        if (new File(frameFilePath).exists()) {
                            frame.setPath(frameFilePath);
                            frame.setStatus(2);
                        } else {
                            frame.setPath("");
                            frame.setStatus(1);
                        }
                        result.add(frame);
                    }
                }
            }
        }

        // Always overwrites EditState, so it resets to 0 when nothing matches.
        EditState.getInstance().setFrameSelection(frameSelectedPosition);

        Log.i("myc", "getFrameList, frameSelectedPosition: " + frameSelectedPosition);

        // Appended last, so the "add" entry always ends the list.
        Frame addFrame = new Frame();
        addFrame.setId(Integer.MIN_VALUE);
        addFrame.setNone(R.drawable.common_add);
        addFrame.setName(MusicVideoMakerApplication.getInstance().getString(R.string.effect_add));
        addFrame.setPro(false);
        addFrame.setStatus(2);
        result.add(addFrame);

        return result;
    }
}
