/*
 * Routes a tap on one of six share buttons to the matching share path for a file whose path comes
 * from an ImageShareTask. handleClick picks a per-target method, and each of those first checks
 * that the stored path is non-empty and that the file exists. For the five app targets it then
 * checks whether the target package is installed. If it is, the file goes to that target's sharer
 * as an image or a video, chosen by the position held in the EffectCache singleton when the button
 * is clicked; if not, a dialog offers to open the store page for that package. setFilePath must
 * run before handleClick, and the host supplies the Context for every sharer, dialog and store
 * call.
 */
package app.share;

import android.text.TextUtils;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.common.view.CommonDialog;

import java.io.File;

import cache.EffectCache;
import share.ImageShareTask;
import sharepage.ShareHost;
import sharer.FacebookSharer;
import sharer.InstagramSharer;
import sharer.MessengerSharer;
import sharer.SystemSharer;
import sharer.TwitterSharer;
import sharer.WhatsAppSharer;
import app.util.AppUtils;
import util.StoreUtils;

/**
 * One instance keeps the path from the last setFilePath call and reuses it for every later click
 * until the path is set again.
 */
public class ShareHelper {
    /**
     * Set once in the constructor; it supplies the Context for sharers, dialogs and the store, and
     * shows the ad in continueAfterAd.
     */
    private ShareHost host;

    /**
     * Null until setFilePath runs. TextUtils.isEmpty treats null and "" alike, so a click before
     * that point returns without doing anything.
     */
    private String filePath;

    public ShareHelper(ShareHost host) {
        this.host = host;
    }

