package com.evvavio.util.memory;

import javax.tools.JavaFileObject;

/**
 * The held bytecode is defined, once, only for its own class name. Every other name, such as its
 * superclass or a field type met while linking, is delegated to the given loader.
 */
class MyClassLoader extends ClassLoader
{
    private ClassJavaFileObject classObject;
    private ClassLoader systemClassLoader = null;

    public MyClassLoader(ClassJavaFileObject classObject, ClassLoader systemClassLoader)
    {
        this.classObject = classObject;
        this.systemClassLoader = systemClassLoader;
    }

    /**
     * This overrides loadClass directly, so ClassLoader's parent-first lookup never runs.
     */
    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException
    {
        Class<?> loaded = findLoadedClass(name);
        if (null != loaded)
        {
            return loaded;
        }
        if (isHeld(name))
        {
            byte[] bytes = classObject.getBytes();
            return defineClass(name, bytes, 0, bytes.length);
        }
        else
        {
            return systemClassLoader.loadClass(name);
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException
    {
        if (isHeld(name))
        {
            byte[] bytes = classObject.getBytes();
            return defineClass(name, bytes, 0, bytes.length);
        }
        else
        {
            return systemClassLoader.loadClass(name);
        }
    }

    private boolean isHeld(String name)
    {
        return null != classObject && classObject.getName().equals("/" + name.replace('.', '/') + JavaFileObject.Kind.CLASS.extension);
    }
}
