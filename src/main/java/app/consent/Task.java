package app.consent;

/**
 * A callback without arguments.
 */
public interface Task {
    // Runs the task.
    void run();
}
