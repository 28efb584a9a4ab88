/*
 * Immutable preference row, whose value may be null.
 */
package velsalio

public data class PreferenceTable(
  public val key: String,
  public val prefValue: String?
) {
  public override fun toString(): String = """
  |PreferenceTable [
  |  key: $key
  |  prefValue: $prefValue
  |]
  """.trimMargin()
}
