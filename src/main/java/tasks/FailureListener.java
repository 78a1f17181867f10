package tasks;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Called when a remote config task has failed.
 */
public interface FailureListener extends OnFailureListener {
}
