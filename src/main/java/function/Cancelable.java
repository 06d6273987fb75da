/*
 * Contract for cancelling work; cancel may throw any Exception, so callers must handle or
 * propagate it.
 */
package function;

public interface Cancelable {
    void cancel() throws Exception;
}
