/*
 * Declares two queries that return a Flow, and a countAll that takes a Kotlin Continuation.
 */
package app.nationwide.dao;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface NationwideDao {

    Flow observeAll();

    Flow observeNearestVolcano(long activeVolcano);

    Object countAll(Continuation continuation);

}
