package app.database2

data class DbTableDefinition(val name: String,val fields: List<DbTableField>,val relations:List<ForeignKeyDef> = listOf()) {

    constructor(name: String, fields: Array<DbTableField>) : this(name, fields.toList())

    /**
     * Field indexes are 1-based, like SQLite bind positions: fields [id, name] give id→1, name→2.
     */
    private val fieldIndexes = fields.mapIndexed { index, dbTableField -> dbTableField.name to index+1}.toMap()

    fun createTableSql():String {
        return "CREATE TABLE IF NOT EXISTS $name (${fields.joinToString(separator = ",") { "\n${it.name} ${it.type}" }}${relations.joinToString(separator = "") { ",\nFOREIGN KEY (${it.columnName}) REFERENCES ${it.referencedTable}(${it.referencedColumn})" }});"
    }

    fun dropTableSql():String {
        return "DROP TABLE IF EXISTS $name"
    }

    /**
     * 0-based cursor column, so name→1; unknown names throw.
     */
    fun getColumnIndex(fieldName: String) :Int = getFieldIndex(fieldName)-1
    fun getFieldIndex(fieldName: String) :Int = fieldIndexes[fieldName] ?: throw Exception("Field $fieldName not registered for table $name")

    /**
     * Positional insert with one ? per field, so values must be bound in field order.
     */
    fun createInsertSql(): String {
        return """
            INSERT INTO $name VALUES (${(0 until fields.size).map { "?" }.joinToString(",")});
        """.trimIndent()
    }

    val fieldCount get() = fields.size
}
