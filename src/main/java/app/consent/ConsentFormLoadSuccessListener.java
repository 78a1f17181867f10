package app.consent;

import androidx.annotation.RecentlyNonNull;

/**
 * Listener invoked when the load succeeded.
 */
public interface ConsentFormLoadSuccessListener {
    // Called when a consent form is loaded.
    void onConsentFormLoadSuccess(@RecentlyNonNull ConsentForm consentForm);
}
