// Stand-in for the task library's task (Firebase task API, not rebuilt): j() is success, h() the result.
package e5;

public abstract class h<T> {
    public abstract boolean j();

    public abstract T h();
}
