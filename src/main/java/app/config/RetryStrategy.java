/*
 * Empty abstract strategy base; the int constructor ignores its argument.
 */
package app.config;

public abstract class RetryStrategy {
   public RetryStrategy() {
      super();
   }

   public RetryStrategy(int marker) {
      this();
   }
}
