package app.db;

import app.session.CollisionDetection;

import app.session.EventKind;

import app.session.Monument;

import app.sync.RoutingRecord;

import app.token.NetworkAvailability;

import kotlin.coroutines.Continuation;

/**
 * Gives access to session creation, an asynchronous query and three getters. Callers from Java
 * must pass a Continuation to queryAsync and check whether the result is the suspension marker or
 * a value.
 */
public interface AltitudeSource {

    Monument createSession(
            CollisionDetection drawer);

    /**
     * Suspending call: returns the result or the coroutine suspension marker.
     */
    Object queryAsync(
            CollisionDetection callback,
            Continuation<? super EventKind> continuation);

    EventKind getReader();

    NetworkAvailability getFormatter();

    RoutingRecord getWriter();
}
