package app.record;

public abstract class BaseRecord {
   public BaseRecord() {
      super();
   }

   /**
    * The int argument is ignored; this behaves like the no-arg constructor.
    */
   public BaseRecord(int marker) {
      this();
   }
}
