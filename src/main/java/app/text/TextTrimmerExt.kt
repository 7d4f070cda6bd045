/*
 * An open subclass of TextTrimmer that adds no members of its own.
 */
package app.text

internal open class TextTrimmerExt : TextTrimmer()
