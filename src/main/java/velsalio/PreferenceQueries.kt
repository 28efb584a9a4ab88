/*
 * Declares SQLDelight key-value preference queries. upsert writes a value under a key, and reads
 * return a possibly null value.
 */
package velsalio

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface PreferenceQueries : Transacter {
  public fun <T : Any> selectByKey(key: String, mapper: (String, String?) -> T): Query<T>

  public fun selectByKey(key: String): Query<PreferenceTable>

  public fun upsert(key: String, value: String)
}
