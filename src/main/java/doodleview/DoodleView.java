/*
 * Contract for a drawing view: its context, a paint color, five preset brush sizes, and switching
 * between brush and eraser.
 */
package doodleview;

import android.content.Context;

public interface DoodleView {
    Context getContext();

    void setPaintColor(int color);

    void selectSize1();

    void selectSize2();

    void selectSize3();

    void selectSize4();

    void selectSize5();

    void onBrushSelected();

    void onEraserSelected();
}
