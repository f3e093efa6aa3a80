/*
 * Holds one LazyServices reference, set once at construction.
 */
package app.db.dao;

import app.altitude.dao2.LazyServices;

public final class ProviderHolder {
  public final LazyServices provider;

  public ProviderHolder(LazyServices provider) {
    this.provider = provider;
  }
}
