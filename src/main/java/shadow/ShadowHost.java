/*
 * Minimal view surface a shadow needs: background, padding, enabled state.
 */
package shadow;

import android.graphics.drawable.Drawable;

public interface ShadowHost {
    void setBackground(Drawable drawable);
    void setPadding(int left, int top, int right, int bottom);
    boolean isShadowEnabled();
}
