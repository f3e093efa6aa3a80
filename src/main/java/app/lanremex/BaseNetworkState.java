/*
 * Empty abstract NetworkStateMarker base; the int constructor ignores its argument.
 */
package app.lanremex;

public abstract class BaseNetworkState implements NetworkStateMarker {
   public BaseNetworkState() {
      super();
   }

   public BaseNetworkState(int marker) {
      this();
   }
}
