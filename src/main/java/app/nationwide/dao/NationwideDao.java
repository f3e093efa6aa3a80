package app.nationwide.dao;

import kotlin.coroutines.Continuation;

import t8.f_2;

public interface NationwideDao {

    f_2 observeAll();

    f_2 observeNearestVolcano(long activeVolcano);

    /**
     * Kotlin suspend form: the count arrives through the continuation when the call suspends.
     */
    Object countAll(Continuation continuation);

}
