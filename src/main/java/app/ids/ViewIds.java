/*
 * Holds three fixed integer view ids as public constants.
 */
package app.ids;

public final class ViewIds {

    public static final int firstViewId = 2131296258;

    public static final int secondViewId = 2131296290;

    public static final int thirdViewId = 2131296302;

}
