/*
 * Implementation of AuxiliaryLocationApi that adds no members or state of its own.
 */
package app.location.internal;

import app.location.AuxiliaryLocationApi;

public final class NoOpListener implements AuxiliaryLocationApi {
    public NoOpListener() {
    }
}
