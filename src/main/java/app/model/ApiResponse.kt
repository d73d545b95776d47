/*
 * Pairs a numeric response code with the raw response body text.
 */
package app.model

class ApiResponse(val responseCode: Int, val responseBody: String) {
    override fun toString(): String {
        return "APIResponseBean(responseCode=$responseCode, responseBody=$responseBody)"
    }
}
