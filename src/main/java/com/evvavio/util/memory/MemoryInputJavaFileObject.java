/*
 * Source object whose URI path mirrors the class name, so com.a.B maps to com/a/B.java, with the
 * text held in memory.
 */
package com.evvavio.util.memory;

import java.net.URI;

/**
 * 以类的完整名称命名、以字符串提供源码的 JavaFileObject
 */
public class MemoryInputJavaFileObject extends StringObject
{
    public MemoryInputJavaFileObject(String fullClassName, String code)
    {
        super(URI.create("string:///" + fullClassName.replace('.', '/') + Kind.SOURCE.extension), Kind.SOURCE, code);
    }
}
