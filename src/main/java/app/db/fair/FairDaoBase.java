/*
 * Default findByNameAndCategory returns the first element of findFiltered(category,
 * cityGroupName), with the arguments swapped, or null when that list is empty.
 */
package app.db.fair;

import app.config.DelayPolicy;

import kotlin.collections.CollectionsKt;

public abstract class FairDaoBase implements FairDao {

  @Override
  public DelayPolicy findByNameAndCategory(final String cityGroupName,
                                               final int category) {
    return (DelayPolicy) CollectionsKt.firstOrNull(findFiltered(category, cityGroupName));
  }
}
