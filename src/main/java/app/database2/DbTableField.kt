/*
 * Pairs a database column name with its type string, and as a data class it compares both fields
 * for equality.
 */
package app.database2

data class DbTableField(val name: String, val type: String)
