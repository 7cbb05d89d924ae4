package sticker;

/** The drawable sticker an editor holds as the current one. */
public interface DrawableItem {
}
