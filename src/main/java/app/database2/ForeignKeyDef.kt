package app.database2

/**
 * One FOREIGN KEY clause of a table: its column and the table and column that it references.
 */
data class ForeignKeyDef(val columnName: String, val referencedTable: String, val referencedColumn: String)
