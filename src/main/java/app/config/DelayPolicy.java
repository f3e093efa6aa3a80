/*
 * Abstract policy supplying a millisecond delay and the retry strategy used with it.
 */
package app.config;

public abstract class DelayPolicy {
   public DelayPolicy() {
      super();
   }

   public DelayPolicy(int marker) {
      this();
   }

   public abstract long getDelayMillis();

   public abstract RetryStrategy getStrategy();
}
