/*
 * Asks the User Messaging Platform for current consent information for an activity and then loads
 * and shows the consent form if one is required. The class is a lazily created singleton with no
 * state of its own, so every call goes straight to the platform. The flow is fixed:
 * requestConsentInfoUpdate issues the request, and only its success callback reaches the private
 * loadConsentForm. Exceptions thrown during either call are passed to
 * CrashReporter.reportException instead of propagating. Errors delivered through the callbacks are
 * only logged.
 */
package consent;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.util.CrashReporter;

public class ConsentManager {

    private static ConsentManager instance;

    private ConsentManager() {
    }

    /**
     * The synchronized modifier keeps concurrent first calls from creating two instances.
     */
    public static synchronized ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(final Activity activity) {
        try {
            String TAG = "ump";

            Log.i(TAG, "requestConsentInfoUpdate.");
            // The request declares the user as not under the age of consent, and sets no other
            // options.
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

            final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
            consentInformation.requestConsentInfoUpdate(activity,
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            Log.i(TAG, "requestConsentInfoUpdate, onConsentInfoUpdateSuccess, consentInformation.canRequestAds(): " + consentInformation.canRequestAds());
                            // The form step runs only after a successful update, because it relies
                            // on the consent status just fetched; after a failure no form is
                            // attempted.
                            loadConsentForm(activity);
                        }
                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError) {
                            Log.i(TAG, "requestConsentInfoUpdate, onConsentInfoUpdateFailure, formError.getMessage(): " + formError.getMessage());
                            Log.i(TAG, "requestConsentInfoUpdate, onConsentInfoUpdateFailure, formError.getErrorCode(): " + formError.getErrorCode());
                        }
                    });
            // This line runs right after the request is issued, so the value can differ from the
            // one logged in the success callback once the update completes.
            Log.i(TAG, "requestConsentInfoUpdate, consentInformation.canRequestAds(): " + consentInformation.canRequestAds());

        } catch (Exception e) {
            // Only exceptions raised synchronously inside this try block land here; failures
            // reported through the listener never reach it.
            CrashReporter.reportException(e);
        }
    }

    private void loadConsentForm(Activity activity) {
        try {
            String TAG = "ump";

            Log.i(TAG, "requestConsentInfoUpdate, loadAndShowConsentFormIfRequired.");
            // The platform decides whether a form is needed; if none is, the dismissed listener is
            // still the only callback the code registers.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                    new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            Log.i(TAG, "onConsentFormDismissed, formError: " + formError);

                            // formError can be null, so its accessors are called only after this
                            // check.
                            if (formError != null) {
                                Log.i(TAG, "onConsentFormDismissed, formError.getMessage(): " + formError.getMessage());
                                Log.i(TAG, "onConsentFormDismissed, formError.getErrorCode(): " + formError.getErrorCode());
                            }
                        }
                    }
            );
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

}
