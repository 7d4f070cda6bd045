/*
 * Treats a character as whitespace if either Java whitespace test accepts it.
 */
package app.text

internal object CharChecks {
  fun isWhitespace(c: Char) =
    Character.isWhitespace(c) || Character.isSpaceChar(c)
}
