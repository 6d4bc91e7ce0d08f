/*
 * Resolves an auth type code to its Auth entry and picks either the regular or the registration
 * strategy class from it. It then builds that class by reflection and returns the result of its
 * auth() call. An unknown code, a missing class or a failed construction each make it return
 * false.
 */
package com.taltevo.android.modual.auth;

import android.app.Activity;

import java.lang.reflect.Constructor;

/**
 * 添加服务类型所提供的上认证功能只需要在此添加即可
 *
 */
public class AuthController {

    /**
     * 上认证
     */
    public static boolean auth(Activity activity,String type) {
        return auth(activity,type,false);
    }

    /**
     * 上认证，regist 为 true 时使用注册认证实现
     */
    public static boolean auth(Activity activity,String type,boolean regist) {
        Auth auth = Auth.fromCode(type);
        if (auth == null)
            return false;

        Class<? extends AuthStrategyBase> clazz;
        if (regist) {
            clazz = auth.getRegistAuthImpl();
        } else {
            clazz = auth.getAuthImpl();
        }

        if (clazz == null)
            return false;

        AuthStrategyBase impl = null;
        try {
            // getConstructor only finds a public (Activity, String) constructor, so each strategy
            // class must declare one. The data argument is always passed as an empty string.
            Constructor<? extends AuthStrategyBase> construct = clazz.getConstructor(new Class[]{Activity.class,String.class});
            impl = construct.newInstance(new Object[]{activity,""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (impl == null)
            return false;

        return impl.auth();
    }
}
