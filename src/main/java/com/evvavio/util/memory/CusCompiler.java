/*
 * Compiles one Java source string in memory with the system compiler and defines the resulting
 * classes with a throwaway class loader. compile chooses a file manager from the class name of the
 * loader given to the constructor. It runs the compile task and reads the captured bytes back
 * through ClassBytes. loadClass then defines the names found in that map and delegates every other
 * name to the same loader. Callers run compile first and pass its map to loadClass.
 */
package com.evvavio.util.memory;

import java.net.URI;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * @Description 自定义编译器
 */
public class CusCompiler
{
    /**
     * Resolves every class name that is not in the compiled map; its class name also decides which
     * file manager compile uses.
     */
    private ClassLoader systemClassLoader = null;

    public CusCompiler(ClassLoader loader)
    {
        this.systemClassLoader = loader;
    }

    /**
     * A new anonymous loader is made on each call, so each call yields a distinct Class even for
     * the same name. Names found in classBytes are defined from their bytes, and any other name,
     * such as the superclass or a field type met while linking, goes to systemClassLoader. The
     * lookup uses the exact string given, so the map must be keyed by the same binary names the
     * bytecode declares.
     */
    public Class<?> loadClass(String name, Map<String, byte[]> classBytes) throws Exception
    {
        ClassLoader loader = new ClassLoader()
        {
            @Override
            public Class<?> loadClass(String name) throws ClassNotFoundException
            {
                Class<?> loaded = null;
                if (classBytes.containsKey(name))
                {
                    byte[] bytes = classBytes.get(name);
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                else
                {
                    loaded = systemClassLoader.loadClass(name);
                }
                return loaded;
            }
        };

        return loader.loadClass(name);
    }

    /**
     * 编译方法
     * 
     * @param loader 类加载器
     * @param packageName 包名
     * @param className 类名
     * @param code 源码
     * @return 类名到字节码的映射
     * @throws Exception
     */
    public Map<String, byte[]> compile(ClassLoader loader, String packageName, String className, String code) throws Exception
    {
        // getSystemJavaCompiler returns null on a runtime without the JDK compiler, so this method
        // needs a full JDK. Under the Spring Boot fat-jar launcher, the loader is cast to
        // URLClassLoader for the jar-aware manager.
        String loaderName = systemClassLoader.getClass().getName();

        //获取系统编译器
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        //得到Java文件管理器
        StandardJavaFileManager standardFileManager = compiler.getStandardFileManager(null, null, null);
        JavaFileManager fileManager = null;
        JavaFileObject javaFileObject = null;

        Boolean compileRet = null;
        Map<String, byte[]> classBytes = null;
        // The Spring branch names the source by the full dotted name packageName.className. The
        // other branch names it by a URI of the simple name plus ".java" and resolves types
        // through the caller's loader.
        if (loaderName.startsWith("org.springframework.boot.loader.LaunchedURLClassLoader"))
        {
            fileManager = new SpringBootJarFileManager(standardFileManager, (URLClassLoader) systemClassLoader);
            javaFileObject = new MemoryInputJavaFileObject(packageName + "." + className, code);
        }
        else
        {
            //创建字符串JavaFileObject对象,作为编译任务的输入
            fileManager = new ClassJavaFileManager(standardFileManager, loader);
            javaFileObject = new StringObject(new URI(className + ".java"), JavaFileObject.Kind.SOURCE, code);
        }

        //编译任务
        JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, null, null, null, Arrays.asList(javaFileObject));
        //执行编译操作
        compileRet = task.call();
        // Closing releases the standard file manager's open class path jars; the compiled bytes
        // stay in memory.
        fileManager.close();

        //编译成功则返回字节码
        if (null != compileRet && compileRet)
        {
            // Both file managers must implement ClassBytes, or this cast throws
            // ClassCastException; the map holds the bytes the manager captured during the task.
            classBytes = ((ClassBytes) fileManager).getClassBytes();

            return classBytes;
        }
        else
        {
            // call returns false when the source has errors. With a null writer and no listener,
            // the compiler reports its messages itself (System.err for extra output), and the
            // caller sees only this message.
            throw new RuntimeException("java filter compile error");
        }
    }

}
