// Stand-in for the app store library's task completion listener (Play Core, not rebuilt).
package tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
