/*
 * Equality is not overridden, so two tokens with the same name stay distinct.
 */
package dispatch

/** A named marker value, compared by identity. */
class ResumeToken(val name: String) {
  override fun toString(): String = "<$name>"
}
