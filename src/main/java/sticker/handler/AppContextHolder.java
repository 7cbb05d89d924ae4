package sticker.handler;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {

    /**
     * This must be set through setApplication before any getAppContext call; otherwise
     * getAppContext throws NullPointerException.
     */
    private static Application application;

    /**
     * getAppContext trả về context của ứng dụng.
     *
     * @return Context của ứng dụng.
     */

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    /**
     * setApplication thiết lập ứng dụng mà AppContextHolder sẽ giữ.
     *
     * @param application Ứng dụng để thiết lập.
     */
    public static void setApplication(Application application) {
        AppContextHolder.application = application;
    }

}
