/*
 * Checks two small library helpers. TextTrimmer.trim must drop ordinary and no-break whitespace at
 * both ends while keeping inner runs. LambdaBase's toString must spell out the Kotlin function
 * type that a subclass implements. Each nested class pairs a LambdaBase arity with a function
 * interface, covering zero to two parameters, a function-typed parameter, object and primitive
 * arrays, and a type variable.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation

import app.functional.LambdaBase
import app.text.TextTrimmer
import org.junit.Assert.assertEquals
import org.junit.Test

class LibraryPiecesTest {

    /**
     * The number given to LambdaBase matches the parameter count of the function type the class
     * implements, here one.
     */
    private class Describe : LambdaBase<String>(1), (Int) -> String {
        override fun invoke(p1: Int) = "#$p1"
    }

    private class Check : LambdaBase<Boolean>(2), (String, List<Long>) -> Boolean {
        override fun invoke(p1: String, p2: List<Long>) = p2.isEmpty()
    }

    private class Run : LambdaBase<Unit>(0), () -> Unit {
        override fun invoke() {}
    }

    private class Compose : LambdaBase<Int>(1), ((Char) -> Double) -> Int {
        override fun invoke(p1: (Char) -> Double) = 0
    }

    private class Count : LambdaBase<Int>(1), (Array<String>) -> Int {
        override fun invoke(p1: Array<String>) = p1.size
    }

    private class Fill : LambdaBase<Unit>(1), (IntArray) -> Unit {
        override fun invoke(p1: IntArray) {}
    }

    /**
     * Generic on T, so the rendered text keeps the type variable by name rather than the String
     * used where an instance is made.
     */
    private class Pick<T> : LambdaBase<Int>(1), (Array<List<T>>) -> Int {
        override fun invoke(p1: Array<List<T>>) = p1.size
    }

    @Test
    fun trimStripsWhitespaceAtBothEnds() {
        assertEquals("a  b", TextTrimmer.trim(" \t a  b \n").toString())
    }

    @Test
    fun lambdaBaseToStringShowsDeclaredFunctionType() {
        assertEquals("(kotlin.Int) -> kotlin.String", Describe().toString())
    }

    @Test
    fun trimHandlesEmptyAllWhitespaceAndNoBreakSpaces() {
        assertEquals("", TextTrimmer.trim("").toString())
        assertEquals("", TextTrimmer.trim(" \t\r\n ").toString())
        assertEquals("", TextTrimmer.trim("\u00A0\u2007\u202F").toString())
        // No-break, figure and narrow no-break spaces at the ends are removed, but the inner
        // no-break space stays, so only the ends are touched.
        assertEquals("a\u00A0b", TextTrimmer.trim("\u00A0\u2007a\u00A0b\u202F ").toString())
        assertEquals("x", TextTrimmer.trim("x").toString())
    }

    @Test
    fun lambdaTextFormCoversArityNestingAndTypeArguments() {
        assertEquals("() -> kotlin.Unit", Run().toString())
        // List renders as java.util.List rather than a kotlin.collections name, while Boolean and
        // Long keep their kotlin prefix.
        assertEquals("(kotlin.String, java.util.List<kotlin.Long>) -> kotlin.Boolean", Check().toString())
        assertEquals("((kotlin.Char) -> kotlin.Double) -> kotlin.Int", Compose().toString())
        assertEquals("(kotlin.Array<kotlin.String>) -> kotlin.Int", Count().toString())
        assertEquals("(kotlin.IntArray) -> kotlin.Unit", Fill().toString())
        assertEquals("(kotlin.Array<java.util.List<T>>) -> kotlin.Int", Pick<String>().toString())
    }
}
