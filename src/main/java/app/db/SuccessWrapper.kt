package app.db

import request.OperationResult

/**
 * A successful request, with the state it left.
 */
class SuccessWrapper(val value: State) : OperationResult(1) {
    class State(val width: Int, val height: Int)
}
