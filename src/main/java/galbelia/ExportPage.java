package galbelia;

import event.BaseItem;

/**
 * Carries no data; posting it signals by its type alone.
 */
public class ExportPage extends BaseItem {}
