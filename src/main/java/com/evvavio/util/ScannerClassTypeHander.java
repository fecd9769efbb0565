/*
 * A callback interface with one no-op default per kind of class, so implementers override only the
 * kinds they handle.
 */
package com.evvavio.util;

/**
 * 扫描指定包下的类
 * 回调接口
 */
public interface ScannerClassTypeHander {

    default void dealClass(Class<?> klass) {
    }

    default void dealInterface(Class<?> klass) {
    }

    default void dealEnum(Class<?> klass) {
    }

    // 基本类型：byte、char、short、int、long、float、double、boolean
    // JAVA中又提供了对应的包装类：Byte、Character、Short、Integer、Long、Float、Double、Boolean
    default void dealPrimitive(Class<?> klass) {
    }

    default void dealAnnotation(Class<?> klass) {
    }

}
