/*
 * Renders a FreeMarker template given as a string against a model of named values and returns the
 * output text. Each overload builds a fresh model map and a fresh Configuration, uses the template
 * source as its name, and writes into a StringWriter. The overloads differ only in how many
 * name/value pairs they put into the model, or whether those pairs are read from a JSON object.
 */
package com.evvavio.util;

import com.alibaba.fastjson.JSONObject;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.StringWriter;
import java.util.HashMap;

public class StringTemplateUtil {

    public static String getString(String templateStr, String name, String value) throws Exception {
        String templateName = templateStr;
        String templateValue = templateStr;
        HashMap<String, Object> map = new HashMap<>();
        // With FreeMarker's default settings, a variable that the template uses but the model
        // lacks makes process throw.
        map.put(name, value);
        StringWriter stringWriter = new StringWriter();
        // The template is built directly from the text, so the StringTemplateLoader set in
        // configuration() is never consulted, and the name only shows up in error messages.
        Template template = new Template(templateName, templateValue, configuration());
        template.process(map, stringWriter);
        return stringWriter.toString();
    }

    public static String getString(String templateStr, JSONObject json) throws Exception {
        String templateName = templateStr;
        String templateValue = templateStr;
        HashMap<String, Object> map = new HashMap<>();
        for (String key : json.keySet()) {
            // Each value is turned into a string, so a number arrives as its text and a nested
            // object as its JSON text.
            map.put(key, json.getString(key));
        }
        StringWriter stringWriter = new StringWriter();
        Template template = new Template(templateName, templateValue, configuration());
        template.process(map, stringWriter);
        return stringWriter.toString();
    }

    public static String getString(String templateStr,
                                   String name1, String value1,
                                   String name2, String value2) throws Exception {
        String templateName = templateStr;
        String templateValue = templateStr;
        HashMap<String, Object> map = new HashMap<>();
        map.put(name1, value1);
        // If name1 equals name2, the later put wins and value1 is lost.
        map.put(name2, value2);
        StringWriter stringWriter = new StringWriter();
        Template template = new Template(templateName, templateValue, configuration());
        template.process(map, stringWriter);
        return stringWriter.toString();
    }

    public static String getString(String templateStr,
                                   String name1, String value1,
                                   String name2, String value2,
                                   String name3, String value3) throws Exception {
        String templateName = templateStr;
        String templateValue = templateStr;
        HashMap<String, Object> map = new HashMap<>();
        map.put(name1, value1);
        map.put(name2, value2);
        map.put(name3, value3);
        StringWriter stringWriter = new StringWriter();
        Template template = new Template(templateName, templateValue, configuration());
        template.process(map, stringWriter);
        return stringWriter.toString();
    }

    private static Configuration configuration() {
        // A new Configuration is built on every call, fixed at the 2.3.23 compatibility level.
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_23);
        StringTemplateLoader templateLoader = new StringTemplateLoader();
        configuration.setTemplateLoader(templateLoader);
        configuration.setDefaultEncoding("UTF-8");
        return configuration;
    }
}
