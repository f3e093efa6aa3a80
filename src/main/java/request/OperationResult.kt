package request

/**
 * Outcome of an SDK request: app.db.SuccessWrapper or app.result.FailureResult.
 */
abstract class OperationResult(val code: Int)
