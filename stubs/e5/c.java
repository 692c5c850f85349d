// Stand-in for the task library's completion listener (Firebase task API, not rebuilt).
package e5;

public interface c<T> {
    void onComplete(h<T> task);
}
