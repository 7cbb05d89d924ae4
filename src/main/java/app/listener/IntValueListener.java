/*
 * Receives integer settings from a caller, through one setter per value.
 */
package app.listener;

public interface IntValueListener {
	void setOffsetX(int offsetX);

	void setOffsetY(int offsetY);

	void setSpacing(int space);

	void setCount(int value);

	void setRadius(int radius);
	void setDelay(int delay);
}
