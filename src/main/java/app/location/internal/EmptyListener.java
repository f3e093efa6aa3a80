/*
 * Implementation of LocationApi that adds no members or state of its own.
 */
package app.location.internal;

import app.location.LocationApi;

public final class EmptyListener implements LocationApi {
    public EmptyListener() {
    }
}
