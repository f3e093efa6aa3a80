/*
 * Function object that turns a request into a row-list flow by delegating directly to the owner's
 * observeAlarm.
 */
package app.alarm

import app.config.AltitudeRow
import app.location3.RequestParams
import kotlinx.coroutines.flow.Flow

internal class SampleMapper(
    private val owner: AlarmScheduler,
) : (RequestParams) -> Flow<List<AltitudeRow>> {
    override fun invoke(requestParam: RequestParams): Flow<List<AltitudeRow>> {
        return owner.observeAlarm(requestParam)
    }
}
