package crop;

import base.BaseItem;

/** The crop screen saved the cropped photo. */
public class CropFinishEvent extends BaseItem {
}
