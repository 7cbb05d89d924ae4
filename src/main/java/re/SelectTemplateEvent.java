package re;

import base.BaseItem;

/** Another template was chosen from the list. */
public class SelectTemplateEvent extends BaseItem {
}
