package app.text

/**
 * Base of the text helpers; holds nothing.
 */
open class TextBase
