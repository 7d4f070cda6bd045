package app.functional

/**
 * Marker interface for function objects.
 */
interface FunctionMarker<out R>
