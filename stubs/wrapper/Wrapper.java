// Stand-in for the service library's object wrapper: holds one object for a service call.
package wrapper;

public final class Wrapper<T> {
    public final T object;

    public Wrapper(T object) {
        this.object = object;
    }
}
