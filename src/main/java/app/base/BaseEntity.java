package app.base;

public abstract class BaseEntity {
   public BaseEntity() {
      super();
   }

   /**
    * The int argument is ignored; this behaves like the no-arg constructor.
    */
   public BaseEntity(int marker) {
      this();
   }

   public abstract String entityKey();
}
