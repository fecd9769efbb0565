/*
 * Extends the in-memory compile-output manager so javac can also resolve classes from the jars a
 * URL class loader points at. On the first class-path listing, getPackages opens each loader URL,
 * and addJar indexes the class entries of those that open as jar connections, grouped by package.
 * list appends the matching indexed entries after the standard results, and inferBinaryName
 * returns the binary name stored in each indexed entry. The index is built once and kept for the
 * manager's lifetime.
 */
package com.evvavio.util.memory;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;

/**
 * Under Spring Boot's executable jar the java class path is the outer jar alone. This manager also
 * lists the classes of BOOT-INF/classes and BOOT-INF/lib/*.jar through the jar: URLs of the
 * launched loader, which Spring Boot's loader opens as JarURLConnections.
 */
public class SpringBootJarFileManager extends ClassJavaFileManager
{
    /**
     * ClassJavaFileManager drops the loader it is given, so this class keeps its own reference for
     * getPackages.
     */
    private URLClassLoader loader;

    /**
     * Package name to the classes found in the loader's jars, built on first use.
     */
    private Map<String, List<JavaFileObject>> packages;

    public SpringBootJarFileManager(StandardJavaFileManager fileManager, URLClassLoader loader)
    {
        super(fileManager, loader);
        this.loader = loader;
    }

    @Override
    public Iterable<JavaFileObject> list(Location location, String packageName, Set<JavaFileObject.Kind> kinds, boolean recurse) throws IOException
    {
        // Computed first for every request, so non-class-path and source lookups return it
        // unchanged.
        Iterable<JavaFileObject> standard = super.list(location, packageName, kinds, recurse);
        // Only class-path requests that include class files get the indexed jar entries added.
        if (location != StandardLocation.CLASS_PATH || !kinds.contains(JavaFileObject.Kind.CLASS))
        {
            return standard;
        }
        List<JavaFileObject> result = new ArrayList<JavaFileObject>();
        // Copies the standard results into a list so the jar entries follow them.
        standard.forEach(result::add);
        for (Map.Entry<String, List<JavaFileObject>> entry : getPackages().entrySet())
        {
            String name = entry.getKey();
            // The root package is keyed by the empty string. An exact match adds that package.
            // With recurse, subpackages match by dotted prefix, so com.a matches com.a.b but not
            // com.ab.
            if (name.equals(packageName) || (recurse && name.startsWith(packageName + ".")))
            {
                result.addAll(entry.getValue());
            }
        }
        return result;
    }

    @Override
    public String inferBinaryName(Location location, JavaFileObject file)
    {
        // Indexed jar entries answer with the binary name recorded when they were indexed, and
        // other objects go to the standard manager.
        if (file instanceof JarEntryJavaFileObject)
        {
            return ((JarEntryJavaFileObject) file).binaryName;
        }
        return super.inferBinaryName(location, file);
    }

    private Map<String, List<JavaFileObject>> getPackages() throws IOException
    {
        // Built on the first class-path listing; later calls reuse the same map.
        if (null == packages)
        {
            packages = new HashMap<String, List<JavaFileObject>>();
            for (URL url : loader.getURLs())
            {
                URLConnection connection = url.openConnection();
                // URLs that do not open as a JarURLConnection, such as file: directories, add
                // nothing to the index.
                if (connection instanceof JarURLConnection)
                {
                    // The JarFile stays referenced by every entry indexed from it, and each entry
                    // reads its bytes from it when javac opens it.
                    addJar(((JarURLConnection) connection).getJarFile());
                }
            }
        }
        return packages;
    }

    private void addJar(JarFile jar)
    {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements())
        {
            JarEntry entry = entries.nextElement();
            String name = entry.getName();
            // Skips non-class entries, anything under META-INF such as multi-release versions, and
            // module descriptors, which declare no class.
            if (!name.endsWith(JavaFileObject.Kind.CLASS.extension) || name.startsWith("META-INF/") || name.endsWith("module-info.class"))
            {
                continue;
            }
            // Strips .class and turns slashes into dots, so com/a/B$C.class gives the binary name
            // com.a.B$C in package com.a.
            String binaryName = name.substring(0, name.length() - JavaFileObject.Kind.CLASS.extension.length()).replace('/', '.');
            int dot = binaryName.lastIndexOf('.');
            // A class at the jar root has no dot and is filed under the empty package name.
            String packageName = dot == -1 ? "" : binaryName.substring(0, dot);
            // Same-named classes from different jars are all kept, and list returns every one of
            // them.
            packages.computeIfAbsent(packageName, k -> new ArrayList<JavaFileObject>())
                    .add(new JarEntryJavaFileObject(binaryName, jar, entry));
        }
    }

    /**
     * A class file read from an entry of one of the loader's jars.
     */
    private static class JarEntryJavaFileObject extends SimpleJavaFileObject
    {
        /**
         * Returned by inferBinaryName for this entry.
         */
        private String binaryName;
        private JarFile jar;
        private JarEntry entry;

        JarEntryJavaFileObject(String binaryName, JarFile jar, JarEntry entry)
        {
            // The URI comes from the entry path alone, so equal paths in two jars give equal URIs.
            // Reading goes through the held JarFile.
            super(URI.create("string:///" + entry.getName()), Kind.CLASS);
            this.binaryName = binaryName;
            this.jar = jar;
            this.entry = entry;
        }

        @Override
        public InputStream openInputStream() throws IOException
        {
            // Opens a new stream on each call, which the caller closes.
            return jar.getInputStream(entry);
        }
    }
}
