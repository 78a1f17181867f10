package tasks;

/**
 * Called once a remote config task has completed, successfully or not.
 */
public interface OnConfigCompleteListener<T> {
    /**
     * The argument is the wrapper. Check isSuccessful before getResult.
     */
    void onComplete(ConfigTask<T> task);
}
