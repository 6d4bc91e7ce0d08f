/*
 * Holds one static, process-wide map from names to DataPool instances. register creates a pool on
 * demand, so notifyChange and putData always find a pool for any name. unRegister removes a pool
 * and returns it.
 */
package com.taltevo.android.editor.helper;

import com.taltevo.android.editor.EditNumberInput;

import java.util.HashMap;
import java.util.Map;

public class DataPoolHelper {

    private static Map<String,DataPool> mPool;
    static{
        mPool=new HashMap<>();
    }

    private DataPoolHelper(){

    }

    /**
     * Repeated calls with the same name return the same pool instance.
     */
    public static DataPool register(String data){
        DataPool dataPool=mPool.get(data);
        if(dataPool!=null){
            return dataPool;
        }else{
            dataPool=new DataPool();
            mPool.put(data,dataPool);
        }
        return dataPool;
    }

    public static DataPool unRegister(String data){
        return mPool.remove(data);
    }

    public static void notifyChange(String name,String key){
        register(name).notifyChange(key);
    }

    public static void putData(String name,String key,EditNumberInput input){
        register(name).putData(key,input);
    }

}
