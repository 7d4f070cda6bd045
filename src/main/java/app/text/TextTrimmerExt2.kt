/*
 * A file-private open subclass of TextTrimmerExt that adds nothing further.
 */
package app.text

private open class TextTrimmerExt2 : TextTrimmerExt()
