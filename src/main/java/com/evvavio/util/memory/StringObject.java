/*
 * File object whose content is a string kept in memory, which javac reads through getCharContent.
 */
package com.evvavio.util.memory;

import java.net.URI;

import javax.tools.SimpleJavaFileObject;

/**
 * 以字符串提供源码的 JavaFileObject
 */
public class StringObject extends SimpleJavaFileObject
{
    private String code;

    public StringObject(URI uri, Kind kind, String code)
    {
        super(uri, kind);
        this.code = code;
    }

    @Override
    public CharSequence getCharContent(boolean ignoreEncodingErrors)
    {
        // Returns the same text whatever ignoreEncodingErrors says, since there are no bytes to
        // decode.
        return code;
    }
}
