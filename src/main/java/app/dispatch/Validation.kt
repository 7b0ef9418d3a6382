/*
 * Checks for config values as they are read. A missing required value throws ConfigException
 * naming the field, and blank optional text becomes null.
 */
package app.dispatch

import y4.ConfigException

fun requireText(value: String?, field: String): String =
    if (value.isNullOrBlank()) throw ConfigException("Missing $field") else value

fun requireNumber(value: Int?, field: String): Int = value ?: throw ConfigException("Missing $field")

fun optionalText(value: String?): String? = value?.takeIf { it.isNotBlank() }
