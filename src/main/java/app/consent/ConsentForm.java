package app.consent;

public interface ConsentForm {
    // Listener without arguments, nested in the consent form.
    interface ActionListener {
        /**
         * Called with no arguments once the form's work has ended.
         */
        void onDone();
    }
}
