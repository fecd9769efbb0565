package com.evvavio.util.memory;

import java.util.HashMap;
import java.util.Map;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;

/**
 * 把编译输出收集在内存中的文件管理器；类路径由标准文件管理器查找
 */
public class ClassJavaFileManager extends ForwardingJavaFileManager<StandardJavaFileManager> implements ClassBytes
{
    private Map<String, ClassJavaFileObject> classObjects = new HashMap<String, ClassJavaFileObject>();

    /**
     * The loader is not handed to the compiler: javac closes the class loader it gets for
     * annotation processors, which would stop the caller's loader from loading any more classes.
     */
    public ClassJavaFileManager(StandardJavaFileManager fileManager, ClassLoader loader)
    {
        super(fileManager);
    }

    @Override
    public JavaFileObject getJavaFileForOutput(Location location, String className, JavaFileObject.Kind kind, FileObject sibling)
    {
        ClassJavaFileObject classObject = new ClassJavaFileObject(className, kind);
        classObjects.put(className, classObject);
        return classObject;
    }

    @Override
    public Map<String, byte[]> getClassBytes()
    {
        Map<String, byte[]> classBytes = new HashMap<String, byte[]>();
        for (String className : classObjects.keySet())
        {
            classBytes.put(className, classObjects.get(className).getBytes());
        }
        return classBytes;
    }
}
