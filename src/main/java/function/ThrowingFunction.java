/*
 * One-argument function whose apply may throw any checked Exception, unlike
 * java.util.function.Function.
 */
package function;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
