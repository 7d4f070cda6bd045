/*
 * An empty singleton object that declares no members of its own.
 */
package app.functional

object ReflectionHolder
