/*
 * Holds the named DATA entries of one numbered group inside a SUB_DATA entry of DataPool. Entries
 * are created lazily by putData, and notifyChange forwards the effector key to each stored entry.
 */
package com.taltevo.android.editor.helper;

import com.taltevo.android.editor.EditNumberInput;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SubData {

    private Map<String,Data> mDataMap;

    public SubData(){
        mDataMap=new HashMap<>();
    }

    public Map<String, Data> getDataMap() {
        return mDataMap;
    }

    public void setDataMap(Map<String, Data> dataMap) {
        // The given map is stored by reference, so later putData and removeData calls change the
        // caller's map.
        this.mDataMap = dataMap;
    }

    /**
     * An existing entry is reused and only its EditNumberInput is replaced, so the Data object
     * keeps its identity.
     */
    public void putData(String dataName,EditNumberInput input){
        Data data=mDataMap.get(dataName);

        if(data==null){
            data=new Data(Data.DataType.DATA);
        }
        data.setEditNumberInput(input);
        mDataMap.put(dataName, data);
    }

    public Data getData(String dataName){
        return mDataMap.get(dataName);
    }

    public Data removeData(String dataName){
        return mDataMap.remove(dataName);
    }



    public void notifyChange(String effector){
        Set<String> keySet=mDataMap.keySet();
        for(String s : keySet){
            Data data=mDataMap.get(s);
            if(data==null){
                continue;
            }
            data.notifyChange(effector);
        }
    }
}
