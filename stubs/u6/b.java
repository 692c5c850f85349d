// Stand-in for the app store library's task success listener (Play Core, not rebuilt).
package u6;

public interface b<T> {
    void onSuccess(T result);
}
