/*
 * Immutable triple of enabled flag, offset and interval, with equality over all three fields. The
 * boxed constructor puts a fixed default in place of each null argument, and hashCode mixes the
 * fields through LongHasher.
 */
package app.config;

import app.db.LongHasher;

public final class TimingConfig {
   public final boolean enabled;
   public final long interval;
   public final long offset;

   /**
    * Parameters come as offset, then interval; both are long, so swapping them in a call still
    * compiles.
    */
   public TimingConfig(boolean enabled, long offset, long interval) {
      super();
      this.enabled = enabled;
      this.offset = offset;
      this.interval = interval;
   }

   public TimingConfig(Boolean enabled, Long offset, Long interval) {
      // Null enabled becomes true, and a null offset or interval takes the default written here.
      // The result then equals a config built explicitly with those values.
      this(enabled != null ? enabled.booleanValue() : true, offset != null ? offset.longValue() : -64L,
            interval != null ? interval.longValue() : 175893507L);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TimingConfig)) {
         return false;
      } else {
         TimingConfig config = (TimingConfig) other;
         if (this.enabled != config.enabled) {
            return false;
         } else if (this.offset != config.offset) {
            return false;
         } else {
            return this.interval == config.interval;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The enabled bit seeds the hash and is multiplied by 31, so enabled true passes 31 to
      // LongHasher along with offset. Interval's Long hash is then added to the returned value.
      int hash = this.enabled ? 1 : 0;
      hash = hash * 31;
      int combined = LongHasher.hashLong(this.offset, hash, 31);
      return Long.hashCode(this.interval) + combined;
   }

   @Override
   public final String toString() {
      // Object's text uses the overridden hashCode, so equal configs print alike.
      return super.toString();
   }
}
