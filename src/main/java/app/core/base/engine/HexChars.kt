package app.core.base.engine

/**
 * The hexadecimal digits in order, so that a nibble's value (0 to 15) indexes its digit.
 */
val HEX_CHARS: CharArray = "0123456789abcdef".toCharArray()
