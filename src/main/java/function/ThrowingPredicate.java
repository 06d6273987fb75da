/*
 * Predicate whose test may throw any checked Exception, unlike java.util.function.Predicate.
 */
package function;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
