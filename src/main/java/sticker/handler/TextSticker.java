/*
 * Renders a string as a sticker by stacking three StaticLayouts built from the same text, width,
 * alignment and spacing (a blurred shadow, a stroke and a fill) over a background drawable.
 * Setters change the paints or store text, spacing and alignment, but sizes and layouts are
 * rebuilt only by updateLayout. Callers therefore set text and style, then call updateLayout
 * before draw or toBitmap. updateLayout caps the width at maxWidth, measures the wrapped height
 * and shifts the sticker matrix so the new text box stays centred on the previous one. The ids
 * passed to the style setters are stored for the matching getters.
 */
package sticker.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

public class TextSticker extends com.xiaopo.flying.sticker.Sticker implements sticker.TextItem {

    private final Rect backgroundRect;
    private Drawable backgroundDrawable;
    /**
     * The shadow layout is drawn only when this is above zero.
     */
    private int shadowFlag;
    /**
     * Current text box; starts as maxWidth by maxHeight, and updateLayout replaces it with the
     * capped single-line width and wrapped height.
     */
    private int textWidth;
    private int textHeight;
    private float textSize;
    private float lineSpacingMult;
    private float lineSpacingExtra;
    private float shadowBlur;

    private String text;
    private int maxWidth;
    /**
     * Null until updateLayout runs with non-empty text, positive bounds and a positive size; draw
     * needs it.
     */
    private StaticLayout textLayout;
    private Layout.Alignment alignment;
    private final TextPaint textPaint;
    private final Rect textBounds;
    private StaticLayout strokeLayout;
    private TextPaint strokePaint;
    private StaticLayout shadowLayout;
    private TextPaint shadowPaint;
    /**
     * Box the text is kept centred on: zero until the first full layout, then the text size from
     * before each later updateLayout call.
     */
    private int layoutWidth;
    private int layoutHeight;
    private final Context context;
    private int textColorId;
    private int textShaderId;
    private int strokeColorId;
    private int strokeShaderId;
    private int strokeWidthId;
    private int alpha;
    private int alphaId;
    private int letterSpacingId;
    private int lineSpacingId;
    private int fontId;

    public TextSticker(Context context, String id, int maxWidth, int maxHeight, int stickerType) {
        this(context, id, null, maxWidth, maxHeight, stickerType);
    }

