package photoedit;

import base.BaseItem;

/** A template slot's photo bitmap was replaced. */
public class PhotoUpdateTask extends BaseItem {
}
