package app.functional

import java.io.Serializable

/** Base class for function objects of a fixed arity. */
abstract class LambdaBase<out R>(private val arity: Int) : FunctionMarker<R>, Serializable {
  /**
   * The text form comes from LambdaRenderer, not the default object string.
   */
  override fun toString(): String = LambdaRenderer.render(this)
}
