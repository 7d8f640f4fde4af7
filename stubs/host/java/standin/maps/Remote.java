/*
 * Part of the stand-in for the Play services map renderer (not the real thing): the base of the
 * in-memory objects that stand behind Play services' own map classes. Play services talks to its
 * renderer through internal interfaces; each object here answers them through a
 * java.lang.reflect.Proxy, by method name. A call it does not answer fails loudly.
 */
package standin.maps;

import android.os.RemoteException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

abstract class Remote implements InvocationHandler {

    /** A call from Play services' classes into the renderer. */
    interface Call {
        void run() throws RemoteException;
    }

    @SuppressWarnings("unchecked")
    final <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this);
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object[] a = args == null ? new Object[0] : args;
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == a[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return getClass().getSimpleName();
            }
        }
        // asBinder answers null here, where a real Play services interface object gives its
        // binder.
        if (method.getName().equals("asBinder")) return null;
        return call(method.getName(), a);
    }

    /** Answers one call; returns what the interface method returns (null for void). */
    abstract Object call(String name, Object[] a) throws RemoteException;

    final UnsupportedOperationException unsupported(String name) {
        return new UnsupportedOperationException(getClass().getSimpleName() + " (map stand-in) does not answer " + name);
    }

    /** Runs a call into Play services' listener objects, which declare RemoteException. */
    static void remote(Call call) {
        try {
            call.run();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
