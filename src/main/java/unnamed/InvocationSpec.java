/*
 * Holds a method name and parameter types together with a callback and a value. All four are set
 * and read through plain accessors with no checks, and the parameter-type array is stored and
 * returned as the same reference.
 */
package unnamed;

/**
 * 方法调用的描述信息
 */
public class InvocationSpec {

    private String name;

    private Class<?>[] paramTypes;

    private Callback callback;
    private Object value;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Object getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public Class<?>[] getParamTypes() {
        return paramTypes;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParamTypes(Class<?>[] paramTypes) {
        this.paramTypes = paramTypes;
    }
}
