/*
 * Declares a one-method callback that receives a non-null String result.
 */
package app.callbacks;

import androidx.annotation.NonNull;

public interface StringCallback {
    void onResult(@NonNull String result);
}
