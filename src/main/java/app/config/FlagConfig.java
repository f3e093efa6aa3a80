/*
 * Immutable holder of one enabled flag, compared and hashed by that flag alone.
 */
package app.config;

public final class FlagConfig {
   public final boolean enabled;

   public FlagConfig(boolean enabled) {
      super();
      this.enabled = enabled;
   }

   public FlagConfig(Boolean enabled) {
      // A null Boolean becomes true, so new FlagConfig((Boolean) null) equals new FlagConfig(true)
      // and hashes to 1.
      this(enabled != null ? enabled.booleanValue() : true);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FlagConfig)) {
         return false;
      } else {
         return this.enabled == ((FlagConfig) other).enabled;
      }
   }

   @Override
   public final int hashCode() {
      return this.enabled ? 1 : 0;
   }

   @Override
   public final String toString() {
      // Object's default text ends in the hex of the overridden hashCode, so every instance prints
      // ending in @1 or @0.
      return super.toString();
   }
}
