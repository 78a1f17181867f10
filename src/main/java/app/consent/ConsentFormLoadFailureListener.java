package app.consent;

import androidx.annotation.RecentlyNonNull;

/**
 * Listener invoked when loading a consent form failed.
 */
public interface ConsentFormLoadFailureListener {
    // Called with the error of the failed load.
    void onConsentFormLoadFailure(@RecentlyNonNull ConsentFormError formError);
}
