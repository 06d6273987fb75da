/*
 * Fixes TypedErrorHandler's type parameter to Exception and adds nothing else.
 */
package di;

public class ErrorHandler extends TypedErrorHandler<Exception> {}
