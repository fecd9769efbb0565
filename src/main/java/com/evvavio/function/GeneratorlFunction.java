/*
 * Functional interface that supplies a String; its type parameter T appears in no method.
 */
package com.evvavio.function;

@FunctionalInterface
public interface GeneratorlFunction<T> {  
    String get();
}
