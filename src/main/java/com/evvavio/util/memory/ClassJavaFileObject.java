/*
 * Collects in a memory buffer the bytes javac writes for one output class, under a string: URI
 * made from the class name.
 */
package com.evvavio.util.memory;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;

import javax.tools.SimpleJavaFileObject;

/**
 * 接收编译器输出的一个类的字节码
 */
public class ClassJavaFileObject extends SimpleJavaFileObject
{
    private ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    public ClassJavaFileObject(String className, Kind kind)
    {
        // For com.a.B with the CLASS kind, the URI path becomes com/a/B.class.
        super(URI.create("string:///" + className.replace('.', '/') + kind.extension), kind);
    }

    @Override
    public OutputStream openOutputStream()
    {
        // Every open returns the same buffer, so repeated writes accumulate.
        return outputStream;
    }

    public byte[] getBytes()
    {
        // Copies what has been written so far, and is empty until the compiler writes.
        return outputStream.toByteArray();
    }
}
