/*
 * Nested Data must be Serializable too, or saving a ResponseData in a Bundle fails.
 */
package com.jalbetor.learntodraw.model

import java.io.Serializable

/** The categories JSON: {"status":1,"data":{"categories":[...]}}. Serializable for SavedStateHandle. */
data class ResponseData(val status: Int, val data: Data) : Serializable {

    data class Data(val categories: List<String>) : Serializable
}
