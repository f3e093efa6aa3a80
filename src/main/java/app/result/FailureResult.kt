/*
 * Wraps a Throwable as an OperationResult built with 0, compared and hashed only by that error.
 */
package app.result

import request.OperationResult

class FailureResult(val error: Throwable) : OperationResult(0) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FailureResult) return false
    if (error != other.error) return false
    return true
  }

  override fun hashCode(): Int {
    return error.hashCode()
  }

  override fun toString(): String {
    return super.toString()
  }
}
