// Stand-in for TakePhoto 4.0.x's InvokeParam (com.jph.takephoto.model.InvokeParam).
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/**
 * A call on the TakePhoto proxy, kept while permissions are requested so it can be made again
 * once they are granted.
 */
public class InvokeParam {
    private Object proxy;
    private Method method;
    private Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
