/*
 * Implements FreestyleFactory with one fixed template: each createView returns a new
 * Freestyle19View, and width and height are both 30% of screen width, e.g. a 1080-pixel-wide
 * screen gives 324 by 324.
 */
package app.freestyle.factory;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle19.Freestyle19View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.freestyle.FreestyleFactory;
import app.util.ScreenUtils;

/**
 * 添加模板View的工厂类
 */
public class FreestyleViewFactory implements FreestyleFactory {
    /**
     * 创建模板View
     */
    @Override
    public FreestyleView createView(Context context) {
        FreestyleView view = new Freestyle19View(context);
        return view;
    }

    /**
     * 获得模板图片的宽（屏幕宽度的30%）
     */
    @Override
    public int getWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.3f);
    }

    /**
     * 获得模板图片的高（屏幕宽度的30%）
     */
    @Override
    public int getHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.3f);
    }

}
