/*
 * Consumer whose accept may throw any checked Exception, so lambdas need not wrap checked
 * exceptions.
 */
package function;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
