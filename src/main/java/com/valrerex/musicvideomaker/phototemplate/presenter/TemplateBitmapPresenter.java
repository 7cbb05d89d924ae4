/*
 * Turns the shared edit state into a rendered template cover bitmap. refreshTemplate posts a start
 * event, resizes the shared photo and bitmap lists in EditState so they have one slot per template
 * item, then starts the render task. When the task reports back, a non-null bitmap is stored as
 * the cover in EditState and a cache update is posted. A cancelled or null render closes the
 * activity instead. Nothing runs once the activity is already finishing.
 */
package com.valrerex.musicvideomaker.phototemplate.presenter;

import android.graphics.Bitmap;

import app.task.AsyncTaskWrapper;
import app.util.CrashReporter;
import app.util.ScreenUtils;
import cache.EditState;
import template.editor.FinishableActivity;
import templateload.TemplateLoadTask;
import data.CacheUpdateTask;
import data.DataStartEvent;

import com.valrerex.musicvideomaker.phototemplate.bean.Item;
import com.valrerex.musicvideomaker.phototemplate.bean.Template;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

public class TemplateBitmapPresenter
{
    /**
     * One task instance is reused for every request. requestTemplateBitmap does nothing while it
     * is still running, so a render already in progress is never restarted.
     */
    private TemplateLoadTask bitmapGenerator;
    private FinishableActivity view;

    /**
     * Each branch first checks isFinishing, so a late result neither writes to EditState nor calls
     * finish a second time.
     */
    private AsyncTaskWrapper.Listener<Bitmap> bitmapCallback = new AsyncTaskWrapper.Listener<Bitmap>()
    {

        @Override
        public void onCancelled()
        {
            if (!view.isFinishing())
                view.finish();
        }

        @Override
        public void onResult(Bitmap v)
        {
            if (!view.isFinishing())
            {
                if (v != null)
                {
                    EditState.getInstance().setCoverBitmap(v);

                    new CacheUpdateTask().post();
                }
                else
                {
                    view.finish();
                }
            }
        }
    };

    public TemplateBitmapPresenter(FinishableActivity activityFinishCheck)
    {
        view = activityFinishCheck;

        bitmapGenerator = new TemplateLoadTask();
        bitmapGenerator.setListener(bitmapCallback);
    }

    /**
     * The list resize runs synchronously before the render starts, so the photo and bitmap slots
     * already match the item count when the cover arrives.
     */
    public void refreshTemplate()
    {
        new DataStartEvent().post();

        syncPhotoListWithTemplate();

        requestTemplateBitmap();
    }

    private void requestTemplateBitmap()
    {
        if (!bitmapGenerator.isFinished())
            return;

        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();

        // With no template, the task gets an empty path and the screen size. With a template, its
        // path and its own width and height replace both.
        String templatePath = "";
        Template template = EditState.getInstance().getTemplate();
        if (template != null)
        {
            templatePath = template.getPath();

            width = template.getWidth();
            height = template.getHeight();
        }

        bitmapGenerator.execute(templatePath, width, height);
    }

    private void syncPhotoListWithTemplate()
    {
        Template template = EditState.getInstance().getTemplate();
        if (template != null)
        {
            List<Item> items = template.getItems();
            if (items != null && items.size() > 0)
            {
                List<Photo> photos = EditState.getInstance().getPhotos();
                List<Bitmap> bitmaps = EditState.getInstance().getBitmaps();

                if (photos.size() != bitmaps.size()) // lists out of sync - rebuild both with empty slots.
                {
                    photos.clear();
                    bitmaps.clear();

                    // Any photos picked earlier are dropped here. For example, 3 template items
                    // leave each list as [null, null, null].
                    for (int i = 0; i < items.size(); i++)
                    {
                        photos.add(i, null);
                        bitmaps.add(i, null);
                    }
                }
                else // photo and bitmap list have synced.
                {
                    int t = items.size();
                    int p = photos.size(); // photos.size() is equal to bitmaps.size().

                    // For 4 items and 2 photos, two nulls are appended to each list, and the
                    // photos already picked keep their slots.
                    if (t > p) // insert empty space to photo and bitmap list.
                    {
                        for (int i = p; i < t; i++)
                        {
                            photos.add(null);
                            bitmaps.add(null);
                        }
                    }
                    else if (t < p) // remove photos beyond the template item count.
                    {
                        // For 2 items and 5 photos this runs three times. Each pass drops the last
                        // entry of both lists, so the remaining indexes still pair up with
                        // template items.
                        for (int i = t; i < p; i++)
                        {
                            try
                            {
                                photos.remove(photos.size() - 1);
                                bitmaps.remove(bitmaps.size() - 1);
                            }
                            catch (Exception e)
                            {
                                // A failed removal is reported, and the loop goes on with its next
                                // pass.
                                CrashReporter.reportException(e);
                            }
                        }
                    }
                }
            }
        }
    }

}
