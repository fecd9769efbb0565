/*
 * Functional interface with one method taking three arguments; the arguments and the result are
 * all generic type parameters.
 */
package com.evvavio.function;

@FunctionalInterface
public interface CheckFunction<Value, Nullable, Express, Result> {  
    Result apply(Value value, Nullable nullable, Express express);
}
