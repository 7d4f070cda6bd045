/*
 * Trims leading and trailing characters that CharChecks counts as whitespace by moving two indices
 * inward, first from the left and then from the right.
 */
package app.text

internal open class TextTrimmer : TextBase() {

  companion object {
    fun trim(text: CharSequence): CharSequence {
      var leftSkip = 0
      var rightSkip = text.length - 1
      var isLeftEnd = false

      // Once isLeftEnd is set, each later pass reads from the right index and stops at the first
      // non-blank character.
      while (leftSkip <= rightSkip) {
        //Retrieve next char according to current state
        val c = text[if (!isLeftEnd) leftSkip else rightSkip]

        if (!isLeftEnd) {
          when {
            CharChecks.isWhitespace(c) -> ++leftSkip
            else                       -> isLeftEnd = true //Left end.
          }
        } else when {
          //Right end.
          CharChecks.isWhitespace(c) -> --rightSkip
          else                       -> break
        }
      }

      // For " ab ", leftSkip stops at 2 and rightSkip at 3, giving "ab". Empty or all-blank input
      // gives an empty sequence.
      return text.subSequence(leftSkip, rightSkip + 1)
    }
  }
}
