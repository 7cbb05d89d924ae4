/*
 * Stores app settings as typed values in the default shared preferences under fixed string keys,
 * reached through a lazily created singleton. Each getter returns a default of 0, false or an
 * empty string when the key is unset or no preferences are loaded. Each setter writes one key and
 * commits synchronously. The preferences object is a static field filled by the private
 * constructor, so it is set only after getInstance has run once.
 */
package app.util;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class AppPreferences {
    private static final String DO_NOT_ASK_READ_PERMISSION_AGAIN = "DO_NOT_ASK_READ_PERMISSION_AGAIN";
    private static final String DO_NOT_ASK_STORAGE_PERMISSION_AGAIN = "DO_NOT_ASK_STORAGE_PERMISSION_AGAIN";

    private static final String FREE_STORE_BACKGROUNDS = "FREE_STORE_BACKGROUNDS";
    private static final String FREE_STORE_FRAMES = "FREE_STORE_FRAMES";
    private static final String FREE_STORE_STICKERS = "FREE_STORE_STICKERS";
    private static final String FREE_STORE_TEMPLATES = "FREE_STORE_TEMPLATES";

    /**
     * volatile is needed for the double-checked locking in getInstance; without it, another thread
     * could see a non-null instance before its constructor finished.
     */
    private static volatile AppPreferences instance;
    /**
     * Static, yet assigned in the constructor; every getter and setter checks it for null before
     * use.
     */
    private static SharedPreferences preferences;

    private static final String LANGUAGE = "LANGUAGE";
    private static final String MUSIC = "MUSIC";

    private static final String RATING_DIALOG_SHOW_TIME = "RATING_DIALOG_SHOW_TIME";
    private static final String RATING_DIALOG_YES_CLICKED = "RATING_DIALOG_YES_CLICKED";
    private static final String RATING_TO_UNLOCK_DIALOG_SHOW_TIME = "RATING_TO_UNLOCK_DIALOG_SHOW_TIME";
    private static final String RATING_TO_UNLOCK_DIALOG_YES_CLICKED = "RATING_TO_UNLOCK_DIALOG_YES_CLICKED";
    private static final String REMOVE_ALL_AD_END_TIME = "REMOVE_ALL_AD_END_TIME";

    private static final String SATISFIED_DIALOG_SHOW_TIME = "SATISFIED_DIALOG_SHOW_TIME";
    private static final String SAVE_SUCCESS_COUNT = "SAVE_SUCCESS_COUNT";

    private static final String MUSIC_STORAGE = "MUSIC_STORAGE";

    /**
     * Uses the application-wide context, so the preferences hold no reference to any activity.
     */
    private AppPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(MusicVideoMakerApplication.getInstance());
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when the time was never stored.
     */
    public long getRemoveAllAdEndTime() {
        return preferences != null ? preferences.getLong(REMOVE_ALL_AD_END_TIME, 0) : 0;
    }

    public void setRatingDialogYesClicked(boolean yesClicked) {
        if (preferences != null) {
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored; the same pattern holds for every setter here.
            preferences.edit().putBoolean(RATING_DIALOG_YES_CLICKED, yesClicked).commit();
        }
    }

    public void setRatingToUnlockDialogShowTime(long time) {
        if (preferences != null) {
            preferences.edit().putLong(RATING_TO_UNLOCK_DIALOG_SHOW_TIME, time).commit();
        }
    }

    public void setRatingToUnlockDialogYesClicked(boolean yesClicked) {
        if (preferences != null) {
            preferences.edit().putBoolean(RATING_TO_UNLOCK_DIALOG_YES_CLICKED, yesClicked).commit();
        }
    }

    public void setRemoveAllAdEndTime(long time) {
        if (preferences != null) {
            preferences.edit().putLong(REMOVE_ALL_AD_END_TIME, time).commit();
        }
    }

    public void setSatisfiedDialogShowTime(long time) {
        if (preferences != null) {
            preferences.edit().putLong(SATISFIED_DIALOG_SHOW_TIME, time).commit();
        }
    }

    public void setSaveSuccessCount(int count) {
        if (preferences != null) {
            preferences.edit().putInt(SAVE_SUCCESS_COUNT, count).commit();
        }
    }

    /**
     * Defaults to false, so the permission helpers keep asking the system until a permanent denial
     * sets this flag.
     */
    public boolean isDoNotAskReadPermissionAgain() {
        return preferences != null
                ? preferences.getBoolean(DO_NOT_ASK_READ_PERMISSION_AGAIN, false) : false;
    }

    public boolean isDoNotAskStoragePermissionAgain() {
        return preferences != null
                ? preferences.getBoolean(DO_NOT_ASK_STORAGE_PERMISSION_AGAIN, false) : false;
    }

    public String getFreeStoreBackgrounds() {
        // An unset key gives an empty string rather than null; the same holds for every string
        // getter here.
        return preferences != null ? preferences.getString(FREE_STORE_BACKGROUNDS, "") : "";
    }

    public String getFreeStoreFrames() {
        return preferences != null ? preferences.getString(FREE_STORE_FRAMES, "") : "";
    }

    public String getFreeStoreStickers() {
        return preferences != null ? preferences.getString(FREE_STORE_STICKERS, "") : "";
    }

    public String getFreeStoreTemplates() {
        return preferences != null ? preferences.getString(FREE_STORE_TEMPLATES, "") : "";
    }

    public String getLanguage() {
        return preferences != null ? preferences.getString(LANGUAGE, "") : "";
    }

    public String getMusic() {
        return preferences != null ? preferences.getString(MUSIC, "") : "";
    }

    public long getRatingDialogShowTime() {
        return preferences != null ? preferences.getLong(RATING_DIALOG_SHOW_TIME, 0) : 0;
    }

    public boolean isRatingDialogYesClicked() {
        return preferences != null
                ? preferences.getBoolean(RATING_DIALOG_YES_CLICKED, false) : false;
    }

    public boolean isRatingToUnlockDialogYesClicked() {
        return preferences != null
                ? preferences.getBoolean(RATING_TO_UNLOCK_DIALOG_YES_CLICKED, false) : false;
    }

    public long getSatisfiedDialogShowTime() {
        return preferences != null ? preferences.getLong(SATISFIED_DIALOG_SHOW_TIME, 0) : 0;
    }

    /**
     * There is no increment method; a caller counts up by reading this value and writing the sum
     * back through setSaveSuccessCount.
     */
    public int getSaveSuccessCount() {
        return preferences != null ? preferences.getInt(SAVE_SUCCESS_COUNT, 0) : 0;
    }

    public boolean isMusicStorage() {
        return preferences != null ? preferences.getBoolean(MUSIC_STORAGE, false) : false;
    }



    /**
     * Set to true by ReadMediaPermissionHelper after a permanent denial; from then on, its
     * requests show the settings dialog instead of the system prompt.
     */
    public void setDoNotAskReadPermissionAgain(boolean doNotAskAgain) {
        if (preferences != null) {
            preferences.edit().putBoolean(DO_NOT_ASK_READ_PERMISSION_AGAIN, doNotAskAgain).commit();
        }
    }

    /**
     * Set to true by StoragePermissionHelper after a permanent denial; from then on, its requests
     * show the settings dialog instead of the system prompt.
     */
    public void setDoNotAskStoragePermissionAgain(boolean doNotAskAgain) {
        if (preferences != null) {
            preferences.edit().putBoolean(DO_NOT_ASK_STORAGE_PERMISSION_AGAIN, doNotAskAgain)
                    .commit();
        }
    }

    public void setFreeStoreBackgrounds(String freeStoreBackgrounds) {
        if (preferences != null) {
            preferences.edit().putString(FREE_STORE_BACKGROUNDS, freeStoreBackgrounds).commit();
        }
    }

    public void setFreeStoreFrames(String freeStoreFrames) {
        if (preferences != null) {
            preferences.edit().putString(FREE_STORE_FRAMES, freeStoreFrames).commit();
        }
    }

    public void setFreeStoreStickers(String freeStoreStickers) {
        if (preferences != null) {
            preferences.edit().putString(FREE_STORE_STICKERS, freeStoreStickers).commit();
        }
    }

    public void setFreeStoreTemplates(String freeStoreTemplates) {
        if (preferences != null) {
            preferences.edit().putString(FREE_STORE_TEMPLATES, freeStoreTemplates).commit();
        }
    }

    /**
     * Passing null to putString acts as remove, so a null language clears the key and getLanguage
     * then returns an empty string.
     */
    public void setLanguage(String language) {
        if (preferences != null) {
            preferences.edit().putString(LANGUAGE, language).commit();
        }
    }

    public void setMusic(String music) {
        if (preferences != null) {
            preferences.edit().putString(MUSIC, music).commit();
        }
    }

    public void setRatingDialogShowTime(long time) {
        if (preferences != null) {
            preferences.edit().putLong(RATING_DIALOG_SHOW_TIME, time).commit();
        }
    }

    public void setMusicStorage(boolean musicStorage) {
        if (preferences != null) {
            preferences.edit().putBoolean(MUSIC_STORAGE, musicStorage).commit();
        }
    }

}
