package app.functional

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Gives a function object's text form from the function type its class declares, such as
 * "(kotlin.Int) -> kotlin.String" for a class implementing (Int) -> String.
 */
object LambdaRenderer {

  fun render(fn: FunctionMarker<*>): String {
    val declared = fn.javaClass.genericInterfaces.firstOrNull { isFunctionType(it) }
      ?: fn.javaClass.genericSuperclass
    return renderType(declared)
  }

  private fun isFunctionType(type: Type): Boolean =
    type is ParameterizedType && (type.rawType as Class<*>).name.startsWith("kotlin.jvm.functions.Function")

  private fun renderType(type: Type): String = when {
    // The last type argument is the result, the others are the parameters.
    isFunctionType(type) -> {
      val args = (type as ParameterizedType).actualTypeArguments.map { renderType(it) }
      args.dropLast(1).joinToString(", ", "(", ")") + " -> " + args.last()
    }
    type is ParameterizedType ->
      renderType(type.rawType) + type.actualTypeArguments.joinToString(", ", "<", ">") { renderType(it) }
    type is WildcardType ->
      renderType(type.lowerBounds.firstOrNull() ?: type.upperBounds[0])
    // Arrays of a basic type are kotlin.IntArray and the like; others are kotlin.Array<...>.
    type is Class<*> && type.isArray && type.componentType.isPrimitive -> kotlinName(type.componentType) + "Array"
    type is Class<*> && type.isArray -> "kotlin.Array<" + renderType(type.componentType) + ">"
    type is GenericArrayType -> "kotlin.Array<" + renderType(type.genericComponentType) + ">"
    type is Class<*> -> kotlinName(type)
    else -> type.typeName
  }

  /**
   * Java's boxed and basic types under their Kotlin names; other classes keep their own.
   */
  private fun kotlinName(type: Class<*>): String = when (type) {
    Int::class.javaObjectType, Int::class.javaPrimitiveType -> "kotlin.Int"
    Long::class.javaObjectType, Long::class.javaPrimitiveType -> "kotlin.Long"
    Short::class.javaObjectType, Short::class.javaPrimitiveType -> "kotlin.Short"
    Byte::class.javaObjectType, Byte::class.javaPrimitiveType -> "kotlin.Byte"
    Double::class.javaObjectType, Double::class.javaPrimitiveType -> "kotlin.Double"
    Float::class.javaObjectType, Float::class.javaPrimitiveType -> "kotlin.Float"
    Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> "kotlin.Boolean"
    Char::class.javaObjectType, Char::class.javaPrimitiveType -> "kotlin.Char"
    String::class.java -> "kotlin.String"
    CharSequence::class.java -> "kotlin.CharSequence"
    Any::class.java -> "kotlin.Any"
    else -> type.name
  }
}