    /**
     * Returns silently when there is no path or no file on disk, so no sharer is ever handed a
     * missing file.
     */
    private void shareToFacebook() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        // The install check runs on every click, so an app installed while this screen is open is
        // found on the next tap.
        if (AppUtils.isAppInstalled("com.facebook.katana")) {
            // Position 4 (the music video editor) saved a video; the other editors saved an
            // image. The same rule applies to every target below.
            if (EffectCache.getInstance().getPosition() != 4) {
                FacebookSharer sharer = new FacebookSharer();
                sharer.shareImage(host.getContext(), new File(filePath));
            } else {
                FacebookSharer sharer = new FacebookSharer();
                sharer.shareVideo(host.getContext(), new File(filePath));
            }
        } else {
            // Offer to install the missing app
            new CommonDialog(host.getContext())
                    .setMessage(String.format(host.getContext().getString(R.string.share_app_not_installed), host.getContext().getString(R.string.save_facebook), host.getContext().getString(R.string.save_facebook)))
                    .setNegativeButton(R.string.common_cancel)
                    .setPositiveButton(R.string.common_ok)
                    .setOnConfirmListener(new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Runs only when the user confirms. Cancelling makes no store call, so
                            // the share is dropped and the user must tap again after installing.
                            StoreUtils.openStore(host.getContext(), "com.facebook.katana");
                        }
                    })
                    .show();
        }
    }

    /**
     * Same checks and branches as shareToFacebook. One package id serves both the install check
     * and the store page.
     */
    private void shareToTwitter() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        // For example, with the package installed and position 4 in EffectCache, this goes to
        // shareVideo; any other position goes to shareImage.
        if (AppUtils.isAppInstalled("com.twitter.android")) {
            if (EffectCache.getInstance().getPosition() != 4) {
                TwitterSharer sharer = new TwitterSharer();
                sharer.shareImage(host.getContext(), new File(filePath));
            } else {
                TwitterSharer sharer = new TwitterSharer();
                sharer.shareVideo(host.getContext(), new File(filePath));
            }
        } else {
            // The localized app name fills both placeholders of the not-installed message.
            new CommonDialog(host.getContext())
                    .setMessage(String.format(host.getContext().getString(R.string.share_app_not_installed), host.getContext().getString(R.string.save_twitter), host.getContext().getString(R.string.save_twitter)))
                    .setNegativeButton(R.string.common_cancel)
                    .setPositiveButton(R.string.common_ok)
                    .setOnConfirmListener(new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            StoreUtils.openStore(host.getContext(), "com.twitter.android");
                        }
                    })
                    .show();
        }
    }

    /**
     * Same flow as the other app targets, keyed on its own package id.
     */
    private void shareToMessenger() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (AppUtils.isAppInstalled("com.facebook.orca")) {
            if (EffectCache.getInstance().getPosition() != 4) {
                MessengerSharer sharer = new MessengerSharer();
                sharer.shareImage(host.getContext(), new File(filePath));
            } else {
                MessengerSharer sharer = new MessengerSharer();
                sharer.shareVideo(host.getContext(), new File(filePath));
            }
        } else {
            // The dialog is built fresh on each tap, so repeated taps without the app installed
            // each show a new one.
            new CommonDialog(host.getContext())
                    .setMessage(String.format(host.getContext().getString(R.string.share_app_not_installed), host.getContext().getString(R.string.save_messenger), host.getContext().getString(R.string.save_messenger)))
                    .setNegativeButton(R.string.common_cancel)
                    .setPositiveButton(R.string.common_ok)
                    .setOnConfirmListener(new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            StoreUtils.openStore(host.getContext(), "com.facebook.orca");
                        }
                    })
                    .show();
        }
    }

    /**
     * Same existence, install and position checks as the other app targets.
     */
    private void shareToInstagram() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (AppUtils.isAppInstalled("com.instagram.android")) {
            if (EffectCache.getInstance().getPosition() != 4) {
                InstagramSharer sharer = new InstagramSharer();
                sharer.shareImage(host.getContext(), new File(filePath));
            } else {
                InstagramSharer sharer = new InstagramSharer();
                sharer.shareVideo(host.getContext(), new File(filePath));
            }
        } else {
            // Confirming opens the store for the same package id that the install check just
            // failed on.
            new CommonDialog(host.getContext())
                    .setMessage(String.format(host.getContext().getString(R.string.share_app_not_installed), host.getContext().getString(R.string.save_instagram), host.getContext().getString(R.string.save_instagram)))
                    .setNegativeButton(R.string.common_cancel)
                    .setPositiveButton(R.string.common_ok)
                    .setOnConfirmListener(new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            StoreUtils.openStore(host.getContext(), "com.instagram.android");
                        }
                    })
                    .show();
        }
    }

    /**
     * Same flow as the other app targets, keyed on its own package id.
     */
    private void shareToWhatsApp() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (AppUtils.isAppInstalled("com.whatsapp")) {
            if (EffectCache.getInstance().getPosition() != 4) {
                WhatsAppSharer sharer = new WhatsAppSharer();
                sharer.shareImage(host.getContext(), new File(filePath));
            } else {
                WhatsAppSharer sharer = new WhatsAppSharer();
                sharer.shareVideo(host.getContext(), new File(filePath));
            }
        } else {
            // The localized app name is passed twice, once for each placeholder in the message.
            new CommonDialog(host.getContext())
                    .setMessage(String.format(host.getContext().getString(R.string.share_app_not_installed), host.getContext().getString(R.string.save_whatsapp), host.getContext().getString(R.string.save_whatsapp)))
                    .setNegativeButton(R.string.common_cancel)
                    .setPositiveButton(R.string.common_ok)
                    .setOnConfirmListener(new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            StoreUtils.openStore(host.getContext(), "com.whatsapp");
                        }
                    })
                    .show();
        }
    }

    /**
     * Unlike the app targets, this path has no install check or dialog. It goes straight to the
     * system sharer, still choosing image or video by the EffectCache position.
     */
    private void shareToOther() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (EffectCache.getInstance().getPosition() != 4) {
            SystemSharer sharer = new SystemSharer();
            sharer.shareImage(host.getContext(), new File(filePath));
        } else {
            SystemSharer sharer = new SystemSharer();
            sharer.shareVideo(host.getContext(), new File(filePath));
        }
    }

    /**
     * Shows the host's ad only when AdConfig reports ads as enabled; otherwise it does nothing.
     */
    public void continueAfterAd() {
        if (AdConfig.isAdEnabled()) {
            host.showAd();
        }
    }

    /**
     * Copies the task's path once, so a file produced later needs another call here before sharing
     * it.
     */
    public void setFilePath(ImageShareTask creationTask) {
        filePath = creationTask.getPath();
    }

    /**
     * Maps a clicked view id to its target. Ids outside the six share layouts fall to default and
     * are ignored, so passing any other view's id is harmless.
     */
    public void handleClick(int id) {
        switch (id) {
            case R.id.facebook_layout:
                shareToFacebook();
                break;
            case R.id.whatsapp_layout:
                shareToWhatsApp();
                break;
            case R.id.instagram_layout:
                shareToInstagram();
                break;
            case R.id.messenger_layout:
                shareToMessenger();
                break;
            case R.id.twitter_layout:
                shareToTwitter();
                break;
            case R.id.other_layout:
                shareToOther();
                break;
            default:
                break;
        }
    }
}
