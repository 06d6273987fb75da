package di;

/**
 * An error handler for errors of type T.
 */
public class TypedErrorHandler<T> {
}
