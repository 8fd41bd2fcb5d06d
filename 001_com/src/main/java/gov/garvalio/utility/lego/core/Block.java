package gov.garvalio.utility.lego.core;

/*
The idea here is to minimize block code that modifies an existing object like java.util.List.forEach(block)(which takes a Consumer)
can be called with a lambda expression instead of this ...
   forEach (new Consumer<String>() {
     public void accept(String t) {
        System.out.println(t);
     }
   });
 ...
 can be called with ...
 List.forEach(item -> {
        System.out.println(item);
     });
 ...
 */
@FunctionalInterface
public interface Block {
  /**
   * Runs a side effect with no input or output. It cannot throw checked exceptions.
   */
  public void exec();
}
