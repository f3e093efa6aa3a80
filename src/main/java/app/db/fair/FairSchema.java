/*
 * Empty subclass adding nothing to BaseSession.
 */
package app.db.fair;

import app.session.BaseSession;

public final class FairSchema extends BaseSession {
}
