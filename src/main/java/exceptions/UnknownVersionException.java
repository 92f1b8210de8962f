package exceptions;

/**
 * Thrown when no code path fits the running Android version.
 */
public final class UnknownVersionException extends RuntimeException {
}
