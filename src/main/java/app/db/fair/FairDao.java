/*
 * Declares query and write operations over DelayPolicy objects and their wrappers: lookups by
 * category, id and name, filtered lists, counts, deletes, inserts, insert-or-replace and updates.
 * Lists are raw and untyped, so callers cast the elements themselves.
 */
package app.db.fair;

import app.config.AltitudeEntityWrapper;
import app.config.DelayPolicy;

import java.util.ArrayList;
import java.util.List;

public interface FairDao {

  List findAllByCategory(int category);

  List findFiltered(int aNeedle, String aNeedle2);

  DelayPolicy findById(long policyId);

  DelayPolicy findByIdOrNull(long policyId);

  int countById(long policyId);

  DelayPolicy findByNameAndCategory(String name, int category);

  DelayPolicy findByNameAndId(String name, long id);

  List findByCategory(int category);

  int deleteAllEntries(AltitudeEntityWrapper wrapper);

  void deleteAll();

  int deleteById(long policyId);

  long insert(DelayPolicy policy);

  List insertAll(List policies);

  int updateAll(ArrayList policies);

  int deleteAllFrom(List policies);

  long insertOrReplace(DelayPolicy policy);

  List insertOrReplaceAll(List policies);
}
