/*
 * Wraps a Play services Task so callers attach listeners of this package's own types; isSuccessful
 * and getResult delegate straight to the wrapped task, the complete listener receives this wrapper
 * rather than the raw Task, and both adders return this so calls chain.
 */
package tasks;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * A remote config task: the Play services Task under the app's own listener types.
 */
public final class ConfigTask<T> {
    public final Task<T> task;

    public ConfigTask(Task<T> task) {
        this.task = task;
    }

    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    public T getResult() {
        return task.getResult();
    }

    public ConfigTask<T> addOnCompleteListener(Activity activity, OnConfigCompleteListener<T> listener) {
        task.addOnCompleteListener(activity, t -> listener.onComplete(this));
        return this;
    }

    public ConfigTask<T> addOnFailureListener(FailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }
}