    public TextSticker(Context context, String id, Drawable backgroundDrawable, int maxWidth, int maxHeight, int stickerType) {
        this.lineSpacingMult = 1.0f;
        this.lineSpacingExtra = 0.0f;
        this.alpha = 255;
        this.shadowBlur = 2.5f;
        // Stays Integer.MAX_VALUE until setTypeface stores a font id.
        this.fontId = Integer.MAX_VALUE;
        this.context = context;
        this.id = id;
        this.maxWidth = maxWidth / 1;
        this.textWidth = this.maxWidth;
        this.textHeight = maxHeight / 1;
        this.type = stickerType;
        this.backgroundDrawable = backgroundDrawable;
        if (backgroundDrawable == null) {
            // ContextCompat.getDrawable can itself return null, so the background can still end up
            // null.
            this.backgroundDrawable = ContextCompat.getDrawable(context, IconIds.rotateIcon);
        }
        this.textPaint = new TextPaint(1);
        // Both rects need textWidth and textHeight set already, since getWidth() and getHeight() return them.
        // backgroundRect is final and never reset, so the background keeps this initial maxWidth
        // by maxHeight size.
        this.backgroundRect = new Rect(0, 0, getWidth(), getHeight());
        this.textBounds = new Rect(0, 0, getWidth(), getHeight());
        // Default size is 32 sp in pixels; a scaledDensity of 2 gives 64 px.
        this.textSize = spToPx(32.0f);
        this.alignment = Layout.Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(this.textSize);
        this.strokePaint = new TextPaint(1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(-16777216);
        // The blur radius is fixed here at 2.5 px; later changes to shadowBlur do not reach the
        // filter.
        this.shadowPaint = new TextPaint(1);
        this.shadowPaint.setMaskFilter(new BlurMaskFilter(this.shadowBlur, BlurMaskFilter.Blur.NORMAL));
    }

    private float spToPx(float sp) {
        return context.getResources().getDisplayMetrics().scaledDensity * sp;
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density
        // 2.75, 1 dp gives 3.25, then 3. The context comes from AppContextHolder, so
        // setApplication must have run first.
        return (int) ((dp * AppContextHolder.getAppContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    private int measureTextHeight(CharSequence text, int width, float textSize) {
        // Sets textPaint's size as a side effect, then wraps the text at the given width with the
        // current line spacing; alignment does not change height.
        this.textPaint.setTextSize(textSize);
        return new StaticLayout(text, this.textPaint, width, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMult, this.lineSpacingExtra, true).getHeight();
    }

    public Bitmap toBitmap() {
        // Produces a square bitmap with the screen width on each side, and text outside it is
        // clipped. Call updateLayout first, because draw() draws textLayout.
        int width = ScreenSize.getScreenWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public int getFontId() {
        return this.fontId;
    }

    public int getLetterSpacingId() {
        return this.letterSpacingId;
    }

    public int getLineSpacingId() {
        return this.lineSpacingId;
    }

    public int getStrokeColorId() {
        return this.strokeColorId;
    }

    public int getStrokeShaderId() {
        return this.strokeShaderId;
    }

    public int getStrokeWidthId() {
        return this.strokeWidthId;
    }

    public String getText() {
        return this.text;
    }

    public int getTextColorId() {
        return this.textColorId;
    }

    public int getTextShaderId() {
        return this.textShaderId;
    }

    public float getTextSize() {
        return this.textPaint.getTextSize();
    }

    public int getAlphaId() {
        return this.alphaId;
    }

    public TextSticker updateLayout() {
        // With no text nothing changes, including the size and the matrix.
        if (this.text == null) {
            return this;
        }
        // On later calls the previous text size becomes the centring box; on the first call both
        // are zero and this is skipped.
        if (this.layoutWidth > 0 && this.layoutHeight > 0) {
            this.layoutWidth = this.textWidth;
            this.layoutHeight = this.textHeight;
        }
        // Width is the single-line width capped at maxWidth: with maxWidth 600, text measuring 850
        // px gives 600 and wraps, while 240 px text gives 240.
        int measuredTextWidth = (int) this.textPaint.measureText(this.text);
        if (measuredTextWidth > this.maxWidth) {
            this.textWidth = this.maxWidth;
        } else {
            this.textWidth = measuredTextWidth;
        }
        // textBounds gets the new width but the old height, so the height check below uses
        // textHeight from before this call; if that is zero, no layout is built and textHeight
        // stays zero.
        this.textBounds.set(0, 0, getWidth(), getHeight());
        int textBoundsHeight = this.textBounds.height();
        int textBoundsWidth = this.textBounds.width();
        CharSequence newText = getText();
        if (newText != null && newText.length() > 0) {
            if (textBoundsHeight > 0 && textBoundsWidth > 0) {
                float textSize = this.textSize;
                if (!(textSize <= 0.0f)) {
                    this.textHeight = measureTextHeight(newText, textBoundsWidth, textSize);
                    if (this.layoutWidth == 0 && this.layoutHeight == 0) {
                        this.layoutWidth = this.textWidth;
                        this.layoutHeight = this.textHeight;
                    }
                    // Keeps the centres aligned: going from a 400 by 100 box to 240 by 100 text
                    // gives (200 - 120, 50 - 50) = (80, 0), added with postTranslate.
                    int newTextX = (this.layoutWidth / 2) - (this.textWidth / 2);
                    int newTextY = (this.layoutHeight / 2) - (this.textHeight / 2);
                    getMatrix().postTranslate(newTextX, newTextY);
                    this.textPaint.setTextSize(textSize);
                    // All three layouts share width, alignment and spacing, so the stroke and
                    // shadow trace the fill line for line.
                    this.textLayout = new StaticLayout(this.text, this.textPaint, this.textBounds.width(), this.alignment, this.lineSpacingMult, this.lineSpacingExtra, true);
                    this.strokePaint.setTextSize(textSize);
                    this.strokeLayout = new StaticLayout(this.text, this.strokePaint, this.textBounds.width(), this.alignment, this.lineSpacingMult, this.lineSpacingExtra, true);
                    this.shadowPaint.setTextSize(textSize);
                    this.shadowLayout = new StaticLayout(this.text, this.shadowPaint, this.textBounds.width(), this.alignment, this.lineSpacingMult, this.lineSpacingExtra, true);
                }
            }
        }
        return this;
    }

    /**
     * Applied to all three paints; a later setTextColor, setSolidTextColor or setStrokeColor
     * replaces that paint's alpha with the color's own, so call this after setting colors.
     */
    public void setAlpha(int alphaId, int alpha) {
        this.alphaId = alphaId;
        this.alpha = alpha;
        this.textPaint.setAlpha(alpha);
        this.strokePaint.setAlpha(alpha);
        this.shadowPaint.setAlpha(alpha);
    }

    /**
     * The paints change at once, but line breaks and sizes follow only after updateLayout rebuilds
     * the layouts.
     */
    public void setLetterSpacing(int letterSpacingId, float letterSpacing) {
        this.letterSpacingId = letterSpacingId;
        this.textPaint.setLetterSpacing(letterSpacing);
        this.strokePaint.setLetterSpacing(letterSpacing);
        this.shadowPaint.setLetterSpacing(letterSpacing);
    }

    /**
     * Takes extra before multiplier; both are only stored and apply at the next updateLayout.
     */
    public void setLineSpacing(int lineSpacingId, float lineSpacingExtra, float lineSpacingMult) {
        this.lineSpacingId = lineSpacingId;
        this.lineSpacingMult = lineSpacingMult;
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public TextSticker setTextSize(float textSize) {
        // Converts sp to px and reads the value back, so 20 sp at scaledDensity 3 gives 60 px; the
        // stroke and shadow paints get it only in updateLayout.
        this.textPaint.setTextSize(spToPx(textSize));
        this.textSize = this.textPaint.getTextSize();
        return this;
    }

    public void setStrokeColor(int strokeColorId, int strokeColor) {
        this.strokeColorId = strokeColorId;
        // Clearing the shader lets the solid color show; setStrokeShader installs a shader that
        // takes over from the color.
        this.strokePaint.setShader(null);
        this.strokePaint.setColor(strokeColor);
    }

    public void setStrokeShader(int strokeShaderId, Shader strokeShader) {
        this.strokeShaderId = strokeShaderId;
        this.strokePaint.setShader(strokeShader);
    }

    public void setStrokeWidth(int strokeWidthId, float strokeWidth) {
        this.strokeWidthId = strokeWidthId;
        this.strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Only stores the text; size and layouts stay stale until updateLayout.
     */
    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public void setShadow(int shadow) {
        this.shadowFlag = shadow;
    }

    /**
     * Used by the next updateLayout; existing layouts keep the old alignment.
     */
    public TextSticker setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * Changes the paint like setTextColor, but leaves textColorId as it was and returns this for
     * chaining.
     */
    public TextSticker setSolidTextColor(int color) {
        this.textPaint.setShader(null);
        this.textPaint.setColor(color);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // Background and text use separate save/restore passes with the same matrix, so the
        // centring translations below never move the background.
        Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        if (this.backgroundDrawable != null) {
            this.backgroundDrawable.setBounds(this.backgroundRect);
            this.backgroundDrawable.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        if (this.textBounds.width() == getWidth()) {
            // Centres the text vertically: a getHeight() of 120 with a layout height of 80 shifts the
            // text down 20.
            canvas.translate(0, (getHeight() / 2) - (this.textLayout.getHeight() / 2));
        } else {
            canvas.translate(this.textBounds.left, this.textBounds.top + (this.textBounds.height() / 2) - (this.textLayout.getHeight() / 2));
        }
        // The shadow is drawn 1 dp right and down and the offset is then undone, so the stroke and
        // fill sit at the base position; drawing order puts shadow under stroke under fill.
        float offsetX = dpToPx(1);
        float offsetY = dpToPx(1);
        canvas.translate(offsetX, offsetY);
        if (this.shadowFlag > 0) {
            this.shadowLayout.draw(canvas);
        }
        canvas.translate(-offsetX, -offsetY);
        // Gated by the stored stroke width id, not by the stroke width itself.
        if (this.strokeWidthId > 0) {
            this.strokeLayout.draw(canvas);
        }
        this.textLayout.draw(canvas);
        canvas.restore();
    }

    public void setTextColor(int textColorId, int textColor) {
        this.textColorId = textColorId;
        this.textPaint.setShader(null);
        this.textPaint.setColor(textColor);
    }

    public void setTextShader(int textShaderId, Shader textShader) {
        this.textShaderId = textShaderId;
        this.textPaint.setShader(textShader);
    }

    public void setTypeface(int fontId, Typeface typeface) {
        this.fontId = fontId;
        this.textPaint.setTypeface(typeface);
        this.strokePaint.setTypeface(typeface);
        this.shadowPaint.setTypeface(typeface);
    }

    @Override
    public int getHeight() {
        return this.textHeight;
    }

    @Override
    public int getWidth() {
        return this.textWidth;
    }
}
