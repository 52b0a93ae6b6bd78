/*
 * Reads UTF-8 INI text into a Properties of default pairs plus a map of named sections, each
 * section its own Properties. load is a single-pass character state machine over 4096-char chunks:
 * text collects in one buffer, and the first '=' or ':' on a line ends the key. A newline stores
 * the pair in the current section, or in the defaults before any header. '#' or ';' skip to line
 * end, and a backslash copies the next character literally. The setters share these maps with
 * load, so a second load merges into earlier results.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * 解析ini文件
 */
public class IniParser {

/**
 * 根目录属性
 */
private Properties defaults = new Properties();

/**
 * 分组属性
 */
private Map<String, Properties> sections = new HashMap<String, Properties>();

public void load(InputStream inputStream) throws IOException {
    BufferedReader reader = new BufferedReader(
            new InputStreamReader(inputStream, "utf-8"));
    char[] buf = new char[4096];
    ParseState state = ParseState.NORMAL;
    int c, i, n;
    // getSection is true between '[' and its ']'. section stays null until the first header, so
    // pairs above it go to the defaults.
    boolean getSection = false;
    String section = null;
    // key stays null until a separator appears on the current line and is cleared at every line
    // end.
    String key = null;
    StringBuilder sb = new StringBuilder();
    
    // Reads until read returns -1. All state carries across chunk boundaries, so a line split
    // between two reads parses the same.
    for (n = reader.read(buf, 0, buf.length); n >= 0; ) {
        for (i = 0; i < n; i++) {
            c = buf[i];
            if (state == ParseState.COMMENT) {
                // 注释模式
                if (c == '\n' || c == '\r') {
                    state = ParseState.NORMAL;
                } else {
                    continue;
                }
            }
            if (state == ParseState.ESCAPE) {
                // 转义模式
                sb.append((char)c);
                // An escaped '\r' enters ESC_CRNL so that a following '\n' is kept as well,
                // letting an escaped CRLF carry the value onto the next line.
                if (c == '\r') {
                    state = ParseState.ESC_CRNL;
                } else {
                    state = ParseState.NORMAL;
                }
                continue;
            }
            // Any character other than '\n' after an escaped '\r' ends that state and is parsed
            // normally.
            if (state == ParseState.ESC_CRNL && c != '\n') {
                state = ParseState.NORMAL;
            }
            switch (c) {
            case '=':
            case ':':
                // Only the first separator splits the line. "url=a:b" gives key "url" and value
                // "a:b".
                if (key == null) {
                    key = sb.toString().trim();
                    sb = new StringBuilder();
                } else {
                    sb.append((char)c);
                }
                break;
            case '#':
            case ';':
                // 注释模式
                state = ParseState.COMMENT;
                break;
            case '\\':
                // 转义
                state = ParseState.ESCAPE;
                break;
            case '\r':
            case '\n':
                if (state == ParseState.ESC_CRNL && c == '\n') {
                    sb.append((char)c);
                    state = ParseState.NORMAL;
                    break;
                }
                // 将当前行保存
                if (sb.length() > 0) {
                    String value = sb.toString().trim();
                    sb = new StringBuilder();
                    if (key == null) {
                        // 没有键名, 丢弃该值
                        continue;
                    }
                    if (section == null) {
                        // default section
                        setDefaultProperty(key, value);
                    } else {
                        setSectionProperty(section, key, value);
                    }
                }
                key = null;
                break;
            case '[':
                // '[' throws away anything buffered so far on the line, even part of a value.
                getSection = true;
                sb = new StringBuilder();
                break;
            case ']':
                if (getSection) {
                    section = sb.toString().trim();
                    sb = new StringBuilder();
                    // A header always installs a fresh Properties, so a section name repeated
                    // later loses the pairs stored under its earlier occurrence.
                    sections.put(section, new Properties());
                    getSection = false;
                } else {
                    // A ']' with no open '[' is kept as ordinary text.
                    sb.append((char)c);
                }
                break;
            default:
                sb.append((char)c);
            }
        }
        // next round
        n = reader.read(buf, 0, buf.length);
    }

    // 最后一行可能没有以换行符结束
    if (sb.length() > 0) {
        String value = sb.toString().trim();
        sb = new StringBuilder();
        if (key != null) {
            if (section == null) {
                // default section
                setDefaultProperty(key, value);
            } else {
                setSectionProperty(section, key, value);
            }
        }
    }
}

/**
 * 设置根目录属性
 * @param key 属性名
 * @param value 属性值
 */
public void setDefaultProperty(String key, String value) {
    defaults.setProperty(key, value);
}

/**
 * 获取分组属性
 * @param section 分组名
 * @param key 属性名
 * @return 属性值，找不到则返回空
 */
public String getSectionProperty(String section, String key) {
    // Gives null both for an unknown section and for a missing key.
    Properties props = sections.get(section);
    if (props == null) {
        return null;
    } else {
        return props.getProperty(key);
    }
}

/**
 * 设置分组属性
 * @param section 分组名
 * @param key 属性名
 * @param value 属性值
 */
public void setSectionProperty(String section, String key, String value) {
    Properties p = null;
    // Creates the section on first use, so setting a key in a new section needs no prior header.
    if ((p = sections.get(section)) == null) {
        p = new Properties();
        sections.put(section, p);
    }
    p.setProperty(key, value);
}

/** 获取分组列表 */
public Iterator<String> sectionNames() {
    // Iterates the HashMap's live key set, so the order is unspecified and removing through the
    // iterator deletes that section.
    return sections.keySet().iterator();
}
}
