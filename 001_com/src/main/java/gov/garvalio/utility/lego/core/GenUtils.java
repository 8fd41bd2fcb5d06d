package gov.garvalio.utility.lego.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class GenUtils {

  //<editor-fold defaultstate="collapsed" desc="functional control helper">//    
  public static <OUT> OUT ifElse(Supplier<Boolean> check, Supplier<OUT> trueExec, Supplier<OUT> falseExec) {
    boolean con = check.get();
    OUT result = null;
    if (trueExec != null && con) {
      result = trueExec.get();
    } else if (falseExec != null && !con) {
      result = falseExec.get();
    }
    return result;
  }
  
  public static boolean isBlank(String input){
      boolean result=false;
      
      // trim() strips all chars up to U+0020, so control characters also count as blank.
      if(input == null || input.trim().length() == 0){
          result = true;
      }
      return result;
  }
  
  /**
   * Simple helper that allows you to replace a ternary operator with a lambda expression
   * 
   * @param <T> The {@link T input} type
   * @param <OUT> The type that needs to be returned
   * @param input The object to be checked for null
   * @param nullValue The value that must be returned if the {@link input} is null
   * @param nonNullValue The value that must be returned if the {@link input} is not null 
   * @return 
   */
  public static <T, OUT> OUT nullCheck(T input, OUT nullValue, OUT nonNullValue) {
    // Both values are evaluated by the caller before the check. Use nullCheck2 when they are
    // costly.
    return ifElse(() -> input == null, () -> nullValue, () -> nonNullValue);
  }
  /**
   * Simple helper that allows you to return null if the input is not null
   * @param <T>
   * @param <OUT>
   * @param input
   * @param nullValue
   * @return 
   */
  public static <T, OUT> OUT nullCheck(T input, OUT nullValue) {
    return nullCheck(input, nullValue, null);
  }
  
  /**
   * Simple helper that allows you to allows you to replace a ternary operator with a lambda expression
   * @param <T> The input {@link T input} type
   * @param <OUT> The output {@link OUT result} type
   * @param input The value to be checked for null
   * @param nullExec this function is executed if the {@link T input} value is null, if this value is null then null is returned
   * @param nonNullExec this function is executed if the {@link T input} value is not null, if this value is null then null is returned
   * @return 
   */
  public static <T, OUT> OUT nullCheck2(T input, Supplier<OUT> nullExec, Supplier<OUT> nonNullExec) {
    OUT result = ifElse(() -> input == null, nullExec, nonNullExec);
    return result;
  }
  
  /**
   * Catches every Throwable, Errors included. When ignoring, the result is null. Otherwise the
   * Throwable is wrapped in RuntimeException as its cause.
   */
  public static <OUT> OUT tryExec(SupplierWithException<OUT> exec, boolean ignoreExcception) {
    OUT result = null;
    try {
      result = exec.get();
    } catch (Throwable th) {
          if(!ignoreExcception){
              throw new RuntimeException(th);
          }
    }
    return result;
  }

  public static void tryExec(BlockWithException exec, boolean ignoreExcception) {
    try {
      exec.exec();
    } catch (Throwable th) {
      if(!ignoreExcception){
              throw new RuntimeException(th);
          }
    }
  }

  public static void doOrDie(BlockWithException exec) {
    tryExec(exec, false);
  }

  public static void tryIgnoreExcption(BlockWithException exec) {
    tryExec(exec, true);
  }

  public static <OUT> OUT doOrDie(SupplierWithException<OUT> exec) {
    return tryExec(exec, false);
  }

  public static <OUT> OUT tryIgnoreExcption(SupplierWithException<OUT> exec) {
    return tryExec(exec, true);
  }

  //</editor-fold>
  public static <INT, OUT> OUT cast(INT in) {
    return (OUT) in;
  }

  //<editor-fold defaultstate="collapsed" desc="Objects to collections">
  public static <T> Set<T> toSet(T... items) {
    return toSet(true, items);
  }

  /**
   * Duplicates collapse. The immutable variant rejects changes with UnsupportedOperationException.
   */
  public static <T> Set<T> toSet(boolean immutable, T... items) {
    return toSet(immutable, Arrays.asList(items));
  }

  public static <T> Set<T> toSet(Collection<T> items) {
    return toSet(true, items);
  }

  public static <T> Set<T> toSet(boolean immutable, Collection<T> items) {
    Set<T> set = new HashSet<>(items);
    return ifElse(() -> {
      return immutable;
    }, () -> {
      return Collections.unmodifiableSet(set);
    }, () -> {
      return set;
    });
  }

  /**
   * Defaults to nullHigh, so null items are kept and sort last instead of throwing from TreeSet's
   * natural ordering.
   */
  public static <T extends Comparable<T>> SortedSet<T> toOrderedSet(boolean immutable, T... items) {
    return toOrderedSet(immutable, Comparators.nullHigh(), items);
  }

  public static <T extends Comparable<T>> SortedSet<T> toOrderedSet(T... items) {
    return toOrderedSet(true, Comparators.nullHigh(), items);
  }

  public static <T extends Comparable<T>> SortedSet<T> toOrderedSet(boolean immutable, Comparator<T> order, T... items) {
    return toOrderedSet(order, Arrays.asList(items), immutable);
  }

  public static <T extends Comparable<T>> SortedSet<T> toOrderedSet(Collection<T> items) {
    return toOrderedSet(items, true);
  }

  public static <T extends Comparable<T>> SortedSet<T> toOrderedSet(Collection<T> items, boolean immutable) {
    return toOrderedSet(Comparators.nullHigh(), items, immutable);
  }

  /**
   * Items that the comparator finds equal (result 0) collapse to the first one added.
   */
  public static <T extends Comparable<T>> SortedSet<T> toOrderedSet(Comparator<T> order, Collection<T> items, boolean immutable) {
    TreeSet<T> result = new TreeSet<>(order);
    result.addAll(items);
    return ifElse(() -> {
      return immutable;
    }, () -> {
      return Collections.unmodifiableSortedSet(result);
    }, () -> {
      return result;
    });
  }
  //</editor-fold>

  /**
   * aka and( expr1, expr2, ... )
   * @param <T> 
   * @param conditions
   * @return 
   */
  public static <T> Predicate<T> and(Collection<Predicate<T>> conditions) {
    // Stops at the first failing predicate. An empty collection yields false, not true.
    Predicate<T> result = (item) -> {
      boolean out = false;
      for (Predicate<T> cond : conditions) {
        if (cond.test(item)) {
          out = true;
        } else {
          out = false;
          break;
        }
      }
      return out;
    };
    return result;
  }

  /**
   * aka or( expr1, expr2, ... )
   * @param <T>
   * @param conditions
   * @return 
   */
  public static <T> Predicate<T> or(Collection<Predicate<T>> conditions) {
    // Stops at the first passing predicate. An empty collection yields false.
    Predicate<T> result = (item) -> {
      boolean out = false;
      for (Predicate<T> cond : conditions) {
        if (cond.test(item)) {
          out = true;
          break;
        }
      }
      return out;
    };
    return result;
  }
  
  
  /**
   * An empty subList yields true.
   */
  public static <T> boolean allContains(Set<T> subList, Set<T> inThisList){
        boolean result = true;
        
        for(T item : subList){
            if(inThisList.contains(item) == false){
                result = false;
                break;
            }
        }

        return result;
    } 
  /**
   * An empty subList yields false.
   */
  public static <T> boolean containsAny(Set<T> subList, Set<T> inThisList){
        boolean result = false;
        
        for(T item : subList){
            if(inThisList.contains(item) == true){
                result = true;
                break;
            }
        }

        return result;
    }    

  public static <T> Supplier<T> of(T item){
      return () -> item;
  }
  
  /**
   * Returns true without evaluating anything when n <= 0. Otherwise evaluation stops once n are
   * met. Example: n = 2 with [true, false, true, true] stops after the third.
   */
  public static boolean meetFirstNConditions(List<Supplier<Boolean>> conditions, int n) {
        int meet = 0;
        boolean result = meet >= n;
        for (Supplier<Boolean> con : conditions) {
            boolean c = con.get();
            if (c) {
                meet++;
            }
            result = meet >= n;
            if (result) {
                break;
            }
        }
        return result;
    }
  
  //<editor-fold defaultstate="collapsed" desc="list builders">
  @SafeVarargs  
  public static <T> List<T> concatList(Collection<T> ... collections){
    // Keeps duplicates and order. 10 per collection is only the initial capacity.
    List<T> result = new ArrayList<>(10*collections.length);
    for(Collection<T> c: collections){
      result.addAll(c);
    }
    return result;
  }
  
  @SafeVarargs  
  public static <T> Set<T> concat(Collection<T> ... collections){
    Set<T> result = new HashSet<>(10*collections.length);
    for(Collection<T> c: collections){
      result.addAll(c);
    }
    return result;
  }
  //</editor-fold>
  
  public static List<String> readFileFromClassPath(String path) throws Exception{
    List<String>  result = new ArrayList<>();
    // A missing resource gives a null stream, which makes InputStreamReader throw
    // NullPointerException. Lines are decoded with the platform default charset.
    try(BufferedReader reader = new BufferedReader(new InputStreamReader(GenUtils.class.getClassLoader().getResourceAsStream(path)))){
      String line = reader.readLine();
      while(line != null){
        result.add(line);
        line = reader.readLine();
      }
    }catch(Exception ex){
      throw ex;
    }
    
    return result;
  }
  
  
  /**
   * A null item counts as false.
   */
  public static boolean any(Boolean ... items){
    boolean result = false;
    for(Boolean item : items){
      if(Boolean.TRUE.equals(item)){
        result=true;
        break;
      }
    }
    return result;
  }
  
  /**
   * A null filter keeps every item. A filter returning null throws NullPointerException on
   * unboxing.
   */
  public static <OUT, T, C extends Iterable<T>,COUT extends Iterable<OUT>> COUT forEach(C items,Function<T,Boolean> filter, Function<T,OUT> exec, Function<Collection<OUT>,COUT> postProcessing){
    List<OUT> results = new ArrayList<>(20);
    for(T item: items){
      if(filter!=null && filter.apply(item) == false){
        continue;
      }
      OUT out = exec.apply(item);
      results.add(out);
    }
    // Without postProcessing, the unmodifiable List is returned as COUT by an unchecked cast. COUT
    // must therefore accept a List.
    Collection<OUT> tmp = cast(Collections.unmodifiableList(results));
    COUT cout = cast(tmp);
    if(postProcessing != null){
      cout = postProcessing.apply(tmp);
    }
    return cout;
  }
}
