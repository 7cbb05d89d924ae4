package layouts;

import base.BaseItem;

/** Another layout was chosen: the canvas is rebuilt. */
public class ChangeLayoutEvent extends BaseItem {
}
