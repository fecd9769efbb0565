package com.evvavio.util.memory;

/**
 * Whatever name is requested is defined from the single held bytecode. Only when none is held do
 * both methods delegate to the given loader.
 */
class MyClassLoader extends ClassLoader
{
    private ClassJavaFileObject stringObject;
    private ClassLoader systemClassLoader = null;

    public MyClassLoader(ClassJavaFileObject stringObject, ClassLoader systemClassLoader)
    {
        this.stringObject = stringObject;
        this.systemClassLoader = systemClassLoader;
    }

    /**
     * This overrides loadClass directly, so ClassLoader's parent-first lookup never runs.
     */
    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException
    {
        if (null != stringObject)
        {
            byte[] bytes = stringObject.getBytes();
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
        if (null != stringObject)
        {
            byte[] bytes = stringObject.getBytes();
            return defineClass(name, bytes, 0, bytes.length);
        }
        else
        {
            return systemClassLoader.loadClass(name);
        }
    }
}
