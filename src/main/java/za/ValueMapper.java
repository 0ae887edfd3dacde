/*
 * A single-method interface over untyped values, so callers cast the result and may pass lambdas.
 */
package za;

/** A step that maps a value to another (a click's or a choice's value to its outcome). */
public interface ValueMapper {
    Object apply(Object value);
}
