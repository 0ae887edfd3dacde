/*
 * The result travels as a plain Object, so callers test it with errorOf. A Failure yields its
 * error, and anything else, including null, yields null.
 */
package outcome;

/** The outcome of a call: either its value itself, or a {@link Failure} holding the error. */
public final class Outcome {
    public static final class Failure {
        public final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }
    }

    /** The error of a failed outcome, or null for a value. */
    public static Throwable errorOf(Object outcome) {
        return outcome instanceof Failure ? ((Failure) outcome).error : null;
    }
}
