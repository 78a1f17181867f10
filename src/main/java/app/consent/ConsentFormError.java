package app.consent;

/**
 * The error a consent form load failed with.
 */
public final class ConsentFormError {
}
