package sticker;

/** The text sticker the editors hold as the current text (sticker.handler.TextSticker). */
public interface TextItem {
}
