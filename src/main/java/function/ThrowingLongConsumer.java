/*
 * Primitive long consumer whose accept may throw any checked Exception, avoiding boxing of the
 * value.
 */
package function;

public interface ThrowingLongConsumer {
    void accept(long value) throws Exception;
}
