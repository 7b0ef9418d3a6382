/*
 * Both classes are empty; ModuleDefinitions and ScreenDefinitions construct them with no
 * arguments.
 */
package logs

/** Log storage and export (Koin singles). */
class LogRepository

class LogExporter
